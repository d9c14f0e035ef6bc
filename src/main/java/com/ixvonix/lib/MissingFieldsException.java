/*
 * Builds the message for an exception thrown when required fields of a serialized type are
 * missing, choosing singular or plural wording from the list size. The message goes to the parent
 * constructor together with the value 0.
 */
package com.ixvonix.lib;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MissingFieldsException extends ik3 {
    public MissingFieldsException(ArrayList missingFields, String serialName) {
        super(buildMessage(missingFields, serialName), 0);
    }

    private static String buildMessage(ArrayList missingFields, String serialName) {
        StringBuilder builder;
        String str;
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        // A list of exactly one name gets the singular form. An empty list takes the plural
        // branch, as does any longer list.
        if (missingFields.size() == 1) {
            builder = StringUtils.newBuilder("Field '");
            GlideTransitionHelper.appendAll(builder, (String) missingFields.get(0), "' is required for type with serial name '", serialName);
            str = "', but it was missing";
        } else {
            builder = new StringBuilder();
            builder.append("Fields ");
            // ArrayList's own toString supplies the names, so fields a and b with serial name User
            // give "Fields [a, b] are required for type with serial name 'User', but they were
            // missing".
            builder.append(missingFields);
            builder.append(" are required for type with serial name '");
            builder.append(serialName);
            str = "', but they were missing";
        }
        return builder.append(str).toString();
    }
}
