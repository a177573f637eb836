package com.telviza.base.baseutil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

/**
 * Writing a downloaded stream to a file and reading a text file back.
 */
public class IoUtils {

    /**
     * Copies the whole stream into the file, replacing what it held and creating missing parent
     * directories. Both streams are closed afterwards.
     */
    public static void writeToFile(File file, InputStream in) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * The file's text decoded with the given charset ("gbk", "utf-8", ...), line breaks kept.
     * Returns null when there is no such file; a read error throws a RuntimeException.
     */
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder content = new StringBuilder();
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), charsetName);
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                content.append(buffer, 0, count);
            }
            return content;
        } catch (IOException e) {
            throw new RuntimeException("reading " + filePath + " failed", e);
        } finally {
            closeQuietly(reader);
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already written or read; nothing to do
            }
        }
    }
}
