package com.ixvonix.lib;

import java.util.Collection;

/**
 * A model element whose annotations can be resolved, listed, or looked up by fully qualified name.
 */
public interface AnnotatedDeclaration extends ModelElement {
    void resolve();
    AnnotationModel findAnnotation(FqName annotationFqName);
    Collection<AnnotationModel> getAnnotations();
}
