package com.ixvonix.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.coloring.book.festival.paint.by.numbers.R;

/** Draws the app's watermark into the bottom-right corner of a saved picture. */
public final class WatermarkPainter {
    public static final WatermarkPainter instance = new WatermarkPainter();

    /**
     * The mark is a quarter of the picture's width (a fifth on the wallpaper finish, finishType 1),
     * with a margin of a fortieth of the width.
     */
    public static void drawWatermark(WatermarkPainter painter, Activity activity, Bitmap bitmap, int finishType) {
        Drawable mark = ContextCompat.getDrawable(activity, R.drawable.ic_watermark);
        if (mark == null) {
            return;
        }
        int width = bitmap.getWidth() / (finishType == 1 ? 5 : 4);
        int height = mark.getIntrinsicWidth() > 0 ? width * mark.getIntrinsicHeight() / mark.getIntrinsicWidth() : width;
        int margin = bitmap.getWidth() / 40;
        int right = bitmap.getWidth() - margin;
        int bottom = bitmap.getHeight() - margin;
        mark.setBounds(new Rect(right - width, bottom - height, right, bottom));
        mark.draw(new Canvas(bitmap));
    }
}
