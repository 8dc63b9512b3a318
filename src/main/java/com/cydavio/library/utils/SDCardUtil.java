package com.cydavio.library.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD卡工具
 */
public class SDCardUtil {

	/**
	 * SD卡是否已挂载
	 */
	public static boolean isSDCardAvaiable() {
		// The check is true only in the fully mounted state; a read-only mount counts as
		// unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡剩余空间，单位MB
	 */
	public static long getSDFreeSize() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available blocks times block size gives bytes, and two divisions by 1024 give whole MB.
		// For example, 1000 blocks of 4096 bytes is 4096000 bytes, which gives 3 MB.
		return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024 / 1024;
	}
}
