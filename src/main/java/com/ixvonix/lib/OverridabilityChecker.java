/*
 * Decides overridability between two callables for both sides of the contract, and gives a firm
 * answer only when both are functions with equal names. The answer then follows
 * DescriptorChecks.isSpecial: both special makes them overridable, exactly one special makes them
 * incompatible, and every other case returns UNKNOWN.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class OverridabilityChecker implements ExternalOverridability {
    @Override
    public ExternalOverridability.Contract getScope() {
        return ExternalOverridability.Contract.BOTH;
    }

    @Override
    public ExternalOverridability.Overridability getOverridability(CallableDescriptor superDescriptor, CallableDescriptor subDescriptor, ScopeNode scope) {
        ExternalOverridability.Overridability overridability;
        Intrinsics.checkNotNullParameter(superDescriptor, "superDescriptor");
        Intrinsics.checkNotNullParameter(subDescriptor, "subDescriptor");
        if ((subDescriptor instanceof FunctionDescriptor) && (superDescriptor instanceof FunctionDescriptor)) {
            FunctionDescriptor functionDescriptor = (FunctionDescriptor) subDescriptor;
            FunctionDescriptor superFunctionDescriptor = (FunctionDescriptor) superDescriptor;
            // Names are compared with Intrinsics.areEqual, which treats two nulls as equal instead
            // of throwing.
            if (!Intrinsics.areEqual(functionDescriptor.getName(), superFunctionDescriptor.getName())) {
                return ExternalOverridability.Overridability.UNKNOWN;
            }
            if (DescriptorChecks.isSpecial(functionDescriptor) && DescriptorChecks.isSpecial(superFunctionDescriptor)) {
                overridability = ExternalOverridability.Overridability.OVERRIDABLE;
            } else if (DescriptorChecks.isSpecial(functionDescriptor) || DescriptorChecks.isSpecial(superFunctionDescriptor)) {
                overridability = ExternalOverridability.Overridability.INCOMPATIBLE;
            } else {
                overridability = ExternalOverridability.Overridability.UNKNOWN;
            }
            return overridability;
        }
        return ExternalOverridability.Overridability.UNKNOWN;
    }
}
