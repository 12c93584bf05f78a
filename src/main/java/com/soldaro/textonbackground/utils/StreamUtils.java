/*
 * Drains an InputStream into memory in 4096-byte chunks and decodes the bytes as UTF-8 only after
 * the whole stream is read, so a multi-byte character split across two chunks still decodes
 * correctly.
 */
package com.soldaro.textonbackground.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as UTF-8 text, and closes it, also when reading fails.
 */
public class StreamUtils {

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * An alias of readStream, with the same closing of the stream.
     */
    public static String convertStreamToString(InputStream in) throws IOException {
        return readStream(in);
    }
}
