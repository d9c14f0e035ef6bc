// Stand-in for ktor's PipelinePhase (R8 moved it into this package; ktor 1.6.8 is served but not in this build, and the copy calls members under R8 names or fields the published class lacks), as PhaseState names its phases: a named phase.
package com.ixvonix.lib;

public final class StateName {
    public final String name;

    public StateName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Phase('" + name + "')";
    }
}
