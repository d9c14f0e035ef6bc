package com.norsalix.art.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.ixvonix.lib.JsonTokenParser;
import com.ixvonix.lib.JsonTokenType;
import com.ixvonix.lib.JsonTokenWriter;

import java.io.IOException;

/**
 * Maps ResultData<T>, using a payload mapper for the concrete T chosen when this mapper is built.
 */
public final class ResultData$$JsonObjectMapper<T> extends JsonMapper<ResultData<T>> {
    private final JsonMapper<T> dataMapper;

    public ResultData$$JsonObjectMapper(ParameterizedType type, ParameterizedType innerParameterizedType1, SimpleArrayMap<ParameterizedType, JsonMapper> mappers) {
        // This mapper registers itself before looking up the payload mapper, so a T that refers
        // back to this type finds this instance.
        mappers.put(type, this);
        this.dataMapper = LoganSquare.mapperFor(innerParameterizedType1, mappers);
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public ResultData<T> parse(JsonTokenParser parser) throws IOException {
        ResultData<T> instance = new ResultData<>();
        if (parser.currentToken() == null) {
            parser.advance();
        }
        // Any value that is not an object yields null rather than an empty instance.
        if (parser.currentToken() != JsonTokenType.START_OBJECT) {
            parser.skipNested();
            return null;
        }
        while (parser.advance() != JsonTokenType.END_OBJECT) {
            String str = parser.currentFieldName();
            parser.advance();
            parseField(instance, str, parser);
            parser.skipNested();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(ResultData<T> resultData, String str, JsonTokenParser parser) throws IOException {
        if ("data".equals(str)) {
            // data takes whatever the payload mapper returns, and that may be null.
            resultData.data = dataMapper.parse(parser);
        } else if ("errorCode".equals(str)) {
            resultData.errorCode = parser.readInt();
        } else if ("errorMsg".equals(str)) {
            resultData.errorMsg = parser.readString();
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(ResultData<T> object, JsonTokenWriter jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.beginObject();
        }
        if (object.data != null) {
            jsonGenerator.fieldName("data");
            // The payload is written as a complete value with its own braces.
            dataMapper.serialize(object.data, jsonGenerator, true);
        }
        // errorCode is always written, 0 by default. data and errorMsg are left out when null.
        jsonGenerator.intField(object.errorCode, "errorCode");
        if (object.errorMsg != null) {
            jsonGenerator.stringField("errorMsg", object.errorMsg);
        }
        if (writeStartAndEnd) {
            jsonGenerator.endObject();
        }
    }
}
