/*
 * Holds one signature rule: a single Name or a collection of names, a receiver type, per-parameter
 * checks and an extra check from CheckedDescriptor to String. The two- and three-argument
 * constructors funnel into the five-argument one with a null receiver type and pass a copy of the
 * parameter array.
 */
package com.ixvonix.lib;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class SignatureCheck {
    public final Name name;
    public final ReceiverType receiverType;
    public final Collection<Name> nameList;
    public final ValueParameterCheck[] valueParameters;
    public final Function1<CheckedDescriptor, String> additionalChecks;

    public SignatureCheck(Name method, ValueParameterCheck[] parameters) {
        this(method, parameters, DefaultChecks.NO_CHECKS);
    }

    public SignatureCheck(Name method, ValueParameterCheck[] parameters, Function1<? super CheckedDescriptor, String> additionalChecks) {
        // The Name form leaves nameList null, and the collection form below leaves name null, so
        // each of these forms sets only one of them.
        this((Name) method, null, (Collection) null, (Function1) additionalChecks, (ValueParameterCheck[]) Arrays.copyOf(parameters, parameters.length));
    }

    public SignatureCheck(Set method, ValueParameterCheck[] parameters) {
        this((Collection<Name>) method, parameters, DefaultNameChecks.NO_CHECKS);
    }

    public SignatureCheck(Collection<Name> name, ValueParameterCheck[] valueParameters, Function1<? super CheckedDescriptor, String> function1) {
        this(null, null, name, function1, (ValueParameterCheck[]) Arrays.copyOf(valueParameters, valueParameters.length));
    }

    public SignatureCheck(Name name, ReceiverType reciever, Collection<Name> nameCollection, Function1<? super CheckedDescriptor, String> function1, ValueParameterCheck... valueParameters) {
        this.name = name;
        this.receiverType = reciever;
        this.nameList = nameCollection;
        this.additionalChecks = (Function1<CheckedDescriptor, String>) function1;
        // Stored as passed; only the shorter constructors copy the array first.
        this.valueParameters = valueParameters;
    }

    public SignatureCheck() {
        // throw null raises a NullPointerException, so this constructor never yields an instance.
        throw null;
    }
}
