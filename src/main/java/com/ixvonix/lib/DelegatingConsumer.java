/*
 * A Consumer that forwards each accepted value, together with three objects captured at
 * construction, to one of two static methods chosen by kind. Kind 0 calls SmaatoSdkViewDelegate.c.
 * Any other kind calls LinearParser.d. In both cases the accepted value goes last.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.List;

public final class DelegatingConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DelegatingConsumer(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        // Each argument is cast to the type its target expects. If the captured objects do not fit
        // the chosen kind, the ClassCastException appears only when accept runs, not at
        // construction.
        switch (i) {
            case 0:
                SmaatoSdkViewDelegate.c((SmaatoSdkViewDelegate) obj4, (ImpressionCountingType) obj3, (Runnable) obj2, (AdContentView) obj);
                return;
            default:
                LinearParser.d((RegistryXmlParser) obj4, (Linear.Builder) obj3, (List) obj2, (String) obj);
                return;
        }
    }
}
