package com.cydavio.library.utils.imageloader.core.decode;

/** 解码图片所需的信息 */
public class ImageDecodingInfo {

}
