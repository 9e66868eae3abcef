/*
 * Handles the reply to sending queued posts from the fragment. Each returned code is matched
 * against the ids in postList. A matched post is marked Success, given the server objectId and
 * removed from the list, and its code is passed to loadTopicPost. Afterwards the fragment and
 * adapter are refreshed. Both success and failure end with onNoPostsToSend.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.RequestCodeModelList;
import net.velrevo.yoyoapp.util.YoYoEnum;

class FragmentSendResultHandler extends ResponeHandler<RequestCodeModelList> {
    final BaseTopicPostFragment fragment;

    FragmentSendResultHandler(BaseTopicPostFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleSendSuccess(RequestCodeModelList codeList, Object requestObj) {
        // A null or empty reply skips matching and refreshing and goes straight to
        // onNoPostsToSend.
        if (codeList != null && codeList.getData() != null && codeList.getData().size() > 0) {
            int size = codeList.getData().size();
            for (int i = 0; i < size; i++) {
                // For each code, only the first post with an equal id is handled; the break ends
                // the scan right after remove(j) has shifted the later items down.
                for (int j = 0; j < this.fragment.postList.size(); j++) {
                    if (!codeList.getData().get(i).code.equals(this.fragment.postList.get(j).getId()))
                        continue;
                    // The status and new id are set on the post object before it leaves postList,
                    // so any other holder of that object sees them.
                    this.fragment.postList.get(j).sendStatus = YoYoEnum.SendStatus.Success.getValue();
                    this.fragment.postList.get(j).setId(codeList.getData().get(i).objectId);
                    this.fragment.postList.remove(j);
                    // The original local code is passed on, not the new objectId.
                    this.fragment.loadTopicPost(codeList.getData().get(i).code);
                    break;
                }
            }

            // Refreshes once after all codes are processed, even if no code matched.
            this.fragment.onPostsUpdated();
            this.fragment.getAdapter().notifyDataSetChanged();
        }
        // Reached on every success, whether or not any code matched.
        this.fragment.onNoPostsToSend();
    }

    public void handleSendFailure(RequestCodeModelList codeList, Object requestObj) {
        this.fragment.onNoPostsToSend();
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
