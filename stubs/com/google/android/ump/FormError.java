// Stand-in for Google's User Messaging Platform (UMP) SDK: the error a consent form reports when it fails to load.
package com.google.android.ump;

public class FormError {
}
