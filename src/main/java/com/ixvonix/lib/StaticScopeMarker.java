package com.ixvonix.lib;

/** A static scope read lazily from a Java class; the scope collector gathers these. */
public interface StaticScopeMarker extends StaticScope {
}
