/*
 * One pair of fields serves two roles. As a SingleOnSubscribe, folder is a task id and kind is a
 * value: both are written with the current time through TaskProgressDaoImpl.update, and the
 * returned Integer is emitted. As a BitmapDecoder, folder is an image folder path and kind picks a
 * branch, and a page file is decoded from that folder.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;

import java.util.List;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class FolderBitmapSource implements SingleOnSubscribe, BitmapDecoder {

    public final String folder;
    public final int kind;

    public FolderBitmapSource(String folder) {
        this.folder = folder;
        this.kind = 0;
    }

    /**
     * kind is both the value stored in subscribe and the branch chosen in decode.
     */
    public FolderBitmapSource(String str, int i) {
        this.kind = i;
        this.folder = str;
    }

    @Override
    public void subscribe(SingleEmitter resultEmitter) {
        String str = this.folder;
        int i = this.kind;
        Intrinsics.checkNotNullParameter(str, "$taskId");
        TaskProgressDao taskProgressDao = AppDatabase.Companion.getInstance().taskProgressDao();
        long currentTimeMillis = System.currentTimeMillis();
        // The database write runs on whichever thread subscribes, so the caller's subscribeOn
        // decides whether it happens off the main thread.
        Integer result = ((TaskProgressDaoImpl) taskProgressDao).update(str, i, currentTimeMillis);
        ((SingleCreate.Emitter) resultEmitter).onSuccess(result);
    }

    @Override
    public Bitmap decode(ImageFile pageSource) {
        switch (this.kind) {
            case 0:
                String str = this.folder;
                List<TaskItem> list = TaskFinishedWithRecommendListActivity.unlockAdLocations;
                Intrinsics.checkNotNullParameter(str, "$imageFolder");
                // The path is plain concatenation, so folder must end with a separator: /a/b/ plus
                // p1.png gives /a/b/p1.png. BitmapFactory.decodeFile returns null if the file is
                // missing or cannot be decoded.
                return BitmapFactory.decodeFile(str + pageSource.fileName);
            default:
                String str2 = this.folder;
                List<TaskItem> list2 = TaskDetailDialogFragment.myWorkContinueLocations;
                Intrinsics.checkNotNullParameter(str2, "$imageFolder");
                return BitmapFactory.decodeFile(str2 + pageSource.fileName);
        }
    }
}
