/*
 * JSON primitive whose text is the body's toString, stored as it is along with a prettyPrint flag.
 * Equality, hashing and string output all come from these two fields.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonRawPrimitive extends JsonPrimitive {
	public final boolean prettyPrint;
	public final String content;

	public JsonRawPrimitive(Object body, boolean prettyPrint) {
		super();
		Intrinsics.checkNotNullParameter(body, "body");
		this.prettyPrint = prettyPrint;
		// The body is turned into text once, here, so later changes to the body object are not
		// seen.
		this.content = body.toString();
	}

	@Override
	public String e() {
		return this.content;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || !Intrinsics.areEqual(ClassChecks.classOf(JsonRawPrimitive.class), ClassChecks.classOf(obj.getClass()))) {
			return false;
		}
		JsonRawPrimitive jsonRawPrimitive = (JsonRawPrimitive) obj;
		if (this.prettyPrint != jsonRawPrimitive.prettyPrint) {
			return false;
		}
		return Intrinsics.areEqual(this.content, jsonRawPrimitive.content);
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, combined as 31 times the flag's hash plus the
		// content's hash.
		return (Boolean.valueOf(this.prettyPrint).hashCode() * 31) + this.content.hashCode();
	}

	@Override
	public String toString() {
		// Without prettyPrint the stored content is returned unchanged; otherwise it is passed
		// through StringBuilders.append and the built string is returned.
		if (!this.prettyPrint) {
			return this.content;
		}
		StringBuilder sb = new StringBuilder();
		StringBuilders.append(this.content, sb);
		String sb2 = sb.toString();
		Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder().apply(builderAction).toString()");
		return sb2;
	}
}
