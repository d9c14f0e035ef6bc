// Stand-in for an internal class of the PubMatic OpenWrap SDK: only the members the app code calls, doing no SDK work.
package com.pubmatic.sdk.common.browser;

import android.app.Activity;
import android.webkit.WebView;

public class POBInternalBrowserActivity extends Activity {
    public WebView e;
}
