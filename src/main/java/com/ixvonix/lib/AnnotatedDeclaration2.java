/*
 * Exposes an annotation's qualified name, its argument values keyed by parameter name, its source
 * and its type; Defaults holds the body of findAnnotation.
 */
package com.ixvonix.lib;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public interface AnnotatedDeclaration2 {

    final class Defaults {

        /**
         * Yields null when DescriptorHelpers finds no annotation class or that class is an error
         * type; otherwise yields that class's qualified name.
         */
        public static FqName findAnnotation(AnnotatedDeclaration2 annotatedDeclaration2) {
            Intrinsics.checkNotNullParameter(annotatedDeclaration2, "this");
            ScopeNode scope = DescriptorHelpers.annotationClassOf(annotatedDeclaration2);
            FqName nullable = null;
            if (scope != null) {
                ScopeNode checked = ErrorTypes.isError(scope) ? null : scope;
                if (checked != null) {
                    nullable = DescriptorHelpers.qualifiedNameOf(checked);
                }
            }
            return nullable;
        }
    }

    
    FqName getAnnotation();

    
    Map<ParameterName, ConstValue<?>> getArgumentValues();

    
    SourceInfo getSource();

    ParentEntry getType();
}
