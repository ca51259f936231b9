/*
 * Holds a server-supplied skin (end time, middle icon list and bottom icon) and decides whether it
 * may still be shown. The end time string is parsed once into epoch milliseconds and cached in
 * serSkinEndTime. An expired skin deletes its saved "Main_SerSkin" preference.
 */
package com.zenvonex.teld.app.bean;

import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SerSkinInfo {
    private String endTime;
    private List<String> middleIcon;
    private SerSkinInfoHelper bottomIcon;
    /**
     * Parsed end time in epoch milliseconds, where -1 means not parsed yet; it stays -1 when
     * parsing fails, so the parse runs again on the next call and the skin counts as expired.
     */
    private long serSkinEndTime = -1;

    public boolean allowedShowSerSkin(MainActivity activity) {
        if (bottomIcon == null) return false;
        if (serSkinEndTime < 0) {
            SimpleDateFormat pt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                serSkinEndTime = pt.parse(endTime).getTime();
            } catch (ParseException e) {
            }
        }
        if (serSkinEndTime > System.currentTimeMillis()) return true;
        else {
            // 皮肤已过期，清除保存的皮肤信息
            new PreferenceHelper(activity).remove("Main_SerSkin").commit();
        }
        return false;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getMiddleIcon() {
        return middleIcon;
    }

    public void setMiddleIcon(List<String> middleIcon) {
        this.middleIcon = middleIcon;
    }

    public SerSkinInfoHelper getBottomIcon() {
        return bottomIcon;
    }

    public void setBottomIcon(SerSkinInfoHelper bottomIcon) {
        this.bottomIcon = bottomIcon;
    }
}
