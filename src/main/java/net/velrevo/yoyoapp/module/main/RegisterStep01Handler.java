/*
 * Handles the reply to the first registration request. Every reply hides the loading hint and
 * clears the cancel-toast flag. A code of 1 stores the returned token and moves to step two with
 * the returned user id. Any other code puts focus back on the username field.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.main.been.Register;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class RegisterStep01Handler extends ResponeHandler<Register> {

    final RegisterStep01Activity registerActivity;

    RegisterStep01Handler(RegisterStep01Activity a) {
        super();
        this.registerActivity = a;
    }

    public void handleRegisterSuccess(Register regResult, Object requestObj) {
        LoadingHint.hideHint();
        // The flag is cleared first, so it ends up true only on a code-1 reply.
        setCancelToast(false);
        // A null result skips both branches, so only the hint is hidden.
        if (regResult != null) {
            if (regResult.getCode() == 1) {
                setCancelToast(true);
                // The token is stored before the activity moves on to step two.
                XmppUtils.updateToken(regResult.getToken());
                registerActivity.goToStep02(regResult.getUserId());
            } else {
                registerActivity.usernameEdit.requestFocus();
            }
        }
    }

    public void handleRegisterFailure(Register failResult, Object requestObj) {
        LoadingHint.hideHint();
        setCancelToast(false);

    }

    @Override
    protected boolean isToastShowAtTop() {
        return true;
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
