/*
 * Binds appointment records into the rows of a grid and, while doing so, drives the charge and
 * cancel buttons of the owning ChargingAppointmentDetialActivity. The caller fills the public
 * appointments list and terminal; getView takes per-row data from the model but pile type, price,
 * port, parking and live pile state from the one shared terminal. Each bind attaches fresh map,
 * call and comment listeners that capture that row's model. compareDate parses the model's start
 * and end strings and compares them with the current time to choose the charge button's text and
 * clickability.
 */
package com.zenvonex.teld.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChargingAppointmentDetialActivity;
import com.zenvonex.teld.app.bean.ChargingAppointmentModel;
import com.zenvonex.teld.app.bean.Terminal;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Row binding needs both inputs: appointments for what differs per row and terminal for the pile
 * data repeated in every row.
 */
public final class AppointmentListAdapter extends BaseAdapter {
    // region 公共属性
    public List<ChargingAppointmentModel> appointments = new ArrayList<>();
    /**
     * Serves as the inflater context and as the target of side effects: getView writes its charge
     * and cancel buttons, and the listeners call its phone and navigation helpers.
     */
    public ChargingAppointmentDetialActivity activity;
    /**
     * getView binds nothing while this is null or its StaID is empty.
     */
    public Terminal terminal;

    // endregion
    public AppointmentListAdapter(ChargingAppointmentDetialActivity a) {
        activity = a;
        terminal = new Terminal();
    }

    @Override
    public int getCount() {
        // An empty list reports no rows.
        return appointments.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the end yields null instead of throwing.
        if (appointments == null || position >= getCount()) {
            return null;
        }
        return appointments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids of later rows shift when a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppointmentViewHolder holder;
        // Child views are looked up once per inflated view and kept in the holder stored as the
        // view's tag, so recycled views skip findViewById.
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the XML root are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item_appointment, null);
            holder = new AppointmentViewHolder(this, (byte) 0);
            holder.stationImage = (TeldImageView) convertView.findViewById(R.id.stationIvId);
            // 设置充电桩编码
            holder.terminalCodeView = (TextView) convertView.findViewById(R.id.charging_pile_code);
            // 设置充电桩信息：费用、状态、类型、车位类型、电桩编码、时间。
            holder.statusView = (TextView) convertView.findViewById(R.id.reservation_time);
            holder.terminalTypeView = (TextView) convertView.findViewById(R.id.charging_pile_type);
            holder.priceView = (TextView) convertView.findViewById(R.id.electricity_cost);
            holder.chargingPortView = (TextView) convertView.findViewById(R.id.charging_plug_type);
            holder.parkFeeView = (TextView) convertView.findViewById(R.id.car_parking_cost);
            holder.carParkView = (TextView) convertView.findViewById(R.id.car_parking_type);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.reservation_start_time);
            holder.endTimeView = (TextView) convertView.findViewById(R.id.reservation_end_time);

            holder.stationTagLayout = (LinearLayout) convertView.findViewById(R.id.stationTagLlId);
            holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.llStateId);
            holder.failLayout = (LinearLayout) convertView.findViewById(R.id.ll_fail_reason);
            holder.stationLayout = (LinearLayout) convertView.findViewById(R.id.ll_petrol_station_id);
            holder.stateView = (TextView) convertView.findViewById(R.id.tvStateId);
            holder.speedView = (TextView) convertView.findViewById(R.id.tvSpeedId);// 快慢
            holder.stationTypeTagView = (TextView) convertView.findViewById(R.id.tv_teld_id);// 站点类型标签

            holder.stationNameView = (TextView) convertView.findViewById(R.id.tv_station_title_id);// 站点标签
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_station_address_id);// 地址
            holder.discountView = (TextView) convertView.findViewById(R.id.tv_station_discount_id);// 折扣
            holder.promoView = (TextView) convertView.findViewById(R.id.tv_station_promotion_time_id);// 优惠时间
            holder.callButton = (TextView) convertView.findViewById(R.id.buttonCallId);// 打电话按钮
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.rlCommentId);
            holder.ownerNameView = (TextView) convertView.findViewById(R.id.tvOwnerNameId);
            holder.failLabelView = (TextView) convertView.findViewById(R.id.tv_fail_label);
            holder.failReasonView = (TextView) convertView.findViewById(R.id.tv_fail_reason);
            convertView.setTag(holder);
        } else {
            holder = (AppointmentViewHolder) convertView.getTag();
        }

        // Both new and recycled views are bound from the model here; a recycled view keeps every
        // value the code below does not overwrite.
        ChargingAppointmentModel model = appointments.get(position);

        // Without a station id on the terminal, the whole bind is skipped and the view is returned
        // with its layout defaults or whatever an earlier row left in it.
        if (terminal != null && !TextUtils.isEmpty(terminal.getStaID())) {
            // Non-station rows hide the type tag, tag strip and pile state box together; station
            // rows show all four.
            if (model.getTeldStation()) {
                holder.stationTypeTagView.setVisibility(View.VISIBLE);
                holder.stationTagLayout.setVisibility(View.VISIBLE);
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stationTypeTagView.setVisibility(View.GONE);
                holder.stationTagLayout.setVisibility(View.GONE);
                holder.stateLayout.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.GONE);
            }

            // 设置充电站图片信息
            holder.stationImage.setRectValue(8);
            // img_no_pile_sm is passed to the loader as the fallback image for this station
            // picture.
            ImageLoader.display(holder.stationImage, model.getStationImg(), R.drawable.img_no_pile_sm);
            // 设置名称
            holder.stationNameView.setText(model.getStationName());
            // 点击打开站点地图
            holder.stationLayout.setOnClickListener(new StationMapClickListener(this, model));
            // 显示地址
            holder.addressView.setText(model.getStationAddress());
            // 隐藏优惠信息
            holder.discountView.setVisibility(View.GONE);
            // 隐藏优惠时间
            holder.promoView.setVisibility(View.GONE);

            // 设置充电桩编码
            holder.terminalCodeView.setText(model.getTerminalCode());
            // 设置充电排信息:费用、状态、类型、车位类型
            holder.terminalTypeView.setText(terminal.getTerminalType());
            // Like the pile type, these come from the shared terminal, so every row shows the same
            // price, port and parking values.
            holder.priceView.setText(terminal.getPriceDesc());
            holder.chargingPortView.setText(terminal.getChargingPort());
            // A null parking fee shows as empty text; otherwise surrounding whitespace is trimmed.
            holder.parkFeeView.setText(terminal.getParkFee() == null ? "" : terminal.getParkFee().trim());
            holder.carParkView.setText(terminal.getCarPark());
            // The raw strings are shown as they are; compareDate later parses the same strings
            // with the pattern yyyy.MM.dd HH:mm.
            holder.startTimeView.setText("预约充电时间：" + model.getStartTime());
            holder.endTimeView.setText("预留截止时间：" + model.getEndTime());

            // 设置快慢充
            holder.speedView.setVisibility(View.VISIBLE);
            // Only Y in any case marks fast charging; null or any other value shows slow.
            if ("Y".equalsIgnoreCase(terminal.getIsFast())) {
                holder.speedView.setText("快");
                holder.speedView.setBackgroundResource(R.drawable.station_item_fast);
            } else {
                holder.speedView.setText("慢");
                holder.speedView.setBackgroundResource(R.drawable.station_item_slow);
            }
            // 设置充电状态
            activity.getResources().getColor(R.color.white);
            holder.stateView.setText(terminal.getStateNameV3());
            // A null state code becomes an empty string because switching on a null String throws;
            // it then lands in default.
            switch (terminal.getStateCodeV3() == null ? "" : terminal.getStateCodeV3()) {
                // Each case writes the activity's charge button as well as the badge, so the last
                // row bound decides that button's state and top text.
                case "01": // 空闲状态
                    holder.stateView.setBackgroundResource(R.drawable.station_item_slow);
                    activity.setChargeButtonEnabled(true);
                    activity.chargeButton.setTopText("空闲");
                    break;
                case "02": // 充电中
                    holder.stateView.setBackgroundResource(R.drawable.station_item_offline);
                    activity.setChargeButtonEnabled(true);
                    activity.chargeButton.setTopText("充电中");
                    break;
                case "03": // 离网状态
                    holder.stateView.setBackgroundResource(R.drawable.station_item_offline);
                    activity.setChargeButtonEnabled(true);
                    activity.chargeButton.setTopText("离网");
                    break;
                case "04": // 充满状态
                    holder.stateView.setBackgroundResource(R.drawable.station_item_busy);
                    activity.setChargeButtonEnabled(true);
                    activity.chargeButton.setTopText("已充满");
                    break;
                // 05 disables the charge button and leaves its top text as it was.
                case "05":
                    holder.stateView.setBackgroundResource(R.drawable.station_item_busy);
                    activity.setChargeButtonEnabled(false);
                    break;
                case "06": // 暂停中
                    holder.stateView.setBackgroundResource(R.drawable.station_item_busy);
                    activity.setChargeButtonEnabled(true);
                    activity.chargeButton.setTopText("暂停中");
                    break;
                case "07": // 故障
                    holder.stateView.setBackgroundResource(R.drawable.station_item_offline);
                    activity.setChargeButtonEnabled(true);
                    activity.chargeButton.setTopText("故障");
                    break;
                default:
                    // Unknown or empty codes enable the button and hide its top text.
                    holder.stateView.setBackgroundResource(R.drawable.station_item_offline);
                    activity.setChargeButtonEnabled(true);
                    activity.chargeButton.setVisibleTop(false);
                    break;
            }

            // 预约状态
            switch (model.getStateCode()) {
                // 待确认
                case "01":
                    // Status cases 01, 02, 03, 04 and 06 each set the badge text, color and
                    // background, the failure box and the activity's cancel button; other codes
                    // change none of these.
                    holder.statusView.setText("等待桩主确认");
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.light_orange));
                    holder.statusView.setBackgroundResource(R.drawable.yy_btn_daiqueren);
                    holder.failLayout.setVisibility(View.GONE);
                    // The row's own cancel flag decides whether the cancel button shows.
                    if (model.getCanCancel()) {
                        activity.setCancelButtonVisibility(View.VISIBLE);
                    } else {
                        activity.setCancelButtonVisibility(View.GONE);
                    }
                    activity.chargeButton.setVisibleTop(false);
                    break;
                // 预约成功
                case "02":
                    holder.statusView.setText("预约成功");
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.skin1));
                    holder.statusView.setBackgroundResource(R.drawable.yy_btn_yuyuechenggong);
                    holder.failLayout.setVisibility(View.GONE);
                    if (activity.appointment.getCanCancel()) {
                        activity.setCancelButtonVisibility(View.VISIBLE);
                    } else {
                        activity.setCancelButtonVisibility(View.GONE);
                    }

                    // Charging starts unclickable and is made clickable only when now lies inside
                    // the reserved window and the terminal allows it.
                    activity.chargeButton.setNoClickButton2(true);
                    // compareDate with an empty second argument compares with now: a start one
                    // hour ahead returns 1 and shows the wait text; a string that fails to parse
                    // returns 0 and falls through both checks.
                    if (compareDate(model.getStartTime(), "") == 1) {// 预约开始时间晚于当前时间
                        activity.chargeButton.setTopText("还不到预约时间，请等候");
                    } else if (compareDate(model.getEndTime(), "") == -1) {// 预留截止时间早于当前时间
                        activity.chargeButton.setTopText("");
                        activity.chargeButton.setVisibleTop(false);
                    } else {
                        activity.chargeButton.setVisibleTop(false);
                        // Only the text true in any case enables the button; null or any other
                        // value keeps it unclickable.
                        if ("true".equalsIgnoreCase(terminal.getAllowCharge())) {
                            activity.chargeButton.setNoClickButton2(false);
                        }
                    }
                    break;
                // 预约失败
                case "03":
                    holder.statusView.setText("预约失败");
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.spcolor2));
                    holder.statusView.setBackgroundResource(R.drawable.yy_btn_yuyueshibai);

                    // Failed appointments show the failure box with the order's deal description
                    // as the reason.
                    holder.failLayout.setVisibility(View.VISIBLE);
                    holder.failLabelView.setText("失 败 原 因");
                    holder.failReasonView.setText(model.getOrderDealDesc());
                    activity.setCancelButtonVisibility(View.GONE);
                    activity.chargeButton.setVisibleTop(false);
                    break;
                // 预约取消
                case "04":
                    holder.statusView.setText("预约已取消");
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.gray_pile));
                    holder.statusView.setBackgroundResource(R.drawable.yy_btn_yiquxiao);

                    holder.failLayout.setVisibility(View.VISIBLE);
                    holder.failLabelView.setText("取 消 原 因");
                    // The cancel reason is prefixed with who cancelled, pile owner or car owner,
                    // followed by the deal description.
                    if (model.getIsTerminalOwnerCancel()) {
                        holder.failReasonView.setText("桩主取消预约。 " + model.getOrderDealDesc());
                    } else {
                        holder.failReasonView.setText("车主取消预约。 " + model.getOrderDealDesc());
                    }
                    activity.setCancelButtonVisibility(View.GONE);
                    activity.chargeButton.setVisibleTop(false);
                    break;
                // 预约超时
                case "06":
                    holder.statusView.setText("预约超时");
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.spcolor2));
                    holder.statusView.setBackgroundResource(R.drawable.yy_btn_yuyueshibai);

                    holder.failLayout.setVisibility(View.GONE);
                    activity.setCancelButtonVisibility(View.GONE);
                    activity.chargeButton.setVisibleTop(false);
                    break;
                default:
                    break;
            }

            // 非预约成功状态时禁用充电按钮
            if ((null != model.getStateCode() && "02".equals(model.getStateCode()))) {

            } else {
                // Runs after the status switch, so every state code other than 02 ends with the
                // second charge button unclickable.
                activity.chargeButton.setNoClickButton2(true);
            }

            // Like the map listener, these capture this row's model on each bind.
            holder.callButton.setOnClickListener(new CallClickListener(this, model));
            holder.commentLayout.setOnClickListener(new CommentClickListener(this, model));
            // 桩主昵称
            holder.ownerNameView.setText(model.getStationOwnerNickName());
            Drawable topDrawable;
            // Skins 1 and 2 set the call button's left icon and text color; any other skin value
            // leaves them as they already were.
            switch (AppState.skinType) {
                // 天蓝
                case 1:
                    topDrawable = activity.getResources().getDrawable(R.drawable.yy_btn_bohuan_lan);
                    // setCompoundDrawables draws nothing useful without bounds, so the drawable is
                    // first sized to its minimum width and height.
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    holder.callButton.setCompoundDrawables(topDrawable, null, null, null);
                    holder.callButton.setTextColor(activity.getResources().getColor(R.color.skin1));
                    break;
                // 翠绿
                case 2:
                    topDrawable = activity.getResources().getDrawable(R.drawable.yy_btn_bohuan_lv);
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    holder.callButton.setCompoundDrawables(topDrawable, null, null, null);
                    holder.callButton.setTextColor(activity.getResources().getColor(R.color.chengshe));
                    break;
                default:
                    break;
            }
            // The owner name width is capped at displayWidth minus 220dp. For example, if displayWidth is
            // 1080 and dip2px(220) returns 660, the cap is 420 px.
            final int maxWidth = ConstantValues.displayWidth - DensityUtil.dip2px(220);
            holder.ownerNameView.setMaxWidth(maxWidth);
        }
        // The same view is returned whether or not it was bound.
        return convertView;
    }

    // #0为相等，小于则为-1，大于则为1
    // 用来比较开始时间是否大于当前时间
    @SuppressLint("SimpleDateFormat")
    private static int compareDate(String dateS, String datel) {
        // Stays 0 for equal minutes and also when parsing throws, since the exception is caught
        // and this initial value is returned.
        int result = 0;
        // A new formatter is built per call, using the default locale and time zone.
        SimpleDateFormat formatTime = new SimpleDateFormat("yyyy.MM.dd HH:mm");

        try {
            Date d1 = formatTime.parse(dateS);
            Date d2;
            // An empty second argument means now; getView always passes an empty string.
            if (TextUtils.isEmpty(datel)) {
                d2 = new Date();
            } else {
                d2 = formatTime.parse(datel);
            }
            // Comparison is in milliseconds while the pattern has minute precision: a start parsed
            // as 10:30:00 against a clock at 10:30:20 returns -1.
            if (d1.getTime() > d2.getTime()) {
                result = 1;
            } else if (d1.getTime() < d2.getTime()) {
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
