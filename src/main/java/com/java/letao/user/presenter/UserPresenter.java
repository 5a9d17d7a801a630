package com.java.letao.user.presenter;

public interface UserPresenter{
    /**
     * Loads the user profile for the given openId.
     */
    void loadUser(String openId);
}
