/*
 * Converts HTTP bodies to and from objects with kotlinx JSON. Every instance shares DEFAULT_JSON,
 * built once with StrictJsonConfig. deserialize reads the body as text and resolves a serializer
 * before decoding. serialize looks one up from the runtime value and writes the value to text,
 * wrapped as TextContent with the given media type.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public final class JsonConverter implements ConverterContract {

	public static final ModuleAwareDescriptor DEFAULT_JSON;
	public final JsonFormat json;

	static {
		ActivityUtils.buildJson(LenientJsonConfig.INSTANCE);
		DEFAULT_JSON = ActivityUtils.buildJson(StrictJsonConfig.INSTANCE);
	}

	public JsonConverter() {
		this(0);
	}

	/**
	 * Both constructors use DEFAULT_JSON; the int argument does not select a format.
	 */
	public JsonConverter(int i) {
		JsonFormat json = DEFAULT_JSON;
		Intrinsics.checkNotNullParameter(json, "json");
		this.json = json;
	}

	@Override
	public Object deserialize(TypeToken type, ResponseBody body) {
		KSerializer result;
		KSerializer serializer;
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(body, "body");
		String json = SequenceBuilder.readText(3, body, null);
		// Serializer lookup falls back in order: first the format's module by type, then a
		// class-based lookup from TypeInfo when present, then one built from the type alone.
		KSerializer serializerOf = SerialCodec.serializerOf(this.json.serializersModule, type.getType());
		if (serializerOf == null) {
			TypeInfo info = type.getInfo();
			if (info == null) {
				result = null;
			} else {
				result = SequenceBuilder.serializerForClass(InstanceHolder.instance, info);
			}
			if (result == null) {
				TypeRef type2 = type.getType();
				Intrinsics.checkNotNullParameter(type2, "<this>");
				serializer = SequenceBuilder.serializerForType(type2);
				if (serializer == null) {
					// Ends the call when no serializer was found; control never continues past
					// this point normally.
					ActivityUtils.throwSerializerNotFound(type2);
					throw null;
				}
			} else {
				serializer = result;
			}
		} else {
			serializer = serializerOf;
		}
		Object decode = this.json.decode(serializer, json);
		// A null decoded value is rejected rather than returned.
		Intrinsics.checkNotNull(decode);
		return decode;
	}

	@Override
	public Object deserializeRequest(RequestTypeToken type, ResponseBody body) {
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(body, "body");
		return deserialize(type, body);
	}

	@Override
	public OutgoingContent serialize(Object data, MediaType contentType) {
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(contentType, "contentType");
		JsonFormat jsonFormat = this.json;
		KSerializer serializer = SerializerLookup.serializerFor(data, jsonFormat.serializersModule);
		Intrinsics.checkNotNullParameter(serializer, "serializer");
		TextWriter stringBuilder = new TextWriter();
		String text;
		try {
			ContextSlot[] slots = new ContextSlot[ArrayMaker.create(4).length];
			StreamEncoder encoder = new StreamEncoder(stringBuilder, jsonFormat);
			new ObjectWriter(encoder, jsonFormat, 1, slots).writeValue(serializer, data);
			text = stringBuilder.toString();
		} finally {
			// Closed in finally so the writer is released even when encoding throws.
			stringBuilder.close();
		}
		return new TextContent(text, contentType);
	}
}
