/*
 * Receives loading progress for a URI's view as current out of total.
 */
package com.cydavio.library.utils.imageloader.core.listener;

import android.view.View;

public interface ImageLoadingProgressListener {

    /** 用于图片加载的, 进度的显示 */
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
