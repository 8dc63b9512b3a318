package com.cydavio.library.utils.imageloader.core.imageaware;

/** 显示图片的控件 */
public interface ImageAware {

}
