/*
 * Callbacks through which a screen receives a list of choice entries, progress changes and a
 * load-failure signal.
 */
package com.java.letao.home.view;

import com.java.letao.beans.ChoiceBean;

import java.util.List;

public interface ChoiceView {
    void showProgress();
    void showChoice(List<ChoiceBean> choiceBeanList);
    void hideProgress();
    void showLoadFailMsg();
}
