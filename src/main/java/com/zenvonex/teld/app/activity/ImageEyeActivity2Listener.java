package com.zenvonex.teld.app.activity;

/**
 * 大图浏览Activity2页通信接口
 *
 */
public interface ImageEyeActivity2Listener {
}
