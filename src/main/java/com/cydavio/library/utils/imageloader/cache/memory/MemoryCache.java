/*
 * Fixes the memory cache contract to String keys and Bitmap values.
 */
package com.cydavio.library.utils.imageloader.cache.memory;

import android.graphics.Bitmap;

public interface MemoryCache extends MemoryCacheAware<String, Bitmap>{

}
