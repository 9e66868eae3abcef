/*
 * View holder for the left and right text views that every tip row layout has. Subclasses look up
 * their own views in the same inflated row.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

public class UserTipBaseHolder {

    final UserTipAdapter adapter;
    public TextView leftText;
    public TextView rightText;

    public UserTipBaseHolder(UserTipAdapter adapter, View view) {
        this.adapter = adapter;
        this.leftText = (TextView) view.findViewById(R.id.left_textview);
        this.rightText = (TextView) view.findViewById(R.id.right_textview);
    }
}
