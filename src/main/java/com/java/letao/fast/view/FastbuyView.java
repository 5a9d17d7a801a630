package com.java.letao.fast.view;

import com.java.letao.beans.FastBean;

import java.util.List;

/**
 * Implementations get showFastbuyHour only with a non-null list, and hideProgress on every
 * response, failed ones too.
 */
public interface FastbuyView {
    void showProgress();
    void showFastbuyHour(List<FastBean.FastbByHourBean> bean);
    void hideProgress();
}
