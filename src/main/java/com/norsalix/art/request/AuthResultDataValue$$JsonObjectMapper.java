/*
 * Reads and writes AuthResultDataValue as a JSON object whose only recognised key is "value".
 * parse follows the same token walk as the other mappers here and returns null for anything that
 * is not an object. serialize omits the key when value is null, giving {} in that case.
 */
package com.norsalix.art.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public final class AuthResultDataValue$$JsonObjectMapper extends JsonMapper<AuthResultDataValue> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public AuthResultDataValue parse(JsonParser parser) throws IOException {
        AuthResultDataValue instance = new AuthResultDataValue();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(instance, fieldName, parser);
            // Unknown keys reach parseField unread; this skips their nested content, such as the
            // array in {"value":"a","extra":[1,2]}.
            parser.skipChildren();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(AuthResultDataValue authResultDataValue, String str, JsonParser parser) throws IOException {
        if ("value".equals(str)) {
            // A JSON null or a non-scalar such as an object leaves value null.
            authResultDataValue.value = parser.getValueAsString(null);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(AuthResultDataValue authResultDataValue, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (authResultDataValue.value != null) {
            generator.writeStringField("value", authResultDataValue.value);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
