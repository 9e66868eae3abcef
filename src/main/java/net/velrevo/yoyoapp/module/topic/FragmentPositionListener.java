package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnHeightChangeListener;

class FragmentPositionListener implements OnHeightChangeListener {
    final BaseTopicPostFragment fragment;

    FragmentPositionListener(BaseTopicPostFragment basetopicpostfragment) {
        super();
        this.fragment = basetopicpostfragment;
    }

    @Override
    public void onIndexSelected(int i) {
        // Raises the height to at least totalItemHeight. For example, 120 with a total of 400
        // gives 400.
        if (i <= this.fragment.totalItemHeight) {
            i = this.fragment.totalItemHeight;
        }
        this.fragment.updateEmptyView(i);
    }
}
