/*
 * Builds a vertical profile screen: an inflated header with cover image, avatar, nickname, follow
 * and message buttons, counts and two tabs, and below it a ViewPager. bindData chooses the header
 * size and scroll range, depending on whether a bundle is given, whether a user is signed in and
 * whether the profile is that user's own. setTopText later fills in follow state, counts, gender,
 * avatar and nickname from a JSON object. Scrolling runs through the Scroller in computeScroll,
 * and onScrolled reports the offset and its ratio to scrollRange to the registered ValueCallback.
 * selectTab and the click listeners switch tab colours and indicators, using currentTab as the one
 * selection state.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageCropView;

public class MyCommentLayout extends LinearLayout{

    /**
     * Gets (scrollY, scrollY / scrollRange) from onScrolled. While it is null, nothing is
     * reported.
     */
    private ValueCallback scrollListener;
    public LinearLayout headerContainer;
    private View headerView;
    private TextView chatButton;
    private TextView followButton;
    private TextView followersText;
    private TextView fansText;
    public TextView nicknameText;
    ViewPager viewPager;

    private TextView trendsTab;
    private TextView commentTab;
    /**
     * 0 is the trends tab and 1 the comments tab. initViews paints tab 0 as selected to match this
     * starting value.
     */
    public int currentTab = 0;

    public Scroller scroller;
    private Context context;
    private ImageView coverImage;
    
    /**
     * Pixel values set by bindData or showCompactHeader. They stay 0 until one of these runs.
     */
    int scrollRange = 0;
    int collapsedHeight = 0;
    
    String followState;
    String userId = "";
    String headImageUrl = null;

	MyCommentListActivity activity;
	private String gender;

    public MyCommentLayout(Context context) {
        super(context);
        this.context = context;
        // Every constructor casts the context this way, so creating the view with any other
        // context throws ClassCastException.
        activity=(MyCommentListActivity)context;
        initViews();
    }

    public MyCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity=(MyCommentListActivity)context;
        initViews();
    }

    public MyCommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        activity=(MyCommentListActivity)context;
        initViews();
    }
    

	private void initViews() {

        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        
        // Inflated with a null parent, so addView gives the header default LinearLayout params
        // instead of the root params from XML.
        headerView = LayoutInflater.from(context).inflate(R.layout.listview_header_comment, null);
        viewPager  = new ViewPager(context);
        // Minimum pager height is ConstantValues.displayHeight less 94 dp.
        viewPager.setMinimumHeight(ConstantValues.displayHeight - DensityUtil.dp2px(94));
        viewPager.setBackgroundColor(context.getResources().getColor(R.color.comment_default_back));

        this.addView(headerView);
        this.addView(viewPager);

        // header
        headerContainer = (LinearLayout) headerView.findViewById(R.id.header_content_container);
        coverImage = (ImageView) headerView.findViewById(R.id.bg_image);
        nicknameText = (TextView) headerView.findViewById(R.id.nickname_text_view);
        followButton = (TextView) headerView.findViewById(R.id.follow_text_button);
        chatButton = (TextView) headerView.findViewById(R.id.send_msg_button);
        followersText = (TextView) headerView.findViewById(R.id.followers_text_view);
        fansText = (TextView) headerView.findViewById(R.id.fans_text_view);
        trendsTab = (TextView) headerView.findViewById(R.id.my_comment_text_1);
        commentTab = (TextView) headerView.findViewById(R.id.my_comment_text_2);
        
        followButton.setOnClickListener(new CommentLoginOrReplyClick(this));

        chatButton.setOnClickListener(new PrivateMsgClick(this));

        trendsTab.setOnClickListener(new CommentTabFirstClick(this));
        commentTab.setOnClickListener(new CommentTabSecondClick(this));
        headerView.findViewById(R.id.fans_count_view).setOnClickListener(new FansClick(this));
        headerView.findViewById(R.id.head_imageview).setOnClickListener(new PersonalInfoClick(this));
        nicknameText.setOnClickListener(new PersonalInfoOpenClick(this));
        int grayColor = context.getResources().getColor(R.color.main_bottom_bar_default_color);
        int selectedColor = context.getResources().getColor(R.color.gray_title_text);

        // Skin type 2 swaps in another selected colour. selectTrendsTab and selectCommentTab
        // repeat the same rule.
        if (AppState.skinType == 2)
            selectedColor = context.getResources().getColor(R.color.indicator_active_color2);
        
        
        trendsTab.setTextColor(selectedColor);
        commentTab.setTextColor(grayColor);
        headerView.findViewById(R.id.indicator1).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.indicator2).setVisibility(View.INVISIBLE);

        // The Handler uses the looper of the constructing thread, so the registrar runs 200 ms
        // later, after construction has returned.
        new Handler().postDelayed(new ScrollListenerRegistrar(this), 200);
	}

	/**
	 * A non-null bundle gives a full header (cover 215 dp, container shown, range 141 dp), unless
	 * the signed-in user owns the profile, which gives the compact header. A null bundle shows the
	 * signed-in user's own data.
	 */
	public final void bindData(Bundle bundle) {
		if (bundle != null) {

			userId = bundle.getString("UserId");

			if (AppState.currentUser == null) {
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				headerContainer.setVisibility(View.VISIBLE);
				layoutParam.height = DensityUtil.dp2px(215);
				// 设置滚动一般
				scrollRange = DensityUtil.dp2px(141);
				collapsedHeight = DensityUtil.dp2px(50);
				coverImage.setLayoutParams(layoutParam);
			} else {
				// The signed-in user's id is compared with the bundle's UserId, and a match
				// selects the compact header.
				if (AppState.currentUser.getUserID().equals(userId)) {
					showCompactHeader();
				} else {
					RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					headerContainer.setVisibility(View.VISIBLE);
					layoutParam.height = DensityUtil.dp2px(215);
					// 设置滚动一般
					scrollRange = DensityUtil.dp2px(141);
					collapsedHeight = DensityUtil.dp2px(50);
					coverImage.setLayoutParams(layoutParam);
				}

			}

			// Unless setTopText has already run, gender is still null here, so setHeadImage picks
			// the non-female placeholder.
			setHeadImage(bundle.getString("HeadImg"));
			String userNickname = bundle.getString("NickName");
			nicknameText.setText(userNickname);

		} else {
			// 设置滚动一般
			scrollRange = DensityUtil.dp2px(120);
			collapsedHeight = DensityUtil.dp2px(50);
			setHeadImage(AppState.currentUser.getHeadImg());
			
			if (TextUtils.isEmpty(AppState.currentUser.getAlias())) {
				// When the alias is null or empty, the name shown is the mobile number as returned
				// by maskMobileNumber.
				nicknameText.setText(DensityUtil.maskMobileNumber(AppState.currentUser.getMobile()));
			} else {
				nicknameText.setText(AppState.currentUser.getAlias());
			}
		}
	}

    /**
     * Hides the header container, shrinks the cover to 185 dp and sets the scroll range to 120 dp.
     * collapsedHeight stays 50 dp, as in the other cases.
     */
    public final void showCompactHeader(){
    	RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerContainer.setVisibility(LinearLayout.GONE);
        layoutParam.height = DensityUtil.dp2px(185);
        scrollRange = DensityUtil.dp2px(120);
        collapsedHeight = DensityUtil.dp2px(50);
        coverImage.setLayoutParams(layoutParam);
    }

    @Override
    public void computeScroll() {
        // While the scroller is still moving, each step scrolls the view and posts an invalidate,
        // which brings another computeScroll on the next frame.
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();           
        }

        // Once the scroller has finished, this reports the current scroll on every computeScroll
        // call. The framework makes that call during each draw, so the listener can get the same
        // values again.
        if(scroller.isFinished()){
            onScrolled(getScrollY());
        }
    }

    public final void onScrolled(int y) {
        if (scrollListener != null) {
        	// Example: a scrollRange of 282 px (141 dp at density 2) with y = 141 gives 0.5. If
        	// scrollRange is still 0, float division gives Infinity, or NaN when y is 0, instead
        	// of throwing.
        	float v =  (1.0f * y) / scrollRange;
            scrollListener.onValueChanged(y, v);
        }
    }
    public void setTopText(JSONObject jsonObject){
    	// Only "0" shows the follow label. Any other value, including a missing key, shows the
    	// unfollow label.
    	followState = jsonObject.getString("IsFollow");
    	if ("0".equals(followState))
        {
    		followButton.setText("＋关注");
        }
        else
        {
        	followButton.setText("取消关注");
        }
    	if(activity.isOwnProfile)
    		trendsTab.setText("我的动态(" + jsonObject.getString("TrendsNum") + ")");
    	else 
    		trendsTab.setText("动态(" + jsonObject.getString("TrendsNum") + ")");
    	// Gender is stored before setHeadImage below, so the avatar placeholder is chosen by this
    	// profile's gender.
    	gender = jsonObject.getString("Gender");
    	followersText.setText("关注  " + jsonObject.getString("UserConcernNum"));
    	fansText.setText("粉丝  " + jsonObject.getString("UserFansNum"));
    	setHeadImage(jsonObject.getString("UserHeadImg"));
    	nicknameText.setText(jsonObject.getString("UserNickName"));
    }
    public ValueCallback getScrollListener() {
        return scrollListener;
    }

    public void setOnScrollListener(ValueCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Replaces only the field. The pager added as a child in initViews stays in the layout.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Any index other than 0 or 1 is ignored.
     */
    public final void selectTab(int index) {
        switch (index) {
            case 0:
                selectTrendsTab();
                break;

            case 1:
                selectCommentTab();
                break;
        }
    }

    final void selectTrendsTab() {
        // Does nothing when the tab is already selected. Because currentTab starts at 0,
        // selectTab(0) has no effect until tab 1 has been chosen.
        if (currentTab != 0) {
            currentTab = 0;

            int grayColor = context.getResources().getColor(R.color.main_bottom_bar_default_color);
            int selectedColor = context.getResources().getColor(R.color.gray_title_text);
            if (AppState.skinType == 2)
                selectedColor = context.getResources().getColor(R.color.indicator_active_color2);

            trendsTab.setTextColor(selectedColor);
            commentTab.setTextColor(grayColor);
            headerView.findViewById(R.id.indicator1).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.indicator2).setVisibility(View.INVISIBLE);
        }
    }

    final void selectCommentTab() {
        if (currentTab != 1) {
            currentTab = 1;

            int grayColor = context.getResources().getColor(R.color.main_bottom_bar_default_color);
            int selectedColor = context.getResources().getColor(R.color.gray_title_text);
            if (AppState.skinType == 2)
                selectedColor = context.getResources().getColor(R.color.indicator_active_color2);

            trendsTab.setTextColor(grayColor);
            commentTab.setTextColor(selectedColor);
            headerView.findViewById(R.id.indicator1).setVisibility(View.INVISIBLE);
            headerView.findViewById(R.id.indicator2).setVisibility(View.VISIBLE);
        }
    }

    public void setmyCommentText2Text(String text){
    	commentTab.setText(text);
    }
    /**
     * A skin type other than 1 or 2 leaves selectedColor at 0, which is fully transparent.
     */
    public final void updateIndicatorColor() {
        int selectedColor = 0;
        switch (AppState.skinType) {
            case 1:
                selectedColor = context.getResources().getColor(R.color.gray_title_text);
                break;

            case 2:
                selectedColor = context.getResources().getColor(R.color.indicator_active_color2);
                break;
        }

        headerView.findViewById(R.id.indicator1).setBackgroundColor(selectedColor);
        headerView.findViewById(R.id.indicator2).setBackgroundColor(selectedColor);        
    }
    

	private void setHeadImage(String headImage) {
		// Reloads only when no URL is stored yet or the new one differs, so the first call always
		// loads and a repeated URL is skipped.
		if (TextUtils.isEmpty(headImageUrl) || !TextUtils.equals(headImageUrl, headImage)) {
			headImageUrl = headImage;
			TeldImageCropView headImageView = (TeldImageCropView) headerView.findViewById(R.id.head_imageview);
			TeldImageCropView headImageReflection = (TeldImageCropView) headerView.findViewById(R.id.head_image_reflection_view);

			// Both views get the same corner value, but only the main avatar view loads an image
			// here.
			headImageView.setRectValue(20f);
			headImageReflection.setRectValue(20f);
			// The placeholder shown while loading, or on failure, depends on whether gender equals
			// this literal.
			if ("女".equals(gender)) {
				ImageLoader.display(headImageView, headImage, R.drawable.person_info_default2);
			} else {
				ImageLoader.display(headImageView, headImage, R.drawable.person_info_default2_);
			}
		}
	}
}
