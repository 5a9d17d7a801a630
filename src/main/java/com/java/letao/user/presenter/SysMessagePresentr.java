/*
 * Declares a paged message request for a uid, page and limit.
 */
package com.java.letao.user.presenter;

/*系统消息*/
public interface SysMessagePresentr {
	void loadSysMessage(String uid, String page, String limit);
}
