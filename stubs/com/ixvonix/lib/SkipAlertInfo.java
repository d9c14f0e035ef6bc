// Stand-in for an internal class of the PubMatic OpenWrap SDK (its skip alert texts, reached in this package): keeps the texts.
package com.ixvonix.lib;

public final class SkipAlertInfo {
    public final String title;
    public final String message;
    public final String resumeButton;
    public final String closeButton;

    public SkipAlertInfo(String title, String message, String resumeButton, String closeButton) {
        this.title = title;
        this.message = message;
        this.resumeButton = resumeButton;
        this.closeButton = closeButton;
    }
}
