/*
 * Combines codec and converter contracts and adds a settable converter callback.
 */
package com.ixvonix.lib;

public interface ConfigurableContentConverter extends ContentCodec, ContentConverter {

	void setConverterCallback(ConverterCallback callback);
}
