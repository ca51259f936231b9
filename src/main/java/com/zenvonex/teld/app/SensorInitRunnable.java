/*
 * Second startup stage, posted 300 ms after TeldCarApplication.onCreate. It inflates the four
 * shared overlay views held in static fields of TeldBaseLayOut and registers the application on
 * the first accelerometer. It then calls initJarSdk, which chains AppInitRunnable.
 */
package com.zenvonex.teld.app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.LayoutInflater;

import com.zenvonex.teld.app.widget.TeldBaseLayOut;

final class SensorInitRunnable implements Runnable {
    final TeldCarApplication application;

    SensorInitRunnable(final TeldCarApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void run() {
        // Each view is inflated only while its field is null, using the application context and no
        // parent. Views that already exist are kept.
        if (TeldBaseLayOut.loadingView == null) {
            TeldBaseLayOut.loadingView = LayoutInflater.from(application.getApplicationContext()).inflate(R.layout.view_account_loading, null);
        }
        if (TeldBaseLayOut.progressView == null) {
            TeldBaseLayOut.progressView = LayoutInflater.from(application.getApplicationContext()).inflate(R.layout.view_masker_progress, null);
        }
        if (TeldBaseLayOut.emptyView == null) {
            TeldBaseLayOut.emptyView = LayoutInflater.from(application.getApplicationContext()).inflate(R.layout.view_masker_empty, null);
        }
        if (TeldBaseLayOut.errorView == null) {
            TeldBaseLayOut.errorView = LayoutInflater.from(application.getApplicationContext()).inflate(R.layout.view_masker_error, null);
        }
        SensorManager sm = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        application.sensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer, no listener is registered and sensor stays null. initJarSdk is
        // still called in both branches.
        if (application.sensors != null && application.sensors.size() > 0) {
            application.sensor = application.sensors.get(0);
            // Events then arrive at TeldCarApplication.onSensorChanged at the SENSOR_DELAY_GAME
            // rate.
            sm.registerListener(application, application.sensor, SensorManager.SENSOR_DELAY_GAME);
            application.initJarSdk();
        } else {
            application.initJarSdk();
        }
    }
}
