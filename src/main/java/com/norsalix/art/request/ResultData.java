/*
 * Generic reply envelope holding an error code, an error message and a payload of type T, all
 * filled and written by its LoganSquare mapper.
 */
package com.norsalix.art.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvonix.lib.FileChecks;
import com.ixvonix.lib.StringUtils;

@JsonObject
public class ResultData<T> {

    @JsonField
    public T data;

    @JsonField
    public int errorCode;

    @JsonField
    public String errorMsg;

    @Override // java.lang.Object
    public final String toString() {
        // Output starts with "ResultData{errorCode=" and the code, and ends with data's toString
        // ("null" when data is null) and '}'.
        StringBuilder newBuilder = StringUtils.newBuilder("ResultData{errorCode=");
        newBuilder.append(this.errorCode);
        newBuilder.append(", errorMsg='");
        FileChecks.appendParts(newBuilder, this.errorMsg, '\'', ", data=");
        newBuilder.append(this.data);
        newBuilder.append('}');
        return newBuilder.toString();
    }
}
