// Stand-in for Fetch2's Func (the library is not served here): the one-method callback the app's Fetch2 pieces implement.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
