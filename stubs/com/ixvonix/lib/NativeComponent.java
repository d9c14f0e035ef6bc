// Stand-in for an internal class of Firebase Crashlytics (its native crash component, reached in this package): no SDK work.
package com.ixvonix.lib;

public interface NativeComponent {
}
