// Stand-in for an internal class of Firebase components (a component provider, reached in this package): only the members the app code calls.
package com.ixvonix.lib;

public interface ComponentProvider {
    Object get();
}
