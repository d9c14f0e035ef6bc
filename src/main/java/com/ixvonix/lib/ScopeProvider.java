/*
 * Coroutine context owner that also supplies a scope through getScope.
 */
package com.ixvonix.lib;

public interface ScopeProvider extends CoroutineContextOwner {
    ConfigurableContentConverter getScope();
}
