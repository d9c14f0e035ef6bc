// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the big-picture style builder and its fields, as BigPictureStyleSetter names it; only those members, keeping what they are given.
package com.ixvonix.lib;

import android.graphics.Bitmap;

public final class NotificationStyle {
    public static final class BigPictureBuilder {
        public String title;
        public String summary;
        public Bitmap largeIcon;
        public Bitmap bigPicture;
    }
}
