// Stand-in for an internal class of Firebase components (the deferred-component handler, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

public interface ProviderHandler {
    void handle(ComponentProvider provider);
}
