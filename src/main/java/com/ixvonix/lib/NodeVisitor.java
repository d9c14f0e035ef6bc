/*
 * Visitor over thirteen node kinds, with one visit overload for each. Each call takes
 * caller-defined data of type D and returns a result of type R, and the static type of the node
 * argument picks the overload.
 */
package com.ixvonix.lib;

public interface NodeVisitor<R, D> {
    R visit(final TypeNode p0, final D p1);

    R visit(final BlockNode p0, final D p1);

    R visit(final NamedNode p0, final D p1);

    R visit(final PropertyNode p0, final D p1);

    R visit(final FunctionNode p0, final D p1);

    R visit(final ConstructorNode p0, final D p1);

    R visit(final PropertyAccessorNode p0, final D p1);

    R visit(final TypeAliasNode p0, final D p1);

    R visit(final TypeParameterNode p0, final D p1);

    R visit(final ReceiverNode p0, final D p1);

    R visit(final PackageNode p0, final D p1);

    R visit(final LazyDependency p0, final D p1);

    R visit(final BaseInterface p0, final D p1);
}
