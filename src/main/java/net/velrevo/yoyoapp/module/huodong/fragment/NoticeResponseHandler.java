/*
 * Fills the discussion fragment from a notice-and-posts reply. On success it shows the notice's
 * content and creation time when a notice is present, then hands the post list to loadPosts. On
 * failure it closes the loading hint and stops every refresh.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.response.HuodongNoticePostRespone;

class NoticeResponseHandler extends ResponeHandler<HuodongNoticePostRespone> {

  final HuodongDiscuessFragment fragment;
  NoticeResponseHandler(HuodongDiscuessFragment fragment) {
    this.fragment = fragment;
  }

  public void handleSuccess(HuodongNoticePostRespone respone, Object settag) {
    if(respone!=null&&respone.getNotice()!=null){
      fragment.descriptionText.setText(respone.getNotice().getContent());
      fragment.timeText.setText(respone.getNotice().getCreateTime()+"");
     }
    // Called whether or not a notice came back, so the posts load either way.
    fragment.loadPosts(respone.getPostList(),settag);
  }

  public void handleFailure(HuodongNoticePostRespone bean, Object settag) {
    // 关闭提示
    LoadingHint.hideHint();
    fragment.stopAllRefresh();
    // The empty view appears only when no posts were loaded before, so a failed refresh keeps
    // existing posts on screen.
    if (fragment.postList.size() == 0) {
      fragment.updateEmptyView(0);
    }
    fragment.stopAllRefresh();
  }

  @Override
  protected boolean isCancelToast() {
    return false;
  }

  @Override
  public void onFailure(HuodongNoticePostRespone response, Object settag) {
    handleFailure(response, settag);
  }

  @Override
  public void onSuccess(HuodongNoticePostRespone response, Object settag) {
    handleSuccess(response, settag);
  }

}
