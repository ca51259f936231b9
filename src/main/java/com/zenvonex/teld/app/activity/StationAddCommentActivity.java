/*
 * Builds the station comment screen: star ratings, comment text, picked images and score-specific
 * tags, then sends them as one JSON POST. onCreate runs initView and requests the tag groups (code
 * 100); callJsonBack stores them and shows the group for score 5. The picker and deletion results
 * (request codes 10 and 20) keep the adapter's imagePaths and compressedImages in step. A valid
 * submit sends message 4 to the handler, and submitComment posts the comment with code 11. Both
 * error callbacks hide the loading view and re-enable the submit button.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ImagePickerAdapter;
import com.zenvonex.teld.app.bean.TagInfo;
import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.helper.AddCommHelper;
import com.zenvonex.teld.app.helper.TagInfoHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.NoScrollGridView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint warning is silenced for the handler field, a CommentImageHandler built with this
 * activity.
 */
@SuppressLint("HandlerLeak")
public class StationAddCommentActivity extends ActionBarActivity implements View.OnClickListener {
    private final int imageMaxSize = 200;
    /**
     * Checked against the trimmed comment in onClick, so a 9-character comment is rejected with a
     * toast naming 10.
     */
    private final int commentMinLength = 10;
    
    private final int maxImageCount = 20;
    
    /**
     * When true, submitComment sets both progress flags but skips teldBaseLayout.showLoading().
     */
    boolean skipBaseLayoutFlag = false;

    /**
     * submitComment sends these as S1, S2 and StaID. stationId stays empty unless the launching
     * intent carries a "stationId" extra.
     */
    String extraInfo1 = "", extraInfo2 = "", stationId = "";
    /**
     * extraInfo3 starts null, unlike the other extras. commentContent is filled by onClick only
     * after trimming.
     */
    String extraInfo3, commentContent;

    /** 图片相关 */
    public List<ImageCompressionModel> compressedImages;
    public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    public ArrayList<String> selectedImagePaths = new ArrayList<String>();
    private NoScrollGridView imageGrid;
    ImagePickerAdapter imageAdapter;
    public TextView remainingHint;// 图片选择后还可添加多少图片

    /** 提交按钮 */
    Button submitButton;
    /** 当前输入的字数 */
    TextView wordCountText;

    boolean initFlag = false;
    /**
     * 选择的评分数<br>
     * 默认为5分
     */
    int targetScore = 5;

    /**
     * One entry per score, each holding its tags. It starts empty in initView, so onScoreSelected
     * and submitComment loop over nothing until the code 100 response replaces it.
     */
    List<TagInfoHelper> tagGroups;
    private LinearLayout tagContainer;
    /**
     * Running pixel width of the last tag row. showTags resets it, and addTagView adds each tag's
     * measured width plus the 7dp gap, or restarts it when a new row begins.
     */
    int currentTagRowWidth;
    
    RatingBar firstRating;
    TextView firstScoreText;

    private RatingBar secondRating;
    TextView secondScoreText;
    ImageView secondIcon;

    private RatingBar thirdRating;
    TextView thirdScoreText;
    ImageView thirdIcon;

    private RatingBar fourthRating;
    TextView fourthScoreText;
    ImageView fourthIcon;
    private EditText commentInput;

    private Button noticeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_comment_edit);

        CommonUtils.setTitleBar(this, "写评论");

        // initView must run before the request so that tagContainer and tagGroups exist when the
        // code 100 response reaches showTags.
        initView();

        setAnimProsgressFlag(true);
        setAnimLoadingFlag(false);
        WebHelper addCommentParam = new WebHelper();
        addCommentParam.setServiceIp("https://comment-api.example/api/");
        addCommentParam.setModule("StationCommentaryTags");
        // The tag request goes out without a session id (flag 0) and with an empty parameter list.
        addCommentParam.setNeedSIDFlag(0);
        addCommentParam.setMethod(WebMethod.GET);
        connWebService(addCommentParam, new ArrayList<WebParam>(), 100);
    }

    void initView() {
        firstRating = (RatingBar) findViewById(R.id.evaluateSetting_bar1);
        firstScoreText = (TextView) findViewById(R.id.evaluate_total_tv);

        secondRating = (RatingBar) findViewById(R.id.evaluateSetting_bar2);
        secondScoreText = (TextView) findViewById(R.id.evaluate_facility_tv);
        secondIcon = (ImageView) findViewById(R.id.evaluate_facility_iv);

        thirdRating = (RatingBar) findViewById(R.id.evaluateSetting_bar3);
        thirdScoreText = (TextView) findViewById(R.id.evaluate_service_tv);
        thirdIcon = (ImageView) findViewById(R.id.evaluate_service_iv);

        fourthRating = (RatingBar) findViewById(R.id.evaluateSetting_bar4);
        fourthScoreText = (TextView) findViewById(R.id.evaluate_value_tv);
        fourthIcon = (ImageView) findViewById(R.id.evaluate_value_iv);

        commentInput = (EditText) findViewById(R.id.evaluate_edit_et);
        wordCountText = (TextView) findViewById(R.id.evaluate_word_tv);
        imageGrid = (NoScrollGridView) findViewById(R.id.evaluate_image_view);

        remainingHint = (TextView) findViewById(R.id.image_numshow_tv);
        // Starts at 9, the same base onActivityResult subtracts the adapter's path count from.
        remainingHint.setText("还可以选9张");

        submitButton = (Button) findViewById(R.id.evaluate_add_btn);
        noticeButton = (Button) findViewById(R.id.actionbar_notify_btn);
        noticeButton.setVisibility(View.VISIBLE);
        noticeButton.setText("评论须知");

        tagContainer = (LinearLayout) findViewById(R.id.comment_tag_container);
        tagGroups = new ArrayList<TagInfoHelper>();

        // 设置监听
        firstRating.setOnRatingBarChangeListener(new OverallRatingListener(this));
        secondRating.setOnRatingBarChangeListener(new FacilityRatingListener(this));
        thirdRating.setOnRatingBarChangeListener(new ServiceRatingListener(this));
        fourthRating.setOnRatingBarChangeListener(new ValueRatingListener(this));
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));

        noticeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        compressedImages = new ArrayList<ImageCompressionModel>();
        // Created only once. Its imagePaths list is the one the picker and deletion results edit
        // directly.
        if (imageAdapter == null) {
            imageAdapter = new ImagePickerAdapter(this);
            imageGrid.setAdapter(imageAdapter);
        }

        if (this.getIntent().getExtras() != null) {
            stationId = this.getIntent().getExtras().getString("stationId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the skin on every resume. It relies on noticeButton and submitButton, which
        // initView assigned in onCreate.
        skinConfig();
    }

    /**
     * 根据评分显示评分文字，1分时显示提示图标
     */
    static void showRatingText(TextView scoreText, float rating, ImageView icon) {
        // The rating is truncated first, so 3.5 shows "好(3分)". Only case 1 shows the icon. A value
        // above 5 or below 0 reaches default and leaves the text and icon unchanged.
        switch ((int) rating) {
            case 0:
                scoreText.setText("");
                icon.setVisibility(View.GONE);
                break;
            case 1:
                scoreText.setText("差(1分)");
                icon.setVisibility(View.VISIBLE);
                break;
            case 2:
                scoreText.setText("一般(2分)");
                icon.setVisibility(View.GONE);
                break;
            case 3:
                scoreText.setText("好(3分)");
                icon.setVisibility(View.GONE);
                break;
            case 4:
                scoreText.setText("很好(4分)");
                icon.setVisibility(View.GONE);
                break;
            case 5:
                scoreText.setText("非常好(5分)");
                icon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View viewId) {
        switch (viewId.getId()) {
            case R.id.evaluate_add_btn:

                // Trimming before the length check means leading and trailing spaces don't count
                // toward the 10-character minimum.
                commentContent = commentInput.getText().toString();
                commentContent = commentContent.trim();

                // Because of truncation, any rating below 1, such as 0.5, counts as no rating.
                if ((int) firstRating.getRating() <= 0) {
                    DensityUtil.showToast(this, "请打一个评分", R.drawable.error_toast_img);
                    return;
                }

                if (commentContent.length() < commentMinLength) {
                    DensityUtil.showToast(this, "评论内容不能少于" + commentMinLength + "个字",
                                     R.drawable.error_toast_img);
                    return;
                }
                // Both checks passed. The actual work happens in CommentImageHandler on message 4,
                // not in this method.
                handler.sendEmptyMessage(4);

                break;

            case R.id.actionbar_notify_btn:
                Bundle bundle = new Bundle();
                bundle.putString("title", "评论须知");
                bundle.putString("url", "http://help-portal.example/app/comment.html");
                // The help page receives the current user id and skin type along with its title
                // and address.
                bundle.putString("loginsid", GlobalConfig.userId);
                bundle.putInt("appSkin", AppState.skinType);

                this.startNextActivity(bundle, WebChargeHelpActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the image picker and 20 the deletion screen. The hint below the switch is
        // refreshed for every request code, including cancelled ones.
        switch (requestCode) {
            // 相册添加的处理
            case 10:
                // A cancelled picker leaves the lists unchanged.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imgUrlList = data.getStringArrayListExtra("pickerImgList");
                    if (imgUrlList != null && imgUrlList.size() > 0) {
                        imageAdapter.imagePaths.addAll(imgUrlList);
                        imageAdapter.notifyDataSetChanged();
                        // The remaining count is computed from the adapter's total. With 2 paths
                        // already present and 3 picked, the size becomes 5 and the hint reads
                        // "还可以选4张".
                        remainingHint.setText("还可以选" + (9 - imageAdapter.imagePaths.size()) + "张");

                        // 把获取到的图片组成List<ImageCompressionModel>
                        for (int i = 0; i < imgUrlList.size(); i++) {
                            // Each new path gets its own model, appended in the same order as the
                            // adapter paths.
                            ImageCompressionModel imageModel = new ImageCompressionModel();
                            imageModel.setImageUrl(imgUrlList.get(i));
                            compressedImages.add(imageModel);
                        }

                        // 把compressedImages的对象与imageAdapter.imagePaths里的路径进行比较，删除不存在的对象
                        boolean isFlg = false;
                        // Removes every model whose URL matches no adapter path. The i-- after a
                        // removal rechecks slot i, which now holds the next element.
                        for (int i = 0; i < compressedImages.size(); i++) {
                            String imgUrl = compressedImages.get(i).getImageUrl();
                            for (int j = 0; j < imageAdapter.imagePaths.size(); j++) {
                                if (TextUtils.equals(imgUrl, imageAdapter.imagePaths.get(j))) {
                                    isFlg = true;
                                    break;
                                } else {
                                    isFlg = false;
                                }
                            }
                            if (!isFlg) {
                                compressedImages.remove(i);
                                i--;
                            }
                        }

                        // Sent only after both lists are updated, so the handler sees them
                        // consistent.
                        handler.sendEmptyMessage(1);
                    }
                }
                break;
            
            // 删除图片时的处理
            case 20:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> delPathList = data.getStringArrayListExtra("delPathList");
                    // Takes the first path each round and removes it until the list is empty, then
                    // drops every matching entry from the adapter and from compressedImages.
                    while (delPathList.size() > 0) {
                        // The list is consumed from the front. Each URL is removed by value, so
                        // the loop ends once every entry has been handled.
                        String url = delPathList.get(0);
                        delPathList.remove(url);

                        // Removes every adapter entry equal to the URL, duplicates included. The
                        // i-- keeps the shifted element from being skipped.
                        for (int i = 0; i < imageAdapter.imagePaths.size(); i++) {
                            if (TextUtils.equals(url, imageAdapter.imagePaths.get(i))) {
                                imageAdapter.imagePaths.remove(i);
                                i--;
                            }
                        }
                        // The same removal is applied to compressedImages, keeping it parallel to
                        // the adapter's paths.
                        for (int i = 0; i < compressedImages.size(); i++) {
                            if (TextUtils.equals(url, compressedImages.get(i).getImageUrl())) {
                                compressedImages.remove(i);
                                i--;
                            }
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                }
                break;
        }
        // With 9 paths the hint reads 0. More paths give a negative number, because nothing here
        // caps the count.
        remainingHint.setText("还可以选" + (9 - imageAdapter.imagePaths.size()) + "张");
    }

    /**
     * 提交评论
     */
    static void submitComment(StationAddCommentActivity activity) {
        // Hides the keyboard, sets the progress flags and shows loading before the request is
        // built.
        DensityUtil.hideSoftInput(activity);
        activity.setAnimProsgressFlag(true);
        activity.setAnimLoadingFlag(true);
        if (!activity.skipBaseLayoutFlag) {
            activity.teldBaseLayout.showLoading();
        }
        AddCommHelper commentParam = new AddCommHelper(new ArrayList<>(), new ArrayList<>());
        // Image strings are added in compressedImages order. Each is whatever getCompressionBase64
        // holds at this point.
        for (int i = 0; i < activity.compressedImages.size(); i++) {
            commentParam.getImgbase().add(activity.compressedImages.get(i).getCompressionBase64());
        }
        // 只提交当前评分下选中的标签
        for (int i = 0; i < activity.tagGroups.size(); i++) {
            // Tags checked under other scores are left out, even if the user ticked them before
            // changing the rating.
            if (activity.tagGroups.get(i).getScore() == activity.targetScore) {
                for (int j = 0; j < activity.tagGroups.get(i).getTags().size(); j++) {
                    TagInfo tag = activity.tagGroups.get(i).getTags().get(j);
                    if (tag.isCheckedFlag()) {
                        commentParam.getTags().add(tag.getTagId());
                    }
                }
            }
        }
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://comment-api.example/api/");
        webHelper.setNeedSIDFlag(1);
        webHelper.setJsonTypeFlag(true);
        webHelper.setModule("StationCommentary");
        webHelper.setMethod(WebMethod.POST);
        List<WebParam> params = new ArrayList<WebParam>();
        // Sent as a truncated integer string, so a rating of 4.0 becomes "4".
        commentParam.setScore(String.valueOf((int) activity.firstRating.getRating()));
        commentParam.setS1(activity.extraInfo1);
        commentParam.setS2(activity.extraInfo2);
        commentParam.setS3(activity.extraInfo3);
        commentParam.setTitle("电站评论");
        commentParam.setContent(activity.commentContent);
        commentParam.setStaID(activity.stationId);
        // The whole helper is serialized with fastjson into a single parameter, matching
        // setJsonTypeFlag(true) above.
        params.add(new WebParam(JSONObject.toJSONString(commentParam)));
        // The response comes back through callJsonBack with code 11.
        activity.connWebService(webHelper, params, 11);
    }

    @Override
    public void configActionBar() {

    }

    @Override
    public void skinConfig() {
        // 控制字体的字体和背景的加载
        noticeButton.setTextColor(getResources().getColorStateList(R.color.txt_one_2));
        // Skin type 1 gets the red button background; every other value falls back to gray.
        if (AppState.skinType == 1) {
            submitButton.setBackgroundResource(R.drawable.btn_red_style2);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_gray_default);
        }
    }

    // Handler
    public Handler handler = new CommentImageHandler(this);

    @Override
    public void callJsonBack(String jsonData, int webServiceCode) {
        BaseBean bean;
        // A state of "1" means success for both codes. Code 11 is the comment submission and 100
        // is the tag list.
        switch (webServiceCode) {
            // 提交评论
            case 11:
                bean = CommonUtils.parseBaseBean(jsonData);
                if (CommonUtils.isSameText(bean.getState(), "1")) {
                    // The result is set before onBackPressed so the calling screen receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    DensityUtil.showToast(this, "提交成功", R.drawable.successful_toast_img);
                    onBackPressed();
                } else {
                    DensityUtil.showToast(this, bean.getErrmsg(), R.drawable.error_toast_img);
                }
                break;

            // 初始化选中评分标签
            case 100:
                bean = CommonUtils.parseBaseBean(jsonData);
                if (CommonUtils.isSameText(bean.getState(), "1")) {
                    // Replaces the empty list from initView. Groups for every score are kept for
                    // onScoreSelected and submitComment.
                    tagGroups = JSONObject.parseArray(bean.getData(), TagInfoHelper.class);
                    for (int i = 0; i < tagGroups.size(); i++) {
                        // Only the score-5 group is shown at first, matching targetScore's default
                        // of 5.
                        if (tagGroups.get(i).getScore() == 5) {
                           showTags(tagGroups.get(i).getTags());
                        }
                    }
                } else {
                    // On a failed tag request tagGroups stays empty, so no tags can be shown or
                    // submitted.
                    CommonUtils.checkResponse(this, jsonData);
                }
                break;
        }
    }

    /**
     * 选择总体评分后显示分数和对应的标签
     */
    static void onScoreSelected(StationAddCommentActivity activity, int score) {
        // If several groups share the score, the last one wins. If none matches, tagList stays
        // null and showTags hides the container.
        activity.firstScoreText.setText(score + "分");
        List<TagInfo> tagList = null;
        for (int i = 0; i < activity.tagGroups.size(); i++) {
            if (activity.tagGroups.get(i).getScore() == score) {
                tagList = activity.tagGroups.get(i).getTags();
            }
        }
        activity.showTags(tagList);
    }

    /**
     * 显示评价的标签
     *
     * @param tagList 标签
     */
    final void showTags(List<TagInfo> tagList) {
        // A non-empty list rebuilds the container from scratch. Each tag goes into the last row,
        // or gets null while no row exists yet so addTagView creates one. A null or empty list
        // clears and hides the container and resets the width.
        if (tagList != null && tagList.size() > 0) {
            tagContainer.removeAllViews();
            tagContainer.setVisibility(View.VISIBLE);

            currentTagRowWidth = 0;

            for (int i = 0; i < tagList.size(); i++) {
                if (tagContainer.getChildCount() > 0) {
                    addTagView(tagList.get(i), (LinearLayout)tagContainer.getChildAt(tagContainer.getChildCount()
                            - 1), tagContainer);
                } else {
                    addTagView(tagList.get(i), null, tagContainer);
                }
            }
        } else {
            tagContainer.removeAllViews();
            tagContainer.setVisibility(View.GONE);
            currentTagRowWidth = 0;
        }
    }

    /**
     * 给评分标签容器添加标签View
     *
     * @param tag      添加的标签
     * @param lastItem 上次添加的标签容器
     */
    private boolean addTagView(TagInfo tag, LinearLayout lastItem, LinearLayout layoutContainer) {
        // Lays tags out in wrapping rows. Each tag is measured and appended to the current row if
        // it fits, otherwise it starts a new row. currentTagRowWidth carries the used width from
        // one call to the next.
        TextView tagView = new TextView(this);
        tagView.setTextSize(13);
        tagView.setBackgroundResource(R.drawable.station_tag_selector);
        tagView.setTextColor(getResources().getColor(R.color.txt_one_3));
        tagView.setGravity(Gravity.CENTER_VERTICAL);

        tagView.setText(tag.getTagName());
        
        // Tag height is 30dp, which fits inside the 31dp rows created below.
        tagView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(30f)));
        tagView.setTextColor(getResources().getColor(R.color.txt_one_20));
        
        // Skin types 1 and 2 replace the background set earlier. Other types keep
        // station_tag_selector.
        switch (AppState.skinType) {
            case 1:
                tagView.setBackgroundResource(R.drawable.stations_tag_selector_repair);
                break;
            
            case 2:
                tagView.setBackgroundResource(R.drawable.comment_tag_selector);
                break;
        }
        
        tagView.setOnClickListener(new TagClickListener(this, tagView, tag));

        LinearLayout lastLayout = null;// lastItem为null时，使用lastLayout来处理
        // Measuring with UNSPECIFIED specs gives the tag's full unwrapped width for the fit test
        // below.
        tagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example, if dip2px(7f) returns 21 and the screen-width limit is 975, a 200px tag on
        // a row already 800px wide gives 1021, which doesn't fit, so a new row starts with width
        // 221.
        if ((currentTagRowWidth + tagView.getMeasuredWidth() + DensityUtil.dip2px(7f)) < (ConstantValues.screenWidth - DensityUtil
                .dip2px(35f))) {
            currentTagRowWidth += tagView.getMeasuredWidth() + DensityUtil.dip2px(7f);
            // Only the first tag after a reset arrives here with lastItem null, so it creates the
            // first row.
            if (lastItem == null) {
                lastLayout = new LinearLayout(this);
                lastLayout.setOrientation(LinearLayout.HORIZONTAL);
                lastLayout.setLayoutParams(new LinearLayout.LayoutParams(ConstantValues.screenWidth - DensityUtil.dip2px(30f),
                                                                      DensityUtil.dip2px(31f)));
                lastLayout.setGravity(Gravity.CENTER_VERTICAL);
                layoutContainer.addView(lastLayout);
            }
            if (lastItem != null) {
                lastItem.addView(tagView);
                ((LinearLayout.LayoutParams)tagView.getLayoutParams()).rightMargin = DensityUtil.dip2px(7f);
            } else {
                lastLayout.addView(tagView);
                ((LinearLayout.LayoutParams)tagView.getLayoutParams()).rightMargin = DensityUtil.dip2px(7f);
            }
        } else {
            // 换行 显示在第二行
            lastLayout = new LinearLayout(this);
            // The new row gets a 10dp top margin, and the running width restarts from this tag
            // alone.
            lastLayout.setOrientation(LinearLayout.HORIZONTAL);
            lastLayout.setLayoutParams(new LinearLayout.LayoutParams(ConstantValues.screenWidth - DensityUtil.dip2px(30f),
                                                                  DensityUtil.dip2px(31f)));
            lastLayout.setGravity(Gravity.CENTER_VERTICAL);
            lastLayout.addView(tagView);
            layoutContainer.addView(lastLayout);

            ((LinearLayout.LayoutParams)lastLayout.getLayoutParams()).topMargin = DensityUtil.dip2px(10f);
            ((LinearLayout.LayoutParams)tagView.getLayoutParams()).rightMargin = DensityUtil.dip2px(7f);
            currentTagRowWidth = tagView.getMeasuredWidth() + DensityUtil.dip2px(7f);// 换行，重新计算宽度
        }
        // Always returns true. The callers in showTags ignore the result.
        return true;
    }
    
    @Override
    public void requestJsonOnError(int webServiceCode, WebListAsset next) {
        super.requestJsonOnError(webServiceCode, next);
        // Both error callbacks hide the loading view and re-enable the submit button so the user
        // can try again.
        teldBaseLayout.hideLoading();
        submitButton.setEnabled(true);
    }
    
    @Override
    public void requestJsonOnSIDError(int webServiceCode, boolean isLogin) {
        super.requestJsonOnSIDError(webServiceCode, isLogin);
        teldBaseLayout.hideLoading();
        submitButton.setEnabled(true);
    }
}
