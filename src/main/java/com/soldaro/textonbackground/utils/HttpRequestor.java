/*
 * Parameters gathered by addParameter are joined onto the URL by sendGet, which opens the
 * connection with a 15 s connect timeout and a 30 s read timeout and wraps it in a Result. The
 * request goes out when a Result method first needs the response.
 */
package com.soldaro.textonbackground.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A GET request over HttpURLConnection (http or https) with URL-encoded query parameters added
 * to the URL's own query.
 */
public class HttpRequestor {
    private final URL mUrl;
    private final StringBuilder mQuery = new StringBuilder();

    public HttpRequestor(URL url) {
        mUrl = url;
    }

    public void addParameter(String name, String value) throws UnsupportedEncodingException {
        // Parameters keep their order and a repeated name is appended again; a=1 then b="x y"
        // builds a=1&b=x+y.
        if (mQuery.length() > 0) mQuery.append('&');
        mQuery.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    public Result sendGet() throws IOException {
        String url = mUrl.toString();
        if (mQuery.length() > 0) {
            // A URL that already has ?k=v gets &a=1 appended; one without a query gets ?a=1.
            url += (mUrl.getQuery() == null ? "?" : "&") + mQuery;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return new Result(conn);
    }

    /** The response of a request. */
    public static class Result {
        private final HttpURLConnection mConn;

        Result(HttpURLConnection conn) {
            mConn = conn;
        }

        public int getResponseCode() throws IOException {
            return mConn.getResponseCode();
        }

        public int getContentLength() {
            return mConn.getContentLength();
        }

        public InputStream getInputStream() throws IOException {
            return mConn.getInputStream();
        }
    }
}
