/*
 * Declares a paged request for editor's choice items for a user.
 */
package com.java.letao.home.presenter;

public interface ChoicePresenter {
    void loadChoice(String uid,String type,String limit,String page);
}
