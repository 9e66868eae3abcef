/*
 * Handles a tap on the province list: pId 0 entries finish the picker at once, and the rest open
 * their city list.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Comment：省份列表点击监听
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final PlaceChooseActivity activity;

    ProvinceItemClickListener(PlaceChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 列表有一个头部，位置需减一
        position = position - 1;
        // Stored before branching, so CityItemClickListener can return it later.
        activity.province = activity.provinces.get(position).getName();
        // For pId 0, the province name is returned as both city and province.
        if (Integer.parseInt(activity.provinces.get(position).getPId()) == 0) {
            Intent i = new Intent();
            i.putExtra("city", activity.province);
            i.putExtra("province", activity.province);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else {
            // Cities are queried by the province's pId, then the flipper slides to the city list.
            activity.loadCities(activity.provinces.get(position).getPId());
            activity.showCities();
        }
    }

}
