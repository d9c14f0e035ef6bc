/*
 * Applies a captured title, summary, large icon and big picture to a notification big-picture
 * builder when invoked as a one-argument function, returning Unit.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BigPictureStyleSetter extends LambdaBase implements Function1 {
    public final Bitmap bigPicture;
    public final Bitmap largeIcon;
    public final String summary;
    public final String title;

    @Override
    public final Object invoke(Object obj) {
        NotificationStyle.BigPictureBuilder asBigPicture = (NotificationStyle.BigPictureBuilder) obj;
        // The argument must be a non-null BigPictureBuilder; a null fails this check and any other
        // type fails the cast just above.
        Intrinsics.checkNotNullParameter(asBigPicture, "$this$asBigPicture");
        asBigPicture.title = this.title;
        asBigPicture.summary = this.summary;
        asBigPicture.largeIcon = this.largeIcon;
        asBigPicture.bigPicture = this.bigPicture;
        return Unit.INSTANCE;
    }

    public BigPictureStyleSetter(String str, String str2, Bitmap bitmap, Bitmap bitmap2) {
        super(1);
        this.title = str;
        this.summary = str2;
        this.largeIcon = bitmap;
        this.bigPicture = bitmap2;
    }
}
