/*
 * Receives drawn section packs for a painting task holder. If the holder has a render target, each
 * pack is drawn to its canvas when one exists, the pack's paint shader is released and the painter
 * is told to execute that section. The optional callback then hears success with the section
 * index. Completion reports success with a null index, and an error reports failure with a null
 * index.
 */
package com.ixvonix.lib;

import android.graphics.Canvas;
import android.graphics.Paint;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class PackObserver implements ValueObserver {
    public final PaintingTaskHolder.SectionCallback callback;
    public final PaintingTaskHolder host;

    public PackObserver(PaintingTaskHolder.SectionCallback sectionCompletionListener, PaintingTaskHolder paintingTaskHolder) {
        this.callback = sectionCompletionListener;
        this.host = paintingTaskHolder;
    }

    @Override
    public final void onNext(Object value) {
        PaintingTaskHolder.SectionPack pack = (PaintingTaskHolder.SectionPack) value;
        Intrinsics.checkNotNullParameter(pack, "pack");
        PaintingTaskHolder paintingTaskHolder = this.host;
        // Without a render target nothing is drawn or executed, yet the callback below still
        // reports success for that section index.
        if (paintingTaskHolder.renderTarget != null) {
            Canvas canvas = paintingTaskHolder.canvas;
            if (canvas != null) {
                pack.draw(canvas);
            }
            Paint paint = pack.paint;
            if (paint != null) {
                // Clearing the shader after drawing means the paint no longer references it.
                paint.setShader(null);
            }
            paintingTaskHolder.painter.executeSection(pack.sectionIndex);
        }
        PaintingTaskHolder.SectionCallback callback = this.callback;
        if (callback != null) {
            callback.onSectionResult(true, pack.sectionIndex);
        }
    }

    @Override
    public final void onComplete() {
        PaintingTaskHolder.SectionCallback callback = this.callback;
        if (callback != null) {
            callback.onSectionResult(true, null);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        PaintingTaskHolder.SectionCallback callback = this.callback;
        if (callback != null) {
            callback.onSectionResult(false, null);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The Disposable is checked for null but not kept, so this observer cannot cancel the
        // stream itself.
        Intrinsics.checkNotNullParameter(disposable, "d");
    }
}
