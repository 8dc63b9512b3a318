package com.cydavio.library.utils.imageloader.core.assist;

/** 显示的图片的来源. */
public enum LoadedFrom {
	/**
	 * 网络请求
	 */
	NETWORK,
	/**
	 * 来自磁盘
	 */
	DISC_CACHE,
	/**
	 * 直接来自内存
	 */
	MEMORY_CACHE
}
