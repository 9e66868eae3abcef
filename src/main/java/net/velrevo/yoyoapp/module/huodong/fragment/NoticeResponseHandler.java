package net.velrevo.yoyoapp.module.huodong.fragment;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.response.HuodongNoticePostRespone;

class NoticeResponseHandler extends
    ResponeHandler {

  final HuodongDiscuessFragment fragment;
  NoticeResponseHandler(HuodongDiscuessFragment fragment) {
    this.fragment = fragment;
  }

  public void handleSuccess(HuodongNoticePostRespone respone, Object settag) {
    if(respone!=null&&respone.getNotice()!=null){
      fragment.descriptionText.setText(respone.getNotice().getContent());
      fragment.timeText.setText(respone.getNotice().getCreateTime()+"");
     }
    fragment.loadPosts(respone.getPostList(),settag);
  }

  public void handleFailure(HuodongNoticePostRespone bean, Object settag) {
    // 关闭提示
    LoadingHint.hideHint();
    fragment.setListState(3);
    if (fragment.postList.size() == 0) {
      fragment.updateEmptyView(0);
    }
    fragment.setRefreshState(0);
  }

  @Override
  protected boolean isCancelToast() {
    return false;
  }

  @Override
  public void onFailure(Response response, Object settag) {
    handleFailure((HuodongNoticePostRespone) response, settag);
  }

  @Override
  public void onSuccess(Response response, Object settag) {
    handleSuccess((HuodongNoticePostRespone) response, settag);
  }

}
