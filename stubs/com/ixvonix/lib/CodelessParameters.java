// Stand-in for the Facebook SDK's codeless parameter reader (R8 moved it into this package): the bindings here name no view paths, so the parameters start empty.
package com.ixvonix.lib;

import android.os.Bundle;
import android.view.View;

public final class CodelessParameters {
    public static Bundle getParameters(CodelessEventBinding binding, View rootView, View hostView) {
        return new Bundle();
    }
}
