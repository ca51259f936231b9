/*
 * Shows a city-specific web page in a Tencent X5 WebView, with a placeholder message container set
 * up for when no content is shown. onActivityCreated looks up the views, fills the placeholder
 * with a fixed title, description and icon, hides the web view and progress bar, and applies the
 * skin. loadUrl builds the address from AppState.currentCity and posts a LoadUrlTask to the main
 * looper; onResume repeats that once url has been built, and onHiddenChanged reloads after the
 * network comes back while loaded is false. onDestroy tears the web view down.
 */
package com.zenvonex.teld.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.BaseFragment;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Suppresses lint warnings for newer-API calls and JavaScript interfaces in this class.
 */
@SuppressLint({"NewApi", "JavascriptInterface"})
public class FindFragment extends BaseFragment

{

    // Null until loadUrl first runs; onResume uses that to skip reloading before the first load.
    String url;
    private View rootView;
    private ProgressBar progressBar;
    // Starts true; onHiddenChanged reloads only while it is false.
    private boolean loaded = true;

    WebView webView;
    private View emptyView;
    MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the view; all lookups wait for onActivityCreated, where the host activity
        // is available.
        rootView = inflater.inflate(R.layout.find_main, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MainActivity; it is used as the context for the network check in
        // onHiddenChanged.
        activity = (MainActivity) getActivity();

        webView = (WebView) rootView.findViewById(R.id.web_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        // The placeholder container is shown with a fixed title, description and icon, while the
        // web view and progress bar start hidden.
        final RelativeLayout errContainer = (RelativeLayout) rootView.findViewById(R.id.required_login_container);
        errContainer.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) rootView.findViewById(R.id.message_error_title);
        TextView descView = (TextView) rootView.findViewById(R.id.message_error_desc);
        ImageView icon = (ImageView) rootView.findViewById(R.id.broken_network_image);
        icon.setVisibility(View.VISIBLE);
        icon.setBackgroundResource(R.drawable.activity_empty);
        titleView.setText("\u8fd8\u6ca1\u6709\u6d3b\u52a8\u54e6~");
        descView.setText("\u656c\u8bf7\u671f\u5f85");
        emptyView = rootView.findViewById(R.id.empty_activity_container);
        emptyView.setVisibility(View.GONE);

        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Runs after the lookups because applyTheme uses progressBar and other views under
        // rootView.
        applyTheme();
    }

    public final void loadUrl() {

        // AppState.currentCity must be set before this runs, since its city code is appended to
        // the query string.
        url = "https://find.example/Activity/AppFind?cityCode="
                + AppState.currentCity.getCityCode();

        // Posting defers LoadUrlTask to a later message on the calling thread's looper, so it runs
        // after the current callback returns.
        new Handler().post(new LoadUrlTask(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment is shown again while loaded is false and the network is up;
        // loaded is set true first so later show events do not load again.
        if (hidden == false && loaded == false) {
            if (DensityUtil.isNetworkAvailable(activity)) {
                loaded = true;

                // 获取网络后重新载入资源
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                loadUrl();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // Once the url has been built and loaded is true, each resume reloads the page on
                // the next main-loop turn.
                if (url != null && loaded) {
                    loaded = true;
                    // 重新载入资源
                    loadUrl();

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Child views are removed before destroy; webView is assigned in onActivityCreated.
        webView.removeAllViews();
        webView.destroy();
    }

    public final void applyTheme() {
        // Any exception while theming is swallowed so the fragment keeps working with default
        // styling.
        try {
            rootView.findViewById(R.id.web_view_container).setBackgroundResource(R.color.body_color_light);

            Button retryButton = (Button) rootView.findViewById(R.id.required_login_button);
            CommonUtils.applyButtonSkin(getActivity(), retryButton);
            // Skin 1 and 2 set the dark or light progress drawable and empty image; skin 0 and
            // other values keep the defaults.
            switch (AppState.skinType) {
                case 0:
                    break;
                case 1:
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.myprogress));
                    rootView.findViewById(R.id.empty_activity_image).setBackgroundResource(R.drawable.broken_network_dark);
                    break;
                case 2:
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_light));
                    rootView.findViewById(R.id.empty_activity_image).setBackgroundResource(R.drawable.emtpy_data_image);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
