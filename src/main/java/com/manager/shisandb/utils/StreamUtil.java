/*
 * Converts between byte streams and UTF-8 strings. Both methods close the stream they are given,
 * even when they fail, so callers cannot reuse it.
 */
package com.manager.shisandb.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流与字符串互转 (UTF-8); 用完关闭流
 */
public class StreamUtil {

    /**
     * The whole stream is buffered in memory. Decoding happens once at the end, so a multi-byte
     * character split across reads still decodes correctly.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static void string2OutputStream(OutputStream out, String s) throws IOException {
        try {
            out.write(s.getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }
    }
}
