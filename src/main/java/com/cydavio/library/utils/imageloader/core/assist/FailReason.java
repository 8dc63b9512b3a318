package com.cydavio.library.utils.imageloader.core.assist;

/** 图片加载失败的原因 */
public class FailReason {

}
