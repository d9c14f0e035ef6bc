/*
 * Unchecked IllegalArgumentException subtype carrying only a message; both constructors leave the
 * cause null.
 */
package com.ixvonix.lib;

public class InvalidInputException extends IllegalArgumentException {
    public InvalidInputException(String message) {
        super(message);
    }

    public InvalidInputException(String message, int code) {
        super(message, null);
    }
}
