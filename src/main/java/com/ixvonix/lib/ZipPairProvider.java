/*
 * Each invoke reads source.first() then source.second() afresh and returns them as a Kotlin Pair;
 * nothing is cached.
 */
package com.ixvonix.lib;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

public final class ZipPairProvider extends LambdaBase implements Function0 {

	public final PairSource source;

	@Override
	public final Object invoke() {
		return TuplesKt.to(this.source.first(), this.source.second());
	}

	public ZipPairProvider(PairSource source) {
		super(0);
		this.source = source;
	}
}
