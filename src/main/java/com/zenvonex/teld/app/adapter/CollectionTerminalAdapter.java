/*
 * Binds the collection screen's charging terminals to list rows, following the same pattern as the
 * station adapter. When showEmptyView is set and the list is empty, getCount reports one
 * placeholder row and getView inflates the empty-state layout. notifyDataSetChanged toggles
 * sliding on the activity's listView and posts TerminalResetRunnable. A real row takes its colour
 * scheme from one of three branches: personal terminals whose getIsTeldPersonalTerminal is
 * "false", terminals in state 03 or 07, and all others, coloured by state code. It then shows or
 * hides the other-user, lock and not-open badges and the optional voltage and power lines.
 */
package com.zenvonex.teld.app.adapter;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.CollectionActivity;
import com.zenvonex.teld.app.bean.TerminalInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class CollectionTerminalAdapter extends BaseAdapter {

	/**
	 * When true and terminals is empty, getCount returns 1 so the placeholder is drawn. When
	 * false, an empty list draws nothing.
	 */
	public boolean showEmptyView = false;
	public boolean enabledFlag = true;
	/**
	 * Filled by callers, who call notifyDataSetChanged afterwards so the slide flag and list state
	 * follow the new size.
	 */
	public List<TerminalInfo> terminals;
	CollectionActivity activity;
	
	public CollectionTerminalAdapter(CollectionActivity activity) {
		this.activity = activity;
		terminals = new ArrayList<>();
	}

	@Override
	public int getCount() {
		if (showEmptyView && terminals.size() <= 0) {
			return 1;
		}
		return terminals.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed. getItemId also returns the position, so an id names
		// a slot, not a terminal, and changes when the list is reordered.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		if(terminals.size() <= 0) {
			activity.listView.setAllowedSlidFlag(false);
		} else {
			activity.listView.setAllowedSlidFlag(true);
		}
		super.notifyDataSetChanged();
		// new Handler() uses the calling thread's Looper, so this method must be called on a
		// thread that has one, normally the main thread. TerminalResetRunnable runs 300 ms after
		// each call and resets the list state.
		new Handler().postDelayed(new TerminalResetRunnable(this), 300);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The placeholder is inflated fresh on every call and never recycled. Its height is
		// ConstantValues.displayHeight minus 130 dp. For example, with displayHeight 1920 at density 3,
		// the height is 1920 - 390 = 1530 px.
		if (terminals.size() <= 0) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.loading,parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ConstantValues.displayHeight - DensityUtil.dpToPx(130)));
			TextView tv1 = ((TextView) convertView.findViewById(R.id.tvLoadingText));
			TextView tv2 = ((TextView) convertView.findViewById(R.id.tvEmptyText2));
			ImageView ivLoading = (ImageView) convertView.findViewById(R.id.ivLoading);
			ivLoading.setBackgroundResource(R.drawable.ic_clection_empty);
			ivLoading.setVisibility(View.VISIBLE);
			tv1.setText("没有收藏癖的你");
			tv2.setText("去哪里找回忆");
			return convertView;
		}
		// 复用的是空数据视图时重新创建
		if (convertView == null || convertView.findViewById(R.id.tvLoadingText) != null) {
			convertView = null;
		}
		if (convertView == null) {
			// Unlike the station rows, this layout needs no one-time setup after inflation.
			convertView = LayoutInflater.from(activity).inflate(R.layout.contact_terminal_item, parent, false);
		}

		ImageView ivState = (ImageView) convertView.findViewById(R.id.ivState);
		TextView tvTerminalName = (TextView) convertView.findViewById(R.id.tvTerminalName);
		TextView tvStationName = (TextView) convertView.findViewById(R.id.tvStationName);
		TextView tvTerminalCode = (TextView) convertView.findViewById(R.id.tvTerminalCode);
		TextView tvTerminalType = (TextView) convertView.findViewById(R.id.tvTerminalType);
		TextView tvTerminalInterface = (TextView) convertView.findViewById(R.id.tvTerminalInterface);
		TextView tvHasPark = (TextView) convertView.findViewById(R.id.tvHasPark);
		TextView tvIsNotOpenOutside = (TextView) convertView.findViewById(R.id.tvIsNotOpenOutside);
		TextView tvTerminalState = (TextView) convertView.findViewById(R.id.tvTerminalState);
		TextView tvTerminalSpeed = (TextView) convertView.findViewById(R.id.tvTerminalSpeed);
		TextView tvHasOpen = (TextView) convertView.findViewById(R.id.tvHasOpen);
		TextView tvStationName1 = (TextView) convertView.findViewById(R.id.tvStationName1);
		TextView tvTerminalCode1 = (TextView) convertView.findViewById(R.id.tvTerminalCode1);
		TextView tvTerminalType1 = (TextView) convertView.findViewById(R.id.tvTerminalType1);
		TextView tvTerminalInterface1 = (TextView) convertView.findViewById(R.id.tvTerminalInterface1);
		TextView tvHasPark1 = (TextView) convertView.findViewById(R.id.tvHasPark1);
		TextView tvIsLock = (TextView) convertView.findViewById(R.id.tvIsLock);

		LinearLayout llCCar = (LinearLayout) convertView.findViewById(R.id.llCCar);
		LinearLayout llTVoltage = (LinearLayout) convertView.findViewById(R.id.llTVoltage);
		LinearLayout llPower = (LinearLayout) convertView.findViewById(R.id.llPower);
		LinearLayout llPowerAuxiliary = (LinearLayout) convertView.findViewById(R.id.llPowerAuxiliary);
		TextView tvTerminalVoltage = (TextView) convertView.findViewById(R.id.tvTerminalVoltage);
		TextView tvTerminalPower = (TextView) convertView.findViewById(R.id.tvTerminalPower);
		TextView tvTerminalPowerAuxiliary = (TextView) convertView.findViewById(R.id.tvTerminalPowerAuxiliary);
		TextView tvTV1 = (TextView) convertView.findViewById(R.id.tvTV1);
		TextView tvTPower1 = (TextView) convertView.findViewById(R.id.tvTPower1);
		TextView tvTPA1 = (TextView) convertView.findViewById(R.id.tvTPA1);
		
		// The three colours are looked up again on every bind through the activity's base context.
		Resources resources = activity.getBaseContext().getResources();
		int terminalGrey = resources.getColor(R.color.terminalgrey);
		int textblack = resources.getColor(R.color.textblack);
		int textgrey = resources.getColor(R.color.textgrey);
		
		tvTerminalName.setText(terminals.get(position).getTerminalNameV3());
		llCCar.setFocusable(false);
		
		// 个人桩（非特来电个人桩）
		if ("true".equals(terminals.get(position).getIsPersonalTerminal()) && "false".equals(terminals.get(position).getIsTeldPersonalTerminal())) {
			tvTerminalName.setBackgroundResource(R.drawable.collec_bg_term3);
			ivState.setImageResource(R.drawable.ic_collec_term_ctg);
			tvIsNotOpenOutside.setBackgroundResource(R.drawable.ic_collec_no_visit_term);
			tvStationName1.setTextColor(textblack);
			tvStationName.setTextColor(textgrey);
			tvTerminalCode1.setTextColor(textblack);
			tvTerminalCode.setTextColor(textgrey);
			tvTerminalType1.setTextColor(textblack);
			tvTerminalType.setTextColor(textgrey);
			tvTerminalInterface1.setTextColor(textblack);
			tvTerminalInterface.setTextColor(textgrey);
			tvHasPark1.setTextColor(textblack);
			tvHasPark.setTextColor(textgrey);
			tvTerminalVoltage.setTextColor(textgrey);
			tvTerminalPower.setTextColor(textgrey);
			tvTerminalPowerAuxiliary.setTextColor(textgrey);
			tvTV1.setTextColor(textblack);
			tvTPower1.setTextColor(textblack);
			tvTPA1.setTextColor(textblack);
			tvIsNotOpenOutside.setTextColor(resources.getColor(R.color.white));
			tvHasOpen.setTextColor(resources.getColor(R.color.white));
			// Several setters above are repeated here, and the later call wins. The name
			// background ends as collec_bg_term, the state icon as ic_collec_term, and tvHasPark's
			// orange is then replaced by the car-park check below.
			tvTerminalName.setBackgroundResource(R.drawable.collec_bg_term);
			tvHasPark.setTextColor(resources.getColor(R.color.textorange));
			ivState.setImageResource(R.drawable.ic_collec_term);
			// In this branch the state badge is grey whatever the state code is.
			tvTerminalState.setBackgroundResource(R.drawable.collec_bg_term3);

			// The text is orange when the car-park value equals the escaped one-character constant
			// and grey for any other value, including null.
			if ("\u65e0".equals(terminals.get(position).getCarPark())) {
				tvHasPark.setTextColor(resources.getColor(R.color.textorange));
			} else {
				tvHasPark.setTextColor(resources.getColor(R.color.textgrey));
			}
			// The speed badge background follows getIsFast compared ignoring case, so "y" also
			// counts as fast.
			if ("Y".equalsIgnoreCase(terminals.get(position).getIsFast())) {
				tvTerminalSpeed.setBackgroundResource(R.drawable.collec_bg_term2);
			} else {
				tvTerminalSpeed.setBackgroundResource(R.drawable.collec_bg_term4);
			}
		}
		// 状态为03、07时整体置灰
		else if ("03".equals(terminals.get(position).getStateCodeV3())
				|| "07".equals(terminals.get(position).getStateCodeV3())) {
			// Every label and value is set to terminalGrey, including the badge texts that the
			// other branches make white. Both the state and speed badges use the grey
			// collec_bg_term3, and the car-park colour is not checked here.
			tvTerminalName.setBackgroundResource(R.drawable.collec_bg_term3);
			ivState.setImageResource(R.drawable.ic_collec_term_ctg);
			tvIsNotOpenOutside.setBackgroundResource(R.drawable.ic_collec_no_visit_term_grey);
			tvTerminalState.setBackgroundResource(R.drawable.collec_bg_term3);
			tvStationName1.setTextColor(terminalGrey);
			tvStationName.setTextColor(terminalGrey);
			tvTerminalCode1.setTextColor(terminalGrey);
			tvTerminalCode.setTextColor(terminalGrey);
			tvTerminalType1.setTextColor(terminalGrey);
			tvTerminalType.setTextColor(terminalGrey);
			tvTerminalInterface1.setTextColor(terminalGrey);
			tvTerminalInterface.setTextColor(terminalGrey);
			tvHasPark1.setTextColor(terminalGrey);
			tvHasPark.setTextColor(terminalGrey);
			tvIsNotOpenOutside.setTextColor(terminalGrey);
			tvHasOpen.setTextColor(terminalGrey);
			tvTerminalVoltage.setTextColor(terminalGrey);
			tvTerminalPower.setTextColor(terminalGrey);
			tvTerminalPowerAuxiliary.setTextColor(terminalGrey);
			tvTV1.setTextColor(terminalGrey);
			tvTPower1.setTextColor(terminalGrey);
			tvTPA1.setTextColor(terminalGrey);
			tvTerminalSpeed.setBackgroundResource(R.drawable.collec_bg_term3);
		} else {
			// Uses the same text colours and repeated setters as the personal-terminal branch, but
			// here the badge backgrounds depend on the state code.
			tvTerminalName.setBackgroundResource(R.drawable.collec_bg_term3);
			ivState.setImageResource(R.drawable.ic_collec_term_ctg);
			tvIsNotOpenOutside.setBackgroundResource(R.drawable.ic_collec_no_visit_term);
			tvStationName1.setTextColor(textblack);
			tvStationName.setTextColor(textgrey);
			tvTerminalCode1.setTextColor(textblack);
			tvTerminalCode.setTextColor(textgrey);
			tvTerminalType1.setTextColor(textblack);
			tvTerminalType.setTextColor(textgrey);
			tvTerminalInterface1.setTextColor(textblack);
			tvTerminalInterface.setTextColor(textgrey);
			tvHasPark1.setTextColor(textblack);
			tvHasPark.setTextColor(textgrey);
			tvTerminalVoltage.setTextColor(textgrey);
			tvTerminalPower.setTextColor(textgrey);
			tvTerminalPowerAuxiliary.setTextColor(textgrey);
			tvTV1.setTextColor(textblack);
			tvTPower1.setTextColor(textblack);
			tvTPA1.setTextColor(textblack);
			tvIsNotOpenOutside.setTextColor(resources.getColor(R.color.white));
			tvHasOpen.setTextColor(resources.getColor(R.color.white));
			tvTerminalName.setBackgroundResource(R.drawable.collec_bg_term);
			tvHasPark.setTextColor(resources.getColor(R.color.textorange));
			ivState.setImageResource(R.drawable.ic_collec_term);

			String state = terminals.get(position).getStateCodeV3();
			// A null state code is switched on as empty, because a switch on a null String throws
			// NullPointerException.
			switch (state == null ? "" : state) {
				// For example, "01" gives a collec_bg_term4 state badge and "04" or "05" gives
				// collec_bg_term1, and these cases pick the speed badge from getIsFast. Any other
				// code, including a null one, greys both badges.
				case "01":
					tvTerminalState.setBackgroundResource(R.drawable.collec_bg_term4);
					if ("Y".equalsIgnoreCase(terminals.get(position).getIsFast())) {
						tvTerminalSpeed.setBackgroundResource(R.drawable.collec_bg_term2);
					} else {
						tvTerminalSpeed.setBackgroundResource(R.drawable.collec_bg_term4);
					}
					break;
				case "04":
				case "05":
					tvTerminalState.setBackgroundResource(R.drawable.collec_bg_term1);
					if ("Y".equalsIgnoreCase(terminals.get(position).getIsFast())) {
						tvTerminalSpeed.setBackgroundResource(R.drawable.collec_bg_term2);
					} else {
						tvTerminalSpeed.setBackgroundResource(R.drawable.collec_bg_term4);
					}
					break;
				default:
					tvTerminalSpeed.setBackgroundResource(R.drawable.collec_bg_term3);
					tvTerminalState.setBackgroundResource(R.drawable.collec_bg_term3);
					break;
			}
			
			// Same car-park colouring as the personal-terminal branch, replacing the orange set
			// above.
			if ("\u65e0".equals(terminals.get(position).getCarPark())) {
				tvHasPark.setTextColor(resources.getColor(R.color.textorange));
			} else {
				tvHasPark.setTextColor(resources.getColor(R.color.textgrey));
			}
		}

		// 其他用户正在充电时显示标记
		if ("04".equals(terminals.get(position).getStateCodeV3()) && AppState.currentUser != null) {
			if (!AppState.currentUser.getUserID().equals(terminals.get(position).getChargeUserId()) && 
					!"".equals(terminals.get(position).getChargeUserId()) && terminals.get(position).getChargeUserId() != null) {
				tvHasOpen.setVisibility(View.VISIBLE);
			} else {
				tvHasOpen.setVisibility(View.INVISIBLE);
			}
		} else {
			tvHasOpen.setVisibility(View.INVISIBLE);
		}
		// Texts are filled after the colour branches on every bind, so a recycled row always gets
		// this terminal's values.
		tvStationName.setText(terminals.get(position).getStaName());
		tvTerminalState.setText(terminals.get(position).getStateNameV3());
		tvTerminalCode.setText(terminals.get(position).getCode());
		tvTerminalType.setText(terminals.get(position).getTerminalTypeV3());
		tvTerminalInterface.setText(terminals.get(position).getChargeInterface());
		tvHasPark.setText(terminals.get(position).getCarPark());

		// The lock and not-open badges use INVISIBLE, so they keep their space. They show only for
		// "Y", compared ignoring case.
		if ("Y".equalsIgnoreCase(terminals.get(position).getHasLock())) {
			tvIsLock.setVisibility(View.VISIBLE);
		} else {
			tvIsLock.setVisibility(View.INVISIBLE);
		}
		if ("Y".equalsIgnoreCase(terminals.get(position).getNotOpenOutside())) {
			tvIsNotOpenOutside.setVisibility(View.VISIBLE);
		} else {
			tvIsNotOpenOutside.setVisibility(View.INVISIBLE);
		}
		tvTerminalState.setVisibility(View.VISIBLE);
		tvTerminalSpeed.setVisibility(View.VISIBLE);

		if ("Y".equalsIgnoreCase(terminals.get(position).getIsFast())) {
			tvTerminalSpeed.setText("快");
		} else {
			tvTerminalSpeed.setText("慢");
		}

		// A null or empty voltage, power or auxiliary power hides its whole line with GONE, so the
		// row shrinks. Otherwise the line is shown and its value set.
		if (TextUtils.isEmpty(terminals.get(position).getVoltage())) {
			llTVoltage.setVisibility(View.GONE);
		} else {
			llTVoltage.setVisibility(View.VISIBLE);
			tvTerminalVoltage.setText(terminals.get(position).getVoltage());
		}

		if (TextUtils.isEmpty(terminals.get(position).getPower())) {
			llPower.setVisibility(View.GONE);
		} else {
			llPower.setVisibility(View.VISIBLE);
			tvTerminalPower.setText(terminals.get(position).getPower());
		}

		if (TextUtils.isEmpty(terminals.get(position).getPowerAuxiliary())) {
			llPowerAuxiliary.setVisibility(View.GONE);
		} else {
			llPowerAuxiliary.setVisibility(View.VISIBLE);
			tvTerminalPowerAuxiliary.setText(terminals.get(position).getPowerAuxiliary());
		}
		return convertView;
	}
}
