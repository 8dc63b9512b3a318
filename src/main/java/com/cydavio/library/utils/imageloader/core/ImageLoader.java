/*
 * Shows images from URLs in ImageViews through one shared instance. A memory cache hit is set at
 * once. Otherwise a worker reads the cached file in the context's cache dir, or downloads it there
 * first, then decodes it, caches the bitmap and posts it to the main thread.
 */
package com.cydavio.library.utils.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cydavio.library.utils.LogUtil;
import com.cydavio.library.utils.imageloader.cache.disc.naming.FileNameGenerator;
import com.cydavio.library.utils.imageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.cydavio.library.utils.imageloader.cache.memory.MemoryCache;
import com.cydavio.library.utils.imageloader.cache.memory.impl.WeakMemoryCache;
import com.cydavio.library.utils.imageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：内存缓存，否则在子线程中读取磁盘缓存或从网络下载到磁盘缓存，再在主线程显示
 */
public class ImageLoader {

    private static ImageLoader sInstance;

    private final MemoryCache mMemoryCache = new WeakMemoryCache();
    private final FileNameGenerator mFileNameGenerator = new HashCodeFileNameGenerator();
    /**
     * At most three loads run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** 每个控件最近一次要显示的uri */
    private final Map<ImageView, String> mViewUris = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * The instance is created lazily under the class lock, so concurrent first calls still get one
     * instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public void displayImage(final String uri, final ImageView view) {
        // The uri is recorded before the cache check, so even a cache hit supersedes an earlier
        // load still pending for this view.
        mViewUris.put(view, uri);
        Bitmap bitmap = mMemoryCache.get(uri);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        final File dir = view.getContext().getCacheDir();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap loaded = load(uri, dir);
                    if (loaded == null) {
                        return;
                    }
                    mMemoryCache.put(uri, loaded);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap is dropped if the view has been asked for another uri
                            // since. For example, with A then B on one view, A's late result is
                            // not shown.
                            if (uri.equals(mViewUris.get(view))) {
                                view.setImageBitmap(loaded);
                            }
                        }
                    });
                } catch (Exception e) {// 加载失败，控件保持原样
                    LogUtil.error(ImageLoader.class, e.getMessage());
                }
            }
        });
    }

    private Bitmap load(String uri, File dir) throws Exception {
        // The file name is derived from the uri, so each uri maps to one cache file.
        File file = new File(dir, mFileNameGenerator.generate(uri));
        if (!file.exists()) {
            // The download goes into a .tmp file that is renamed only after copying ends, so the
            // final name is not used for a partial file.
            File tmp = new File(dir, file.getName() + ".tmp");
            InputStream in = new URL(uri).openStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                IoUtils.copyStream(in, out);
            } finally {
                out.close();
            }
            tmp.renameTo(file);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // An undecodable file is deleted so a later request downloads it again; null is returned
        // and nothing is cached.
        if (bitmap == null) {
            file.delete();
        }
        return bitmap;
    }
}
