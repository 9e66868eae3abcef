/*
 * Reports a share to the server in up to two requests. The first always posts a share count with
 * type "1" and has no handler. For every share type except SH_IV, a second request posts the
 * object type, object id and a third-party flag, and ShareReportHandler receives its reply.
 */
package net.velrevo.yoyoapp.util.share;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;

public class ShareReporter {

    private ResponeHandler<Response> responseHandler = new ShareReportHandler(this);

    /**
     * Set as a side effect of getObjectType. For an unrecognised type code it keeps its previous
     * value, or "" if none was ever set.
     */
    private String objectId = "";

    public void reportShare(ShareBean bean) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        YoYoClient.startRequestHadId(ApiUrls.getShareCountUrl(), params, null);
        if (bean.getShareType() != CircleShareType.SH_IV) {
            // Clearing removes "type", so the object request carries only the three object fields.
            params.clear();
            // getObjectType must run before objectId is read on the next line, because it assigns
            // objectId.
            params.put("objectType", getObjectType(bean));
            params.put("objectId", objectId);
            params.put("shareToThirdPart", "1");
            YoYoClient.startRequestHadId(ApiUrls.getShareObjectUrl(), params, responseHandler);
        }
    }

    // Maps the bean's type code to the server's object type and remembers the matching object id.
    public String getObjectType(ShareBean bean) {
        int type = 0;
        switch (bean.getTypeCode()) {
            case SSTM_SaveSetBean.MODULE_TOPIC_PUSH:
                type = 1;
                objectId = bean.getTopicId();
                break;
            case SSTM_SaveSetBean.MODULE_ACTIVITY_TASK_PUSH:
                type = 3;
                objectId = bean.getTopicPostId();
                break;
            case SSTM_SaveSetBean.MODULE_SHARINGS_PUSH:
                type = 5;
                objectId = bean.getTopicPostId();
                break;
            default:
                break;
        }
        // For example, MODULE_ACTIVITY_TASK_PUSH returns "3" and takes its id from getTopicPostId.
        // Any other code returns "0".
        return type + "";
    }
}
