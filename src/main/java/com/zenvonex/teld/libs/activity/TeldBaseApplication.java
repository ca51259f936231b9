package com.zenvonex.teld.libs.activity;

import android.app.Application;

/**
 * 应用基类，应用的Application从它派生
 */
public class TeldBaseApplication extends Application {
}
