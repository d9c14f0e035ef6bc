/*
 * Builds the value for an RxJava Single: the string FileUtils.saveImageToGallery returns after
 * saving the finished painting. For a greeting-card task with a typed message, the card view
 * itself is rendered to a bitmap and saved. Otherwise the stored finished image is decoded at half
 * size, watermarked when the watermark view is visible, and saved. The bitmap is recycled right
 * after saving in both paths. If the activity has no painting task, nothing is emitted.
 */
package com.norsalix.art.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.coloring.book.festival.paint.by.numbers.R;
import io.reactivex.SingleOnSubscribe;
import com.ixvonix.lib.FileUtils;
import com.ixvonix.lib.SingleCreate;
import com.ixvonix.lib.TaskItem;
import io.reactivex.SingleEmitter;
import com.ixvonix.lib.WatermarkPainter;
import com.norsalix.art.model.PaintingTask;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSaveSource implements SingleOnSubscribe<String> {
    public final TaskFinishedWithRecommendListActivity activity;

    public WallpaperSaveSource(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity) {
        this.activity = taskFinishedWithRecommendListActivity;
    }

    @Override
    public final void subscribe(SingleEmitter<String> emitter) {
        System.currentTimeMillis();
        TaskFinishedWithRecommendListActivity activity = this.activity;
        PaintingTask paintingTask = activity.paintingTask;
        if (paintingTask != null) {
            View view = activity.tgCard;
            // A null text field or null text counts as length 0, which falls through to the plain
            // image.
            if (activity.isGreetingCardTask) {
                AppCompatEditText appCompatEditText = activity.etLeaveMessage;
                CharSequence text;
                int length;
                if (appCompatEditText != null && (text = appCompatEditText.getText()) != null) {
                    length = text.length();
                } else {
                    length = 0;
                }
                // A typed message means the whole card is captured instead of the plain picture
                if (length != 0 && view != null) {
                    // An ARGB_8888 bitmap sized to the card view, drawn by the view itself,
                    // matches what is on screen, message included. The view must be laid out,
                    // since a zero width or height makes createBitmap throw.
                    Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(createBitmap));
                    Intrinsics.checkNotNullExpressionValue(createBitmap, "b");
                    String saveImageToGallery = FileUtils.saveImageToGallery(activity.getContentResolver(), createBitmap, paintingTask.getTitle(), activity.getString(R.string.app_name));
                    createBitmap.recycle();
                    ((SingleCreate.Emitter) emitter).onSuccess(saveImageToGallery);
                    return;
                }
            }
            String finishedImagePath = PaintingTask.Companion.getFinishedImagePath(activity, paintingTask.getId());
            // inSampleSize 2 halves each side and RGB_565 uses two bytes per pixel, so a 2048x2048
            // image decodes to 1024x1024 in 2 MB. inMutable lets the watermark be drawn onto it.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap decodeFile = BitmapFactory.decodeFile(finishedImagePath, options);
            Intrinsics.checkNotNullExpressionValue(decodeFile, "decodeFile(\n            \u2026                       })");
            View watermark = activity.ivWatermark;
            // 0 is View.VISIBLE, so the saved file carries a watermark exactly when one is shown
            // on screen.
            if (watermark != null && watermark.getVisibility() == 0) {
                WatermarkPainter.drawWatermark(WatermarkPainter.instance, activity, decodeFile, activity.finishType);
            }
            String str = FileUtils.saveImageToGallery(activity.getContentResolver(), decodeFile, paintingTask.getTitle(), activity.getString(R.string.app_name));
            decodeFile.recycle();
            List<TaskItem> list = TaskFinishedWithRecommendListActivity.unlockAdLocations;
            System.currentTimeMillis();
            ((SingleCreate.Emitter) emitter).onSuccess(str);
        }
    }
}
