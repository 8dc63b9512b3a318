package com.cydavio.library.utils.imageloader.cache.memory;

import java.util.Collection;

/**
 * simple interface for memory cache
 *
 * 内存缓存存取图片
 */
@Deprecated
public interface MemoryCacheAware<K, V> {
    /**
       保存bitmap对象到内存缓存中
     *
     * @param key   缓存使用的key
     * @param value 缓存时使用的value
     * @return true-缓存成功
     */
    boolean put(K key, V value);

    /**
     * 使用关键字从缓存中获取bitmap对象
     *
     * @return 返回bitmap对象
     */
    V get(K key);

    /**
     * 根据url移除缓存
     *
     * @param key 要移除的关键字
     */
    void remove(K key);

    /**
     *扫描内存缓存中所有的关键字
     *
     * @return key存放在集合里.
     */
    Collection<K> keys();

    /** 清理内存缓存 */
    void clear();
}
