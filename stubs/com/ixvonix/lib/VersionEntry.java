// Stand-in for Firebase's AutoValue LibraryVersion (R8 moved it into this package; Firebase is not served here): a library name and its version.
package com.ixvonix.lib;

public final class VersionEntry extends ComponentMarkerType {
    public final String libraryName;
    public final String version;

    public VersionEntry(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }
}
