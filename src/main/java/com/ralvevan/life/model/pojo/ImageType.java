package com.ralvevan.life.model.pojo;

/**
 * 图片类型
 */
public enum ImageType {
	/**
	 * 欢迎页面大图
	 */
	SPLASH_IMAGE,

	/**
	 * Declaration order fixes ordinal values, so reordering changes any stored ordinals.
	 */
	PNG_IMAGE,

	/**
	 * 缩略图
	 */
	SMALL_IMAGE,

	/**
	 * 大图
	 */
	LARGE_IMAGE
}
