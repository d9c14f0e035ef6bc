/*
 * Prebuilt Lottie JsonReader options whose matches return indexes 0 to 3 for fFamily, fName,
 * fStyle and ascent.
 */
package com.ixvonix.lib;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class FontFieldNames {
   public static final JsonReader.Options FIELD_NAMES = JsonReader.Options.of(new String[]{"fFamily", "fName", "fStyle", "ascent"});
}
