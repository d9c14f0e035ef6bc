/*
 * Maps a callable descriptor to the type of its value parameter at the captured parameter's index,
 * as a one-argument function.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ValueParameterTypeMapper extends LambdaBase implements Function1 {

	public final ParameterDescriptor parameter;

	@Override
	public final Object invoke(Object obj) {
		CallableDescriptor descriptor = (CallableMemberDescriptor) obj;
		Intrinsics.checkNotNullParameter(descriptor, "it");
		// List.get throws if the callable has no value parameter at that index.
		ParentEntry type = ((ParameterDescriptor) descriptor.getValueParameters().get(parameter.getIndex())).getType();
		Intrinsics.checkNotNullExpressionValue(type, "it.valueParameters[p.index].type");
		return type;
	}

	public ValueParameterTypeMapper(ParameterDescriptor parameter) {
		super(1);
		this.parameter = parameter;
	}
}
