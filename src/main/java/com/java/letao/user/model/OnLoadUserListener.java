/*
 * User info callback: a UserBean on success, a message and exception on failure.
 */
package com.java.letao.user.model;

import com.java.letao.beans.UserBean;

public interface OnLoadUserListener {
    void onSuccess(UserBean bean);

    void onFailure(String msg, Exception e);
}
