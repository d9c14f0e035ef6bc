/*
 * Wraps any object by passing it straight to the BaseWrapper constructor.
 */
package com.ixvonix.lib;

public class ObjectWrapper extends BaseWrapper {

	public ObjectWrapper(Object obj) {
		super(obj);
	}
}
