// Stand-in for PubMatic OpenWrap's POBError (moved into the app's package by R8): a failed ad request's description.
package com.ixvonix.lib;

public final class AdLoadError {
    public final String description;

    public AdLoadError(String description) {
        this.description = description;
    }
}
