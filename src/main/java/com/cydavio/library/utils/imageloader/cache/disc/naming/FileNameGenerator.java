/*
 * Maps an image URI to the local file name used to cache it.
 */
package com.cydavio.library.utils.imageloader.cache.disc.naming;

public interface FileNameGenerator {
	/** 根据url生成的本地文件名 */
	String generate(String imageUri);
}
