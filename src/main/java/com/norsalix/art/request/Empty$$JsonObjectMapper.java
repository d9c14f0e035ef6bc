package com.norsalix.art.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.ixvonix.lib.JsonTokenParser;
import com.ixvonix.lib.JsonTokenType;
import com.ixvonix.lib.JsonTokenWriter;

import java.io.IOException;

/**
 * Maps Empty, which has no fields. Parsing consumes an object and discards every key, and
 * serializing writes at most an empty object.
 */
public final class Empty$$JsonObjectMapper extends JsonMapper<Empty> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public Empty parse(JsonTokenParser jsonParser) throws IOException {
        Empty instance = new Empty();
        if (jsonParser.currentToken() == null) {
            jsonParser.advance();
        }
        // Only an object yields an instance. Anything else gives null.
        if (jsonParser.currentToken() == JsonTokenType.START_OBJECT) {
            while (jsonParser.advance() != JsonTokenType.END_OBJECT) {
                String fieldName = jsonParser.currentFieldName();
                jsonParser.advance();
                parseField(instance, fieldName, jsonParser);
                jsonParser.skipNested();
            }
            return instance;
        }
        jsonParser.skipNested();
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(Empty instance, String fieldName, JsonTokenParser jsonParser) throws IOException {
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(Empty object, JsonTokenWriter jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.beginObject();
        }
        // With writeStartAndEnd true the output is {}, and with false nothing is written.
        if (writeStartAndEnd) {
            jsonGenerator.endObject();
        }
    }
}
