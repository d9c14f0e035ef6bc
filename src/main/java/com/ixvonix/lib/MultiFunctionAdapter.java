/*
 * Implements several unrelated callback interfaces in one class, and kind chooses the behaviour of
 * apply and fromBundle. The remaining methods ignore kind and delegate straight to a fixed helper,
 * so every instance serves them alike. A caller must pick a kind that matches the interface it
 * uses, because each branch of apply casts its argument.
 */
package com.ixvonix.lib;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.m.b;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.smaato.sdk.core.config.Param;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import java.nio.charset.Charset;
import java.util.Map;

public final class MultiFunctionAdapter implements Interpolator, g_2.a, com.applovin.exoplayer2.e.l, SqliteEventStore.QueryFunction, PayloadTransformer, Function, CheckedFunction, IInvocationCallbackInvoker {
    public final int kind;

    public MultiFunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 5: {
                Cursor cursor = (Cursor) obj;
                Encoding encoding = SqliteEventStore.ENCODING;
                // Reads the first column of the next row as a long; an empty cursor yields 0.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return 0L;
            }
            case 6: {
                CrashlyticsReport report = (CrashlyticsReport) obj;
                // Serialises the report to JSON and encodes it as UTF-8 bytes.
                return CrashReportJsonTransform.transform.reportToJson(report).getBytes(Charset.forName("UTF-8"));
            }
            case 7: {
                return ((Param) obj).getName();
            }
            // Every kind other than 5, 6 and 7 treats the argument as a String.
            default: {
                return MediaFileParser.a((String) obj);
            }
        }
    }

    @Override
    public final h_2[] a(Uri uri, Map map) {
        // Delegates with this adapter itself as the factory instance.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.h.c.b();
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // Kinds 1 and 2 each call their own b(bundle); every other kind calls b.b.
        switch (this.kind) {
            case 1: {
                return com.applovin.exoplayer2.an.a.b(bundle);
            }
            case 2: {
                return com.applovin.exoplayer2.ba.c.b(bundle);
            }
            default: {
                return b.b(bundle);
            }
        }
    }

    @Override
    public final float getInterpolation(float f10) {
        // Delegates to Transition.d whatever the kind.
        return Transition.d(f10);
    }

    @Override
    public final void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }
}
