/*
 * App image callback: the parsed bean on success, a message and exception on failure.
 */
package com.java.letao.user.model;

import com.java.letao.beans.AppImageBean;

public interface OnLoadAppImageListener {
    void onSuccess(AppImageBean bean);
    void onFailure(String msg, Exception e);
}
