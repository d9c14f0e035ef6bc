/*
 * Turns a font file name into a Typeface. Three Roboto names map to built-in system families. Any
 * other name is loaded from the app assets under fonts/, and any exception falls back to
 * Typeface.DEFAULT. The hashCode switch only narrows the choice: each case still checks the name
 * with equals, and a hash match with a different string goes on to the asset load.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;

public final class FontConstants {
   public static final int FALLBACK_INDEX = 0;

   public static final class FontLoader {
      public static Typeface loadTypeface(Context context, String fontFile) {
         // Only context is null-checked. A null fontFile throws NullPointerException at hashCode,
         // and the catch turns that into the default typeface.
         Intrinsics.checkNotNullParameter(context, "context");

         try {
            Typeface typeface;
            switch (fontFile.hashCode()) {
               case -1902758388:
                  if (fontFile.equals("Roboto-Regular.ttf")) {
                     typeface = Typeface.create("sans-serif", Typeface.NORMAL);
                     Intrinsics.checkNotNullExpressionValue(typeface, "create(\"sans-serif\", Typeface.NORMAL)");
                     return typeface;
                  }
                  break;
               case -1667051659:
                  if (fontFile.equals("Roboto-Medium.ttf")) {
                     typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                     Intrinsics.checkNotNullExpressionValue(typeface, "create(\"sans-serif-medium\", Typeface.NORMAL)");
                     return typeface;
                  }
                  break;
               case -605111569:
                  if (fontFile.equals("Roboto-Black.ttf")) {
                     typeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
                     Intrinsics.checkNotNullExpressionValue(typeface, "create(\"sans-serif-black\", Typeface.NORMAL)");
                     return typeface;
                  }
                  break;
            }
            // For example, "Lobster.ttf" is read from assets/fonts/Lobster.ttf; a missing asset
            // throws and ends up in the catch.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
            Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(context.assets, \"fonts/$fontName\")");
            return typeface;
         } catch (Exception e) {
            int fallbackIndex = FontConstants.FALLBACK_INDEX;
            Typeface fallback = Typeface.DEFAULT;
            Intrinsics.checkNotNullExpressionValue(fallback, "DEFAULT");
            return fallback;
         }
      }
   }
}
