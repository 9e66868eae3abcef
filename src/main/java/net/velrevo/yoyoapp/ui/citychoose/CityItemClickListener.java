/*
 * When a city row is tapped, finishes the picker with RESULT_OK, returning the city name and the
 * province name stored by ProvinceItemClickListener.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Comment: 具体城市监听
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    final PlaceChooseActivity activity;

    CityItemClickListener(PlaceChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The city list has no header, so position indexes cities directly.
        Intent i = new Intent();
        i.putExtra("city", activity.cities.get(position).getName());
        i.putExtra("province", activity.province);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
