/*
 * Lets the user pick a place on a map and returns it as an address. The camera starts at the lat
 * and lng intent extras, and a marker pinned to the screen centre marks the choice. Each time the
 * camera stops, the marker hops and the centre is reverse-geocoded into address, whose text is
 * shown in localpost. The map's location layer uses this activity as its source: it requests one
 * high-accuracy fix and moves the camera there, which leads to a new geocode. The confirm button
 * returns address as JSON, and a logout result from the hosted SetYsViewModel sends the user to
 * the login screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.AddressBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsPresenter;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsView;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

public class MapLocationActivity extends BaseActivity implements AMapLocationListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, SetYsView {
    @BindView(R.id.map)
    MapView map;
    //声明mlocationClient对象
    private AMapLocationClient mlocationClient;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.localpost)
    TextView localpost;

    private AMap aMap;
    //定位监听器
    private OnLocationChangedListener mListener;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    private ProgressDialog progressDialog = null;// 搜索时进度条
    /**
     * The point the next geocode query uses and whose coordinates are written into address; camera
     * stops and location fixes set it.
     */
    private LatLonPoint cameraCenter;
    private GeocodeSearch geocodeSearch;
    /**
     * Created once the map has loaded; until then it is null, which animateCenterMarker checks.
     */
    private Marker centerMarker;


    /**
     * Filled in by onRegeocodeSearched and sent back as JSON on confirm; before the first
     * successful geocode it holds only what new AddressBean sets.
     */
    AddressBean address = new AddressBean();

    @Override
    public BasePresenter createPresenter() {
        return createSetYsPresenter();
    }

    public SetYsPresenter createSetYsPresenter() {
        // ViewModelProvider(this) scopes the view model to this activity; observing with this as
        // owner ties delivery to the activity's lifecycle.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new SetYsPresenter(viewModel);
    }

    /**
     * On a SUCCESS resource, auto login is turned off, a LOGOUT event is posted to EventBus, this
     * screen finishes and the login screen opens.
     */
    private void handleLogout(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }

        });
    }

    /*根据状态把结果分发给回调，出错时默认提示错误信息*/
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is dropped. SUCCESS and ERROR both call onStart before their result
        // method, while LOADING only passes its data to onNext, without onStart.
        if (resource == null) return;
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The error text is shown as a toast here only when the callback's enabled flag is
            // false; onError runs either way.
            if (!callback.enabled) showToast(resource.getMessage());
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean isDarkFont) {
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // MapView must get onCreate with the saved state before getMap is called; the lifecycle
        // methods below forward to it in the same way.
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
            setupUiSettings();
        }
        titleTxt.setText("选择位置");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确定");

        // Both extras are required: with no extras getExtras() returns null, and a missing or
        // non-numeric value makes Double.parseDouble throw when the camera is first moved.
        String lat = getIntent().getExtras().getString("lat");
        String lng = getIntent().getExtras().getString("lng");
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Runs once the camera settles after a drag or a moveCamera call; cameraCenter
                // takes the new target before searchAddressAtCenter reads it.
                animateCenterMarker();
                cameraCenter = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                searchAddressAtCenter();
            }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Adding the marker needs the loaded map's projection to turn the camera target
                // into a screen point, so it is done only here.
                MapLocationActivity.this.addCenterMarker(null);
            }
        });
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        progressDialog = new ProgressDialog(this);
        //移动到传入的位置
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 18));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.map_location_activity;
    }

    @Override
    protected void initListeners() {

    }

    private void setupUiSettings() {
        //显示缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(true);
        //显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //设置定位监听
        aMap.setLocationSource(this);
        //显示定位层并可触发定位
        aMap.setMyLocationEnabled(true);
        //设置定位模式为定位（AMap.LOCATION_TYPE_LOCATE）
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    public void searchAddressAtCenter() {
        // hideProgress is called only from onRegeocodeSearched, so the spinner stays until a
        // result arrives or the user cancels it.
        showProgress();
        if (cameraCenter != null) {
            // Reverse-geocodes within a 200-metre radius of cameraCenter using the AMAP coordinate
            // type; the result arrives asynchronously in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(cameraCenter, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query); // 设置异步查询
        }

    }

    public void showProgress() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        hideProgress();
        // Only 1000 is handled as a result; any other code is shown in a toast and address keeps
        // its previous values.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String street = result.getRegeocodeAddress().getStreetNumber().getStreet();

                String name = result.getRegeocodeAddress().getStreetNumber().getNumber();
                String ad = result.getRegeocodeAddress().getBuilding();
                address.setTownship(result.getRegeocodeAddress().getTownship());
                address.setDistrict(result.getRegeocodeAddress().getDistrict());
                address.setCity(result.getRegeocodeAddress().getCity());
                address.setSheng(result.getRegeocodeAddress().getProvince());
                // The pieces are joined with no separators, in the order city, district, township,
                // street, number, building.
                address.setAddress(address.getCity() + address.getDistrict() + address.getTownship() + street + name + ad);
                // The coordinates come from cameraCenter as it stands when the result arrives, not
                // from the result.
                address.setLat(cameraCenter.getLatitude() + "");
                address.setLon(cameraCenter.getLongitude() + "");
                localpost.setText("位置：" + address.getAddress());
            }
        } else {
            Toast.makeText(this, "error code is " + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    //激活定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stored so that onLocationChanged can pass fixes to the map's location layer; a client is
        // created only when none exists, so repeated activate calls never start a second one.
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //监听器
            mlocationClient.setLocationListener(this);
            // 只定位一次
            mLocationOption.setOnceLocation(true);
            // 需要带详细地址
            mLocationOption.setNeedAddress(true);
            //定位模式为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        // Setting the client to null lets a later activate build a fresh one-shot client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is used only while the location layer is active, and only when its error code is
        // 0.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                amapLocation.getAddress();
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                cameraCenter = new LatLonPoint(latLng.latitude, latLng.longitude);
                // Moving to the fix at zoom 16 ends in onCameraChangeFinish, which geocodes the
                // new centre.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();//在activity执行onResume时必须调用mapView. onResume ()
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
        // Location is stopped and its client destroyed whenever the screen leaves the foreground.
        deactivate();
        // 在activity执行onPause时必须调用mapView. onPause ()
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // The client is null whenever deactivate has run in onPause, so it is destroyed here only
        // if it has not.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

    }

    private void addCenterMarker(LatLng first) {
        // The camera target is the map point at the screen centre, and projecting it gives the
        // pixel where the marker is pinned.
        LatLng target = aMap.getCameraPosition().target;
        //获得屏幕中心点
        Point screenPosition = aMap.getProjection().toScreenLocation(target);


        MarkerOptions markerOption = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin));
        centerMarker = aMap.addMarker(markerOption);


        // Pixel positioning keeps the marker at that screen point while the map pans beneath it,
        // so it always marks the camera target.
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        centerMarker.setZIndex(1.0f);

    }


    public void animateCenterMarker() {
        if (centerMarker != null) {

            // For the pinned marker, this is the map point under the screen centre.
            LatLng target = centerMarker.getPosition();

            //根据屏幕距离计算需要平移的目标点
            final Point screenPosition = aMap.getProjection().toScreenLocation(target);
            // The target is 125 dp above the marker on screen: the value is converted to pixels,
            // subtracted, and the result is mapped back to a map point.
            screenPosition.y -= dp2px(this, 125);
            LatLng targetLatLng = aMap.getProjection().fromScreenLocation(screenPosition);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation anim = new TranslateAnimation(targetLatLng);
            // The fraction runs from 0 to 0.5 at mid-animation and back to 0 at the end, so the
            // marker rises about halfway toward the target and lands where it started.
            anim.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // Example: input 0.25 gives 0.5 − 2×0.0625 = 0.375, and input 0.5 gives
                        // 0.5.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Example: input 1 gives 0.5 − √(0.5×0.5) = 0.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            anim.setDuration(600);
            //设置动画
            centerMarker.setAnimation(anim);
            //开始动画
            centerMarker.startAnimation();

        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                Intent intent = new Intent();
                // If no geocode has succeeded yet, the JSON under "addr" holds only the bean's
                // initial values.
                intent.putExtra("addr", new Gson().toJson(address));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
