// Stand-in for uCrop (com.yalantis.ucrop): an image view that rotates and fits its picture to a crop frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** The picture under the crop frame: the frame is the largest centred rectangle of the target ratio. */
public class GestureCropImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float angle;
    private float targetAspectRatio;

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentAngle() {
        return angle;
    }

    public void postRotate(float deltaAngle) {
        angle += deltaAngle;
        matrix.postRotate(deltaAngle, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    /** 0 keeps the picture's own ratio. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
    }

    /** Scales and moves the picture so it covers the crop frame; the change is not animated. */
    public void setImageToWrapCropBounds(boolean animate) {
        if (getDrawable() == null || getWidth() == 0) return;
        RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : image.width() / image.height();
        float frameWidth = Math.min(getWidth(), getHeight() * ratio);
        float frameHeight = frameWidth / ratio;
        matrix.mapRect(image);
        float scale = Math.max(1f, Math.max(frameWidth / image.width(), frameHeight / image.height()));
        matrix.postScale(scale, scale, image.centerX(), image.centerY());
        matrix.postTranslate(getWidth() / 2f - image.centerX(), getHeight() / 2f - image.centerY());
        setImageMatrix(matrix);
    }
}
