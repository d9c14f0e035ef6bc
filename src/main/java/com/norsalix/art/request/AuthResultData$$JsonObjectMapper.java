package com.norsalix.art.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.ixvonix.lib.JsonTokenParser;
import com.ixvonix.lib.JsonTokenType;
import com.ixvonix.lib.JsonTokenWriter;

import java.io.IOException;

/**
 * Maps AuthResultData to and from JSON. Its wire keys "errCode" and "errMsg" differ from the
 * "errorCode" and "errorMsg" used by the ResultData mapper.
 */
public final class AuthResultData$$JsonObjectMapper extends JsonMapper<AuthResultData> {
    private static final JsonMapper<AuthResultDataValue> authResultDataValueMapper = LoganSquare.mapperFor(AuthResultDataValue.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public AuthResultData parse(JsonTokenParser parser) throws IOException {
        AuthResultData instance = new AuthResultData();
        // A parser that has not started has no current token, so it is first moved onto one.
        if (parser.currentToken() == null) {
            parser.advance();
        }
        if (parser.currentToken() != JsonTokenType.START_OBJECT) {
            // Any value that is not an object yields null rather than an empty instance.
            parser.skipNested();
            return null;
        }
        while (parser.advance() != JsonTokenType.END_OBJECT) {
            String fieldName = parser.currentFieldName();
            parser.advance();
            // Keys parseField does not know are left unread.
            parseField(instance, fieldName, parser);
            parser.skipNested();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(AuthResultData authResultData, String str, JsonTokenParser parser) throws IOException {
        if ("data".equals(str)) {
            authResultData.data = authResultDataValueMapper.parse(parser);
        } else if ("errCode".equals(str)) {
            // errorCode stays 0 when "errCode" is absent.
            authResultData.errorCode = parser.readInt();
        } else if ("errMsg".equals(str)) {
            authResultData.errorMsg = parser.readString();
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(AuthResultData authResultData, JsonTokenWriter generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.beginObject();
        }
        if (authResultData.data != null) {
            generator.fieldName("data");
            authResultDataValueMapper.serialize(authResultData.data, generator, true);
        }
        // errCode is always written, even when 0. data and errMsg are left out when null.
        generator.intField(authResultData.errorCode, "errCode");
        if (authResultData.errorMsg != null) {
            generator.stringField("errMsg", authResultData.errorMsg);
        }
        if (writeStartAndEnd) {
            generator.endObject();
        }
    }
}
