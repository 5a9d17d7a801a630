/*
 * Pay record callback: success delivers a PayRecordBean, failure a message with the exception.
 */
package com.java.letao.user.model;

import com.java.letao.beans.PayRecordBean;

public interface OnLoadPayRecordListener {
    void onSuccess(PayRecordBean bean);
    void onFailure(String msg, Exception e);
}
