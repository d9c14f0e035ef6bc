package com.ixvonix.lib;

/** Depth-first walks over nodes; a NodeHandler decides per node whether to go into its children. */
public final class ListMatcher {
    public abstract static class NodeHandler {
        /** Called on entering a node; false skips its children. */
        public abstract boolean beforeChildren(Object current);

        /** The walk's result once every node is visited. */
        public abstract Object result();
    }
}
