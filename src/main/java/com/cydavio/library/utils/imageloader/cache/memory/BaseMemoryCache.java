/*
 * Maps keys to references made by the subclass, so whether a bitmap survives garbage collection
 * depends on createReference. get returns null for a missing key and for a cleared reference.
 */
package com.cydavio.library.utils.imageloader.cache.memory;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 内存缓存基类，保存子类createReference生成的引用
 */
public abstract class BaseMemoryCache implements MemoryCache {

    /**
     * Each single call on the map is synchronized, but iterating it still needs the map's lock, as
     * keys does.
     */
    private final Map<String, Reference<Bitmap>> softMap = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = softMap.get(key);
        return reference == null ? null : reference.get();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        softMap.put(key, createReference(value));
        // put always reports success and replaces any earlier entry for the key.
        return true;
    }

    @Override
    public void remove(String key) {
        softMap.remove(key);
    }

    @Override
    public Collection<String> keys() {
        synchronized (softMap) {
            return new HashSet<String>(softMap.keySet());
        }
    }

    @Override
    public void clear() {
        softMap.clear();
    }

    /** 创建bitmap的引用 */
    protected abstract Reference<Bitmap> createReference(Bitmap value);
}
