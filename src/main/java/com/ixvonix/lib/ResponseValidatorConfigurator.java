package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin lambda with a receiver that configures a response validator from a ResponsePlugin. It
 * copies the plugin's expectSuccess setting and appends a continuation validator.
 */
public final class ResponseValidatorConfigurator extends LambdaBase implements Function1 {
    public final ResponsePlugin<?> plugin;

    public ResponseValidatorConfigurator(final ResponsePlugin<?> plugin) {
        super(1);
        this.plugin = plugin;
    }

    @Override
    public final Object invoke(final Object o) {
        final ResponseValidation.HttpResponseValidatorBuilder builder = (ResponseValidation.HttpResponseValidatorBuilder)o;
        Intrinsics.checkNotNullParameter(builder, "$this$HttpResponseValidator");
        final ResponsePlugin<?> plugin = this.plugin;
        // Reads expectSuccess through its property delegate, using entry 3 of the plugin's
        // delegated property table as the property metadata.
        builder.expectSuccess = (Boolean)plugin.expectSuccessDelegate.getValue((Object)plugin, ResponsePlugin.$$delegatedProperties[3]);
        // Each call appends another validator, so invoking this twice on one builder registers
        // two.
        builder.responseValidators.add(new ResponseValidationContinuation(null));
        return Unit.INSTANCE;
    }
}
