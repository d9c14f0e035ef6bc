// Stand-in for a kotlinx.serialization internal that R8 moved into this package under a renamed name (its SerializationException under an R8 constructor taking the message and a flags int), for MissingFieldsException; keeps the message.
package com.ixvonix.lib;

import kotlinx.serialization.SerializationException;

public class ik3 extends SerializationException {
    public ik3(String message, int flags) {
        super(message);
    }
}
