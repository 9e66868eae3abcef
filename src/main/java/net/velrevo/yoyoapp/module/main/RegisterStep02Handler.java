/*
 * Handles replies to the step-two profile request, which the activity sends in two forms told
 * apart by a gender key in the request map. Without gender, a successful reply starts the avatar
 * upload. With gender, it sets the current user, saves the user and the friends on background
 * threads, and schedules the circle request, either directly or through FriendInsertThread and
 * NavigateRunnable.
 */
package net.velrevo.yoyoapp.module.main;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.module.main.been.Register;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class RegisterStep02Handler extends ResponeHandler<Register> {

    final RegisterStep02Activity registerActivity;

    RegisterStep02Handler(RegisterStep02Activity activity) {
        super();
        this.registerActivity = activity;
    }

    /**
     * 资料提交返回后：请求中没有 gender 时上传头像，否则保存用户和好友数据。
     *
     * @param successResult
     */
    public void handleRegisterSuccess(Register successResult, Object requestObj) {
        // Set to true before any check, so it stays true even for a null or non-1 result on this
        // path; handleRegisterFailure sets it false instead.
        setCancelToast(true);

        if (successResult == null) {
            LoadingHint.hideHint();
        } else {
            // Any code other than 1 ends here with the hint hidden. The success branches leave the
            // hint showing while the later steps run.
            if (successResult.getCode() != 1) {
                LoadingHint.hideHint();
                return;
            }
            // requestObj must be the map the request was built from, because its keys choose the
            // branch.
            HashMap<String, String> requestMap = getMapRequstObj(requestObj);
            boolean hasGender = requestMap.containsKey("gender");
            if (!hasGender) {
                // Uploads the file at avatarPath, which may be the disk-cache copy that
                // AvatarLoadingListener filled in.
                FileUploader.uploadFile(registerActivity.avatarPath, true, true, registerActivity);
            } else {
                final String[] userFriendIds = successResult.getUserFriendIds();
                XmppUtils.setCurrentUser(registerActivity.userItem);
                // 存入数据库
                new UserInsertThread(this).start();

                // 如果添加了好友那么存入数据库，并且启动界面
                if (userFriendIds != null && userFriendIds.length != 0) {
                    // The user and friend inserts run on separate threads with no order between
                    // them. Only the friend thread's finish leads on to navigation.
                    new FriendInsertThread(this, successResult, userFriendIds).start();
                } else {
                    // 如果没有添加好友那么直接跳转
                    registerActivity.scheduleCircleRequest();
                }
            }
        }
    }

    public void handleRegisterFailure(Register failResult, Object requestObj) {
        setCancelToast(false);
        LoadingHint.hideHint();
    }

    @Override
    public void onFailure(Register t, Object requestObj) {
        handleRegisterFailure(t, requestObj);
    }

    @Override
    public void onSuccess(Register t, Object requestObj) {
        handleRegisterSuccess(t, requestObj);
    }

}
