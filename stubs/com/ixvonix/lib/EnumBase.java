// Stand-in for ktor's Pipeline (R8 moved it into this package; ktor 1.6.8 is served but not in this build, and the copy calls members under R8 names or fields the published class lacks), as PhaseState, ktor's HttpSendPipeline, extends it: its phases in order and whether it runs in development mode.
package com.ixvonix.lib;

import java.util.Arrays;
import java.util.List;

public abstract class EnumBase<TSubject, TContext> {
    public final List<StateName> phases;

    public EnumBase(StateName... phases) {
        this.phases = Arrays.asList(phases);
    }

    public abstract boolean isDebugMode();
}
