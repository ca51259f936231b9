/*
 * Shows a pull-to-refresh, paged list of fan entries inside an AttentionAndFansMainActivity, which
 * performs the requests. Refresh, load-more and the retry button set pageIndex and ask the
 * activity to load that page. The activity then passes the response JSON back through setFansJson
 * or setStationList. setFansJson replaces the list on page 1 and appends on later pages, stops the
 * pull indicators and marks when the last page is reached. Failures show an empty layout with a
 * retry button, and a skin-dependent spinner covers the list until a result arrives.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.AttentionAndFansMainActivity;
import com.zenvonex.teld.app.adapter.FansAdapter;
import com.zenvonex.teld.app.bean.FansListModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FansView extends LinearLayout implements XListViewListener
{
	/**
	 * The hosting context must be this activity; each constructor casts it, so any other context
	 * throws ClassCastException.
	 */
	AttentionAndFansMainActivity activity;
	public FansAdapter adapter;
	private View rootView;
	public View loadingView;
	/**
	 * listView 所有用户列表
	 */
	public XListView listView;
	/**
	 * 按钮 当列表为空的时候显示的 加载按钮
	 */
	private Button retryButton;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	/**
	 * 页数
	 */
	public int pageIndex = 1;
	public boolean loadingFlag = false;
	/**
	 * 存放用户列表的集合
	 */
	public List<FansListModel> fansList = new ArrayList<FansListModel>();

	public FansView(Context context)
	{
		super(context);
		this.activity = (AttentionAndFansMainActivity) context;
		initView();
	}

	public FansView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.activity = (AttentionAndFansMainActivity) context;
		initView();
	}

	public FansView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.activity = (AttentionAndFansMainActivity) context;
		initView();
	}

	private void initView()
	{
		rootView = LayoutInflater.from(activity).inflate(R.layout.view_my_account_fans, null);
		addView(rootView);
		loadingView = rootView.findViewById(R.id.loadingView);
		listView = (XListView) rootView.findViewById(R.id.listView);

		retryButton = (Button) rootView.findViewById(R.id.retryButton);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView) rootView.findViewById(R.id.emptyImage);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		retryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Retry hides the empty state, shows the list and spinner, and requests the
				// current pageIndex again.
				emptyLayout.setVisibility(View.GONE);
				retryButton.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				setLoading(true);
				activity.loadPage(3,13,false,pageIndex);
			}
		});


		adapter = new FansAdapter(activity, this);
		listView.setAdapter(adapter);

		CommonUtils.applyButtonSkin(activity, retryButton);

		switch (AppState.skinType)
		{
			case 1:
				listView.setRefreshAnim(R.drawable.sgrey_listview_refresh_rotating);
				break;
			case 2:
				listView.setRefreshAnim(R.drawable.sorange_listview_refresh_rotating);
				break;
		}
		// The spinner shows from construction until setFansJson ends with setLoading(false).
		setLoading(true);
	}

	public void setStationList(String json)
	{
		String state = "";
		// An empty response string takes the same empty-state path as a failed state, without
		// being parsed.
		if ("".equals(json))
		{
			// 请求无结果
			setEmptyBackground(emptyImage);
			emptyLayout.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		BaseBean bean = CommonUtils.parseBaseBean(json);
		state = bean.getState();

		if (CommonUtils.isSameText(state, "1"))
		{
			// A state of "1" only stops the pull indicators; no list data is read here.
			listView.stopRefresh(); // 刷新
			listView.stopLoadMore();
		}
		else
		{
			// 请求无结果
			setEmptyBackground(emptyImage);
			emptyLayout.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	public void setFansJson(String str)
	{
		BaseBean bean = CommonUtils.parseBaseBean(str);
		String state = bean.getState();
		if (CommonUtils.isSameText(state, "1"))
		{
			JSONObject json = JSONObject.parseObject(bean.getData());
			Object pageCountObj = json.get("pageCount");
			// pageCount arrives as an untyped JSON value and is parsed from its string form.
			int pageCount = Integer.valueOf(pageCountObj.toString());
			List<FansListModel> returnFansList = JSONObject.parseArray(json.get("rows")
					.toString(), FansListModel.class);
			// Page 1 replaces the list and later pages append; for example, a refresh followed by
			// two load-mores yields pages 1, 2 and 3 in order.
			if (pageIndex == 1)
			{
				fansList.clear();
			}
			fansList.addAll(returnFansList);
			listView.stopRefresh();
			listView.stopLoadMore();

			// With pageCount 3, pages 1 and 2 keep load-more on and page 3 turns it off.
			if (pageIndex >= pageCount)
			{
				listView.setNoMoreDataFlag(true);
			}
			else
			{
				listView.setNoMoreDataFlag(false);
			}
			adapter.notifyDataSetChanged();
		}
		else
		{
			CommonUtils.checkResponse(activity, str);
		}
		// The spinner is hidden after both success and failure.
		setLoading(false);
	}

	private static void setEmptyBackground(ImageView emptyImage)
	{
		// Skin 1 gets one empty image, and every other skin value gets the gray variant.
		if (AppState.skinType == 1)
		{
			emptyImage.setBackgroundResource(R.drawable.imag_data_empty);
		}
		else
		{
			emptyImage.setBackgroundResource(R.drawable.img_no_gray_data);
		}
	}

	/**
	 * 当加载列表时 切换背景皮肤
	 * 
	 * @param b
	 *            是否显示加载动画
	 */
	private void setLoading(boolean b)
	{
		ImageView loadingRotView = (ImageView) loadingView
				.findViewById(R.id.loadingRotView);
		if (b)
		{
			// Skins 1 and 2 pick the grey or orange rotating drawable; the animation is started
			// only after the view is made visible.
			switch (AppState.skinType)
			{
				case 1:
					loadingRotView.setBackgroundResource(R.drawable.sgrey_listview_refresh_rotating);
					break;
				case 2:
					loadingRotView.setBackgroundResource(R.drawable.sorange_listview_refresh_rotating);
					break;
			}
			loadingView.setVisibility(View.VISIBLE);
			((AnimationDrawable) loadingRotView.getBackground()).start();
		}
		else
		{
			try
			{
				// Failures while hiding the spinner are ignored.
				loadingView.setVisibility(View.GONE);
				loadingRotView.clearAnimation();
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public final void onRefresh()
	{
		// Pull-to-refresh always restarts from page 1.
		this.pageIndex = 1;
		activity.loadPage(3,13,false,pageIndex);
	}

	@Override
	public final void onLoadMore()
	{
		// The index is advanced before the request so that the activity loads the next page.
		this.pageIndex++;
		activity.loadPage(3,13,false,pageIndex);
	}
}
