/*
 * Supplies rows to a list of two fixed labels. Each row inflates the Tencent-child layout. A
 * ThirdPartViewHolder is stored in the view tag, so recycled rows reuse the looked-up TextView
 * instead of searching for it again.
 */
package net.velrevo.yoyoapp.util.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.velrevo.yoyoapp.R;

class ThirdPartAdapter extends BaseAdapter {
    final ThridPartChooseActivity activity;

    ThirdPartAdapter(ThridPartChooseActivity thridPartChooseActivity) {
        this.activity = thridPartChooseActivity;
    }

    /**
     * The array length sets getCount to 2. Any position outside 0 to 1 in getItem or getView
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] labels = new String[]{"微信朋友圈", "微信好友"};

    @Override
    public int getCount() {
        return this.labels.length;
    }

    @Override
    public Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThirdPartViewHolder holder;
        // A fresh view gets a new holder in its tag. A recycled view must have been inflated here,
        // or the cast below fails.
        if (convertView == null) {
            convertView = View.inflate(this.activity.getContext(), R.layout.item_tencent_child, null);
            holder = new ThirdPartViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThirdPartViewHolder) convertView.getTag();
        }
        // Set on every call, because a recycled view may still show another row's label.
        holder.label.setText(this.labels[position]);
        return convertView;
    }
}
