/*
 * Keeps the label TextView of one inflated row, so ThirdPartAdapter can reuse it through the view
 * tag without another findViewById.
 */
package net.velrevo.yoyoapp.util.share;

import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class ThirdPartViewHolder {
    final ThirdPartAdapter adapter;
    TextView label;

    public ThirdPartViewHolder(ThirdPartAdapter thirdPartAdapter, View view) {
        this.adapter = thirdPartAdapter;
        this.label = (TextView) view.findViewById(R.id.txt_tencent_child);
    }
}
