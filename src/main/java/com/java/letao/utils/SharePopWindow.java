/*
 * A full-width share sheet from share_pop with friend, circle and cancel buttons that report to an
 * OnDialogClickListener. initWindow makes the background transparent and applies an animation
 * style. It also closes the sheet when a finger lifts above the share_pop panel. showAsLocation
 * sets background alpha to 0.5, and the dismiss listener sets it back to 1.
 */
package com.java.letao.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.java.letao.R;

public class SharePopWindow extends PopupWindow {

	private Context context;
	private View friendBtn,circleBtn,cancelBtn,view;
	
	private OnDialogClickListener dialogClickListener;

	public SharePopWindow(Context context) {
		super(context);
		this.context = context;
		initalize();
	}

	/**
	 * 初始化
	 */
	private void initalize(){
		view = LayoutInflater.from(context).inflate(R.layout.share_pop, null);
		setContentView(view);
		initWindow();

		friendBtn = view.findViewById(R.id.btn_share_friend);
		circleBtn = view.findViewById(R.id.btn_share_circle);
		cancelBtn = view.findViewById(R.id.cancel);

		friendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Friend and circle act only when a listener is set; they notify the listener
				// first and close the sheet after.
				if (dialogClickListener != null){
					dialogClickListener.onFriendClick();
					dismiss();
				}
			}
		});

		circleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogClickListener != null){
					dialogClickListener.onCircleClick();
					dismiss();
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel also closes the window only when a listener has been set.
				if (dialogClickListener != null){
					dismiss();
				}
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
		setAnimationStyle(R.style.take_photo_anim);
		view.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v,MotionEvent event){
				// Compares the touch y, in the root view's coordinates, with the panel's top. With
				// top at 600, lifting at y 300 closes the sheet, while lifting at y 700 does not.
				int top=view.findViewById(R.id.share_pop).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y < top)
					{
						StringUtils.setBackgroundAlpha(1f,context);
						dismiss();
					}
				}
				// Returns true for every event, so the root view consumes all the touches it
				// receives.
				return true;
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				StringUtils.setBackgroundAlpha(1f,context);
				dismiss();
			}
		});
	}	 
	
	/**
	 * 自定义监听  
	 */
	public void setOnDialogClickListener(
			OnDialogClickListener dialogClickListener) {
		this.dialogClickListener = dialogClickListener;
	}
	
	/**
	 * 显示窗口 
	 */
	public void showAsLocation(View parent, int gravity, int x, int y) {
		StringUtils.setBackgroundAlpha(0.5f,context);
		showAtLocation(parent, gravity, x, y);
	}

	/**
	 * 自定义监听器接口
	 */
	public interface OnDialogClickListener {
		void onFriendClick();

		void onCircleClick();
	}

}
