/*
 * Shows a list of strings in a dialog built from the dialog_list layout, drawn by an
 * ImageTextListAdapter, with a close icon that dismisses it. The adapter gets the very list passed
 * to the constructor, so dialog, adapter and caller all hold one shared reference.
 */
package com.zenvonex.teld.app.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ImageTextListAdapter;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class ListDialog extends Dialog {
    TeldBaseActivity activity;
    private ImageTextListAdapter adapter;
    private ImageView closeButton;
    private ListView listView;
    public List<String> items = new ArrayList<>();

    public ListDialog(TeldBaseActivity activity, List<String> items) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        // Replaces the empty default list, so items and adapter.items refer to the caller's list
        // object.
        this.items = items;
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_list, null);
        this.closeButton = (ImageView) view.findViewById(R.id.action_close);
        this.listView = (ListView) view.findViewById(R.id.list_dialog);
        this.adapter = new ImageTextListAdapter(this.activity);
        this.adapter.items = this.items;
        this.listView.setAdapter(this.adapter);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        setContentView(view);
        // Order matters: setCanceledOnTouchOutside(true) on the platform Dialog turns cancelable
        // back on when it is off, so outside touches close the dialog despite the line before.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        this.closeButton.setOnClickListener(new ListDialogDismissListener(this));
    }

    @Override
    public final void onBackPressed() {
        // Dismisses directly instead of relying on the cancelable flag.
        dismiss();
        super.onBackPressed();
    }

    @Override
    public final void show() {
        try {
            // Shows only while the activity exists and is not finishing; an exception from the
            // platform show is caught and dropped.
            if (this.activity != null && !this.activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
        }
    }
}
