package com.ixvonix.lib;

import android.content.Context;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.applovin.exoplayer2.a.b;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.g_2;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.component.AbtRegistrar;
import com.norsalix.art.view.PaintingTaskView;
import com.smaato.sdk.core.config.Param;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.TrackingParser;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

/**
 * Bundles many unrelated single-method callback interfaces into one class, and the kind value
 * fixed at construction picks which body runs. Only apply, create and fromBundle branch on kind;
 * every other method ignores it and forwards its arguments to a single static helper or service.
 * Callers build one instance per kind and pass it wherever the matching interface is expected, so
 * a wrong kind silently selects another branch or fails on a cast.
 */
public final class DispatchAdapter implements ValueSupplier, Interpolator, Function, com.applovin.exoplayer2.l.p.b, g_2.a,
        com.applovin.exoplayer2.e.l, com.applovin.exoplayer2.g.e.g.a, ObjectTransforms.Transform, SuccessContinuation, OnSuccessListener,
        ComponentCreator, Predicate, com.smaato.sdk.core.util.fi.Function, CheckedFunction, Dns {

    // selects which callback body the shared methods run
    public final int kind;

    public DispatchAdapter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public void invoke(Object arg1, com.applovin.exoplayer2.l.m flags) {
        com.applovin.exoplayer2.a.a.i0((b) arg1, flags);
    }

    @Override
    public Object apply(Object arg1) {
        // kind 1 runs the statement as a one-value string query, and kind 14 passes a sanitizer
        // parameter pair to TextUtils. Every other kind casts the argument to String for
        // TrackingParser, so an argument of another type throws ClassCastException.
        if (this.kind == 1) {
            return ((SupportSQLiteStatement)arg1).simpleQueryForString();
        }
        if (this.kind == 14) {
            return TextUtils.a(((UrlQuerySanitizer.ParameterValuePair)arg1));
        }
        return TrackingParser.b((String) arg1);
    }

    @Override
    public Object create(ComponentSource arg1) {
        // kind 0 defers to AbtRegistrar. Any nonzero kind builds a RegisteredComponent from the
        // source's Context, the AppHandle's key, a provider for ProvidedService and a deferred
        // DeferredService.
        if (this.kind != 0) {
            return new RegisteredComponent(arg1.get(Context.class), arg1.get(AppHandle.class).getKey(), arg1.getProvider(ProvidedService.class), arg1.getDeferred(DeferredService.class));
        }
        return AbtRegistrar.a(arg1);
    }

    @Override
    public boolean test(Object arg1) {
        return Report.a((Param)arg1);
    }

    @Override
    public h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.a.a.e();
    }

    @Override
    public h_2[] a(Uri arg1, Map arg2) {
        return ExtractorsFactoryHelper.forUri(this, arg1, arg2);
    }

    @Override
    public float getInterpolation(float arg1) {
        return Transition.c(arg1);
    }

    @Override
    public Object getValue() {
        return ((ColorFilter)PaintingTaskView.colorFilter.getValue());
    }

    @Override
    public boolean evaluate(int arg1, int arg2, int arg3, int arg4, int arg5) {
        return com.applovin.exoplayer2.g.e.g.c(arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public g_2 fromBundle(Bundle arg1) {
        // The nested checks give kinds 3, 7 and 4 their own deserializers, and any other kind,
        // including 0 and 1, falls through to the last one. For example, kind 7 passes the first
        // test, fails the second and returns the j.i result.
        if (this.kind != 3) {
            if (this.kind != 7) {
                if (this.kind != 4) {
                    return com.applovin.exoplayer2.x.c(arg1);
                }
                return com.applovin.exoplayer2.ba.a.b(arg1);
            }
            return com.applovin.exoplayer2.j.i.b(arg1);
        }
        return com.applovin.exoplayer2.am.b(arg1);
    }

    @Override
    public void onSuccess(Object arg1) {
        com.inmobi.media.s0.a((AppSetIdInfo) arg1);
    }

    @Override
    public Task then(Object arg1) {
        // The cast makes an argument of any other type throw ClassCastException. Otherwise the
        // returned task always completes at once with a null result.
        com.google.firebase.remoteconfig.internal.a.a_2 response = (com.google.firebase.remoteconfig.internal.a.a_2) arg1;
        return Tasks.forResult(null);
    }

    @Override
    public List lookup(String arg1) throws UnknownHostException {
        // Resolution goes straight to the platform resolver, which throws UnknownHostException
        // when the name cannot be resolved.
        return Dns.SYSTEM.lookup(arg1);
    }

}
