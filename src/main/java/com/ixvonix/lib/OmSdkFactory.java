/*
 * Builds measurement helpers by reflection through their public no-argument constructors. When
 * construction fails it logs and returns null, so callers must handle a missing helper. It also
 * holds nullable application info and a map of external user ID lists keyed by string.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;
import com.pubmatic.sdk.omsdk.POBHTMLMeasurement;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OmSdkFactory {

    @Nullable
    public POBApplicationInfo applicationInfo;

    @NonNull
    public final Map<String, List<POBExternalUserId>> externalUserIds = new HashMap<>();

    @Nullable
    public static HtmlMeasurementProvider createMeasurement() {
        try {
            // Keeps ClassNotFoundException legal in the catch clause below.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Only the listed reflective exceptions are caught. A constructor's own exception
            // arrives wrapped in InvocationTargetException, while a failed cast to
            // HtmlMeasurementProvider propagates as ClassCastException.
            return (HtmlMeasurementProvider) POBHTMLMeasurement.class.getConstructor().newInstance();
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            // The log carries only the exception message, which may be null, and the caller gets
            // null instead of an exception.
            POBLog.error("OMSDK", "%s", e.getMessage());
            return null;
        }
    }

    @Nullable
    public static MeasurementVerifier createVerifier() {
        try {
            // Keeps ClassNotFoundException legal in the catch clause below.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Same pattern as createMeasurement, constructing DefaultMeasurementVerifier and
            // casting it to MeasurementVerifier.
            return (MeasurementVerifier) DefaultMeasurementVerifier.class.getConstructor().newInstance();
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            POBLog.error("OMSDK", "%s", e.getMessage());
            return null;
        }
    }
}
