/*
 * Shows a custom icon-and-text popup as its own window through one shared instance. makeText
 * creates the instance on first use with the application context, fills the single inflated view
 * and sets the duration. show posts ShowRunnable to the handler, which adds the view and schedules
 * HideRunnable to remove it. While a popup is showing, show only refreshes the text and icon and
 * does not restart the hide timer.
 */
package com.zenvonex.teld.libs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonex.teld.libs.R;

/**
 * 功能：弹框管理类
 */
public final class ToastManager {
	WindowManager windowManager;					// windowmanager的引用  
	View view;										//  弹出窗口视图
	private static TextView messageView;			//   弹出窗口内显示文本信息
	private static ImageView iconView;				//   弹出窗口内显示的图片信息
	int duration;									//    弹出窗口显示时长
	/**
	 * Created when the class loads, so the class must first be used on a thread with a Looper; new
	 * Handler() throws otherwise.
	 */
	static Handler handler = new Handler();
	public static boolean showing = false;			// 标识当前是否显示窗口
	static ToastManager instance = null;			// 唯一实例
	static View rootView;							//  根视图
	private static CharSequence lastMessage;		//  保存显示最后的的文本
	private static int lastIcon;				    //  保存显示的最后的图片
	private Context context;						//  上下文
	    
	// 弹出窗口显示、隐藏runnable
    private final Runnable showRunnable = new ShowRunnable(this);							// 弹出窗口显示准备runnable
    final Runnable hideRunnable = new HideRunnable(this);									// 弹出窗口隐藏准备runnable
	
	/**
	 * 初始化窗口管理器及弹框视图
	 * @param context  -------------->   应用上下文
	 */
	private ToastManager(Context context) {
		this.context = context.getApplicationContext();
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		// 初始化窗口显示控件
		rootView = ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.other_toast, null);
		messageView = (TextView)rootView.findViewById(R.id.toastMessage);
		iconView = (ImageView)rootView.findViewById(R.id.tosatImage);
	}

	/**
	 * 建立弹框，并初始化显示信息内容
	 * @param context			窗口上下文
	 * @param text				窗口显示内容
	 * @param durationSec		窗口显示时长（Toast.LENGTH_LONG、Toast.LENGTH_SHORT或毫秒数）
	 * @param icon				窗口图片
	 */
	@SuppressLint("ShowToast")
	public static ToastManager makeText(Context context,CharSequence text, int durationSec, int icon) {
		if (instance == null) {
			instance = new ToastManager(context);
		} 
		iconView.setImageResource(icon);
		messageView.setText(text);
		// view is set again on each call because HideRunnable nulls it after removing the window.
		instance.view = rootView;
		lastMessage = text;
		lastIcon = icon;
		// Any value other than LENGTH_LONG or LENGTH_SHORT is taken as milliseconds, e.g. 2500
		// keeps the popup up for 2.5 s.
		if (durationSec == Toast.LENGTH_LONG) {//3秒
			instance.duration = 3000;
		} else if (durationSec == Toast.LENGTH_SHORT) {//1.4秒
			instance.duration = 1400;
		}else{
			instance.duration = durationSec;
		}
		return instance;
	}

	/**
	 * 显示对应信息弹出框
	 */
	public final void show() {
		if(showing){
			iconView.setImageResource(lastIcon);
			messageView.setText(lastMessage);
		}else{
			handler.post(showRunnable);
		}
	}
}
