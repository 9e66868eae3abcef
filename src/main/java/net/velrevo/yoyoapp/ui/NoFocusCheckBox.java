/*
 * An ImageView that acts as a check box by swapping between an unchecked and a checked image. A
 * click listener that is given this view is installed at construction. The toggleable flag and
 * both listeners are package-visible fields.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;

public class NoFocusCheckBox extends ImageView {
    private int checkedResId = R.drawable.toupiao_duoxuan2;
    private int uncheckedResId = R.drawable.toupiao_duoxuan1;

    boolean toggleable = true;
    boolean checked;

    /**
     * Listener
     */
    CheckChangeListener checkedChangeListener;
    CheckBoxCallback toggleListener;

    public NoFocusCheckBox(Context context) {
        super(context);
        initView();
    }

    public NoFocusCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoFocusCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Every instance starts out showing the unchecked image.
        setImageResource(uncheckedResId);
        setOnClickListener(new NoFocusCheckBoxClickListener(this));
    }

    final void setCheckedInternal(boolean checked) {
        // Sets the image and the flag together so they stay in step. It calls neither listener, so
        // setChecked changes the state silently.
        setImageResource(checked ? checkedResId : uncheckedResId);
        this.checked = checked;
    }

    public void setCheckedImages(int uncheckedResId, int checkedResId) {
        this.uncheckedResId = uncheckedResId;
        this.checkedResId = checkedResId;
        // Reapplies the current state so the new images show at once.
        setCheckedInternal(checked);
    }

    public void setOnCheckedChangeListener(CheckChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setOnToggleListener(CheckBoxCallback listener) {
        toggleListener = listener;
    }

    public void setChecked(boolean checked) {
        setCheckedInternal(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setToggleable(boolean toggleable) {
        this.toggleable = toggleable;
    }
}
