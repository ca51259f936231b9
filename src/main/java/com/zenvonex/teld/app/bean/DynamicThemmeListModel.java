package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * A topic a post belongs to (ThemeList). The post keeps the list as it arrives; nothing reads its
 * entries.
 */
public class DynamicThemmeListModel implements Serializable {
	private static final long serialVersionUID = -6402731955809263144L;
}
