package com.ixvonix.lib;

public final class FontFieldNames {
   /**
    * Built once when the class loads and shared by every reader.
    */
   public static final JsonTokenReader.NameOptions FIELD_NAMES = JsonTokenReader.NameOptions.of(new String[]{"fFamily", "fName", "fStyle", "ascent"});
}
