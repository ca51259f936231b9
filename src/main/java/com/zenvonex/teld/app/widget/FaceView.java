/*
 * Provides an input panel with a text field, submit and cancel buttons, a face panel and a tip
 * view, all inflated from one layout and added as this view's child. Callers open it with
 * show(key, text, hint). It fills the field with the passed text, or else a draft cached under
 * that key, or else nothing, and then shows the keyboard. Typing enables or disables submit.
 * Submit hands the text to the OnSubmitListener and clears the field, while cancel only clears.
 * The enabled state of submit drives its colors through updateButtonState, and hideKeyboard hides
 * the whole view after a short delay while goneFlag is set.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.facepack.FaceRelativeLayout;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.HashMap;

public class FaceView extends LinearLayout
{
	public EditText editText;
	Button submitButton;
	Button cancelButton;
	View facePanel;
	View tipView;
	Context context;
	// 点击提交按钮后的监听
	OnSubmitListener onSubmitListener;
	int mode;
	String pendingText;
	String hintText = "";
	boolean pendingFlag;
	/**
	 * Drafts keyed by the caller's key; show reads and refreshes the entry for currentKey, and
	 * clear drops it.
	 */
	HashMap<String, String> inputCache = new HashMap<String, String>();
	// 输入框是否已输入内容
	boolean hasInput = false;
	/**
	 * When true, hideKeyboard clears the field and sets the whole view GONE after its delay; when
	 * false the view stays shown.
	 */
	boolean goneFlag = true;
	/**
	 * When true, show fades the face panel in, but only if it is not already visible.
	 */
	boolean bgFlag = true;
	boolean hintFlag = true;// 输入框内提示语是否自动显示

	/**
	 * Key from the latest show call; it selects the inputCache entry that submit, clear and show
	 * work on.
	 */
	String currentKey = "";
	private String currentText = "";
	private String[] paramStr;

	public FaceView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public FaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	public FaceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private View mView;

	private void initView()
	{
		mView = LayoutInflater.from(context).inflate(
				R.layout.widget_transparent_pop_window, null);

		facePanel = mView.findViewById(R.id.face_panel);
		tipView = mView.findViewById(R.id.tip_text);
		cancelButton = (Button) mView.findViewById(R.id.btn_close);
		submitButton = (Button) mView.findViewById(R.id.btn_submit);
		// The runnable fires 300 ms later, after editText has been assigned further below, so the
		// keyboard is hidden once the view is built.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				DensityUtil.hideKeyboard(editText, context);
			}
		}, 300);
		this.addView(mView);

		editText = (EditText) mView.findViewById(R.id.edittext_send);
		editText.setOnKeyListener(keyListener);
		editText.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touching the field hides the face panel; returning false lets the EditText still
				// handle the touch itself.
				facePanel.setVisibility(View.GONE);
				return false;
			}
		});
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// This also runs when show or clear call setText, since TextWatcher callbacks fire
				// for programmatic changes too.
				DensityUtil.showKeyboard(editText, context);
				// Submit is enabled only for non-whitespace content; for example, "  " trims to
				// length 0 and leaves it disabled.
				if (editText.getText().toString().trim().length() > 0)
				{
					hasInput = true;
					submitButton.setEnabled(true);
					setSubBtnEnabled(true);
				}
				else
				{
					submitButton.setEnabled(false);
					setSubBtnEnabled(false);
				}
			}
		});

		submitButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Without a listener a click does nothing and the text stays in the field.
				if (onSubmitListener != null)
				{
					String conStr = editText.getText().toString();
					inputCache.put(currentKey, conStr);
					onSubmitListener.onSubmit(conStr);
					// clear removes the cache entry just written for currentKey, so a submitted
					// text is not offered again by the next show with that key.
					clear();
				}
			}
		});
		cancelButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				clear();
			}
		});
	}

	public String getEditTextConStr()
	{
		return editText.getText().toString();
	}

	private OnKeyListener keyListener = new OnKeyListener()
	{
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
		{
			return false;
		}
	};

	public OnSubmitListener getOnSubmitListener()
	{
		return onSubmitListener;
	}

	public void setOnSubmitListener(OnSubmitListener onSubmitListener)
	{
		this.onSubmitListener = onSubmitListener;
	}

	public final void clear()
	{
		// Resets to the empty state: it drops the current key's draft, empties the field (the
		// watcher then disables submit) and restyles the button as disabled.
		inputCache.remove(currentKey);
		editText.setText("");
		submitButton.setEnabled(false);
		updateButtonState();
	}

	public final void show(String key, String text, String hint)
	{
		try
		{
			currentKey = key;
			currentText = text;
			hintText = hint;
			// Null and empty text and hint are normalized to "" so the later checks and setHint
			// never see null.
			if (TextUtils.isEmpty(currentText))
			{
				currentText = "";
			}
			if (TextUtils.isEmpty(hintText))
			{
				hintText = "";
			}

			setVisibility(View.VISIBLE);
			tipView.setVisibility(View.GONE);
			DensityUtil.showKeyboard(editText, context);

			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();

			// Content priority: a non-empty passed text wins and is also cached under the key;
			// otherwise a cached draft is restored; otherwise the field is emptied. An empty
			// cached value is removed rather than restored.
			if (!TextUtils.isEmpty(currentText))
			{
				// 传入了text
				editText.setText(currentText);
				submitButton.setEnabled(true);
				updateButtonState();
				inputCache.put(currentKey, currentText);
			}
			else if (inputCache.containsKey(currentKey))
			{
				// 无text，有缓存
				if (TextUtils.isEmpty(inputCache.get(currentKey)))
				{
					inputCache.remove(currentKey);
					try
					{
						editText.setText("");
						submitButton.setEnabled(false);
						updateButtonState();
					}
					catch (Exception e)
					{
					}
				}
				else
				{
					try
					{
						editText.setText(inputCache.get(currentKey));
						submitButton.setEnabled(true);
						updateButtonState();
					}
					catch (Exception e)
					{
					}
				}
			}
			else
			{
				// 无text，无缓存
				hasInput = false;
				editText.setText("");
				submitButton.setEnabled(false);
				updateButtonState();
			}
			// The hint is applied only while hintFlag is true, so after setEditTextHintFlag(false)
			// the field keeps whatever hint it already had.
			if (hintFlag)
			{
				editText.setHint(hintText);
			}
			if (bgFlag)
			{
				if (facePanel.getVisibility() != View.VISIBLE)
				{
					fadeView(facePanel, 0f, 1f);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while opening is printed and swallowed, leaving the view in whatever
			// state it had reached.
			e.printStackTrace();
		}
	}

	public final void hideKeyboard()
	{
		try
		{
			DensityUtil.hideKeyboard(editText, context);
		}
		catch (Exception e)
		{
		}
		// After 200 ms, and only if goneFlag is still true at that moment, the field is cleared
		// and the view is removed from layout.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (goneFlag)
				{
					clear();
					setVisibility(View.GONE);
				}
			}
		}, 200);
	}

	/**
	 * Callers set the enabled state first. Disabled buttons get the gray off text and background.
	 * Enabled ones get the selector pair for skinType 1 or 2, and any other skin value leaves the
	 * previous styling unchanged.
	 */
	final void updateButtonState()
	{
		if (!submitButton.isEnabled())
		{
			submitButton.setTextColor(context.getResources().getColorStateList(
					R.color.cl_btn_off_gray));
			submitButton.setBackgroundResource(R.drawable.btn_submit_off);
		}
		else
		{
			switch (AppState.skinType)
			{
				case 1:
					submitButton
							.setBackgroundResource(R.drawable.btn_b_s_submit_selector);
					submitButton
							.setTextColor(context.getResources()
									.getColorStateList(
											R.color.cl_b_s_submit_selector));
					break;
				case 2:
					submitButton
							.setBackgroundResource(R.drawable.btn_y_s_submit_selector);
					submitButton
							.setTextColor(context.getResources()
									.getColorStateList(
											R.color.cl_b_s_submit_selector));
					break;
			}
		}
	}

	public final void refresh()
	{
		updateButtonState();
	}

	/**
	 * Makes the view visible, then animates its alpha from "from" to "to" over 400 ms. Only a fade
	 * ending at 0 sets the view GONE at the end, so show's 0 to 1 fade leaves the panel visible.
	 */
	private void fadeView(final View view, float from, final float to)
	{
		AnimationSet ok = new AnimationSet(true);
		AlphaAnimation alp = new AlphaAnimation(from, to);
		alp.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (to == 0f)
				{
					view.setVisibility(View.GONE);
				}
			}
		});
		view.setVisibility(View.VISIBLE);
		alp.setDuration(400);
		ok.addAnimation(alp);
		view.startAnimation(ok);
	}

	public String[] getParamStr()
	{
		return paramStr;
	}

	public void setParamStr(String[] paramStr)
	{
		this.paramStr = paramStr;
	}

	public final void resetFaceLayout()
	{
		// Looks up the face layout by id inside the inflated view and resets it; nothing happens
		// while mView is unset.
		if (mView != null)
		{
			FaceRelativeLayout faceRelat = (FaceRelativeLayout) mView
					.findViewById(R.id.flayout);
			faceRelat.reset();
		}
	}

	public void setEditTextHintFlag(boolean hintFlag)
	{
		this.hintFlag = hintFlag;
	}

	public void setEditTextHintStr(String hint)
	{
		// Setting a hint string also turns hintFlag back on, so the next show applies hintText
		// again.
		hintFlag = true;
		hintText = hint;
		editText.setHint(hint);
	}

	public void setBgFlag(boolean b)
	{
		this.bgFlag = b;
	}

	public void setGoneFlag(boolean b)
	{
		this.goneFlag = b;
	}

	public void setSubBtnEnabled(boolean is)
	{
		// Only toggles the enabled state; the colors change only after updateButtonState or
		// refresh.
		submitButton.setEnabled(is);
	}
}
