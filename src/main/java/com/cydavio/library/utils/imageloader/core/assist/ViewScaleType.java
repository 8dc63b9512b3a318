package com.cydavio.library.utils.imageloader.core.assist;

import android.widget.ImageView;

/** 视图显示的图片的范围 */
public enum ViewScaleType {
	/**
	 * Scale the image down inside the border
	 */
	FIT_INSIDE,
	/**
	 * Scale the image until one dimension fits inside the corresponding dimension of view and the other one fills
	 * that view.
	 */
	CROP;

	/**
	 * ImageView通过视图属性判断此 {@link ViewScaleType} 将要显示的图片的范围
	 */
	public static ViewScaleType fromImageView(ImageView imageView) {
		// Every scale type not listed below, such as CENTER, CENTER_CROP or MATRIX, falls through
		// to CROP.
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			default:
				break;
		}
		return CROP;
	}
}
