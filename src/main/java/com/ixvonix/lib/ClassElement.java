package com.ixvonix.lib;

/**
 * A class model element that is annotated, has modifiers and a name, and exposes its source.
 */
public interface ClassElement extends AnnotatedDeclaration, ModifiedElement, NamedItem {
    ElementSource getSource();
}
