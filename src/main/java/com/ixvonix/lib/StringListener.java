/*
 * Callback for a string; NoOp.INSTANCE ignores every string it receives.
 */
package com.ixvonix.lib;

public interface StringListener {

	final class NoOp implements StringListener {

		public static final NoOp INSTANCE = new NoOp();

		@Override
		public final void onString(String str) {
		}
	}

	void onString(String str);
}
