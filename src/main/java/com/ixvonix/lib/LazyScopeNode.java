package com.ixvonix.lib;

/** A class read lazily from Java, the root of a static-scope collection. */
public interface LazyScopeNode extends ScopeNode {
}
