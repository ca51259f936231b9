/*
 * Caches the views of one recent-charge row, so a recycled row is rebound without repeated
 * findViewById calls. One holder sits in the row view's tag and covers both the record part and
 * the chart part.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.widget.OneMonthChargeNumCurveChartView;

final class RecentChargeViewHolder {
	LinearLayout recordLayout;// 充电记录所在布局
	
	LinearLayout chartLayout;// 充电次数曲线所在布局
	TextView carTypeText;// 电车车型布局
	TextView userNameText;// 充电用户昵称
	TextView chargeTimeText;// 充电到达时间布局
	TextView pileNameText;// 充电枪编号
	ImageView certifiedImage;// 充电员认证布局
	
	OneMonthChargeNumCurveChartView chartView;
	
	final RecentChargeAdapter adapter;

    RecentChargeViewHolder(RecentChargeAdapter recentChargeAdapter) {
        this.adapter = recentChargeAdapter;
    }
}
