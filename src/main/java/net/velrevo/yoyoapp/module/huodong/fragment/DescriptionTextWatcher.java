/*
 * Updates the remaining-count label of the step-two description field on each text change, and
 * shows a toast once the measured length passes 200.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

class DescriptionTextWatcher implements TextWatcher {
    DescriptionTextWatcher(CreateStepTwoFragment fragment){
        this.fragment = fragment;
    }
    final CreateStepTwoFragment fragment;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is measured on the trimmed text; for example, 50 gives (200 - 50 + 1) / 2 = 75,
        // shown as "75 x", 199 gives 1 and 200 gives 0.
        int number = StringUtils.getTextLength(s.toString().trim());
        if (number <= 200) {
            // 剩余的字数/2(中英文不识别的数量)
            fragment.wordCountText.setText((200 - number + 1) / 2 + " x");
        } else {
            // Past 200 the label stays at 0, and the toast is built again on each further change
            // from the field's hint plus the length-limit and words strings.
            fragment.wordCountText.setText("0" + "x");
            ToastUtil.showToast(fragment.descriptionEdit.getHint().toString()
                    + fragment.getResources().getString(R.string.length_limit) + 200
                    + fragment.getResources().getString(R.string.words));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
