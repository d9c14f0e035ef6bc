package com.ixvonix.lib;

/** A class in the supertype graph, with its static scope. */
public interface ScopeNode {
    StaticScope getStaticScope();
}
