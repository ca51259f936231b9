/*
 * Shows one station's comments, filtered by a chosen tag, in a pull-to-refresh list that loads 15
 * comments per page. Tags arrive through the launching intent with a "全部" entry (empty id) put
 * first, and are laid out as rows of text views that wrap by measured width. Only two rows show
 * until the expand control is selected or the selected tag lies past them. Choosing a tag sets
 * that TagInfo's checked flag, which requestComments reads to pick the tagId it sends. Each
 * request passes a numeric tag to connWebService, and callJsonBack routes the reply by it: 1000
 * tags, 150 comments, 102 praise, 103 reply, 104 delete.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CommentListAdapter3;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.bean.TagInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class StationCommentTagListActivity extends ActionBarActivity implements
		OnClickListener, OnSubmitListener, XListViewListener {
	private XListView listView;
	private CommentListAdapter3 adapter;
	/**
	 * Page last requested: reset to 1 on resume, refresh and tag change, raised by onLoadMore, and
	 * lowered again when a later-page comment request fails.
	 */
	private int pageNum = 1;
	private List<StationCommentsModel> comments = new ArrayList<StationCommentsModel>();
	/**
	 * Total pages reported by the last comment reply; compared with pageNum to tell the list
	 * whether more pages exist.
	 */
	private int pageCount;
	private Button writeButton;
	private String stationId;
	private boolean isFirstLoad = true;
	private FaceView faceView;
	private String commentId;
	private String deleteCommentId;
	private String praiseId;
	/**
	 * Once filled, index 0 is the "全部" entry and the rest come from the intent or the tag service;
	 * the entry whose checked flag is set is the active filter.
	 */
	public List<TagInfo> tagList = new ArrayList<TagInfo>();
	public View footerLayout;
	/**
	 * Pixels already used by the last tag row, each tag counted with its 7dp right margin;
	 * addTagView compares this with the screen width to decide whether a tag wraps.
	 */
	int lineWidth ;
	/**
	 * Rows counted in the current layout pass; it reaches 3 when the collapse stops layout, even
	 * though the third row is never added.
	 */
	private int rowCount = 0;
	/**
	 * Index in tagList of the selected tag; addTagView uses it to expand past two rows when the
	 * selection would otherwise be hidden.
	 */
	int selectedTagPosition = -2;
	private LinearLayout tagContainer;
	LinearLayout expandButton;
	/**
	 * lastTagIndex is the index of the last tag placed in the first two rows; an expand resumes
	 * layout from the next index, and the first layout compares it with the list end to decide
	 * whether the expand control is needed.
	 */
	private int lastTagIndex = -1,lineStartIndex = -1;
	/**
	 * View currently styled as selected, kept so a click on another tag can restyle it back to the
	 * normal color.
	 */
	TextView selectedTagView;
	/**
	 * Keeps its last value between requests, so if no tag is checked the previous filter is sent
	 * again.
	 */
	String selectedTagId="";
	private View footerDivider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_layout3);

		String stationName = "";
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			stationName = bundle.getString("stationName");
			stationId = bundle.getString("stationID");
			// The "全部" entry is added after reading the list, so every intent-supplied position is
			// shifted by one relative to the sender's list.
			tagList = (List<TagInfo>) bundle.getSerializable("tagInfo");
			
			tagList.add(0, new TagInfo("全部","",""));
			
			// A missing position gives -1, which selects the "全部" entry; any other value leaves
			// the checked flags as they came in the intent.
			selectedTagPosition = bundle.getInt("curTagPosition",-1);
			
			if(selectedTagPosition ==-1)
				tagList.get(0).setCheckedFlag(true);
		}

		TextView titleTv = (TextView) findViewById(R.id.titleTextView);
		// Caps the title width at the screen width minus the fixed dp widths beside it, so a long
		// station name cannot push into the side buttons.
		titleTv.setMaxWidth(ConstantValues.displayWidth- DensityUtil.dp2px(3 + 22 + 25 + 12 + 49 + 23));

		CommonUtils.setTitleBar(this, stationName);
		listView = (XListView) findViewById(R.id.listview);
		findViewById(R.id.leftButton).setOnClickListener(this);

		listView.setSelector(R.color.list_selected);
		listView.setCacheColorHint(getResources().getColor(
				R.color.list_selected));

		LayoutInflater inflater = LayoutInflater.from(this);

		adapter = new CommentListAdapter3(this);
		adapter.canComment = false;
		writeButton = (Button) findViewById(R.id.rightButton);
		writeButton.setVisibility(View.VISIBLE);
		writeButton.setText("写评论");
		writeButton.setOnClickListener(this);
		listView.setAdapter(adapter);
		// 是否可以拉动
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		faceView = (FaceView) findViewById(R.id.faceView1);
		faceView.setOnSubmitListener(this);

		footerLayout = LayoutInflater.from(this).inflate(R.layout.tag_footer_layout, null);
		
		expandButton = (LinearLayout)footerLayout.findViewById(R.id.expandBtn);
		expandButton.setVisibility(View.VISIBLE);
		
		tagContainer = (LinearLayout)footerLayout.findViewById(R.id.tagLayout);
		tagContainer.setVisibility(View.VISIBLE);
		
		footerDivider = footerLayout.findViewById(R.id.footerDividerView);
		footerDivider.setVisibility(View.VISIBLE);
		// Builds the tag rows from scratch; the comments themselves are not requested here but in
		// onResume, which runs next.
		layoutTags(true);
		
		expandButton.setOnClickListener(new FilterClickListener(this));
		
		skinConfig();

		this.setAnimProsgressFlag(false);
		this.setAnimLoadingFlag(true);
		// Shows the full-screen loading view that the first comment reply clears through
		// requestJsonOnSucceed or requestJsonOnError.
		this.teldBaseLayout.showLoading();
	}

	/**
	 * With firstTime true the rows are rebuilt from index 0; otherwise the expand control's
	 * selected state decides whether to append the remaining rows or trim back to two. Callers
	 * change that state before calling with false.
	 */
	public final void layoutTags(boolean firstTime) {
		
		if(tagList.size()>0){
			expandButton.setVisibility(View.VISIBLE);
			tagContainer.setVisibility(View.VISIBLE);
			footerDivider.setVisibility(View.VISIBLE);
			if(firstTime||expandButton.isSelected()){
					
				boolean firstLine = false;
				if(firstTime){
					// Resetting these counters makes the loop below start at index 0 on an empty
					// container.
					lineStartIndex = -1;
					lastTagIndex = -1;
					rowCount = 0;
					lineWidth = 0;
					tagContainer.removeAllViews();
					firstLine= true;
				} 
				for (int i = lastTagIndex + 1; i < tagList.size(); i++) {
					
					// The collapse check in addTagView runs only while firstLine is true, so once
					// a third row exists the rest of the tags are laid out without stopping.
					if(rowCount>2) firstLine= false;
					
					if(tagContainer.getChildCount()>0){
						
						// Passing the last row lets addTagView append to it when the tag fits; a
						// false return means the collapsed limit was hit, so no more tags are
						// placed.
						if(!addTagView(
								tagList.get(i),
								(LinearLayout) tagContainer.getChildAt(tagContainer.getChildCount() - 1), 
								tagContainer,
								i,
								firstLine
								))
							break;
					
					}else{
						if(!addTagView(
								tagList.get(i),
								null,
								tagContainer,
								i,
								firstLine
								))
							break;
					}
				}
				
				if(firstTime){
					// Two rows or fewer holding the final tag means everything is visible and the
					// expand control is pointless; when layout stopped early rowCount is 3, so it
					// stays visible.
					if(rowCount <=2&&lastTagIndex>=tagList.size()-1)
						expandButton.setVisibility(View.GONE);
					else
						expandButton.setVisibility(View.VISIBLE);
				}
			}
			else{  // collapse back to two rows
				
				if(tagContainer.getChildCount()>2){
					while(tagContainer.getChildCount()>2)
						tagContainer.removeViewAt(tagContainer.getChildCount() - 1);
				}
				// Setting lineWidth to the full width makes the next appended tag start a new row,
				// so a later expand adds row three instead of filling row two.
				lineWidth = ConstantValues.displayWidth;
				// Taken from the container rather than kept, since the removal above may have
				// dropped rows counted earlier.
				rowCount = tagContainer.getChildCount();//real count
				lineStartIndex = lastTagIndex;
				
			}
		}else{
			tagContainer.setVisibility(View.GONE);
			expandButton.setVisibility(View.GONE);
			footerDivider.setVisibility(View.GONE);
		}
	}

	// Adds the tag to the current row or starts a new row; returns false once the collapsed rows are full
	private boolean addTagView(final TagInfo tagInfo, LinearLayout linearLayout,
			LinearLayout container, final int indexNum,final boolean flag) {
		
		final TextView newTagView = new TextView(this);
		newTagView.setTextSize(13);
		if(tagInfo.isCheckedFlag()){
			newTagView.setSelected(true);
			selectedTagView = newTagView;
			newTagView.setTextColor(getResources().getColor(R.color.white));
		}else{
			newTagView.setSelected(false);
			newTagView.setTextColor(getResources().getColor(R.color.piao_text_color));
		}
		
		// Skin 1 and 2 get their selector backgrounds; any other skin type leaves the text view
		// without one.
		switch (AppState.skinType) {
		case 1:
			newTagView.setBackgroundResource(R.drawable.tag_bg1_selector);
			break;
		case 2:
			newTagView.setBackgroundResource(R.drawable.tag_bg2_selector);
			break;
		default:
			break;
		}
		newTagView.setGravity(Gravity.CENTER_VERTICAL);
		// Only the "全部" entry shows a bare name; every other tag shows its comment count in
		// parentheses.
		if(TextUtils.equals(tagInfo.getTagName(), "全部"))
			newTagView.setText(tagInfo.getTagName());
		else
			newTagView.setText(tagInfo.getTagName() + "("
					+ tagInfo.getCommentNum() + ")");
		newTagView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				DensityUtil.dp2px(30)));
		// Tags built during a pull refresh cannot be clicked until the refresh reply clears
		// isRefreshing.
		if(isRefreshing)
			newTagView.setClickable(false);
		else
			newTagView.setClickable(true);
		newTagView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the already selected tag starts no request and only makes sure the
				// expand control is visible.
				if (selectedTagPosition == indexNum){
					expandButton.setVisibility(View.VISIBLE);
					return;
				}
				selectedTagPosition = indexNum;
				// requestComments sends the tag whose checked flag is set.
				for (TagInfo t : tagList) {
					t.setCheckedFlag(t == tagInfo);
				}
				
				// Starting over at page 1 with an emptied adapter keeps comments of the previous
				// tag from mixing with the new results.
				pageNum = 1;
				adapter.comments.clear();
				adapter.notifyDataSetChanged();
				setAnimLoadingFlag(true);
				teldBaseLayout.showLoading();
				requestComments(pageNum, false, true);
				if(selectedTagView!=null){
					selectedTagView.setSelected(false);
					selectedTagView.setTextColor(getResources().getColor(R.color.piao_text_color));
				}
				newTagView.setSelected(true);
				newTagView.setTextColor(getResources().getColor(R.color.white));
				selectedTagView = newTagView;
				v.invalidate();
				// Rebuilds all rows from the checked flags, and the collapse check uses the new
				// selectedTagPosition so the chosen tag stays visible.
				layoutTags(true);
			}
			
		});
		
		LayoutParams params2;
		LinearLayout last;
		
		// Measuring with UNSPECIFIED gives the tag's natural text width before it is attached,
		// which the wrap test below needs.
		newTagView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),  
	            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); 
		// A tag joins the current row only if the row width plus the tag and its 7dp right margin
		// stays under displayWidth minus 35dp. For example, at 3 px per dp with displayWidth 1080 the
		// limit is 975; a row at 900 with a 60px tag gives 900 + 60 + 21 = 981, so a new row is
		// started.
		if (lineWidth + newTagView.getMeasuredWidth() + DensityUtil.dp2px(7) < ConstantValues.displayWidth- DensityUtil.dp2px(35)) {
			
			lineWidth += newTagView.getMeasuredWidth() + DensityUtil.dp2px(7);
			// A null row means the container is still empty, so the first row is created here.
			if (linearLayout == null) {
				linearLayout = new LinearLayout(this);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(new LayoutParams(
						ConstantValues.displayWidth - DensityUtil.dp2px(30),
						DensityUtil.dp2px(31)));
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				
				rowCount += 1;
				// Starting a third row while collapsed either stops layout, when the selected tag
				// comes before the previous tag (for example index 10 with selection 5, since 9 >
				// 5), or selects the expand control so every row is shown.
				if(!expandButton.isSelected() && flag && rowCount > 2){
					if(indexNum -1 >selectedTagPosition){
						expandButton.setSelected(false);
						return false;
					}else{
						expandButton.setSelected(true);
					}
				}
				
				container.addView(linearLayout);
			}
				
			// Only tags in the first two rows move lastTagIndex, so it marks where the collapsed
			// view ends.
			if(rowCount ==1 || rowCount ==2 )
				lastTagIndex = indexNum;
			
			linearLayout.addView(newTagView);

			params2 = (LayoutParams) newTagView.getLayoutParams();
			// The margin is set on the params the view now holds; the new child has not been laid
			// out yet, so the margin is applied in the coming layout pass.
			params2.rightMargin = DensityUtil.dp2px(7);
			
		} else {
			
			rowCount += 1;
			// Same collapse rule as above, applied when this tag wraps onto a new row.
			if(!expandButton.isSelected() && flag && rowCount > 2){
				if(indexNum -1 >selectedTagPosition){
					expandButton.setSelected(false);
					return false;
				}else{
					expandButton.setSelected(true);
				}
			}
			
			last = new LinearLayout(this);
			last.setOrientation(LinearLayout.HORIZONTAL);
			last.setLayoutParams(new LayoutParams(ConstantValues.displayWidth
					- DensityUtil.dp2px(30), DensityUtil.dp2px(31)));
			last.setGravity(Gravity.CENTER_VERTICAL);
			
			if(rowCount ==2)
				lastTagIndex = indexNum;
			
			last.addView(newTagView);
			container.addView(last);

			params2 = (LayoutParams) last.getLayoutParams();
			// 10dp top margin separates each wrapped row from the one above it.
			params2.topMargin = DensityUtil.dp2px(10);
			
			params2 = (LayoutParams) newTagView.getLayoutParams();
			params2.rightMargin = DensityUtil.dp2px(7);
			// The new row begins with just this tag and its margin, so the next tag is measured
			// against this row.
			lineWidth = newTagView.getMeasuredWidth() + DensityUtil.dp2px(7);
		}
		
		return true;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			onBackPressed();
			break;
		case R.id.rightButton:
			// Writing a comment needs a signed-in user; without one the login screen opens
			// instead.
			if (AppState.currentUser == null){
				startNextActivity(null, LoginActivity.class);
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("stationId", stationId);
				startNextActivity(bundle, StationAddCommentActivity.class);
			}
			break;
		default:
			break;
		}
	}

	private boolean hasResumed = false;
	private boolean isFirstResume  = true;
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// The first resume uses the tags from the intent; later resumes, such as after
			// returning from the add-comment screen, reload tags from the server.
			if(hasResumed)
				requestTagList();
		}catch (Throwable e) {
			
		}
		hasResumed = true;
		pageNum = 1;
		try{
		// Only the first load shows the progress animation; later reloads of page 1 happen
		// quietly.
		if(isFirstResume){
			requestComments(pageNum, false, true);
			isFirstResume = false;
		}
		else{
			requestComments(pageNum, false, false);
		}
		}catch (Throwable e) {
			
		}
	}
	private void requestTagList() {
		this.setAnimLoadingFlag(false);

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.evcharge.example/api/");
		helper.setModule("stationcommentarytags");
		helper.setMethod(WebMethod.GET);
		// The tag list is requested with flag 0, while comment loading, praise and replies use 2
		// and deletion uses 1.
		helper.setNeedSIDFlag(0);

		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("stationId", stationId));

		this.connWebService(helper, params, 1000);
	}
	
	public final void requestComments(int currentPage, boolean showLoading,
			boolean showProgress) {
		this.setAnimProsgressFlag(showProgress);
		this.setAnimLoadingFlag(showLoading);

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.evcharge.example/api/");
		helper.setModule("StationCommentaryAm");
		helper.setMethod(WebMethod.GET);
		helper.setNeedSIDFlag(2);
		
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("pageNum", currentPage + ""));
		params.add(new WebParam("itemNumPerPage","15"));
		params.add(new WebParam("StaID",stationId));
		
		// If several tags were checked, the last one in list order wins.
		for(int i=0;i<tagList.size();i++){
			if(tagList.get(i).isCheckedFlag())
				selectedTagId = tagList.get(i).getTagId();
		}
		params.add(new WebParam("tagId",selectedTagId));
		
		helper.setWebList(params);
		// Tag 150 routes the reply to the comment branch of callJsonBack.
		WebListAsset asset = new WebListAsset(StationCommentTagListActivity.this, params, helper, 150);

		this.connWebService(asset);
	}

	@Override
	public void callJsonBack(String json, int tag) {
		switch (tag) {
			case 1000:// 标签
				try{
					BaseBean bean = CommonUtils.parseBaseBean(json);
					if (CommonUtils.isSameText(bean.getState(), "1")) {
						List<TagInfo> newTagList = JSONObject.parseArray(bean.getData(), TagInfo.class);
						// Relayout follows the merge so the rows show the new counts and the
						// carried-over selection.
						updateTagList(newTagList);
						layoutTags(true);
						
					} else {
						CommonUtils.checkResponse(this, json);
					}
				}catch(Throwable ex){
				}
				break;
			case 150:// 根据标签加载评论
				try{
					BaseBean bean1 = CommonUtils.parseBaseBean(json);
					if (CommonUtils.isSameText(bean1.getState(), "1")) {
						JSONObject result = JSONObject.parseObject(bean1.getData()
								.toString());
						
						if(adapter==null){
							adapter = new CommentListAdapter3(this);
							adapter.canComment = false;
						}
						
						adapter.canComment = true;
						
						// The page number echoed by the server decides the reset: page 1 replaces
						// the list, any other page is appended.
						int pageSize = Integer.valueOf(result.get("pageNum")
								.toString());

						if (pageSize == 1) {
							comments.clear();
						}

						pageCount = Integer.valueOf(result.get("pageCount")
								.toString());
						List<StationCommentsModel> item = new ArrayList<StationCommentsModel>();

							item = JSONObject.parseArray(result.get("rows")
									.toString(), StationCommentsModel.class);

						comments.addAll(item);
						// From here on the adapter and this activity share one list, so later
						// clears and appends show after notifyDataSetChanged.
						adapter.comments = comments;
						if(comments !=null && !comments.isEmpty())
							listView.setPullLoadEnable(true);
						else{
							listView.setPullLoadEnable(false);
						}
						listView.setVisibility(View.VISIBLE);
						// Uses the local pageNum; for example with pageCount 3, the second
						// load-more raises pageNum to 3 and the list reports no more data.
						if (pageNum >= pageCount) {
							listView.setNoMoreDataFlag(true);
						} else {
							listView.setNoMoreDataFlag(false);
						}
					} else {
						CommonUtils.checkResponse(this, json);
					}

					// Runs on success and on server-side failure alike, so the pull indicators
					// always stop.
					if (adapter != null && listView != null) {
						
						
						adapter.notifyDataSetChanged();
						
						listView.stopRefresh();
						listView.stopLoadMore();
					}
				}catch(Throwable e){
				}
				break;
			case 102:// praise
				BaseBean bean3 = CommonUtils.parseBaseBean(json);
				if (CommonUtils.isSameText(bean3.getState(), "1")) {
					adapter.notifyDataSetChanged();
					
				} else {
					CommonUtils.checkResponse(this, json);
				}
				break;
			case 103:// reply
				onReplyResult(json);
				break;
			case 104:// delete
				onDeleteResult(json);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Carries the current selection into the fresh list by tag id; if the selected id is gone, the
	 * selection falls back to "全部" at index 0 and page 1 is reloaded for it. A match needs no
	 * reload, and "全部" always matches itself because both entries have an empty id.
	 */
	private void updateTagList(List<TagInfo> newTagList) {
		newTagList.add(0, new TagInfo("全部","",""));
		boolean needRefreshComments = true;
		if(tagList.size()>0){
			TagInfo tagInfo = null;
			for(int j=0;j<tagList.size();j++){
				if(tagList.get(j).isCheckedFlag()){
					tagInfo = tagList.get(j);
					break;
				}
			}
			needRefreshComments = true;
			for(int i=0;i<newTagList.size();i++){
				if(TextUtils.equals(tagInfo.getTagId(), newTagList.get(i).getTagId())){
					newTagList.get(i).setCheckedFlag(true);
					needRefreshComments = false;
				}
			}
		}
		
		tagList.clear();
		tagList.addAll(newTagList);
		
		if(needRefreshComments ){
			selectedTagPosition = 0;
			tagList.get(0).setCheckedFlag(true);
			setAnimProsgressFlag(false);
			setAnimLoadingFlag(true);
			teldBaseLayout.showLoading();
			requestComments(1, false, true);
		}
	}

	private void onReplyResult(String json) {
		BaseBean bean = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(bean.getState(), "1")) {
			MyCommentsReplyModel reply = JSONObject.parseObject(
					bean.getData(), MyCommentsReplyModel.class);
			// Adds the server's reply under every comment whose id equals the commentId stored by
			// setReplyTarget.
			for (int i = 0; i < adapter.comments.size(); i++) {
				if (TextUtils.equals(adapter.comments.get(i).getID(),
						commentId)) {
					adapter.comments.get(i).getReply().add(reply);
				}
			}
			faceView.clear();
			adapter.notifyDataSetChanged();
		} else {
			DensityUtil.showToastSafe(this, bean.getErrmsg(),R.drawable.common_error_icon);
		}
	}

	/**
	 * Removes the top-level comment with deleteCommentId and stops there; when no comment has that
	 * id, replies carrying it are removed from each comment instead.
	 */
	private void onDeleteResult(String json) {
		BaseBean bean = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(bean.getState(), "1")) {

			for (int i = 0; i < adapter.comments.size(); i++) {
				if (TextUtils.equals(adapter.comments.get(i).getID(),
						deleteCommentId)) {
					adapter.comments.remove(i);
					break;
				}
				for (int j = 0; j < adapter.comments.get(i).getReply().size(); j++) {
					if (TextUtils.equals(((MyCommentsReplyModel) adapter.comments.get(i).getReply()
							.get(j)).getID(), deleteCommentId)) {
						adapter.comments.get(i).getReply().remove(j);
					}
				}
			}
			adapter.notifyDataSetChanged();
			// The success toast shows whether or not a matching item was found in the list.
			DensityUtil.showToastSafe(this, "删除成功",R.drawable.common_ok_icon);
		} else {
			DensityUtil.showToastSafe(this, bean.getErrmsg(),R.drawable.common_error_icon);
		}
	}
	
	@Override
	public void configActionBar() {
		this.setAnimMagin(DensityUtil.dp2px(50), 0, 0, 0);
		this.setAnimLoadingFailureFlag(true);
	}
	@Override
	public void skinConfig() {
		// 换肤
		findViewById(R.id.titleLayout).setBackgroundResource(
				R.color.bgcolor_topfoot);
		// Picks the pull-refresh animation that matches skin 1 or 2; other skin values keep the
		// list's default.
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.skin1_anim);

			break;
		case 2:
			listView.setRefreshAnim(R.anim.skin2_anim);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The loading layout lives on a static view shared across screens, so it is hidden before
		// leaving; any exception while doing so is ignored.
		AppState.navigationMode = 1;
		try{
			TeldBaseLayOut.emptyView.findViewById(R.id.animationLoadingLayout).setVisibility(View.GONE);
		}catch(Exception e){
			
		}
		super.onBackPressed();
		// Called after super so the slide-right transition applies to this closing activity.
		this.overridePendingTransition(R.anim.controller_right_in,R.anim.controller_right_out);
	}

	@Override
	public final void onRefresh() {
		this.setAnimLoadingFlag(false);
		pageNum = 1;
		requestComments(pageNum, false, false);
		requestTagList();
		// Tags created by the tag reply are built unclickable until one of the success or error
		// callbacks clears this flag.
		isRefreshing = true;
	}
	
	
	
	private boolean isRefreshing;
	@Override
	public final void onLoadMore() {
		pageNum = pageNum + 1;
		requestComments(pageNum, false, false);
	}

	

	@Override
	public void requestJsonOnError(int tag, WebListAsset asset) {
		super.requestJsonOnError(tag, asset);
		// Rolls back the page step from onLoadMore, so the next load-more asks for the same page
		// again: a failed page 3 leaves pageNum at 2.
		if (tag == 150 && pageNum > 1)
			pageNum = pageNum - 1;
		this.setAnimLoadingFlag(false);
		isRefreshing = false;
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void requestJsonOnSucceed(String json, int tag) {
		super.requestJsonOnSucceed(json, tag);
		this.setAnimLoadingFlag(false);
		isRefreshing = false;
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// 删除
	public final void deleteComment(String commentId) {
		// Kept so onDeleteResult can find the item to remove once tag 104 returns.
		deleteCommentId = commentId;
		this.setAnimLoadingFlag(true);
		this.setAnimProsgressFlag(true);
		this.setAnimLoadingFailureFlag(false);

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.evcharge.example/api/");
		helper.setNeedSIDFlag(1);
		// The id travels in the module query string, so the parameter list stays empty.
		helper.setModule("StationCommentary/DelMySCRByID?ID=" + commentId);
		helper.setMethod(WebMethod.GET);

		List<WebParam> params = new ArrayList<WebParam>();

		this.connWebService(helper, params, 104);
	}

	// 赞
	public final void praiseComment(String commentId, String commentType) {
		praiseId = commentId;
		this.setAnimLoadingFailureFlag(false);
		this.setAnimLoadingFlag(false);
		this.setAnimProsgressFlag(true);

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.evcharge.example/api/");
		// commentType is appended unchanged to the query string.
		helper.setModule("StationCommentary?prais=v1.0&type="
				+ commentType);
		helper.setMethod(WebMethod.POST);
		helper.setNeedSIDFlag(2);

		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("SCID", commentId));

		this.connWebService(helper, params, 102);
	}

	private String replyToId = "";
	private String replyToName = "";

	// 回复
	public final void setReplyTarget(String commentId, String inputhint,
			String replyID, String replyName) {
		// These ids are kept for onSubmit, which sends them with the reply text.
		this.commentId = commentId;
		this.replyToId = replyID;
		this.replyToName = replyName;

		// Opens the input panel with the hint and a prefix naming the person replied to.
		faceView.show(inputhint, "", "回复:" + replyName);
	}

	@Override
	public final void onSubmit(String content) {
		this.setAnimLoadingFailureFlag(false);

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.evcharge.example/api/");
		helper.setModule("StationCommentary?rep=v1.0");
		helper.setMethod(WebMethod.POST);
		helper.setNeedSIDFlag(2);

		List<WebParam> params = new ArrayList<WebParam>();
		// commentId, replyToId and replyToName come from the latest setReplyTarget call, so that
		// call must happen before a submit.
		params.add(new WebParam("SCID", commentId));
		params.add(new WebParam("Content", content.trim()));
		params.add(new WebParam("ReplyToID", this.replyToId));
		params.add(new WebParam("ReplyToName", this.replyToName));
		params.add(new WebParam("ReplySource", "0"));

		this.connWebService(helper, params, 103);
	}
}
