/*
 * Maps a body whose content is ignored: any JSON object parses to a new Empty with every field
 * skipped, and anything else parses to null. serialize writes {} when asked for start and end
 * markers, and nothing at all otherwise.
 */
package com.norsalix.art.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public final class Empty$$JsonObjectMapper extends JsonMapper<Empty> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public Empty parse(JsonParser jsonParser) throws IOException {
        Empty instance = new Empty();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // parseField reads nothing, so this step is what passes over each value, such as
                // the whole array in {"a":[1,2]}.
                jsonParser.skipChildren();
            }
            return instance;
        }
        jsonParser.skipChildren();
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(Empty instance, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(Empty object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
