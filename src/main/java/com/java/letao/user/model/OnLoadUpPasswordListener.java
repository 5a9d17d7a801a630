package com.java.letao.user.model;

public interface OnLoadUpPasswordListener {
    /**
     * Receives the reply's "code" as text; no bean is parsed.
     */
    void onSuccess(String code);

    void onFailure(String msg, Exception e);
}
