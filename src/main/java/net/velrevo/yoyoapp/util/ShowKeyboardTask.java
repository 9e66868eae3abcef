package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Forces the soft keyboard for a view; it is posted to the view by
 * ViewUtils.showKeyboardDelayed.
 */
class ShowKeyboardTask implements Runnable {

    private final View view;

    ShowKeyboardTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
