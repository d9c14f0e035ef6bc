// Stand-in for Firebase's LibraryVersion (R8 moved it into this package; Firebase is not served here): the interface library-version components are registered under.
package com.ixvonix.lib;

public abstract class ComponentMarkerType {
}
