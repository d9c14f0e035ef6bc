package com.ixvonix.lib;

/** One reason on the feedback screen: its label and whether the user ticked it. */
public final class FeedbackReason {
    public final int labelRes;
    public boolean checked;

    public FeedbackReason(int labelRes) {
        this.labelRes = labelRes;
    }
}
