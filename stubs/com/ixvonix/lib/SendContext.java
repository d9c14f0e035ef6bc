// Stand-in for ktor's HttpRequestBuilder (R8 moved it into this package; ktor 1.6.8 is served but not in this build, and the copy calls members under R8 names or fields the published class lacks), the context type PhaseState names: the type alone.
package com.ixvonix.lib;

public final class SendContext {
}
