/*
 * Screen callbacks for one pay record bean and progress show and hide.
 */
package com.java.letao.user.view;

import com.java.letao.beans.PayRecordBean;

public interface PayRecordView {
    void showPayRecord(PayRecordBean mPayRecordBean);
    void showProgress();
    void hideProgress();
}
