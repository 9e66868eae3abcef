/*
 * Refreshes the contact fragment when a post operation reports a count change with flag 26; any
 * other flag is ignored.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import net.velrevo.yoyoapp.module.topic.adapter.OnPostOperateListener;

class ContactRefreshListener implements OnPostOperateListener {
    ContactRefreshListener(HuodongContactFragment fragment){
        this.fragment = fragment;
    }
    final HuodongContactFragment fragment;
    @Override
    public void onCountChanged(int flag) {
        if (flag == 26){
            fragment.refresh();
        }
    }
}
