/*
 * Makes the agreement text on the first registration screen clickable. A tap flips the activity's
 * agree checkbox and opens the HTML page for code 2, and the text is drawn without an underline.
 */
package net.velrevo.yoyoapp.module.main;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import net.velrevo.yoyoapp.module.settings.activity.CommonHTMLActivity;

class AgreementSpan extends ClickableSpan {

    final RegisterStep01Activity registerActivity;

    AgreementSpan(RegisterStep01Activity activity) {
        super();
        this.registerActivity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The checkbox is toggled rather than set, so each tap reverses its state, even when the
        // user only wants to read the page.
        registerActivity.agreeCheckBox.setChecked(!registerActivity.agreeCheckBox.isChecked());
        // 打开协议页面
        CommonHTMLActivity.start(registerActivity.getContext(), 2);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link colour is not applied either, and the text
        // keeps its normal paint.
        ds.setUnderlineText(false);
    }

}
