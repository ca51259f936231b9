/*
 * Builds a centred short Toast from the other_toast layout with the given icon and message, then
 * reaches into the Toast's internal mTN object by reflection to set its window animation style.
 * Each makeText call inflates a fresh view and overwrites the shared static references, so they
 * always point at the most recent toast. If the internal fields are absent, the exception is
 * printed and the toast is still returned with the platform's default animation.
 */
package com.zenvonex.teld.libs.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonex.teld.libs.R;

import java.lang.reflect.Field;

/**
 * 自定义Toast 提示框，替换提示框的窗口动画
 */
public final class CustomToast extends Toast {
	protected CustomToast() {
		super(null);
	}
	
	private static TextView messageView;
	private static ImageView iconView;
	private static Toast toast;
	static View toastView;			// 包含提示数据的根View

	/**
	 * @param context		当前窗口显示的上下文
	 * @param text			需要提示的文本内容
	 * @param icon			需要提示的图片
	 */
	public static Toast makeText(Context context, CharSequence text,int icon) {
		toast = new Toast(context);
		// 获取Layout
		toastView = ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.other_toast, null);
		messageView = (TextView)toastView.findViewById(R.id.toastMessage);
		iconView = (ImageView)toastView.findViewById(R.id.tosatImage);
		
		iconView.setImageResource(icon);
		messageView.setText(text);
		// 定义 toast 位置及显示任务
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastView);
		
		// getDeclaredField throws NoSuchFieldException when a field is missing, and this catch
		// absorbs it so the toast is still returned.
		try {
			// 反射获取Toast内部的mTN字段，修改其窗口参数中的动画
			Object mTN = getField(toast, "mTN");
			if (mTN != null) {
				Object mParams = getField(mTN, "mParams");
				if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
					WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
					params.windowAnimations = R.style.windowAnimation;			//	Toast窗口显示动画式样
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return toast;
	}

	// 通过反射机制获取底层相关属性
	private static Object getField(Object object, String name)
			throws IllegalAccessException, NoSuchFieldException {
		// Looks only at fields declared on the object's exact runtime class, ignoring access
		// checks; fields inherited from a superclass are not found.
		Object ret = null;
		Field field = object.getClass().getDeclaredField(name);
		if (field != null) {
			field.setAccessible(true);
			ret = field.get(object);
		}
		return ret;
	}
}
