/*
 * Confirm handler for the open-link dialog: it closes the dialog, opens the URL with an
 * ACTION_VIEW intent for the system to resolve, then finishes the host activity.
 */
package net.velrevo.yoyoapp.common.zxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.velrevo.yoyoapp.ui.ConfirmDialog;

/**
 * 点击打开链接
 */
class OpenLinkClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private final String url;
    private final Activity activity;

    OpenLinkClickListener(ConfirmDialog dialog, String url, Activity activity) {

        this.dialog = dialog;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        activity.finish();
    }
}
