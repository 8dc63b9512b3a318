/*
 * Contract for putting a decoded bitmap into its target view wrapper, told whether the bitmap came
 * from the network, disk or memory.
 */
package com.cydavio.library.utils.imageloader.core.display;

import android.graphics.Bitmap;

import com.cydavio.library.utils.imageloader.core.assist.LoadedFrom;
import com.cydavio.library.utils.imageloader.core.imageaware.ImageAware;

/** 所有加载图片到指定的图片控件都需要实现此方法.在不同的ImageDisplayer中可以为每个动画创建实现实现和自定义实现. */
public interface BitmapDisplayer {

	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
	
}
