/*
 * Declares no members of its own and only extends AnnotatedDeclaration.
 */
package com.ixvonix.lib;

public interface AdMarker extends AnnotatedDeclaration {
}
