/*
 * Its shared INSTANCE configures the JsonBuilder behind JsonConverter's DEFAULT_JSON: non-lenient
 * parsing, unknown keys rejected, special floating-point values permitted and array polymorphism
 * off. These are the same settings as LenientJsonConfig.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonBuilder;

public final class StrictJsonConfig extends LambdaBase implements Function1 {

	public static final StrictJsonConfig INSTANCE = new StrictJsonConfig();

	public StrictJsonConfig() {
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
