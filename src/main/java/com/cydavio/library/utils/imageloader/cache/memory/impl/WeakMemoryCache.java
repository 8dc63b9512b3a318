/*
 * Supplies the base memory cache with weak references to bitmaps, and a bitmap reachable only
 * through such a reference may be reclaimed by the garbage collector.
 */
package com.cydavio.library.utils.imageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.cydavio.library.utils.imageloader.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 弱引用 和 GC实现缓存.
 * 被WeakReference持有的对象可以被GC回收.
 */
public class WeakMemoryCache extends BaseMemoryCache {

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<Bitmap>(value);
    }
}
