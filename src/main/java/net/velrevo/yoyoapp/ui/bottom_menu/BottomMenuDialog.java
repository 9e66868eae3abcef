/*
 * Dialog that hosts a BottomMenu in a full-width window 315 dp tall at the bottom of the screen,
 * using the dialog_anim window animation and closing on a tap outside. Its setters pass straight
 * through to the menu, so setItems fills it once and updateItems changes it afterwards, as
 * BottomMenu requires.
 */
package net.velrevo.yoyoapp.ui.bottom_menu;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class BottomMenuDialog
extends Dialog {
    private DisplayMetrics metrics;
    private BottomMenu menu;

    public BottomMenuDialog(Context context) {
        // The content view is set before setupWindow because that method looks up the menu by id
        // in this layout.
        super(context, R.style.common_dialog);
        this.setContentView(R.layout.dialog_bottom_menu_yoyo);
        this.setupWindow();
    }

    private void setupWindow() {
        this.menu = (BottomMenu)this.findViewById(R.id.menu_container);
        this.metrics = this.getContext().getResources().getDisplayMetrics();
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = this.metrics.widthPixels;
        // A tap outside closes the dialog.
        layoutParams.gravity = Gravity.BOTTOM;
        // Height is fixed in dp rather than following the content.
        layoutParams.height = DisplayUtils.dpToPx(315.0f);
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().setWindowAnimations(R.style.dialog_anim);
    }

    public void setButtonListener(View.OnClickListener onClickListener) {
        this.menu.setButtonClickListener(onClickListener);
    }

    public void setItems(List<BottomMenuItem> list) {
        this.menu.setItems(list);
    }

    public void setOnItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.menu.setOnItemClickListener(onMenuItemClickListener);
    }

    public void updateItems(List<BottomMenuItem> list) {
        this.menu.updateItems(list);
    }
}
