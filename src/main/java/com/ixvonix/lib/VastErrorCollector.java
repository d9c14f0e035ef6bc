/*
 * Consumer that collects VAST parsing results into a shared list, with type picking how each value
 * is handled. Some types add a single ParseError, some add a whole collection, and the rest pass
 * the list and an Exception to a static helper of one of the VAST parser classes.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.TrackingParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.Collection;
import java.util.List;

public final class VastErrorCollector implements Consumer {

    public final int type;
    /**
     * Shared with whoever created this consumer; it is changed in place rather than copied.
     */
    public final List list;

    public VastErrorCollector(List list, int type) {
        this.type = type;
        this.list = list;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        List list = this.list;
        // The value's class must match the type, or the cast throws ClassCastException; for
        // example type 1 needs a ParseError and type 3 an Exception.
        switch (type) {
            case 0:
                list.addAll((Collection) obj);
                return;
            case 1:
                list.add((ParseError) obj);
                return;
            case 2:
                list.addAll((List) obj);
                return;
            case 3:
                CompanionParser.b(list, (Exception) obj);
                return;
            case 4:
                list.add((ParseError) obj);
                return;
            case 5:
                CompanionParser.d(list, (Exception) obj);
                return;
            case 6:
                list.addAll((List) obj);
                return;
            case 7:
                IconClicksParser.c(list, (Exception) obj);
                return;
            case 8:
                list.add((ParseError) obj);
                return;
            case 9:
                list.addAll((List) obj);
                return;
            case 10:
                LinearParser.h(list, (Exception) obj);
                return;
            case 11:
                list.add((ParseError) obj);
                return;
            case 12:
                TrackingParser.a(list, (Exception) obj);
                return;
            case 13:
                list.add((ParseError) obj);
                return;
            // Any type outside 0 to 13, negative ones included, lands here and is treated as an
            // Exception for WrapperParser.
            default:
                WrapperParser.f(list, (Exception) obj);
                return;
        }
    }
}
