package com.cydavio.library.utils.imageloader.cache.disc;

/**
 * Interface for disk cache
 *
 */
public interface DiskCache extends DiscCacheAware {

}
