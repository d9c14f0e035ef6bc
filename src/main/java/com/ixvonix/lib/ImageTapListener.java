/*
 * Gesture listener for the story event dialog's interactive image that maps a single tap from view
 * coordinates to bitmap pixels through the image view's matrix. A tap on a pixel that is not 0
 * plays the click sound, advances the interaction counter, moves to the next story step once the
 * counter reaches the step's interaction count, and redraws. Other taps fall through to the
 * default handling.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.norsalix.art.model.StoryEventInfo;
import com.norsalix.art.model.StoryStepInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ImageTapListener extends GestureDetector.SimpleOnGestureListener {
    public final StoryEventDialogFragment host;

    public ImageTapListener(StoryEventDialogFragment storyEventDialogFragment) {
        this.host = storyEventDialogFragment;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        ImageView imageView = this.host.ivInteract;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivInteract");
            throw null;
        }
        Drawable drawable = imageView.getDrawable();
        BitmapDrawable bitmapDrawable = null;
        // Only bitmap drawables can be sampled per pixel, so any other drawable returns false.
        if (drawable instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) drawable;
        }
        if (bitmapDrawable == null) {
            return false;
        }
        ImageView imageView2 = this.host.ivInteract;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivInteract");
            throw null;
        }
        Matrix imageMatrix = imageView2.getImageMatrix();
        Intrinsics.checkNotNullExpressionValue(imageMatrix, "ivInteract.imageMatrix");
        RectF rectF = new RectF(0.0f, 0.0f, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        // mapRect turns the drawable's bounds into the rectangle the image occupies within the
        // view.
        imageMatrix.mapRect(rectF);
        // Scale factors from view pixels back to drawable pixels; e.g. a drawable 200 wide shown
        // 400 wide gives 0.5, so a tap 100 pixels right of rectF.left hits column 50.
        float intrinsicWidth = bitmapDrawable.getIntrinsicWidth() / rectF.width();
        float intrinsicHeight = bitmapDrawable.getIntrinsicHeight() / rectF.height();
        int x = (int) ((motionEvent.getX() - rectF.left) * intrinsicWidth);
        int y = (int) ((motionEvent.getY() - rectF.top) * intrinsicHeight);
        Bitmap originalImage = bitmapDrawable.getBitmap();
        // getPixel throws outside 0 <= x < width and 0 <= y < height, hence both range checks.
        if (x >= 0 && x < originalImage.getWidth()) {
            if (y >= 0 && y < originalImage.getHeight()) {
                // The boxed value cannot be null, so only a pixel value of exactly 0 is rejected.
                Integer valueOf = Integer.valueOf(originalImage.getPixel(x, y));
                // Only taps on non-transparent pixels advance the story
                if (valueOf == null || valueOf.intValue() != 0) {
                    StoryEventSoundPlayer storyEventSoundPlayer = this.host.buttonClickSound;
                    if (storyEventSoundPlayer != null) {
                        storyEventSoundPlayer.play();
                    }
                    StoryEventInfo storyEventInfo = this.host.storyEventInfo;
                    if (storyEventInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("storyEventInfo");
                        throw null;
                    }
                    // The counter advances before the comparison: if it reaches 3 for a step whose
                    // interaction list has 3 entries, nextStep is called.
                    storyEventInfo.nextInteractStep();
                    StoryEventInfo storyEventInfo2 = this.host.storyEventInfo;
                    if (storyEventInfo2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("storyEventInfo");
                        throw null;
                    }
                    int interactStep = storyEventInfo2.getInteractStep();
                    StoryStepInfo storyStepInfo = this.host.storyStepInfo;
                    if (storyStepInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("storyStepInfo");
                        throw null;
                    } else if (interactStep >= storyStepInfo.getInteractStepList().size()) {
                        StoryEventInfo storyEventInfo3 = this.host.storyEventInfo;
                        if (storyEventInfo3 != null) {
                            storyEventInfo3.nextStep();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("storyEventInfo");
                            throw null;
                        }
                    }
                    // The dialog is redrawn after every accepted tap, whether or not the story
                    // step changed.
                    this.host.showCurrentStep();
                    return true;
                }
                return super.onSingleTapUp(motionEvent);
            }
        }
        return super.onSingleTapUp(motionEvent);
    }
}
