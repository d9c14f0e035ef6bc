/*
 * Reads and writes AuthResultData as JSON with LoganSquare, mapping the keys "data", "errCode" and
 * "errMsg" onto the fields data, errorCode and errorMsg. parse walks the object's fields and hands
 * each to parseField, which delegates "data" to the shared AuthResultDataValue mapper. serialize
 * writes the same keys, so its output parses back.
 */
package com.norsalix.art.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public final class AuthResultData$$JsonObjectMapper extends JsonMapper<AuthResultData> {
    private static final JsonMapper<AuthResultDataValue> authResultDataValueMapper = LoganSquare.mapperFor(AuthResultDataValue.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public AuthResultData parse(JsonParser parser) throws IOException {
        AuthResultData instance = new AuthResultData();
        // A parser not yet started has no current token, so it is advanced to the first one.
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            // A non-object value, such as JSON null or an array, is skipped whole and gives null
            // instead of an empty instance.
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(instance, fieldName, parser);
            // Skips whatever parseField left unread, such as the nested value of an unknown key,
            // so the next nextToken lands on a field name or END_OBJECT.
            parser.skipChildren();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(AuthResultData authResultData, String str, JsonParser parser) throws IOException {
        if ("data".equals(str)) {
            authResultData.data = authResultDataValueMapper.parse(parser);
        } else if ("errCode".equals(str)) {
            authResultData.errorCode = parser.getValueAsInt();
        } else if ("errMsg".equals(str)) {
            authResultData.errorMsg = parser.getValueAsString(null);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(AuthResultData authResultData, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (authResultData.data != null) {
            generator.writeFieldName("data");
            authResultDataValueMapper.serialize(authResultData.data, generator, true);
        }
        // errCode is always written, so a default 0 is emitted, while a null data or errMsg is
        // left out.
        generator.writeNumberField("errCode", authResultData.errorCode);
        if (authResultData.errorMsg != null) {
            generator.writeStringField("errMsg", authResultData.errorMsg);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
