/*
 * Holds shared constant instances: boxed Integer and Float keys, PointF points, a ScaleXY, a
 * ColorFilter and a zero-length Integer array. Being interface fields, the references are fixed.
 * The PointF and ScaleXY objects are still mutable and are shared by every user of these
 * constants.
 */
package com.ixvonix.lib;

import android.graphics.ColorFilter;
import android.graphics.PointF;
import com.airbnb.lottie.value.ScaleXY;

public interface DrawingConstants {
   /**
    * Autoboxing goes through Integer.valueOf, which returns cached instances for small values such
    * as 1 to 4. A later box of the same number is therefore the same object.
    */
   Integer INT_KEY_1 = 1;
   Integer INT_KEY_2 = 2;
   Integer INT_KEY_3 = 3;
   Integer INT_KEY_4 = 4;
   /**
    * Each PointF is a separate object, so the five points are distinct by identity.
    */
   PointF POINT_A = new PointF();
   PointF POINT_B = new PointF();
   PointF POINT_C = new PointF();
   PointF POINT_D = new PointF();
   /**
    * Float boxes are not cached, so this instance differs by identity from any other 0.0F box
    * except its two aliases below.
    */
   Float FLOAT_KEY_0 = 0.0F;
   PointF POINT_E = new PointF();
   ScaleXY TRANSFORM = new ScaleXY();
   Float FLOAT_KEY_1 = 1.0F;
   // Both aliases share the FLOAT_KEY_0 instance
   Float FLOAT_KEY_0_ALIAS = DrawingConstants.FLOAT_KEY_0;
   Float FLOAT_KEY_0_ALIAS_2 = DrawingConstants.FLOAT_KEY_0_ALIAS;
   Float FLOAT_KEY_2 = 2.0F;
   Float FLOAT_KEY_3 = 3.0F;
   Float FLOAT_KEY_4 = 4.0F;
   Float FLOAT_KEY_5 = 5.0F;
   Float FLOAT_KEY_6 = 6.0F;
   Float FLOAT_KEY_7 = 7.0F;
   Float FLOAT_KEY_8 = 8.0F;
   Float FLOAT_KEY_9 = 9.0F;
   Float FLOAT_KEY_10 = 10.0F;
   Float FLOAT_KEY_11 = 11.0F;
   Float FLOAT_KEY_12 = 12.0F;
   /**
    * 12.1F is its own key, separate from 12.0F and 13.0F.
    */
   Float FLOAT_KEY_12_1 = 12.1F;
   Float FLOAT_KEY_13 = 13.0F;
   Float FLOAT_KEY_14 = 14.0F;
   ColorFilter COLOR_FILTER = new ColorFilter();
   Integer[] EMPTY_INTEGERS = new Integer[0];
}
