/*
 * Shows one rounded image per app entry, loading the entry's little image URL with a banner shape
 * as the placeholder. A click on a page goes to a listener created with the adapter and that
 * page's index, and the outer click handler is set later through setClickListener.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.TeldAppBean;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.List;

public class PopViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<TeldAppBean> apps;
    OnPageItemClickListener clickListener;

    public PopViewPagerAdapter(Context c, List<TeldAppBean> data) {
        this.context = c;
        this.apps = data;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is kept by reference, so its size is read live on
        // each call.
        return this.apps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        TeldImageView view = new TeldImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setBackgroundColor(context.getResources().getColor(R.color.e5e5e5));
        view.setRectValue(20.0f);
        // 点击事件
        view.setOnClickListener(new PopViewPagerClickListener(this, index));
        // 设置图片
        ImageLoader.display(view, this.apps.get(index).getLittleImgUrl(), R.drawable.shape_banner);
        // The view fills the container in both directions; FILL_PARENT has the same value as
        // MATCH_PARENT.
        container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int index, Object obj) {
        container.removeView((View) obj);

    }

    public final void setClickListener(OnPageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
