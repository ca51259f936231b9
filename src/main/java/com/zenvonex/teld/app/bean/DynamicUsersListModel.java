package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * A user named in a post (UsersList). The post keeps the list as it arrives; nothing reads its
 * entries.
 */
public class DynamicUsersListModel implements Serializable {
	private static final long serialVersionUID = 3175268017224493215L;
}
