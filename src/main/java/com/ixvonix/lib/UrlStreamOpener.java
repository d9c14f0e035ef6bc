/*
 * Opens an input stream for a URL, using one value for both the connect and read timeouts. HTTPS
 * connections first get their socket factory wrapped in NoSSLv3SocketFactory. If any step fails
 * and the URL's scheme is not https, it retries once over plain http with the same timeouts and no
 * factory change.
 */
package com.ixvonix.lib;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.core.Logger;
import io.bidmachine.nativead.utils.NoSSLv3SocketFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class UrlStreamOpener {

    public UrlStreamOpener() {
    }

    public static InputStream getInputStream(@NonNull String url, int timeout) throws Exception {
        URLConnection urlConnection;
        try {
            urlConnection = new URL(url).openConnection();
            // URLConnection timeouts are in milliseconds, and 0 means no limit.
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);

            setupNoSSLv3(urlConnection);

            urlConnection.connect();
            return urlConnection.getInputStream();
        } catch (Exception e) {
            if ("https".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                throw e;
            }
            Uri.Builder uri = Uri.parse(url).buildUpon();
            uri.scheme("http");
            urlConnection = new URL(uri.build().toString()).openConnection();
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);

            urlConnection.connect();
            return urlConnection.getInputStream();
        }
    }

    /**
     * Only HTTPS connections are changed. An error while wrapping the factory is logged and
     * swallowed, so the connection proceeds with whatever factory it has.
     */
    private static void setupNoSSLv3(@Nullable URLConnection connection) {
        HttpsURLConnection httpsConn;
        SSLSocketFactory factory;

        try {
            if (connection instanceof HttpsURLConnection) {
                httpsConn = (HttpsURLConnection) connection;
                factory = new NoSSLv3SocketFactory(httpsConn.getSSLSocketFactory());
                httpsConn.setSSLSocketFactory(factory);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
