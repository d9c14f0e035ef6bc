/*
 * Kotlin predicate over CallableMember values that answers true only for members of kind
 * DECLARATION whose containing declaration passes DeclarationChecker.isTargetClass.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public final class DeclarationPredicate extends LambdaBase implements Function1 {
    public DeclarationPredicate(MemberScopeFilter outer) {
        super(1);
        this.outer = outer;
    }
    public final MemberScopeFilter outer;

    @Override
    public final Object invoke(Object obj) {
        boolean matches;
        CallableMember member = (CallableMember) obj;
        if (member.getKind() == CallableMember.Kind.DECLARATION) {
            DeclarationChecker checker = this.outer.checker;
            // The containing declaration must be a ClassDeclaration here, otherwise the cast
            // throws ClassCastException.
            ClassDeclaration container = (ClassDeclaration) member.getContainingDeclaration();
            // Throws NullPointerException when the outer filter has no checker, even though
            // isTargetClass is static.
            checker.getClass();
            if (DeclarationChecker.isTargetClass(container)) {
                matches = true;
                return Boolean.valueOf(matches);
            }
        }
        matches = false;
        return Boolean.valueOf(matches);
    }
}
