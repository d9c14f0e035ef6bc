/*
 * Instance factory whose create hands the dependency container to FirebaseMessagingRegistrar. It
 * also bundles unrelated static helpers: lookups from 1-based type and task ordinals to codes,
 * names and use-case keys; small error-logging and error-wrapping wrappers; string-builder
 * helpers; a mode check; and an integer formula.
 */
package com.ixvonix.lib;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.mobilefuse.sdk.StabilityHelper;
import com.mobilefuse.sdk.exception.ErrorResult;

public final class MessagingComponent implements InstanceFactory {

    // Maps a 1-based type ordinal to its code; types without a code map to an empty string.
    public static final String codeOf(int type) {
        // An ordinal of 0 throws NullPointerException through throw null, so callers must pass a
        // 1-based value. Values 1 to 39 each reach a case, while values above 39 or below 0 reach
        // the default and throw UnmatchedBranchException.
        if (type == 0) {
            throw null;
        }
        String code;
        // For example, type 7 gives index 6, which has its own code, and type 8 gives index 7,
        // which returns the empty string. Seven of the indexes carry a non-empty code.
        switch (type - 1) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
            case 12:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                code = "";
                break;
            case 6:
                code = "frl8u2";
                break;
            case 8:
                code = "j22rqw";
                break;
            case 11:
                code = "xwxr2l";
                break;
            case 13:
                code = "rwuj8j";
                break;
            case 14:
                code = "3vuegh";
                break;
            case 15:
                code = "x6lba4";
                break;
            case 16:
                code = "71k6pb";
                break;
            default:
                throw new UnmatchedBranchException();
        }
        return code;
    }

    /**
     * Task ordinal 1 maps to integrity_detect and 2 maps to app_event_pred. Any other non-zero
     * value returns Unknown, and 0 throws NullPointerException.
     */
    public static final String taskName(int task) {
        if (task == 0) {
            throw null;
        }
        int index = task - 1;
        if (index != 0) {
            if (index != 1) {
                return "Unknown";
            }
            return "app_event_pred";
        }
        return "integrity_detect";
    }

    /**
     * Uses the same ordinals as taskName, but unmatched values return null instead of a
     * placeholder, so callers must handle null.
     */
    public static final String useCaseKey(int task) {
        if (task == 0) {
            throw null;
        }
        int index = task - 1;
        if (index != 0) {
            if (index != 1) {
                return null;
            }
            return "MTML_APP_EVENT_PRED";
        }
        return "MTML_INTEGRITY_DETECT";
    }

    /**
     * The logged throwable and the wrapped one can differ: the first goes to StabilityHelper's
     * log, and the second becomes the ErrorResult's error.
     */
    public static ErrorResult logAndWrapError(String tag, Throwable loggedError, Throwable resultError) {
        StabilityHelper.logException(tag, loggedError);
        return new ErrorResult<>(resultError);
    }

    /**
     * Returns the text of the whole builder, not just the appended part. For example, a builder
     * holding "t=" with 42 and 's' yields "t=42s".
     */
    public static String appendAndBuild(StringBuilder builder, long value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static void notifyError(Exception error, com.inmobi.media.z2 listener) {
        listener.a(new com.inmobi.media.z1(error));
    }

    public static void failWith(String message, ErrorReporter.Callback callback) {
        callback.onError(new Throwable(message));
    }

    /**
     * Appends the error message to the builder, or "null" if the message is null, then passes the
     * full text with the tag to the logging call.
     */
    public static void logMessage(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        com.mbridge.msdk.foundation.tools.y.a(tag, builder.toString());
    }

    /**
     * Only 1 and 2 are accepted, and they are returned unchanged. Any other value throws
     * NullPointerException through throw null.
     */
    public static int checkedMode(int mode) {
        if (mode == 1) {
            return 1;
        }
        if (mode != 2) {
            throw null;
        }
        return 2;
    }

    /**
     * The arithmetic is done in int, so large inputs wrap around without an error. For example,
     * first 2, second 3, multiplier 4, offset 1 and factor 10 give ((2+3)*4+1)*10 = 210.
     */
    public static int combine(int first, int second, int multiplier, int offset, int factor) {
        return ((first + second) * multiplier + offset) * factor;
    }

    @Override
    public Object create(DependencyContainer container) {
        return FirebaseMessagingRegistrar.a(container);
    }
}
