/*
 * Sends Korean text to a translation endpoint as a form-encoded POST and returns the reply body
 * unparsed. PapagoData is a tree of getter and setter beans that mirrors the nesting of that
 * reply, so a JSON mapper can fill it and the caller reads translatedText through message and then
 * result. translate opens a new connection on each call, writes the body, reads the reply through
 * StreamUtils and disconnects whether or not reading succeeds.
 */
package com.soldaro.textonbackground.utils;

import com.soldaro.textonbackground.Configure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Korean to English translation through the Papago API. The client id and secret are settings
 * (system properties "textonbackground.papago.id" / "textonbackground.papago.secret").
 */
public class NaverPapago {

    /** Returns the raw JSON response body; throws on a network error or a failed status. */
    public static String translate(String koreanText) throws IOException {
        // The URL is fetched from Configure on every call, so a changed setting applies to the
        // next request.
        HttpURLConnection conn = (HttpURLConnection) new URL(Configure.GetPapagoUrl()).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The credentials are read from system properties on each call; when a property is unset,
        // its literal default string is sent as the header value.
        conn.setRequestProperty("X-Naver-Client-Id", System.getProperty("textonbackground.papago.id", "YOUR_PAPAGO_CLIENT_ID"));
        conn.setRequestProperty("X-Naver-Client-Secret", System.getProperty("textonbackground.papago.secret", "YOUR_PAPAGO_CLIENT_SECRET"));
        // The text is URL-encoded so that characters such as '&' or '=' inside it cannot split the
        // form into extra fields.
        String body = "source=ko&target=en&text=" + URLEncoder.encode(koreanText, "UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // For an error status, getInputStream throws an IOException, which is how a failed request
        // reaches the caller; the finally block disconnects in both cases.
        try (InputStream in = conn.getInputStream()) {
            return StreamUtils.readStream(in);
        } finally {
            conn.disconnect();
        }
    }

    /** The response, {"message":{"result":{"translatedText":...}}}, with '@' removed from keys. */
    public static class PapagoData {
        private Message message;

        public Message getMessage() {
            return message;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

        public static class Message {
            private Result result;

            public Result getResult() {
                return result;
            }

            public void setResult(Result result) {
                this.result = result;
            }
        }

        public static class Result {
            private String translatedText;

            public String getTranslatedText() {
                return translatedText;
            }

            public void setTranslatedText(String translatedText) {
                this.translatedText = translatedText;
            }
        }
    }
}
