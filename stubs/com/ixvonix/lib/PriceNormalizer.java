// Stand-in for the Facebook SDK's price normalizer (R8 moved it into this package): the first number in the text, or 0.
package com.ixvonix.lib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PriceNormalizer {
    private static final Pattern NUMBER = Pattern.compile("[-+]?[0-9]+(\\.[0-9]+)?");

    public static double normalizePrice(String text) {
        Matcher matcher = NUMBER.matcher(text == null ? "" : text.replace(",", ""));
        return matcher.find() ? Double.parseDouble(matcher.group()) : 0.0;
    }
}
