package com.telviza.base.baseutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading a whole stream into memory.
 */
public class StreamUtils {

    /**
     * All bytes of the stream, which is closed afterwards. A null stream (a contact without a
     * photo, for example) or a read error gives null.
     */
    public static byte[] toByteArray(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Same as {@link #toByteArray}.
     */
    public static byte[] readBytes(InputStream in) {
        return toByteArray(in);
    }
}
