/*
 * Screen callbacks that receive a list of system message beans and show or hide progress.
 */
package com.java.letao.user.view;

import com.java.letao.beans.SysMessageBean;

import java.util.List;

public interface SysMessageView {
    void showSysMessage(List<SysMessageBean> list);
    void showProgress();
    void hideProgress();
}
