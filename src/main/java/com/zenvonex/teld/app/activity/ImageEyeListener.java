package com.zenvonex.teld.app.activity;

/**
 * 大图浏览Activity页通信接口
 *
 */
public interface ImageEyeListener {
}
