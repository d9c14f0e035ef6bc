/*
 * Reads and writes the generic ResultData<T> envelope, handing its "data" value to a mapper for T
 * that LoganSquare resolves from the inner parameterized type. The keys here are "errorCode" and
 * "errorMsg", unlike the "errCode" and "errMsg" used for AuthResultData. parse and serialize
 * follow the same object walk and null-omission rules as the other mappers in this package.
 */
package com.norsalix.art.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ResultData$$JsonObjectMapper<T> extends JsonMapper<ResultData<T>> {
    private final JsonMapper<T> dataMapper;

    /**
     * Registers itself under type before asking for the inner mapper, so a lookup made with the
     * same map while resolving T can find this mapper instead of building another.
     */
    public ResultData$$JsonObjectMapper(ParameterizedType type, ParameterizedType innerParameterizedType1, SimpleArrayMap<ParameterizedType, JsonMapper> mappers) {
        mappers.put(type, this);
        this.dataMapper = LoganSquare.mapperFor(innerParameterizedType1, mappers);
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public ResultData<T> parse(JsonParser parser) throws IOException {
        ResultData<T> instance = new ResultData<>();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String str = parser.getCurrentName();
            parser.nextToken();
            parseField(instance, str, parser);
            parser.skipChildren();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(ResultData<T> resultData, String str, JsonParser parser) throws IOException {
        if ("data".equals(str)) {
            // The T mapper consumes the value, including any nested object, before skipChildren
            // runs.
            resultData.data = dataMapper.parse(parser);
        } else if ("errorCode".equals(str)) {
            resultData.errorCode = parser.getValueAsInt();
        } else if ("errorMsg".equals(str)) {
            resultData.errorMsg = parser.getValueAsString(null);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(ResultData<T> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.data != null) {
            jsonGenerator.writeFieldName("data");
            dataMapper.serialize(object.data, jsonGenerator, true);
        }
        // errorCode is written even when 0, while data and errorMsg appear only when non-null, so
        // a fresh instance becomes {"errorCode":0}.
        jsonGenerator.writeNumberField("errorCode", object.errorCode);
        if (object.errorMsg != null) {
            jsonGenerator.writeStringField("errorMsg", object.errorMsg);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
