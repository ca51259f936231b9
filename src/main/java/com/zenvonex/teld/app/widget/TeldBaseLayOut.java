/*
 * A FrameLayout that lays shared state views on top of its content: a loading animation, an error
 * panel with a reload button, and an empty-data message. The four state views are static, so every
 * instance uses the same View objects, which must be assigned elsewhere before any show call adds
 * anything; while its view is null, each show method adds nothing. Showing one state first calls
 * switchState to remove the others, and the per-instance flags keep one view from being added
 * twice. Overlays take the shared layoutParams built by setMargins, and instance methods
 * synchronize on the layout.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebListAsset;

public class TeldBaseLayOut extends FrameLayout
{
    /**
     * True while a loading view is (or is being) shown; cleared by hideLoading and when addView
     * throws.
     */
    private boolean loadingShown = false;
    private boolean emptyShown = false;
    /**
     * Set just before errorView is added and rolled back if addView throws; cleared by hideError.
     */
    private boolean errorShown = false;
    /**
     * Rebuilt by each setMargins call; applied to progressView and errorView only when they are
     * next shown.
     */
    FrameLayout.LayoutParams layoutParams;
    Context context;
    /**
     * When true, showLoading takes the loadingView path through showLoadingView. showLoadingView
     * and showLoadingText set it true, and the progressView path sets it false.
     */
    private boolean animProgressFlag = false;//是否使用动画加载图片

    /**
     * Static, so shared by all instances; a View can have only one parent, so adding one still
     * attached elsewhere throws, which the try blocks below catch.
     */
    public static View loadingView;
    public static View progressView;
    public static View emptyView;
    public static View errorView;

    public void setAnimProgressFlag(boolean animProgressFlag)
    {
        this.animProgressFlag = animProgressFlag;
    }

    public TeldBaseLayOut(Context context)
	{
		super(context);
		init(context);
	}

	public TeldBaseLayOut(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public TeldBaseLayOut(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

    private void init(Context context) {
        this.context = context;
        // Every instance gets this same id.
        setId(R.id.main_content);
        // Zero margins make overlays fill the layout until setMargins is called again.
        setMargins(0, 0, 0, 0);
    }

    /**
     * 设置Content排版
     */
    public final void setMargins(int top, int bottom, int left, int right) {
        // Argument order is top, bottom, left, right, unlike Android's left, top, right, bottom;
        // e.g. setMargins(10, 0, 0, 0) gives topMargin 10, leftMargin 0.
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = bottom;
        layoutParams.leftMargin= left;
        layoutParams.rightMargin= right;
    }

    public final synchronized void showLoading() {
        if (loadingShown) {
            return;
        }

        // The flag is set before delegating, so a repeat call returns early even if
        // showLoadingView adds nothing.
        if(animProgressFlag){
            loadingShown = true;
            showLoadingView();
        } else {
            if (progressView == null || layoutParams == null)
                return;

            // Removes the empty and error overlays before the progress view goes in.
            switchState(0);
            progressView.setLayoutParams(layoutParams);
            loadingShown = true;

            // If progressView still has a parent, addView throws; the flag is rolled back so a
            // later call can retry.
            try {
                addView(progressView);
            } catch (Exception e) {
                e.printStackTrace();
                loadingShown = false;
            }

            animProgressFlag = false;
            final ImageView img = (ImageView) progressView.findViewById(R.id.img);

            // Skin 2 picks the blue frame animation and skin 1 the default one; any other value
            // keeps the current background, which must already be an AnimationDrawable for the
            // cast below.
            switch (AppState.skinType) {
                case 2:
                    img.setBackgroundResource(R.anim.progressloadingsmallblue);
                    break;
                case 1:
                    img.setBackgroundResource(R.anim.progressloadingsmall);
                    break;
            }

            AnimationDrawable  Wait = (AnimationDrawable) img.getBackground();
            Wait.start();
        }

	}

	public final synchronized void hideLoading()
	{
		// Cleared before the null check, so a later showLoading can proceed even when nothing was
		// removed.
		loadingShown = false;
        if (progressView == null || layoutParams == null)
            return;

        // Both loading views are removed because either path may have added one; each removal has
        // its own try so one failure does not skip the other.
        try {
            removeView(loadingView);
        }catch (Exception e){
        }
        try {
            removeView(progressView);
        }catch (Exception e){
        }
	}

    /**
     * Static: edits the shared emptyView's text and image without adding it to any layout. The
     * reload button is hidden, and a null or empty txt shows a fixed default string.
     */
    public static synchronized void showEmptyMessage(String txt){
        if (emptyView != null  )
        {
            emptyView.findViewById(R.id.nodatasButton).setVisibility(View.GONE);
            TextView txtTitle = (TextView) emptyView.findViewById(R.id.textView);

            if(!TextUtils.isEmpty(txt)){
                txtTitle.setText(txt);
            } else {
                txtTitle.setText("\u65e0\u7b26\u5408\u8981\u6c42\u7535\u7ad9");
            }

            ImageView img = (ImageView) emptyView.findViewById(R.id.emptyImg);

            // Skin 1 gives the blue image and anything else brown; e.g. skinType 0 shows brown
            // here, while showError leaves the image unchanged for 0.
            if (1==AppState.skinType)
                img.setBackgroundResource(R.drawable.no_pile_blue);
            else
                img.setBackgroundResource(R.drawable.no_pile_brown);
        }
    }

	/**
	 * Removes emptyView only when this instance has recorded it as shown.
	 */
	private synchronized void hideEmpty() {
		if (emptyShown && emptyView != null && layoutParams != null) {
			emptyShown = false;
            removeView(emptyView);
		}
	}

    /**
     * Same flow as showErrorMessage, plus a reload listener bound to this layout and the given
     * asset.
     */
    public final synchronized void showError(final WebListAsset asset, String msg){
        if (errorShown ||  errorView == null || layoutParams == null)
            return;

        switchState(2);
        final ImageView emptyPics = (ImageView) errorView.findViewById(R.id.img);
        final Button reLoadBtn = (Button) errorView.findViewById(R.id.reload_pic);
        CommonUtils.applyButtonSkin(getContext(),reLoadBtn);
        // Since errorView is shared, each call replaces the listener set by any earlier call on
        // any instance.
        reLoadBtn.setOnClickListener(new FailureReloadClick(this,asset));

        // With an empty msg the text view keeps whatever it last showed.
        if(!TextUtils.isEmpty(msg))
            ((TextView)errorView.findViewById(R.id.nowifi)).setText(msg);

        switch (AppState.skinType) {
            case 2:
                emptyPics.setBackgroundResource(R.drawable.no_pile_brown);
                break;
            case 1:
                emptyPics.setBackgroundResource(R.drawable.no_pile_blue);
                break;
        }
        errorShown = true;
        errorView.setLayoutParams(layoutParams);

        try {
            addView(errorView);
        } catch (Exception e) {
            e.printStackTrace();
            errorShown = false;
        }
    }

    /**
     * Unlike showError, attaches no listener, so the reload button keeps whatever listener an
     * earlier showError set.
     */
    public final synchronized void showErrorMessage(String msg) {
        if (errorShown ||  errorView == null || layoutParams == null)
            return;

        switchState(2);
        final ImageView emptyPics = (ImageView) errorView.findViewById(R.id.img);
        final Button reLoadBtn = (Button) errorView.findViewById(R.id.reload_pic);
        CommonUtils.applyButtonSkin(getContext(),reLoadBtn);

        if(!TextUtils.isEmpty(msg))
            ((TextView)errorView.findViewById(R.id.nowifi)).setText(msg);

        switch (AppState.skinType) {
            case 2:
                emptyPics.setBackgroundResource(R.drawable.no_pile_brown);
                break;
            case 1:
                emptyPics.setBackgroundResource(R.drawable.no_pile_blue);
                break;
        }
        errorShown = true;
        errorView.setLayoutParams(layoutParams);

        try {
            addView(errorView);
        } catch (Exception e) {
            e.printStackTrace();
            errorShown = false;
        }

    }

	public final synchronized void hideError() {
		if (!errorShown || errorView == null || layoutParams == null)
			return;
        errorShown = false;

        try {
            removeView(errorView);
        }catch (Exception e){
        }
	}

	/**
	 * State 0 is loading, 1 empty, 2 error; each case hides the other two.
	 */
	private synchronized void switchState(int state) {

		switch (state) {
		case 0:
			hideEmpty();
			hideError();
			break;

		case 1:
			hideLoading();
			hideError();
			break;

		case 2:
			hideLoading();
			hideEmpty();
			break;
		}
	}

	/**
	 * Clears every overlay; each hide method checks its own flag or nulls, so calling this with
	 * nothing shown does nothing.
	 */
	public final synchronized void hideAll() {
		hideEmpty();
		hideError();
		hideLoading();
	}

    private synchronized void showLoadingView(){
        if (loadingView == null  || layoutParams == null)
            return;

        ImageView img = (ImageView)loadingView.findViewById(R.id.load_img);
        img.setBackgroundResource(R.anim.progressloadingsmalltwo);
        TextView loadtext = (TextView)loadingView.findViewById(R.id.load_text);
        String str = "\u6b63\u5728\u52a0\u8f7d";
        loadtext.setText(str);
        final AnimationDrawable Wait = (AnimationDrawable) img.getBackground();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread; the animation starts 200 ms later via
        // StartAnimationRunnerB.
        Handler handler=new Handler();
        Runnable  r=new StartAnimationRunnerB(this, Wait);
        handler.postDelayed(r, 200);
        animProgressFlag = true;

        // On failure loadingShown is reset; showLoadingText ignores the same failure.
        try {
            addView(loadingView);
        } catch (Exception e) {
            loadingShown = false;
        }
    }

    /**
     * An empty txt falls back to showLoadingView and its default text; null is not equal to "" and
     * takes the first branch. Neither branch checks loadingShown or calls switchState.
     */
    public final synchronized void showLoadingText (String txt){
        if (loadingView == null  || layoutParams == null)
            return;

        if(!"".equals(txt)) {
            ImageView img = (ImageView)loadingView.findViewById(R.id.load_img);
            img.setBackgroundResource(R.anim.progressloadingsmalltwo);
            TextView loadtext = (TextView)loadingView.findViewById(R.id.load_text);
            loadtext.setText(txt);
            final AnimationDrawable Wait = (AnimationDrawable) img.getBackground();
            Handler handler=new Handler();
            Runnable  r=new StartAnimationRunnerC(this, Wait);
            handler.postDelayed(r, 200);
            animProgressFlag = true;

            try {
                addView(loadingView);
            } catch (Exception e) {
            }
        } else {
            showLoadingView();
        }
    }

    /**
     * Returns when progressView or layoutParams is null, otherwise restores the default loading
     * text and calls hideLoading; any Throwable is swallowed.
     */
    public final synchronized void resetLoading(){
        try{
            if (progressView == null  || layoutParams == null)
                return;

            TextView loadtext = (TextView)loadingView.findViewById(R.id.load_text);
            String str = "\u6b63\u5728\u52a0\u8f7d";
            loadtext.setText(str);
            hideLoading();
        }catch (Throwable e){
        }
    }

}
