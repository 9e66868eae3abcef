/*
 * Shows a bottom-anchored dialog with one wheel that picks a string from a list. Callers pass
 * strings to setItems, which wraps each in a NamedItem and installs a fresh adapter on the wheel.
 * getSelectedValue later maps the wheel's index back into that list. The cancel and confirm
 * buttons forward to the listeners held by BottomDialog.
 */
package net.velrevo.yoyoapp.ui.areaOrDatePicker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.ArrowWheelView;

public class ArrayWheelDialog
extends BottomDialog
implements View.OnClickListener {
    private Button cancelButton;
    private Button confirmButton;
    private List<NamedItem> items = new ArrayList<NamedItem>();
    private TextView leftTextView;
    private TextView rightTextView;
    private ArrowWheelView wheelView;

    public ArrayWheelDialog(Context context) {
        super(context);
        this.initialize();
    }

    /**
     * findViews runs first because it sets the content view that every findViewById here depends
     * on.
     */
    private void initialize() {
        this.findViews();
        this.applyBottomLayout();
        this.bindClickListeners();
    }

    private void setupWheel() {
        this.wheelView.setWheelAdapter(new WheelItemAdapter(this.items));
    }

    private void bindClickListeners() {
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    private void findViews() {
        this.setContentView(R.layout.dialog_forbidden_id);
        this.wheelView = (ArrowWheelView)this.findViewById(R.id.wheelview);
        this.cancelButton = (Button)this.findViewById(R.id.cancel_textview);
        this.confirmButton = (Button)this.findViewById(R.id.confirm_textview);
        this.leftTextView = (TextView)this.findViewById(R.id.left_textview);
        this.rightTextView = (TextView)this.findViewById(R.id.right_textview);
    }

    /**
     * Returns the name at the wheel's current index, or an empty string when that index is past
     * the end of the list, as when setItems was never called.
     */
    public String getSelectedValue() {
        int index = this.wheelView.getCurrentItem();
        if (this.items.size() > index) {
            return this.items.get(index).getName();
        }
        return "";
    }

    /**
     * Each call appends to the items already held rather than replacing them, then rebuilds the
     * wheel adapter over the whole list.
     */
    public void setItems(String[] values) {
        int length = values.length;
        for (int i = 0; i < length; ++i) {
            NamedItem item = new NamedItem();
            item.setName(values[i]);
            this.items.add(item);
        }
        this.setupWheel();
    }

    @Override
    public void onClick(View view) {
        // Cancel notifies its listener if one is set and always dismisses; confirm only notifies
        // its listener and leaves the dialog open.
        switch (view.getId()) {
            case R.id.cancel_textview: {
                if (this.cancelListener != null) {
                    this.cancelListener.onClick(view);
                }
                this.dismiss();
                break;
            }
            case R.id.confirm_textview: {
                if (this.confirmListener == null) break;
                this.confirmListener.onClick(view);
            }
        }
    }
}
