/*
 * Copies a stream in 8192-byte chunks until end of stream, then closes the input even on failure.
 * The output stays open for the caller.
 */
package com.cydavio.library.utils.imageloader.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 流操作工具 */
public final class IoUtils {

    /** 复制流的进度监听 */
    public interface CopyListener {
        /**
         * @return false-停止复制
         */
        boolean onBytesCopied(int current, int total);
    }

    /** 复制后关闭输入流 */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
