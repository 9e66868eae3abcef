/*
 * Handles the reply to resending posts from the activity. Each returned code is matched against
 * post ids. A matched post is marked Success, given the server objectId and removed from posts,
 * and a PostDeleteThread deletes its local record. Afterwards onPostListChanged runs and the
 * adapter is refreshed. Success and failure both end with fallbackSend.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.RequestCodeModelList;
import net.velrevo.yoyoapp.util.YoYoEnum;

class SendPostCallback extends ResponeHandler<RequestCodeModelList> {
    final BaseTopicPostActivity activity;

    SendPostCallback(BaseTopicPostActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleSendSuccess(RequestCodeModelList codeList, Object requestObj) {
        // A null or empty reply skips matching and goes straight to fallbackSend.
        if (codeList != null && codeList.getData() != null && codeList.getData().size() > 0) {
            int size = codeList.getData().size();
            for (int i = 0; i < size; i++) {
                // Only the first post whose id equals the code is handled; the break stops the
                // scan after remove(j) has shifted the later items down.
                for (int j = 0; j < this.activity.posts.size(); j++) {
                    if (!codeList.getData().get(i).code.equals(this.activity.posts.get(j).getId()))
                        continue;
                    this.activity.posts.get(j).sendStatus = YoYoEnum.SendStatus.Success.getValue();
                    this.activity.posts.get(j).setId(codeList.getData().get(i).objectId);
                    this.activity.posts.remove(j);
                    // Starts a separate thread for each matched code, keyed by the original local
                    // code rather than the new objectId.
                    new PostDeleteThread(this.activity, codeList.getData().get(i).code).start();
                    break;
                }
            }

            this.activity.onPostListChanged();
            this.activity.getAdapter().notifyDataSetChanged();
        }
        // Reached on every success, whether or not any code matched.
        this.activity.fallbackSend();
    }

    public void handleSendFailure(RequestCodeModelList codeList, Object requestObj) {
        this.activity.fallbackSend();
    }

    // ============================= ResponeHandler ============================= //

    @Override
    public void onFailure(RequestCodeModelList errorResponse, Object requestObj) {
        handleSendFailure(errorResponse, requestObj);
    }

    @Override
    public void onSuccess(RequestCodeModelList sucessResponse, Object requestObj) {
        handleSendSuccess(sucessResponse, requestObj);

    }
}
