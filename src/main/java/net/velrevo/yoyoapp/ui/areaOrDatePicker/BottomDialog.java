/*
 * Base dialog for pickers that sit at the bottom of the screen: it applies the common dialog
 * style, keeps a confirm and a cancel click listener for subclasses to fire from their own
 * buttons, and offers applyBottomLayout to stretch the window to the screen width.
 */
package net.velrevo.yoyoapp.ui.areaOrDatePicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import net.velrevo.yoyoapp.R;

public class BottomDialog
extends Dialog {
    /**
     * Either listener may be null until set; the subclass here checks for null before calling one.
     */
    protected android.view.View.OnClickListener confirmListener;
    protected android.view.View.OnClickListener cancelListener;

    public BottomDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public void setGravity(int gravity) {
        this.getWindow().getAttributes().gravity = gravity;
    }

    public void setConfirmListener(android.view.View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
    }

    public void setCancelListener(android.view.View.OnClickListener onClickListener) {
        this.cancelListener = onClickListener;
    }

    /**
     * Makes the window screen-wide and anchored at the bottom, with
     * the slide animation style.
     */
    protected void applyBottomLayout() {
        DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().setWindowAnimations(R.style.dialog_anim);
    }
}
