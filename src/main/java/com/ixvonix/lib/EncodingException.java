/*
 * Checked exception for encoding failures. It can be built empty, with a message, or wrapping an
 * UnsupportedEncodingException as its cause.
 */
package com.ixvonix.lib;

import java.io.UnsupportedEncodingException;

public final class EncodingException extends Exception {
	public EncodingException() {}

	public EncodingException(String str) {
		super(str);
	}

	public EncodingException(UnsupportedEncodingException unsupportedEncodingException) {
		super(unsupportedEncodingException);
	}
}
