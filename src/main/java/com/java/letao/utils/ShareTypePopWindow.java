/*
 * A full-width sheet from share_type_pop that lets the user pick one of three share types and
 * saves the choice in SPUtils under the shareType key. Each choice writes its own string
 * (url_word, url_short or url_code) and closes the sheet. Cancel closes without writing, so the
 * previous value stays. Showing sets background alpha to 0.5, and the dismiss listener sets it
 * back to 1.
 */
package com.java.letao.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.java.letao.R;

public class ShareTypePopWindow extends PopupWindow {

	private Context context;
	private View  url_word,url_short,url_code,btn_camera_pop_cancel,view;
	
	public ShareTypePopWindow(Context context) {
		super(context);
		this.context = context;
		initalize();
	}

	/**
	 * 初始化
	 */
	private void initalize(){
		view = LayoutInflater.from(context).inflate(R.layout.share_type_pop, null);
		setContentView(view);
		initWindow();


		url_word = view.findViewById(R.id.url_word);
		url_short = view.findViewById(R.id.url_short);
		url_code = view.findViewById(R.id.url_code);
		btn_camera_pop_cancel = view.findViewById(R.id.btn_camera_pop_cancel);

		btn_camera_pop_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		url_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Overwrites any earlier choice, so anything that later reads shareType gets the
				// new string.
				SPUtils.put(context,"shareType","url_word");
				dismiss();
			}
		});

		url_short.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SPUtils.put(context,"shareType","url_short");
				dismiss();
			}
		});

		url_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SPUtils.put(context,"shareType","url_code");
				dismiss();
			}
		});
	}

	/**
	 * 初始化定位
	 */
	private void initWindow() {
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// take_photo_anim supplies the enter and exit animation for this window.
		setAnimationStyle(R.style.take_photo_anim);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				StringUtils.setBackgroundAlpha(1f,context);
				dismiss();
			}
		});
	}	 
	
	/**
	 * 显示窗口
	 */
	public void showAsLocation(View parent, int gravity, int x, int y) {
		// The alpha of 0.5 set here pairs with the reset to 1 in the dismiss listener.
		StringUtils.setBackgroundAlpha(0.5f,context);
		showAtLocation(parent, gravity, x, y);
	}

}
