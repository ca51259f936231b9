package com.zenvonex.teld.libs.widget;

/**
 * TeldAutoReLineLayout的长按监听类型（布局只保存它，项的长按由各子视图自己处理）
 */
public interface ItemLongClickListener {
}
