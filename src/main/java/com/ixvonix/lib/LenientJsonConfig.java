/*
 * Its shared INSTANCE configures a kotlinx JsonBuilder with non-lenient parsing and unknown keys
 * rejected. It allows NaN and Infinity, and writes polymorphic values as objects with a type
 * discriminator rather than arrays.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonBuilder;

public final class LenientJsonConfig extends LambdaBase implements Function1 {

	public static final LenientJsonConfig INSTANCE = new LenientJsonConfig();

	public LenientJsonConfig() {
		super(1);
	}

	@Override
	public final Object invoke(Object obj) {
		JsonBuilder builder = (JsonBuilder) obj;
		Intrinsics.checkNotNullParameter(builder, "$this$Json");
		builder.setLenient(false);
		builder.setIgnoreUnknownKeys(false);
		builder.setAllowSpecialFloatingPointValues(true);
		builder.setUseArrayPolymorphism(false);
		return Unit.INSTANCE;
	}
}
