package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

class PostOperateHandler extends ResponeHandler<Response> {
    final CircleActionManager manager;

    PostOperateHandler(CircleActionManager actionManager){
        manager = actionManager;
    }
    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onFailure(Response responses,Object response) {
        LoadingHint.hideHint();
        HashMap<String, String> responseHeaders = (HashMap<String, String>) response;
        int position = Integer.valueOf(responseHeaders.get("position"));
        String topicActivityIds = responseHeaders.get("postId");
        manager.sendGroupMessage(position, 0, 28, topicActivityIds);
    }

    @Override
    public void onSuccess(Response response,Object response1) {
        LoadingHint.hideHint();
        ToastUtil.showToast("");
        HashMap<String, String> responseHeaders = (HashMap<String, String>) response1;
        int position = Integer.valueOf(responseHeaders.get("position"));
        String topicActivityIds = responseHeaders.get("postId");
        manager.sendCircleOperation(position,1,28,topicActivityIds);
    }
}
