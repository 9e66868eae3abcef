/*
 * Shows a Baidu map for one of two uses. In search mode it starts the location client and asks the
 * user to pick a point. Otherwise it displays a given coordinate with a marker and its
 * reverse-geocoded address. getIntentData reads the extras, and bindData builds the map, location
 * client, geocoder and offline map before choosing the mode. showLocation centres the map, drops a
 * marker and requests a reverse geocode. Its answer arrives in onGetReverseGeoCodeResult, which
 * hands the address to showAddress for the info window. MapView lifecycle calls are forwarded, and
 * onDestroy tears the SDK objects down.
 */
package net.velrevo.yoyoapp.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 使用地图sdk实现定位的With带有定位图层的定位
 */
public class LocationActivity extends BaseActivity implements OnGetGeoCoderResultListener {
  private Titlebar titlebar;
  MapView mapView;
  BaiduMap baiduMap;
  private LocationClient locationClient;
  private BitmapDescriptor markerIcon;
  private InfoWindow infoWindow;
  private View infoView;
  private TextView addressView;
  private MKOfflineMap offlineMap;
  Marker marker;
  GeoCoder geoCoder;
  ReverseGeoCodeResult reverseResult;
  /**
   * Public and built with this activity, so the listener can call back into it.
   */
  public BaiduLocationListener locationListener = new BaiduLocationListener(this);
  private MyLocationConfiguration.LocationMode locationMode;
  private boolean isChat;
  /**
   * Starts true and is cleared by showLocation once a fixed point is displayed.
   */
  boolean autoLocate = true;
  /**
   * The "x" extra holds latitude and "y" longitude; 0 stands for not supplied.
   */
  private double initLatitude, initLongitude;
  boolean searchMode;// 搜素模式

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_get);
  }

  @Override
  protected void findView() {
    titlebar = (Titlebar) findViewById(R.id.titlebar);
    mapView = (MapView) findViewById(R.id.bmapView);
  }

  @Override
  protected void getIntentData(Intent intent) {
    super.getIntentData(intent);
    searchMode = intent.getBooleanExtra("search_flag", false);
    isChat = intent.getBooleanExtra("isChat", false);
    initLatitude = intent.getDoubleExtra("x", 0);
    initLongitude = intent.getDoubleExtra("y", 0);
  }

  @Override
  protected void bindData() {
    super.bindData();
    locationMode = MyLocationConfiguration.LocationMode.NORMAL;
    mapView = (MapView) findViewById(R.id.bmapView);
    baiduMap = mapView.getMap();
    // Starts at street-level zoom 19 before any point is shown.
    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(19f);
    baiduMap.setMapStatus(msu);
    // 初始化mapsdk定位参数，显示位置层
    markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_place_location);
    // The place icon is reused for the my-location layer, which is then left disabled.
    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
    baiduMap.setMyLocationEnabled(false);
    // 定位核心初始化,
    locationClient = new LocationClient(this);
    locationClient.registerLocationListener(locationListener);
    LocationHelper.attachClient(locationClient);
    // 地址逆向解析初始化
    geoCoder = GeoCoder.newInstance();
    // 逆向地址查询。
    geoCoder.setOnGetGeoCodeResultListener(this);
    // 初始化离线地图。
    initOfflineMap();
    // Search mode only starts the location client; results arrive through locationListener.
    if (searchMode) {
      titlebar.setTitle("点击地图选点");
      locationClient.start();
    } else {
      // A coordinate exactly 0 is treated as missing, so x=30.5 with y=0 shows no marker.
      if (initLatitude != 0 && initLongitude != 0) {
        showLocation(initLatitude, initLongitude);
      }
      if (isChat) {
        titlebar.setTitle("地理位置");
      } else {
        titlebar.setTitle("活动地理位置");
      }
    }
  }

  /**
   * 离线地图管理类初始化
   */
  private void initOfflineMap() {
    offlineMap = new MKOfflineMap();
    MKOfflineMapListener MKOfflineMapListener = new OfflineMapInitListener(this);
    offlineMap.init(MKOfflineMapListener);
  }

  // 显示地址
  final void showLocation(double x, double y) {
    // Cleared first so automatic locating no longer moves the map off this point.
    autoLocate = false;
    LatLng ll = new LatLng(x, y);
    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
    baiduMap.animateMapStatus(msu);
    // The marker reuses the place icon, sits at z-index 9 and can be dragged.
    MarkerOptions options = new MarkerOptions().position(ll).icon(markerIcon).zIndex(9).draggable(true);
    marker = (Marker) baiduMap.addOverlay(options);
    ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(ll);
    // The geocoder answers asynchronously in onGetReverseGeoCodeResult, which needs the marker
    // just stored.
    geoCoder.reverseGeoCode(option);
  }

  /**
   * No "search_flag" extra is set, so the screen always opens in display mode.
   */
  public static void startLocation(Context context, double x, double y, boolean isChat) {
    Intent intent = new Intent(context, LocationActivity.class);
    intent.putExtra("x", x);
    intent.putExtra("y", y);
    intent.putExtra("isChat", isChat);
    context.startActivity(intent);
  }

  /**
   * A negative offset of 28dp, converted to pixels once per instance, positions the info window
   * relative to the marker.
   */
  private int infoWindowOffset = -DisplayUtils.dpToPx(28.0F);
  private InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new MarkerInfoWindowClickListener(this);

  private void showAddress(String address) {
    // Without a marker there is nothing to anchor the window to, so the address is dropped.
    if (marker != null) {
      // The view is inflated once and reused; each call snapshots it into a fresh bitmap, since
      // the window shows a bitmap.
      if (infoView == null) {
        infoView = View.inflate(this, R.layout.custom_text_view_yoyo, null);
        addressView = (TextView) infoView.findViewById(R.id.address_name);
      }
      addressView.setText(address);
      infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoView), marker.getPosition(), infoWindowOffset, infoWindowClickListener);
      baiduMap.showInfoWindow(infoWindow);
    }
  }

  @Override
  public void onGetGeoCodeResult(GeoCodeResult result) {
  }

  @Override
  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    // A null result or any SDK error shows a toast and leaves the map without an address.
    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
      Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
    } else {
      // Kept so the resolved result stays available after the callback returns.
      reverseResult = result;
      String address = result.getAddress();
      if (address != null) {
        showAddress(address);
      }
    }
  }

  /**
   * 地图页面被停止的时候调用。
   */
  @Override
  protected void onPause() {
    // The Baidu MapView must receive the activity's pause and resume calls to manage its
    // rendering.
    mapView.onPause();
    super.onPause();
  }

  /**
   * 从另外一个界面返回过来的时候调用。
   */
  @Override
  protected void onResume() {
    mapView.onResume();
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // Stops location updates before the map is destroyed, then releases the offline map and
    // geocoder and drops the references.
    locationClient.stop();
    baiduMap.setMyLocationEnabled(false);
    mapView.onDestroy();
    offlineMap.destroy();
    geoCoder.destroy();
    mapView = null;
    offlineMap = null;
    geoCoder = null;
    super.onDestroy();
  }

  @Override
  protected void setListener() {
    super.setListener();
    // Uses baiduMap, so this relies on bindData having created it first.
    titlebar.setLeftButtonClickListener(new TitlebarBackListener(this));
    baiduMap.setOnMapClickListener(new MapClickListener(this));
  }


}
