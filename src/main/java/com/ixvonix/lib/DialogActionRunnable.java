/*
 * A Runnable that carries out one of two deferred actions using a title and content captured at
 * construction. Type 0 passes the target and both strings to the static method c of
 * com.inmobi.media.p5. Any other type treats the target as a FeedbackActivity and calls its
 * sendEmail with the title and content.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.FeedbackActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final String title;
    public final String content;

    /**
     * The argument order differs from the field order: the two strings come first, then the type,
     * then the target.
     */
    public DialogActionRunnable(String str, String str2, int i, Object obj) {
        this.type = i;
        this.target = obj;
        this.title = str;
        this.content = str2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.inmobi.media.p5.c((com.inmobi.media.p5) this.target, this.title, this.content);
                return;
            default:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                String str = this.title;
                String str2 = this.content;
                List<FeedbackReason> list = FeedbackActivity.feedbackOptions;
                // In the non-zero branch these checks throw if the activity, title or content is
                // null, before sendEmail is reached.
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$title");
                Intrinsics.checkNotNullParameter(str2, "$content");
                feedbackActivity.sendEmail(str, str2);
                return;
        }
    }
}
