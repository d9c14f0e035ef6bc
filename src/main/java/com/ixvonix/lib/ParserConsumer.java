/*
 * Consumer that feeds each accepted string to one of two Smaato VAST parser helpers, together with
 * the parser, a target builder and a values list fixed at construction; kind 0 routes to
 * CreativeParser.c, any other kind to ExtensionParser.a.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class ParserConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final int kind;
    public final Object target;
    public final List values;

    /**
     * The target must be a Creative.Builder for kind 0 and an Extension.Builder otherwise, or
     * accept throws ClassCastException.
     */
    public ParserConsumer(RegistryXmlParser parser2, Object obj, ArrayList arrayList, int i) {
        this.kind = i;
        this.parser = parser2;
        this.target = obj;
        this.values = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CreativeParser.c(this.parser, (Creative.Builder) this.target, this.values, (String) obj);
                return;
            default:
                ExtensionParser.a(this.parser, (Extension.Builder) this.target, this.values, (String) obj);
                return;
        }
    }
}
