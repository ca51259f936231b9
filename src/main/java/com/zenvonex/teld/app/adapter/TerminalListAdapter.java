/*
 * Fills a list with one row per charging terminal of a station, or with a single screen-tall
 * empty-state row when there are none. getView picks a colour scheme for each terminal. Personal
 * terminals get the active scheme with a grey state badge, whatever their state. Other terminals
 * get the active scheme with state-driven badges, except state codes 03 and 07, which grey the
 * whole row. The same model then sets texts, the flags that decide which views show, and a
 * charge-user click listener. That step reads AppState.currentUser and, for the empty row, the
 * owning activity's filterChanged flag.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.bean.TerminalDetialModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 类作用：终端列表的适配器
 */
public final class TerminalListAdapter extends BaseAdapter {
	/**
	 * Supplies the inflater context, resources and the filterChanged flag read by the empty-state
	 * row.
	 */
	PlantStationDetailsActivity activity;

	/**
	 * 为false时，空列表显示提示图片和文字
	 */
	public boolean filterActive = true;
	// 存放终端的实体类
	public List<TerminalDetialModel> terminals;

	/**
	 * The context must be a PlantStationDetailsActivity, or the cast throws ClassCastException
	 * here.
	 */
	public TerminalListAdapter(Context context) {
		this.terminals = new ArrayList<TerminalDetialModel>();
		this.activity = (PlantStationDetailsActivity) context;
	}
	/**
	 * 总项数
	 */
	@Override
	public final int getCount() {
		// An empty list still reports one item so the list asks getView for the empty row at
		// position 0: zero terminals gives 1, three terminals gives 3.
		if (terminals.size() <= 0) {
			return 1;
		} else {
			return terminals.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		// No model is exposed: getItem always returns null and getItemId always 0, so callers read
		// terminals directly.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * 项中元素获取
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// 终端个数大于0则进行终端列表信息填充
		if (terminals.size() > 0) {

			// Filled either from a freshly inflated row, whose views are looked up once and stored
			// with setTag, or from a recycled row's tag.
			TerminalViewHolder holder = null;
			// 当前view为空或者是空列表的view时重新创建
			if (convertView == null
					|| convertView.findViewById(R.id.textTipNoData) != null) {
				// The empty-state row contains view textTipNoData and has no holder tag, so a
				// recycled empty row is inflated anew instead of cast.
				holder = new TerminalViewHolder(this);
				// 加载终端item布局
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.plant_station_terminal_detail_adapter, parent, false);
				// 查找各控件
				holder.tvName = (TextView) convertView.findViewById(R.id.termName);
				holder.ivCollect = (ImageView) convertView.findViewById(R.id.termCollect);
				holder.tvCodeLabel = (TextView) convertView.findViewById(R.id.termCodeLabel);
				holder.tvTypeLabel = (TextView) convertView
						.findViewById(R.id.termTypeLabel);
				holder.tvInterfaceLabel = (TextView) convertView
						.findViewById(R.id.termInterfaceLabel);
				holder.tvParkLabel = (TextView) convertView
						.findViewById(R.id.termParkLabel);
				holder.tvCode = (TextView) convertView
						.findViewById(R.id.termCode);
				holder.tvType = (TextView) convertView
						.findViewById(R.id.termType);
				holder.tvInterface = (TextView) convertView
						.findViewById(R.id.termInterface);
				holder.tvPark = (TextView) convertView
						.findViewById(R.id.termPark);
				holder.tvLock = (TextView) convertView
						.findViewById(R.id.termLock);
				holder.tvNotOpen = (TextView) convertView
						.findViewById(R.id.termNotOpen);
				holder.tvState = (TextView) convertView
						.findViewById(R.id.termState);
				holder.tvFast = (TextView) convertView
						.findViewById(R.id.termFast);
				holder.tvChargeUser = (TextView) convertView
						.findViewById(R.id.termChargeUser);

				// Voltage, power and auxiliary are held as whole row layouts as well as texts, so
				// getView can hide a row when its value is empty.
				holder.llVoltage = (LinearLayout) convertView.findViewById(R.id.termVoltageLayout);
				holder.llPower = (LinearLayout) convertView.findViewById(R.id.termPowerLayout);
				holder.llAuxiliary = (LinearLayout) convertView.findViewById(R.id.termAuxiliaryLayout);

				holder.tvVoltage = (TextView) convertView.findViewById(R.id.termVoltage);
				holder.tvPower = (TextView) convertView.findViewById(R.id.termPower);
				holder.tvAuxiliary = (TextView) convertView.findViewById(R.id.termAuxiliary);

				holder.tvVoltageLabel = (TextView) convertView.findViewById(R.id.termVoltageLabel);
				holder.tvPowerLabel = (TextView) convertView.findViewById(R.id.termPowerLabel);
				holder.tvAuxiliaryLabel = (TextView) convertView.findViewById(R.id.termAuxiliaryLabel);

				// 保存holder
				convertView.setTag(holder);
			} else {
				// Any recycled view without textTipNoData is taken to be a terminal row carrying a
				// TerminalViewHolder tag.
				holder = (TerminalViewHolder) convertView.getTag();
			}

				// 资源获取工具类
			Resources res = activity.getBaseContext().getResources();
				//初始化三种字体颜色
				int color_primary = res.getColor(R.color.textcolor_unable);
				int color_secondary = res.getColor(R.color.textcolor_deep);
				int color_tertiary = res.getColor(R.color.textcolor_dark);
			// 终端标题
			String terminalName = terminals.get(position).getTerminalName();

			// The title text is set before any branch, and the branches only change its
			// background. A terminal counts as personal only when isPersonalTerminal is exactly
			// true and isTeldPersonalTerminal exactly false. Null or any other spelling falls
			// through to the state-code branch.
			holder.tvName.setText(terminalName);
			// 判断是否是个人充电终端
			if ("true".equals(terminals.get(position).getIsPersonalTerminal())
					&& "false".equals(terminals.get(position)
					.getIsTeldPersonalTerminal())) {
				// 终端标题背景更换
				holder.tvName
						.setBackgroundResource(R.drawable.terminal_title_bg);
				// 改变字体颜色
				holder.tvCodeLabel.setTextColor(color_secondary);
				holder.tvTypeLabel.setTextColor(color_secondary);
				holder.tvInterfaceLabel.setTextColor(color_secondary);
				holder.tvParkLabel.setTextColor(color_secondary);

				holder.tvCode.setTextColor(color_tertiary);
				holder.tvType.setTextColor(color_tertiary);
				holder.tvInterface.setTextColor(color_tertiary);

				holder.tvVoltage.setTextColor(color_tertiary);
				holder.tvPower.setTextColor(color_tertiary);
				holder.tvAuxiliary.setTextColor(color_tertiary);

					holder.tvVoltageLabel.setTextColor(color_secondary);
					holder.tvPowerLabel.setTextColor(color_secondary);
					holder.tvAuxiliaryLabel.setTextColor(color_secondary);


				// In the personal branch the state code is never consulted for colours; the state
				// badge is always grey, and only the fast badge follows isFast.
				holder.tvNotOpen.setBackgroundResource(R.drawable.terminal_not_open_bg);
				holder.tvNotOpen.setTextColor(activity.getBaseContext().getResources()
						.getColor(R.color.spcolor1));
				// 改变车位信息字体颜色
				holder.tvPark.setTextColor(activity.getBaseContext().getResources()
						.getColor(R.color.textcolor_light));
				// 设置充电状态显示背景
				holder.tvState.setBackgroundResource(R.drawable.terminal_state_gray);
				// 设置收藏图标
				holder.ivCollect
						.setImageResource(R.drawable.terminal_collected_icon);

				// 判断是否为快充，设置快慢充背景
				if ("Y".equalsIgnoreCase(terminals.get(position).getIsFast())) {

					holder.tvFast
							.setBackgroundResource(R.drawable.terminal_fast_bg);
				} else {
					holder.tvFast
							.setBackgroundResource(R.drawable.terminal_state_idle);
				}
				// 若充电车位为空或为`无`，显示`无`
				if (terminals.get(position).getPark() == null
						|| "".equals(terminals.get(position).getPark())
						|| "无".equals(terminals.get(position).getPark())) {
					// A null, empty or 无 park keeps the light colour, and any other value turns
					// dark. The 无 text set here is also produced later by the common park
					// assignment, so only the colour chosen here matters.
					holder.tvPark.setTextColor(activity.getBaseContext()
							.getResources().getColor(R.color.textcolor_light));
					holder.tvPark.setText("无");
				} else {
					holder.tvPark.setTextColor(activity.getBaseContext()
							.getResources().getColor(R.color.textcolor_dark));
				}

			} else {

				// 充电状态不为03和07时
				if (!"03".equals(terminals.get(position).getStateCode())
						&& !"07".equals(terminals.get(position).getStateCode())) {
					// 终端标题背景更换
					holder.tvName
							.setBackgroundResource(R.drawable.terminal_title_bg);
					// 改变字体颜色
					holder.tvCodeLabel.setTextColor(color_secondary);
					holder.tvTypeLabel.setTextColor(color_secondary);
					holder.tvInterfaceLabel.setTextColor(color_secondary);
					holder.tvParkLabel.setTextColor(color_secondary);

					holder.tvCode.setTextColor(color_tertiary);
					holder.tvType.setTextColor(color_tertiary);
					holder.tvInterface.setTextColor(color_tertiary);

					holder.tvVoltage.setTextColor(color_tertiary);
					holder.tvPower.setTextColor(color_tertiary);
					holder.tvAuxiliary.setTextColor(color_tertiary);

					holder.tvVoltageLabel.setTextColor(color_secondary);
					holder.tvPowerLabel.setTextColor(color_secondary);
					holder.tvAuxiliaryLabel.setTextColor(color_secondary);

					holder.tvNotOpen.setBackgroundResource(R.drawable.terminal_not_open_bg);
					holder.tvNotOpen.setTextColor(activity.getBaseContext()
							.getResources().getColor(R.color.spcolor1));
					// 改变车位信息字体颜色
					holder.tvPark.setTextColor(activity.getBaseContext()
							.getResources().getColor(R.color.textcolor_light));
					// 设置充电状态显示背景
					holder.tvState
							.setBackgroundResource(R.drawable.terminal_state_gray);
					// 设置收藏图标
					holder.ivCollect
							.setImageResource(R.drawable.terminal_collected_icon);
					// The switch overrides the grey state badge set just above and decides the
					// fast badge as well.
					String state = terminals.get(position).getStateCode();

					// 01 gives the idle state badge and 04/05 the busy one; in both cases the fast
					// badge follows isFast. Every other code greys both badges.
					switch (state) {

						case "01":
							holder.tvState
									.setBackgroundResource(R.drawable.terminal_state_idle);
							if ("Y".equalsIgnoreCase(terminals.get(position)
									.getIsFast())) {

								holder.tvFast
										.setBackgroundResource(R.drawable.terminal_fast_bg);
							} else {
								holder.tvFast
										.setBackgroundResource(R.drawable.terminal_state_idle);
							}
							break;
						// 04 has no body and falls through to 05, so both show the busy badge.
						case "04":

						case "05":
							holder.tvState
									.setBackgroundResource(R.drawable.terminal_state_busy);
							if ("Y".equalsIgnoreCase(terminals.get(position)
									.getIsFast())) {

								holder.tvFast
										.setBackgroundResource(R.drawable.terminal_fast_bg);
							} else {
								holder.tvFast
										.setBackgroundResource(R.drawable.terminal_state_idle);
							}

							break;
						default:
							// 其他状态
							holder.tvState
									.setBackgroundResource(R.drawable.terminal_state_gray);
							holder.tvFast
									.setBackgroundResource(R.drawable.terminal_state_gray);
							break;
					}

					// 若充电车位为空或为`无`，显示`无`
					if (terminals.get(position).getPark() == null
							|| "".equals(terminals.get(position).getPark())
							|| "无".equals(terminals.get(position).getPark())) {
						holder.tvPark.setTextColor(activity.getBaseContext()
								.getResources().getColor(R.color.textcolor_light));
						holder.tvPark.setText("无");
					} else {
						holder.tvPark.setTextColor(activity.getBaseContext()
								.getResources().getColor(R.color.textcolor_dark));
					}

				} else {
					// 终端标题背景更换
					holder.tvName.setBackgroundResource(R.drawable.terminal_state_gray);
					// 更换标题字体颜色
					holder.tvCodeLabel.setTextColor(color_primary);
					holder.tvTypeLabel.setTextColor(color_primary);
					holder.tvInterfaceLabel.setTextColor(color_primary);
					holder.tvParkLabel.setTextColor(color_primary);
					holder.tvCode.setTextColor(color_primary);
					holder.tvType.setTextColor(color_primary);
					holder.tvInterface.setTextColor(color_primary);
					holder.tvPark.setTextColor(color_primary);
					holder.tvNotOpen.setTextColor(color_primary);

					holder.tvVoltage.setTextColor(color_primary);
					holder.tvPower.setTextColor(color_primary);
					holder.tvAuxiliary.setTextColor(color_primary);

					holder.tvVoltageLabel.setTextColor(color_primary);
					holder.tvPowerLabel.setTextColor(color_primary);
					holder.tvAuxiliaryLabel.setTextColor(color_primary);

					// For 03 and 07 the collect icon turns grey and all three badges below turn
					// grey, matching the textcolor_unable text. The tvPark colour set above stays,
					// because the common code later sets only its text.
					holder.ivCollect
							.setImageResource(R.drawable.terminal_collected_icon_gray);
					// 设置充电状态显示背景
					holder.tvState.setBackgroundResource(R.drawable.terminal_state_gray);
					// 设置不对外开放提示背景
					holder.tvNotOpen.setBackgroundResource(R.drawable.terminal_not_open_gray);
					// 设置充电类型显示背景
					holder.tvFast.setBackgroundResource(R.drawable.terminal_state_gray);

				}
			}

			// 状态为04时判断充电用户信息，若是本人则不显示
			if ("04".equals(terminals.get(position).getStateCode())) {
				// For state 04 a logged-out viewer always sees the charge-user link. A logged-in
				// one sees it only when chargeUserId is non-empty and differs from their user ID:
				// ID A with chargeUserId B shows it, while A, an empty string or null hides it.
				if (AppState.currentUser == null) {
					holder.tvChargeUser.setVisibility(View.VISIBLE);
				} else {
					if (!AppState.currentUser.getUserID().equals(terminals.get(position).getChargeUserId())
							&& !"".equals(terminals.get(position).getChargeUserId()) && terminals.get(position).getChargeUserId() != null) {
						holder.tvChargeUser.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE keeps the link's space in the row, unlike the GONE used below
						// for the empty voltage, power and auxiliary rows.
						holder.tvChargeUser.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				holder.tvChargeUser.setVisibility(View.INVISIBLE);
			}

			// 点击事件监听
			holder.tvChargeUser.setOnClickListener(new ChargeUserClickListener(this, position));



			// 赋值充电状态
			holder.tvState.setText(terminals.get(position).getStateName());
			// 显示是否收藏
			if ("Y".equalsIgnoreCase(terminals.get(position).getCollected())) {
				// Collected, hasLock and notOpenOutside compare case-insensitively with Y, so y
				// also counts, and null counts as no.
				holder.ivCollect.setVisibility(View.VISIBLE);
			} else {
				holder.ivCollect.setVisibility(View.INVISIBLE);
			}
			// 设置终端编码
			holder.tvCode.setText(terminals.get(position).getTerminalCode());
			// 设置终端类型
			holder.tvType.setText(terminals.get(position).getTerminalType());
			// 设置充电接口
			holder.tvInterface.setText(terminals.get(position).getChargeInterface());
			// 设置车位
			holder.tvPark.setText(TextUtils.isEmpty(terminals.get(position).getPark())
					? "无" : terminals.get(position).getPark());
			// 是否有地锁 Y-有,N/null-无
			if ("Y".equalsIgnoreCase(terminals.get(position).getHasLock())) {
				holder.tvLock.setVisibility(View.VISIBLE);
			} else {
				holder.tvLock.setVisibility(View.INVISIBLE);
			}
			// 是否不对外开放 Y-是，N/null-否
			if ("Y".equalsIgnoreCase(terminals.get(position)
					.getNotOpenOutside())) {
				holder.tvNotOpen.setVisibility(View.VISIBLE);
			} else {
				holder.tvNotOpen.setVisibility(View.INVISIBLE);
			}

			// 是否是快慢充
			holder.tvFast.setVisibility(View.VISIBLE);
			// Both badges are set visible on every bind because rows are recycled. The fast text
			// is 快 only when isFast is Y (any case); anything else, null included, gives 慢.
			holder.tvState.setVisibility(View.VISIBLE);
			if ("Y".equalsIgnoreCase(terminals.get(position).getIsFast())) {
				holder.tvFast.setText("快");
			} else {
				holder.tvFast.setText("慢");
			}

			// 额定电压
			if (TextUtils.isEmpty(terminals.get(position).getVoltage()))
			{
				// TextUtils.isEmpty treats null and an empty string alike, so a terminal without a
				// voltage hides the whole row with GONE and the row collapses.
				holder.llVoltage.setVisibility(View.GONE);
			}
			else
			{
				// Visibility is set back to VISIBLE because a recycled row may have been hidden
				// for an earlier terminal; power and auxiliary follow the same rule.
				holder.llVoltage.setVisibility(View.VISIBLE);
				holder.tvVoltage.setText(terminals.get(position).getVoltage());
			}

			// 额定功率
			if (TextUtils.isEmpty(terminals.get(position).getPower()))
			{
				holder.llPower.setVisibility(View.GONE);
			}
			else
			{
				holder.llPower.setVisibility(View.VISIBLE);
				holder.tvPower.setText(terminals.get(position).getPower());
			}

			// 直流辅助电源
			if (TextUtils.isEmpty(terminals.get(position).getPowerAuxiliary()))
			{
				holder.llAuxiliary.setVisibility(View.GONE);
			}
			else
			{
				holder.llAuxiliary.setVisibility(View.VISIBLE);
				holder.tvAuxiliary.setText(terminals.get(position).getPowerAuxiliary());
			}

		} else {
			// 当终端个数为空，填充无终端显示界面
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.layout_nodata_loading, parent, false);
			// Height is ConstantValues.displayHeight minus 97dp minus ConstantValues.statusBarHeight. For
			// example, 1920 minus 291 (97dp at density 3) minus 75 gives 1554px.
			AbsListView.LayoutParams params = new  AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(ConstantValues.displayHeight - DensityUtil
							.dpToPx(97.0f)) - ConstantValues.statusBarHeight);
			// The empty view is inflated fresh on every call rather than taken from convertView.
			// These params make the list give it the computed height instead of the layout's own.
			convertView.setLayoutParams(params);
			TextView tipView = (TextView) convertView
					.findViewById(R.id.textTipNoData);
			ImageView statusView = (ImageView) convertView
					.findViewById(R.id.nodatasIcon);



			// When filterActive is false the station icon is set, and the text becomes 没有符合筛选条件的终端
			// if the activity's filterChanged is set, or 暂无终端 otherwise.
			if (!filterActive) {
				statusView.setBackgroundResource(R.drawable.icon_nodata_station);
				// 有筛选条件时提示无符合条件的终端
				if (activity.filterChanged) {
					tipView.setText("没有符合筛选条件的终端");
				} else {
					tipView.setText("暂无终端");
				}
			}
		}

		// Either the bound terminal row or the new empty-state row.
		return convertView;
	}


}
