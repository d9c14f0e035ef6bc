/*
 * Carries the single string value inside an auth reply's data object. Its toString starts with
 * "AuthResultDataValue{value=" and passes value and '}' to EventNameBuilder.appendAndBuild.
 */
package com.norsalix.art.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvonix.lib.EventNameBuilder;
import com.ixvonix.lib.StringUtils;

@JsonObject
public class AuthResultDataValue {

    @JsonField
    public String value;

    @Override // java.lang.Object
    public final String toString() {
        return EventNameBuilder.appendAndBuild(StringUtils.newBuilder("AuthResultDataValue{value="), this.value, '}');
    }
}
