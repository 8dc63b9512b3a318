/*
 * Callbacks for an image load: started, failed with a reason, completed with the loaded bitmap, or
 * cancelled, each given the URI and the target view.
 */
package com.cydavio.library.utils.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.cydavio.library.utils.imageloader.core.assist.FailReason;

public interface ImageLoadingListener {

	void onLoadingStarted(String imageUri, View view);
	
	void onLoadingFailed(String imageUri, View view, FailReason failReason);
	
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
	
	void onLoadingCancelled(String imageUri, View view);

}
