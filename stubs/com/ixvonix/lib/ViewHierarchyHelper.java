// Stand-in for the Facebook SDK's view hierarchy helper (R8 moved it into this package): reads the touch listener a view already has.
package com.ixvonix.lib;

import android.view.View;

import java.lang.reflect.Field;

public final class ViewHierarchyHelper {
    public static View.OnTouchListener getExistingTouchListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnTouchListener");
            listenerField.setAccessible(true);
            return (View.OnTouchListener) listenerField.get(info);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
