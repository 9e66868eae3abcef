/*
 * Fills the activity certificate screen from the server response with the ID, address, title, time
 * and a greeting to the current user, then asks the activity to draw a QR code that holds the
 * activity id. Failures are ignored. On success the loading hint is hidden whether or not a
 * response arrived.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.response.HuodongCertificationRespone;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class CertificationResponseHandler extends ResponeHandler<HuodongCertificationRespone> {
    final HuodongCertificatesActivity activity;

    CertificationResponseHandler(HuodongCertificatesActivity certificatesActivity) {
        activity = certificatesActivity;
    }

    public void handleCertificationFailure(HuodongCertificationRespone response, Object obj) {
    }

    public void handleCertificationResponse(HuodongCertificationRespone response, Object obj) {
        // Turns on the cancel-toast flag inherited from ResponeHandler before the views are
        // filled.
        setCancelToast(true);
        if (response != null) {
            String nickname = XmppUtils.getCurrentUser().getNickname();
            String vcardNum = response.getVcardNum();
            activity.idText.setText((new StringBuilder("ID\uFF1A")).append(vcardNum).toString());
            // A leading tab comes first, then the city and the address joined with no separator.
            activity.addressText.setText((new StringBuilder("\t")).append(response.getCity()).append(response.getAddress()).toString());
            activity.certificationText.setText(response.getTitle());
            // The greeting is the current user's nickname from XmppUtils, a colon, a newline and
            // four tabs, followed by a fixed message.
            String notice = (new StringBuilder(String.valueOf(nickname))).append(":").append("\n\t\t\t\t").append("\u4F60\u597D\uFF01\u6D3B\u52A8\u5DF2\u786E\u8BA4\u5982\u671F\u4E3E\u884C\uFF0C\u8BF7\u51C6\u65F6\u51FA\u5E2D\u3002").toString();
            activity.noticeText.setText(notice);
            activity.timeText.setText((new StringBuilder("\t")).append(response.getTimes()).toString());
            // For example, an activityId of 42 gives the content "ToHuodongActivity?huodongid=42".
            String qrContent = (new StringBuilder("ToHuodongActivity?huodongid=")).append(activity.activityId).toString();
            activity.showQrCode(qrContent);
        }
        LoadingHint.hideHint();
    }

    public void onFailure(HuodongCertificationRespone response, Object obj) {
        handleCertificationFailure(response, obj);
    }

    public void onSuccess(HuodongCertificationRespone response, Object obj) {
        handleCertificationResponse(response, obj);
    }
}
