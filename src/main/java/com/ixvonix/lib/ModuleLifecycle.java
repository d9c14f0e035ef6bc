package com.ixvonix.lib;

/** A module told when it starts. */
public interface ModuleLifecycle {
    void onStart();
}
