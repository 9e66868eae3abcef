/*
 * Clamps the height reported by the adapter up to at least fragment.totalItemHeight before calling
 * updateEmptyView. For example, with totalItemHeight 300, a reported 120 becomes 300, while 450
 * stays 450.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnHeightChangeListener;

class FragmentPositionListener implements OnHeightChangeListener {
    final BaseTopicPostFragment fragment;

    FragmentPositionListener(BaseTopicPostFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int height) {
        if (height <= this.fragment.totalItemHeight) {
            height = this.fragment.totalItemHeight;
        }
        this.fragment.updateEmptyView(height);
    }
}
