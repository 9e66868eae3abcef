/*
 * Row click listener for the heir list that opens the candidate's personal page by username. It
 * uses the adapter's hostContext and the model found by position at click time.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class SelectHeirClickListener implements View.OnClickListener {
    final SelectHeirAdapter adapter;
    private final int position;

     SelectHeirClickListener(SelectHeirAdapter selectHeirAdapter, int position) {
        this.adapter = selectHeirAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SelectHeirModel member = adapter.list.get(position);
        PersonalZoneActivity.start(adapter.hostContext, member.getUsername());
    }
}
