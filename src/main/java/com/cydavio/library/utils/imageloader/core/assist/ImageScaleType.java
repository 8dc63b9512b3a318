package com.cydavio.library.utils.imageloader.core.assist;

/** 设置图片缩放过程中的各种属性 */
public enum ImageScaleType {
	/**
	 * Don't scale image
	 */
	NONE,
	/**
	 * Scale image in power of 2 closer to required size. Image is not scaled if any image size dimension less than
	 * required. So each dimension of result image will be >= specified dimension.<br /> <b>Example:</b><br /> Original
	 * image size - [480x800]<br /> Target size - [150x150] - will be decoded as [240x400] with
	 * <b>inSampleSize = 2</b><br /> Target size - [200x200] - will be decoded as [120x200] with
	 * <b>inSampleSize = 4</b><br /> Target size - [500x500] - will be decoded without scaling<br />
	 * <b>Usage:</b> display image on screen (ImageView) and usually require to
	 * correct smooth screen transitions.<br /> <b>Downsides:</b> Not so fast as {@linkplain #IN_SAMPLE_INT}
	 */
	IN_SAMPLE_POWER_OF_2,
	/**
	 * 图片缩放值进行抽样，宽与高缩小相同的整数倍.<br /> <b>示例：</b><br /> 原始尺寸 - [480x800]<br />
	 * 目标尺寸 - [150x150] - 将被解码为 [400x400] with <b>inSampleSize = 2</b><br /> 目标尺寸 - [200x200] -
	 * 将被解码为 [400x400] with <b>inSampleSize = 2</b><br /> Target size - [500x500] - 无所谓比例<br />
	 * <b>使用:</b> 快速显示图像在屏幕上 (ImageView)或者返回的图片性能优先于
	 * 降低解码图像的内存  参考{@linkplain #IN_SAMPLE_POWER_OF_2}<br /> <b>缺点:</b> 图像与实际设置的视图大小不相称
	 */
	IN_SAMPLE_INT,
	/**
	 * 图像按照指定大小.<br /> Normally usage mode of this type looks like:
	 * <pre>
	 * imageLoader.loadImage(imageUri, new ImageSize(targetWidth, targetHeight), options, imageLoadingListener);
	 * </pre>
	 * <br /> <b>Usage:</b> 适用于从 MediaStore
	 * or other content providers 加载缩略图
	 */
	EXACTLY,
	/**
	 * 图像按给定的大小精确拉伸到给定大小.  和Imageview的 ScaleType.FIT_XY相同.
	 * <br />
	 * <b>Usage:</b> 适用于在尺寸固定的列表项中显示图像
	 */
	EXACTLY_STRETCHED;
}
