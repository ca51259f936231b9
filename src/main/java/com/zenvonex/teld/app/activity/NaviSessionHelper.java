/*
 * Speaks navigation prompts through one process-wide TextToSpeech engine. getInstance builds the
 * single instance on the application context; init creates the engine once, pause stops speech and
 * mutes the helper, and destroy shuts the engine down and drops the shared instance. The callbacks
 * for guidance text, start, arrival and route failure go through speak, which stays silent unless
 * active is true and the engine exists; the other callbacks do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * The voice of a navigation session: while the navigator is in front (active), what the
 * navigation engine reports is spoken through the system's text-to-speech.
 */
final class NaviSessionHelper implements AMapNaviListener {
    /**
     * Shared instance; null until the first getInstance call and again after destroy.
     */
    private static NaviSessionHelper instance;

    private final Context context;
    private TextToSpeech tts;
    /** Set while BNavigatorActivity is resumed. */
    boolean active;

    private NaviSessionHelper(Context context) {
        this.context = context;
    }

    static synchronized NaviSessionHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton does not keep the activity that
            // first asked for it.
            instance = new NaviSessionHelper(context.getApplicationContext());
        }
        return instance;
    }

    void init() {
        // Guarded so repeated init calls reuse the existing engine instead of creating a second
        // one; no init listener is passed.
        if (tts == null) {
            tts = new TextToSpeech(context, null);
        }
    }

    void pause() {
        // Clearing active makes every later prompt a no-op until the flag is set again; stop drops
        // what is queued or being spoken.
        active = false;
        if (tts != null) {
            tts.stop();
        }
    }

    void destroy() {
        active = false;
        if (tts != null) {
            // After shutdown the engine cannot be used, so the field is nulled and a later init
            // creates a new one.
            tts.shutdown();
            tts = null;
        }
        // Uses the same class lock as getInstance; the check keeps a newer instance from being
        // dropped by an older instance's destroy.
        synchronized (NaviSessionHelper.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void speak(String text) {
        if (active && tts != null && !TextUtils.isEmpty(text)) {
            // QUEUE_ADD appends the prompt after those already queued instead of cutting them off;
            // the text itself serves as the utterance id.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Guidance text from the navigation engine; empty or null text is skipped by speak.
        speak(text);
    }

    @Override
    public void onStartNavi(int type) {
        speak("开始导航");
    }

    @Override
    public void onArriveDestination() {
        speak("到达目的地，本次导航结束");
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        speak("路径计算失败");
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayId) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {
    }
}
