/*
 * Registration callback: a RegisterBean on success, a message and exception on failure.
 */
package com.java.letao.user.model;

import com.java.letao.beans.RegisterBean;

public interface OnLoadRegisterListener {
    void onSuccess(RegisterBean bean);

    void onFailure(String msg, Exception e);
}
