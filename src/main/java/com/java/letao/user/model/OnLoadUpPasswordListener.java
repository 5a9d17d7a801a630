package com.java.letao.user.model;

public interface OnLoadUpPasswordListener {
    /**
     * Receives the raw response text; no bean is parsed.
     */
    void onSuccess(String code);

    void onFailure(String msg, Exception e);
}
