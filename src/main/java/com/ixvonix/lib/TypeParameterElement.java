package com.ixvonix.lib;

import java.util.Collection;

/**
 * A type parameter model element that exposes its upper-bound types.
 */
public interface TypeParameterElement extends ClassifierElement {
    Collection<ClassifierTypeElement> getUpperBounds();
}
