package com.zenvonex.teld.libs.widget;

/**
 * TeldAutoReLineLayout的单击监听类型（布局只保存它，项的点击由各子视图自己处理）
 */
public interface ItemClickListener {
}
