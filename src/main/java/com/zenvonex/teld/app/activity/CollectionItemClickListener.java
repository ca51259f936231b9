/*
 * Routes taps and deletes on the collection list rows to the right action. In station mode a tap
 * logs an event and opens the station detail page. In terminal mode the touch point is tested
 * against the move-car icon: a hit shows the move-car dialog, a miss opens the terminal detail
 * page. A delete records the row in removeIndex and passes the station id or terminal code to
 * removeCollection.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.bean.TerminalInfo;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.ItemActionListener;

import java.util.HashMap;

/**
 * 列表点击事件监听器
 */
final class CollectionItemClickListener implements ItemActionListener {

    final CollectionActivity activity;

    CollectionItemClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemTouch(int position, View view, MotionEvent event) {
        // Station mode reads stationAdapter and terminal mode reads terminalAdapter; the position
        // indexes whichever list is active.
        if (activity.stationMode) {
            HashMap<String, String> map = new HashMap();
            map.put("accessType", "CollectActivity");
            EventTracker.trackEvent(activity, activity.getString(R.string.station_detail), map);
            StationInfo info = activity.stationAdapter.stations.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("stationId", info.getId());
            // Latitude and longitude are numbers turned into strings by concatenation, so 31.23
            // becomes "31.23".
            bundle.putString("stationLat", info.getLat() + "");
            bundle.putString("stationLon", info.getLng() + "");
            activity.startNextActivityForResult(bundle, PlantStationDetailsActivity.class, 1001);
            return;
        }
        // 是否点中衩衩移动车辆处的控件
        boolean onMoveCarIcon = false;

        View carImg = view.findViewById(R.id.img_moveCar);
        // A row without the icon view returns here, so neither the dialog nor the detail page
        // opens.
        if (carImg == null) {
            return;
        }
        if (carImg.getVisibility() == View.VISIBLE) {

            int[] location = new int[2];
            carImg.getLocationOnScreen(location);

            // The touch point is relative to the row, while location is in screen coordinates. The
            // test below compares y shifted down by 50dp against the icon top lowered by statusBarHeight.
            float x = event.getX();
            float y = event.getY() + DensityUtil.dip2px(50.0F);
            int topOffset = ConstantValues.statusBarHeight;
            location[1] -= topOffset;

            // Hit box: right of the icon's left edge, left of displayWidth minus 25dp, and within 20dp
            // below the adjusted icon top.
            if (x > location[0]
                    && x < ConstantValues.displayWidth - DensityUtil.dip2px(25f)
                    && y > location[1]
                    && y < location[1] + DensityUtil.dip2px(20f)) {
                // As an example, if dip2px(20f) yields 60 and the adjusted icon top is 400, a
                // shifted y of 430 hits and 470 misses.
                onMoveCarIcon = true;
                // 单击事件，移动车辆
                activity.showMoveCarDialog(activity.terminalAdapter.terminals.get(position).getChargeUserId(), activity.terminalAdapter.terminals.get(position).getChargeUserName());
            }
        }

        // A touch outside the hit box, or a row whose icon is not visible, falls through to the
        // terminal detail page.
        if (!onMoveCarIcon) {
            // 单击事件，显示充电桩详情
            TerminalInfo info = activity.terminalAdapter.terminals.get(position);
            //显示数据
            Bundle bundle = new Bundle();
            bundle.putString("terminalCode", info.getCode());
            bundle.putString("terminalJson", "");
            bundle.putString("umengPathStr", "collectionactivity");
            bundle.putString("tag","1");
            // Request code 1002 tells this result apart from the station detail page's 1001.
            activity.startNextActivityForResult(bundle, TerminalDetailsActivity.class, 1002);
        }
    }

    @Override
    public void onItemDelete(int position) {
        // removeIndex is set before removeCollection runs, so it already names this row when that
        // call executes.
        activity.removeIndex = position;
        if (activity.stationMode) {
            activity.removeCollection(activity.stationAdapter.stations.get(position).getId());
        } else {
            activity.removeCollection(activity.terminalAdapter.terminals.get(position).getCode());
        }
    }

}
