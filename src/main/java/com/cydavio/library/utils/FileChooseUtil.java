/*
 * Starts the gallery picker for code 2450 or the camera for code 2449, from the given activity;
 * any other code does nothing.
 */
package com.cydavio.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 选择图片：从相册选择或拍照，结果返回给构造时的Activity
 */
public class FileChooseUtil {

	private Activity mActivity;

	public FileChooseUtil(Activity activity) {
		mActivity = activity;
	}

	public void chooseFile(int code) {
		Intent intent;
		if (code == 2450) {// 从相册选择
			intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		} else if (code == 2449) {// 拍照
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		} else {
			return;
		}
		// The code doubles as the request code, so the result reaches the activity's
		// onActivityResult under the same number.
		mActivity.startActivityForResult(intent, code);
	}
}
