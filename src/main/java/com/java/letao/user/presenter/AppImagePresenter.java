/*
 * Declares one call that asks for an app image by type.
 */
package com.java.letao.user.presenter;

/*App图片*/
public interface AppImagePresenter {
	void loadAppImage(String imageType);
}
