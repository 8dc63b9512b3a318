package com.cydavio.library.utils.imageloader.cache.disc;

import android.graphics.Bitmap;

import com.cydavio.library.utils.imageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Interface for disk cache
 *
 * @see DiskCache
 *
 */
@Deprecated
public interface DiscCacheAware {
    /**
     * 获取原始图片并缓存本地
     *
     * @param imageUri      要缓存的图片的url
     * @param imageStream   图片的内容流 {@link java.io.InputStream}
     * @param listener      {@link IoUtils.CopyListener} 用于通知缓存进度
     * @return {@code true} - 文件已缓存或者是新产生的；{@code false} - 保存失败
     * @throws IOException
     */
    boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

    /**
     * 缓存图片到本地,并将bitmap压缩为jpeg格式
     *
     * @param imageUri      要缓存的图片的url
     * @param bitmap        要缓存的bitmap
     * @return {@code true} - 缓存图片成功; {@code false} - 缓存图片失败
     * @throws IOException
     */
    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    /**
     * 通过url查找本地文件
     *
     * @param imageUri      要缓存的图片的url
     * @return 返回位图的本地文件中；如果本地文件不存在,则返回<b>null</b>
     */
    File get(String imageUri);

    /**
     * 根据url移除本地文件.
     *
     * @param imageUri      要缓存的图片的url
     * @return <b>true</b> - 本地文件已移除;
     *         <b>false</b> - 本地文件不存在或无法删除.
     */
    boolean remove(String imageUri);

    /**
     *关闭磁盘缓存，释放资源.
     */
    void close();

    /**
     * 清除磁盘缓存.
     */
    void clear();

    /**
     * 返回本地缓存目录 .
     */
    File getDirectory();
}
