/*
 * Shows a paged list of AttentionListModel rows inside AttentionAndFansMainActivity.
 * Pull-to-refresh and load-more set the page and ask the activity to load it. The activity passes
 * the JSON reply to setAttention, which merges the rows into attentionList and updates the list's
 * paging state. setStationList shows the error panel with a retry button for an empty or
 * unsuccessful reply. The page field is shared by both sides, so each reply is taken to belong to
 * the page requested last.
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
import com.zenvonex.teld.app.adapter.AttentionAdapter;
import com.zenvonex.teld.app.bean.AttentionListModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class AttentionView extends LinearLayout implements XListViewListener
{

    private Button        retryButton;
    private LinearLayout  errorLayout;
    public XListView      listView;
    private ImageView     emptyIcon;
    public View           loadingView;
    private View          rootView;


    /**
     * 1-based page of the latest request; setAttention reads it to choose between replacing and
     * appending.
     */
    int           page             = 1;
    public boolean       loading          = false;
    public List<AttentionListModel> attentionList   = new ArrayList<AttentionListModel>();
    public AttentionAdapter         adapter;

    AttentionAndFansMainActivity    activity;

    /**
     * Every constructor casts the context, so this view must live in an
     * AttentionAndFansMainActivity, whose loadPage it calls.
     */
    public AttentionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (AttentionAndFansMainActivity) context;
        this.initView();
    }

    public AttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (AttentionAndFansMainActivity) context;
        this.initView();
    }

    public AttentionView(Context context) {
        super(context);
        this.activity = (AttentionAndFansMainActivity) context;
        this.initView();
    }

    private void initView()
    {
        rootView = LayoutInflater.from(activity).inflate(R.layout.attention_list_view, null);
        this.addView(rootView);
        loadingView = rootView.findViewById(R.id.layout_loading);
        listView = (XListView) rootView.findViewById(R.id.listview);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry);
        errorLayout = (LinearLayout) this.rootView.findViewById(R.id.empty_view);
        emptyIcon = (ImageView) this.rootView.findViewById(R.id.empty_icon);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        retryButton.setOnClickListener(new AttentionViewClickListener(this));
        adapter = new AttentionAdapter(activity, this);
        listView.setAdapter(adapter);

        CommonUtils.applyButtonSkin(activity, retryButton);

        // loading animation depends on the current skin
        switch (AppState.skinType)
        {
        case 1:
            listView.setRefreshAnim(R.anim.skin1_anim);
            break;
        case 2:
            listView.setRefreshAnim(R.anim.skin2_anim);
            break;
        default:
            break;
        }
        // The loading indicator stays up until a setAttention reply hides it.
        this.showLoading(true);
    }

    public void setStationList(String data)
    {
        // An empty reply and one whose state is not "1" both show the error panel and hide the
        // list; a successful reply changes nothing here.
        if( "".equals(data) )
        {
            setEmptyBackground(this.emptyIcon);
            this.errorLayout.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
        else
        {
            BaseBean baseBean = CommonUtils.parseBaseBean(data);

            if( !CommonUtils.isSameText(baseBean.getState(), "1") )
            {
                setEmptyBackground(this.emptyIcon);
                this.errorLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
            }
        }

    }

    private static void setEmptyBackground(ImageView emptyIcon)
    {
        // Any skin other than 1 uses the skin-2 picture.
        if( AppState.skinType != 1 )
        {
            emptyIcon.setBackgroundResource(R.drawable.list_empty_skin2);
        }
        else
        {
            emptyIcon.setBackgroundResource(R.drawable.list_empty_skin1);
        }
    }

    public void setAttention(String data)
    {
        BaseBean baseBean = CommonUtils.parseBaseBean(data);
        if( CommonUtils.isSameText(baseBean.getState(), "1") )
        {
            JSONObject jsonObj = JSONObject.parseObject(baseBean.getData());
            // The reply's data must carry pageCount and rows.
            int pagecount = Integer.valueOf(jsonObj.get("pageCount").toString());
            String rows = jsonObj.get("rows").toString();
            List<AttentionListModel> list = JSONObject.parseArray(rows, AttentionListModel.class);
            // Page 1 replaces the list, so a refresh drops old rows; later pages append.
            if( page == 1 )
                attentionList.clear();
            attentionList.addAll(list);
            listView.stopRefresh();
            listView.stopLoadMore();
            adapter.notifyDataSetChanged();
            // Load-more is switched off once the last page is in: with pageCount 3, page 3 sets
            // the flag and page 2 clears it.
            if( page >= pagecount )
            {
                listView.setNoMoreDataFlag(true);
            }
            else
            {
                listView.setNoMoreDataFlag(false);
            }
        }
        else
        {
            // Undoes onLoadMore's increment so the next load-more asks for the same page; page 1
            // is never decremented.
            if( page > 1 )
                page--;
            listView.stopRefresh();
            listView.stopLoadMore();
            CommonUtils.checkResponse(activity, data);
        }
        this.showLoading(false);
    }

    private void showLoading(boolean isLoading)
    {
        // Skins 1 and 2 replace the spinner background with their animation; other skins keep the
        // layout's background, which must also be an AnimationDrawable for the cast below.
        ImageView imageView = (ImageView) loadingView.findViewById(R.id.progress);
        if( isLoading )
        {
            switch (AppState.skinType)
            {
            case 1:
                imageView.setBackgroundResource(R.anim.skin1_anim);
                break;
            case 2:
                imageView.setBackgroundResource(R.anim.skin2_anim);
                break;
            default:
                break;
            }
            loadingView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.start();
        }
        else
        {
            // Errors while hiding are ignored, so setAttention always finishes.
            try
            {
                loadingView.setVisibility(View.GONE);
                imageView.clearAnimation();
            }
            catch (Exception ex)
            {

            }
        }
    }

    @Override
    public final void onRefresh()
    {
        // Refresh restarts at page 1, so its reply clears the list.
        this.page = 1;
        activity.loadPage(2, 12, false, page);

    }

    @Override
    public final void onLoadMore()
    {
        // The page advances before the request, and setAttention steps it back if the reply fails.
        this.page++;
        activity.loadPage(2, 12, false, page);
    }

}
