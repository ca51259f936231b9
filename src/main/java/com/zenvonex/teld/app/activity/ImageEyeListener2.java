/*
 * Empty interface; ViewPagerEyeActivity holds an instance as its pageListener.
 */
package com.zenvonex.teld.app.activity;

public interface ImageEyeListener2 {
}
