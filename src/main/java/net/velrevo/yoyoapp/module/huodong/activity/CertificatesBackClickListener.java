/*
 * Sends the certificate screen's back control through the activity's normal back handling, so it
 * acts like the system back key.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class CertificatesBackClickListener implements android.view.View.OnClickListener {
    final HuodongCertificatesActivity activity;

    CertificatesBackClickListener(HuodongCertificatesActivity certificatesActivity) {
        activity = certificatesActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
