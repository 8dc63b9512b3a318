package com.cydavio.library.utils.imageloader.utils;

/** 流操作工具 */
public final class IoUtils {

    /** 复制流的进度监听 */
    public interface CopyListener {
        /**
         * @return false-停止复制
         */
        boolean onBytesCopied(int current, int total);
    }
}
