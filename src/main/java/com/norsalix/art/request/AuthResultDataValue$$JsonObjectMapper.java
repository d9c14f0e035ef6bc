package com.norsalix.art.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.ixvonix.lib.JsonTokenParser;
import com.ixvonix.lib.JsonTokenType;
import com.ixvonix.lib.JsonTokenWriter;

import java.io.IOException;

/**
 * Maps AuthResultDataValue to and from JSON using the single key "value". Other keys are ignored.
 */
public final class AuthResultDataValue$$JsonObjectMapper extends JsonMapper<AuthResultDataValue> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public AuthResultDataValue parse(JsonTokenParser parser) throws IOException {
        AuthResultDataValue instance = new AuthResultDataValue();
        if (parser.currentToken() == null) {
            parser.advance();
        }
        // A null or any other value that is not an object gives null, so AuthResultData.data can
        // be null.
        if (parser.currentToken() != JsonTokenType.START_OBJECT) {
            parser.skipNested();
            return null;
        }
        while (parser.advance() != JsonTokenType.END_OBJECT) {
            String fieldName = parser.currentFieldName();
            parser.advance();
            parseField(instance, fieldName, parser);
            parser.skipNested();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(AuthResultDataValue authResultDataValue, String str, JsonTokenParser parser) throws IOException {
        if ("value".equals(str)) {
            // value stays null when the key is absent.
            authResultDataValue.value = parser.readString();
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(AuthResultDataValue authResultDataValue, JsonTokenWriter generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.beginObject();
        }
        if (authResultDataValue.value != null) {
            // A null value is left out, so with writeStartAndEnd true the output is {}.
            generator.stringField("value", authResultDataValue.value);
        }
        if (writeStartAndEnd) {
            generator.endObject();
        }
    }
}
