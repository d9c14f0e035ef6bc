/*
 * Click handler that reloads the internal browser activity's WebView and does nothing while that
 * view is null.
 */
package com.ixvonix.lib;

import android.view.View;
import android.webkit.WebView;

import com.pubmatic.sdk.common.browser.POBInternalBrowserActivity;

public final class BrowserReloadListener implements View.OnClickListener {
   public final POBInternalBrowserActivity activity;

   public BrowserReloadListener(POBInternalBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      WebView webView = this.activity.e;
      // The field is read at click time, so a view assigned after this listener was created still
      // gets reloaded.
      if (webView != null) {
         webView.reload();
      }

   }
}
