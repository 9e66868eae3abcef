/*
 * A two-level province and city picker started for a result with CODE_REQUEST. A ViewFlipper holds
 * the province list and the city list: tapping a province that has cities loads them and flips
 * forward, while back flips back first and closes only from the province list. With localFlag set,
 * a LocationHelper lookup fills a tappable header on the province list. The listener classes read
 * and write the package-private fields directly, and each selection ends with setResult(RESULT_OK)
 * carrying a city extra.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 * Comment: YoYo - 选择城市Activity
 */
@SuppressWarnings("unchecked")
public class PlaceChooseActivity extends BaseActivity {

    /**
     * Request code that both start methods pass to startActivityForResult.
     */
    public final static int CODE_REQUEST = 0x900;

    private Titlebar titlebar;
    private View headView;
    private ListView provinceList, cityList;
    private ViewFlipper flipper;
    private PlaceAdapter provinceAdapter, cityAdapter;
    List<City> provinces;
    /**
     * Name of the province last tapped; CityItemClickListener returns it with the chosen city.
     */
    String province;
    List<City> cities;
    private String city;
    private boolean localFlag;
    /**
     * Records which flipper child is showing, so back can flip instead of closing.
     */
    private boolean showingCities = false;
    private LocationHelper locationHelper;
    View headLayout;
    TextView placeName;

    /**
     * 显示城市
     */
    final void showCities() {
        // Animations are set before showNext so that this flip uses them.
        flipper.setInAnimation(this, R.anim.push_left_in);
        flipper.setOutAnimation(this, R.anim.push_left_out);
        flipper.showNext();
        showingCities = true;
    }

    /**
     * 跳转这个Activity
     */
    public static void startWithCity(Activity activity, final String currentCity) {
        Intent intent = new Intent(activity, PlaceChooseActivity.class);
        intent.putExtra("city", currentCity);
        activity.startActivityForResult(intent, CODE_REQUEST);
    }

    /**
     * localFlag true makes bindData start a location lookup.
     */
    public static void startForLocal(Activity activity, boolean localFlag) {
        Intent intent = new Intent(activity, PlaceChooseActivity.class);
        intent.putExtra("localFlag", localFlag);
        activity.startActivityForResult(intent, CODE_REQUEST);
    }

    private void loadProvinces(String currentCity) {
        provinces.addAll(CityDatabase.loadProvinces());
        provinceAdapter.notifyDataSetChanged();
    }

    /**
     * 显示省级城市
     */
    private void showProvinces() {
        flipper.setInAnimation(this, R.anim.push_right_in);
        flipper.setOutAnimation(this, R.anim.push_right_out);
        flipper.showPrevious();
        showingCities = false;
    }

    /**
     * 加载省份城市
     */
    final void loadCities(String province) {
        // Cleared first, so a new province replaces the previous cities instead of adding to them.
        cities.clear();
        cities.addAll(CityDatabase.loadCities(province));
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定数据.
     */
    @Override
    protected void bindData() {
        // Uses views from findView and intent values from getIntentData, so those hooks must run
        // before this one.
        super.bindData();
        titlebar.setTitle((CharSequence) "选择城市");
        // 获取省份列表
        provinces = new ArrayList<City>();
        cities = new ArrayList<City>();
        // Only the province adapter shows arrows, whatever localFlag is.
        provinceAdapter = new PlaceAdapter(this, provinces, true);
        cityAdapter = new PlaceAdapter(this, cities, false);
        cityList.setAdapter(cityAdapter);
        loadProvinces(city);

        // The header is added before setAdapter, which older ListView versions require, and it
        // shifts province positions by one.
        provinceList.addHeaderView(headView);
        provinceList.setHeaderDividersEnabled(false);
        if (localFlag) {
            LoadingHint.showHint(getApplicationContext());
            // The result arrives in LocationCallback, which hides the hint and shows the header.
            locationHelper = new LocationHelper(getApplicationContext(), new LocationCallback(this));
            
        }
        provinceList.setAdapter(provinceAdapter);

    }

    /**
     * 查找控件
     */
    @Override
    protected void findView() {
        super.findView();
        titlebar = (Titlebar) findViewById(R.id.titlebar);

        headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.place_head_yoyo, null);
        headView.setClickable(true);
        headLayout = headView.findViewById(R.id.head_layout);
        placeName = (TextView) headView.findViewById(R.id.place_name);

        flipper = (ViewFlipper) findViewById(R.id.contain_flipper);
        provinceList = (ListView) findViewById(R.id.province_list);
        cityList = (ListView) findViewById(R.id.city_list);

    }

    /**
     * 读取intent数据
     */
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Both extras are optional: startWithCity sets only city, and startForLocal sets only
        // localFlag, which defaults to false.
        city = intent.getStringExtra("city");
        localFlag = intent.getBooleanExtra("localFlag", false);
    }

    @Override
    public void onBackPressed() {
        if (showingCities) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 创建.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_choose);
    }

    /**
     * 销毁，停止定位
     */
    @Override
    protected void onDestroy() {
        // locationHelper is null unless localFlag started a lookup in bindData.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed, so it also flips back from the city list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置监听事件.
     */
    @Override
    protected void setListener() {
        super.setListener();
        // Each listener gets this activity so it can read the lists and finish it.
        provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));
        titlebar.setLeftButtonClickListener(new BackClickListener(this));
        placeName.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Same as startForLocal.
     */
    public static void start(Activity activity, boolean localFlag) {
        startForLocal(activity, localFlag);
    }
}
