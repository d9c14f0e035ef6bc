package com.ixvonix.lib;

/** The static member scope of a class. */
public interface StaticScope {
}
