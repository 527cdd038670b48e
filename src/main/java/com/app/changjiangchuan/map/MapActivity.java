/*
 * Shows ships and service providers on a Baidu map and lets the user locate, filter, follow and
 * trace ships. Each time the camera settles, the screen's corner coordinates go to the location
 * search as a bounding box. The reply is split three ways: red ships are drawn as plain markers,
 * while green and blue ships are fed to a ClusterManager. All three are indexed by MMSI so each
 * ship is drawn once. Tapping a ship opens a bottom popup that dismisses the other ship and
 * provider popups, and fetches a recent track whose overlays are kept so the next selection can
 * remove them. Results from the search, filter and follow-list screens, a launch extra and a
 * province/city dialog steer the camera through the same helpers, coordinated by the shared flags
 * isFirstStart, isClearMap and isFilter.
 */
package com.app.changjiangchuan.map;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.common.Utils;
import com.app.changjiangchuan.common.ui.BaseBarActivity;
import com.app.changjiangchuan.home.model.Area;
import com.app.changjiangchuan.map.clusterutil.clustering.ClusterManager;
import com.app.changjiangchuan.map.model.CbgjModel;
import com.app.changjiangchuan.map.model.LocationSearchRequest;
import com.app.changjiangchuan.map.model.OtherShipRequest;
import com.app.changjiangchuan.map.model.SearchShipResponse;
import com.app.changjiangchuan.map.model.ServiceProviderModel;
import com.app.changjiangchuan.map.model.ShipFollowModel;
import com.app.changjiangchuan.map.model.ShipMapModel;
import com.app.changjiangchuan.ship.Model.ShipModel;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.http.EasyHttp;
import com.library.http.callback.CallBack;
import com.library.http.exception.ApiException;
import com.library.http.request.PostRequest;
import com.library.utils.DateTimeUtils;
import com.library.utils.DensityUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 定位找船
 */
public class MapActivity extends BaseBarActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, ClusterManager.OnClusterItemClickListener<ShipItem>, BaiduMap.OnMapClickListener, BaseShipPopUpWindow.onShipFollowClickListener, PopupWindow.OnDismissListener, BaseShipPopUpWindow.updateRestCountListener, CbgjPopUpWindow.SearchCbgjListener, BaseShipPopUpWindow.ShowCbgjPopUpWindowtListener {
    /**
     * mMapView and bmapView both resolve to the view with id bmapView; the lifecycle calls and the
     * null guard in onReceiveLocation use mMapView.
     */
    private MapView mMapView = null;
    private MapView bmapView;
    private BaiduMap mBaiduMap;
    public LocationClient mLocationClient = null;
    /**
     * Latest fix written by onReceiveLocation, in degrees of the bd09ll type requested on the
     * location option.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    /**
     * Nothing in this class assigns it after initialisation, so the location layer is always given
     * direction 0.
     */
    private int mCurrentDirection = 0;

    private LinearLayout ly_search;
    private ImageView img_filter, img_follow;
    private TextView tv_filter_num;
    /**
     * Taken once by whichever of onReceiveLocation or showShipLocation runs first; the other then
     * skips its initial camera move.
     */
    boolean isFirstStart = true;

    //自定义的marker
    private Marker tempMarker;

    /**
     * Cluster item currently drawn as selected; resetShip deselects it and refreshes its marker
     * before another selection replaces it.
     */
    private ShipItem tempShipItem;
    /**
     * Each popup is built on first use and then reused with a new model, so its listeners are
     * registered only once.
     */
    private BlueShipPopUpWindow blueShipPopUpWindow;
    private GreenShipPopUpWindow greenShipPopUpWindow;
    private RedShipPopUpWindow redShipPopUpWindow;

    /**
     * Set to true only by a filter result and never set back, so the count badge stays visible
     * once a filter has been applied.
     */
    private boolean isFilter;
    /**
     * Sent to ShipFilterActivity and replaced by the model it returns; searchShipByLocation
     * overwrites its two location fields before every request.
     */
    private LocationSearchRequest request;
    private TextView text_search;
    private boolean isMapLoaded;
    /**
     * Holds only green and blue ships; red ships are drawn directly on the map instead.
     */
    private ClusterManager<ShipItem> mClusterManager;
    /**
     * MMSI to ShipItem for every ship drawn, red included; it is the dedupe check in updateCluster
     * and showMarker and must be cleared together with the map.
     */
    private HashMap<String, ShipItem> mmsiHashmap;

    private boolean isShowCluster;
    private MyLocationData locData;
    private boolean isClearMap;
    /**
     * Overlays of the current track, either the recent route or a searched one; resetShip removes
     * them from the map.
     */
    private List<Overlay> overlays;

    private ServiceProvidePopupWindow serviceProvidePopupWindow;
    private TextView tv_city_switch;
    protected CitySelectAdapter adapter;
    /**
     * Backing list for the city spinner, rebuilt in place on each province selection.
     */
    private List<Area> cityModels;
    /**
     * Provinces parsed from area.json plus one trailing placeholder entry, which initSpinner
     * selects by default.
     */
    protected List<Area> provinceModels;
    private AlertDialog cityDialog;
    private Spinner spinner_province;
    private Spinner spinner_city;
    /**
     * Name last picked in the city spinner; the dialog's submit button geocodes it.
     */
    private String city;
    private GeoCoder mCoder;
    private LatLng lr_b;
    private LatLng ll_t;
    private String min = "";
    private String max = "";
    private int MUL = 1000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setAgreePrivacy runs before initMap constructs the LocationClient.
        super.onCreate(savedInstanceState);
        LocationClient.setAgreePrivacy(true);
        setContentView(R.layout.activity_map);
        //获取地图控件引用
        initView();
        init();
    }

    private void init() {
        provinceModels = new ArrayList<>();
        String json = Utils.getInstance().getJson("area.json", this);
        Type listType = new TypeToken<List<Area>>() {
        }.getType();
        // The parsed province list is copied in first, so the placeholder appended next sits at
        // index size()-1.
        List<Area> areaModels = new Gson().fromJson(json, listType);
        provinceModels.addAll(areaModels);
        Area cityModel = new Area();
        cityModel.setName("请选择省");
        provinceModels.add(cityModel);
        cityModels = new ArrayList<>();
        setTitleText("定位找船");
        initView();
        initMap();
        isFilter = false;
        request = new LocationSearchRequest();
        mmsiHashmap = new HashMap<>();
        overlays = new ArrayList<>();
        // Called after initMap because provider markers are added to mBaiduMap; updateCluster
        // calls it again whenever the map is cleared.
        queryServiceProviders();
    }

    private void initView() {
        bmapView = findViewById(R.id.bmapView);
        text_search = findViewById(R.id.text_search);
        ly_search = findViewById(R.id.ly_search);
        img_filter = findViewById(R.id.img_filter);
        img_follow = findViewById(R.id.img_follow);
        tv_filter_num = findViewById(R.id.tv_filter_num);

        bmapView.setOnClickListener(this);
        text_search.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        img_follow.setOnClickListener(this);

        tv_city_switch = findViewById(R.id.tv_city_switch);
        tv_city_switch.setOnClickListener(this);
    }


    private void initMap() {
        //地图初始化
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //添加tag监听
        mBaiduMap.setOnMarkerClickListener(MapActivity.this);

        // Until onMapLoaded sets isMapLoaded, finished camera moves recluster but send no ship
        // search.
        mBaiduMap.setOnMapLoadedCallback(MapActivity.this);
        try {
            mLocationClient = new LocationClient(getApplicationContext());//定位的上下文为getApplicationContext()
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 注册位置监听器，接受定位结果
        mLocationClient.registerLocationListener(this);
        mBaiduMap.setOnMapStatusChangeListener(MapActivity.this);
        //初始化ClusterManager
        mClusterManager = new ClusterManager<>(this, mBaiduMap);
        mClusterManager.setOnClusterItemClickListener(MapActivity.this);
        // The map keeps one listener of each kind: the activity stays it and hands status changes
        // and marker clicks on to mClusterManager.
        mBaiduMap.setOnMapClickListener(this);

        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型：百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，0代表单次定位
        option.setScanSpan(0);
        //使用gps
        option.setOpenGps(true);
        //设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);
        //WiFi缓存有效期，单位ms
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        // With scan span 0 the client delivers a single fix per start, so onReceiveLocation
        // normally runs once.
        mLocationClient.setLocOption(option);
        // 开启定位
        mLocationClient.start();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Request codes 10, 11 and 12 are the ones onActivityResult branches on.
            case R.id.text_search:
                Intent intent1 = new Intent(this, SearchShipActivity.class);
                startActivityForResult(intent1, 10);
                break;
            case R.id.img_filter:
                Intent intent = new Intent(this, ShipFilterActivity.class);
                intent.putExtra("model", request);
                startActivityForResult(intent, 11);
                break;
            case R.id.img_follow:
                Intent intent3 = new Intent(this, ShipFollowListActivity.class);
                startActivityForResult(intent3, 12);
                break;
            case R.id.tv_city_switch:
                showCityDialog();
                break;
            // This id is the submit button inside the city dialog, which showCityDialog wires to
            // this listener; cityDialog is therefore set whenever this case runs.
            case R.id.tv_city_submit:
                //显示搜索对应的城市
                searchCityLoc(city);
                cityDialog.dismiss();
                break;
        }

    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        // The remaining-views count in the title bar is refreshed on every resume, not only on
        // first start.
        queryRestCount();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // map view 销毁后不在处理新接收的位置
        if (bdLocation == null || mMapView == null) {
            return;
        }
        mCurrentLat = bdLocation.getLatitude();
        mCurrentLon = bdLocation.getLongitude();
        mCurrentAccracy = bdLocation.getRadius();
        locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        // If showShipLocation already consumed isFirstStart, the camera keeps the ship it centred
        // instead of jumping here.
        if (isFirstStart) {
            isFirstStart = false;
            // The move happens one second after the first fix and does not use the fix itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Math.random()/100 lies in [0, 0.01), so the target is a fixed point shifted
                    // by less than 0.01 degree on each axis, shown at zoom 13.
                    double lat = Math.random() / 100 + 32.119800;
                    double lon = Math.random() / 100 + 118.754293;
                    LatLng ll = new LatLng(lat, lon);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(13.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }, 1000);
        }
    }

    @Override
    public void onMapLoaded() {
        // Read by onMapStatusChangeFinish to decide whether to search.
        isMapLoaded = true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker click reaches the cluster manager first; the bundle checks below handle
        // only markers this class added with an extra-info bundle.
        mClusterManager.onMarkerClick(marker);
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            ShipMapModel model = (ShipMapModel) bundle.getSerializable("model");
            if (model != null) {
                // resetShip runs before tempMarker is replaced, so the previously selected red
                // marker gets its ship_red icon back.
                resetShip();
                showRedShipPopUpWindow(model);
                queryRoute(model);
                tempMarker = marker;
                // The ais icon marks the selected red ship until resetShip restores ship_red.
                marker.setIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ais));
            }
            ServiceProviderModel serviceProviderModel = (ServiceProviderModel) bundle.getSerializable("service_provider_model");
            if (serviceProviderModel != null) {
                showServicePopupWindow(serviceProviderModel);
            }
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The cluster manager reclusters for the new zoom first; the ship search for the new
        // bounds follows only once the map has loaded.
        mClusterManager.onMapStatusChangeFinish(mapStatus);
        isShowCluster = true;
        if (isMapLoaded) {
            searchShipByLocation();
        }
    }

    /**
     * Sends the visible area as a bounding box and hands the reply to updateCluster, which adds
     * only ships not yet drawn unless isClearMap asks for a full redraw.
     */
    private void searchShipByLocation() {
        Point point = new Point();
        point.x = 0;
        point.y = 0;
        // Screen pixel (0,0) gives the top-left corner of the box.
        LatLng ll = mBaiduMap.getProjection().fromScreenLocation(point);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Point point1 = new Point();
        point1.x = dm.widthPixels;
        point1.y = dm.heightPixels;
        // The display's full pixel width and height give the bottom-right corner.
        LatLng lr = mBaiduMap.getProjection().fromScreenLocation(point1);
        // The pattern always keeps six fraction digits, so removing the dot multiplies by one
        // million: 118.754293 becomes "118754293", and 0.5 gives ".500000" and then "500000".
        DecimalFormat df = new DecimalFormat("#.000000");
        // Each location string is longitude first, then latitude, both in these integer
        // micro-degrees.
        String location1 = df.format(ll.longitude).replace(".", "") + "," + df.format(ll.latitude).replace(".", "");
        String location2 = df.format(lr.longitude).replace(".", "") + "," + df.format(lr.latitude).replace(".", "");
        request.setLocation1(location1);
        request.setLocation2(location2);
        PostRequest postRequest = EasyHttp.post("shipLocation/locationSearch");
        bindDisposable(postRequest.params(request).execute(new CallBack<SearchShipResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                dismissWaitingDialog();
            }

            @Override
            public void onError(ApiException e) {
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(SearchShipResponse response) {
                dismissWaitingDialog();
                // updateCluster ignores a null response, leaving the map as it was.
                updateCluster(response);
            }
        }));
    }

    /**
     * Merges one search reply into the map. Red ships become direct markers, green (type 1) and
     * blue (type 2) become cluster items, and each new MMSI is recorded in mmsiHashmap.
     */
    private void updateCluster(SearchShipResponse response) {

        if (response != null) {
            // The map, the cluster items and the MMSI index are cleared together. Clearing only
            // the index would let ships be added twice, and clearing only the map would make the
            // dedupe check skip ships that are no longer drawn. Providers are loaded again.
            if (isClearMap) {
                isClearMap = false;
                mBaiduMap.clear();
                mClusterManager.clearItems();
                mmsiHashmap.clear();
                queryServiceProviders();
            }
            // Counts every ship in the reply, including ones skipped as already drawn, so the
            // badge reflects the whole result.
            int num = 0;

            if (response.getRed() != null) {
                List<ShipMapModel> red = response.getRed();
                num += red.size();
                for (ShipMapModel shipMapModel : red) {
                    // Colours are processed red, green, blue, so a ship listed under more than one
                    // colour keeps the first one; an MMSI drawn by an earlier search is also
                    // skipped.
                    if (mmsiHashmap.get(shipMapModel.getMmsi()) != null) {
                        continue;
                    }
                    // Coordinates arrive as micro-degrees: a latitude of 32119800 becomes 32.1198.
                    LatLng point = new LatLng(shipMapModel.getLat() / 1e6, shipMapModel.getLon() / 1e6);
                    // Red items are stored only in mmsiHashmap for dedupe and never reach the
                    // cluster manager.
                    ShipItem item = new ShipItem(point, 0);
                    item.setModel(shipMapModel);
                    // Heading in (0, 360] wins; otherwise the course string is parsed and capped
                    // at 360, e.g. heading 0 with course "370.5" gives 360. With no heading and an
                    // empty course, no rotation is set.
                    if (shipMapModel.getHdg() <= 0 || shipMapModel.getHdg() > 360) {
                        if (!TextUtils.isEmpty(shipMapModel.getCog())) {
                            float cog = Float.parseFloat(shipMapModel.getCog());
                            if (cog > 360) {
                                item.setRoate(360);
                            } else {
                                item.setRoate(cog);
                            }
                        }
                    } else {
                        item.setRoate(shipMapModel.getHdg());
                    }
                    mmsiHashmap.put(shipMapModel.getMmsi(), item);
                    // The red marker is rotated by the raw heading, not by the course fallback
                    // computed above.
                    addRedShipMarker(point, shipMapModel);
                }
            }

            if (response.getGreen() != null) {
                List<ShipMapModel> green = response.getGreen();
                num += green.size();
                for (ShipMapModel shipMapModel : green) {
                    if (mmsiHashmap.get(shipMapModel.getMmsi()) != null) {
                        continue;
                    }
                    LatLng point = new LatLng(shipMapModel.getLat() / 1e6, shipMapModel.getLon() / 1e6);
                    ShipItem item = new ShipItem(point, 1);
                    item.setModel(shipMapModel);
                    if (shipMapModel.getHdg() <= 0 || shipMapModel.getHdg() > 360) {
                        if (!TextUtils.isEmpty(shipMapModel.getCog())) {
                            float cog = Float.parseFloat(shipMapModel.getCog());
                            if (cog > 360) {
                                item.setRoate(360);
                            } else {
                                item.setRoate(cog);
                            }
                        }
                    } else {
                        item.setRoate(shipMapModel.getHdg());
                    }
                    // Green and blue items are registered in the same way and differ only in the
                    // type passed to ShipItem.
                    mClusterManager.addItem(item);
                    mmsiHashmap.put(shipMapModel.getMmsi(), item);
                }
            }
            if (response.getBlue() != null) {
                List<ShipMapModel> blue = response.getBlue();
                num += blue.size();
                for (ShipMapModel shipMapModel : blue) {
                    if (mmsiHashmap.get(shipMapModel.getMmsi()) != null) {
                        continue;
                    }
                    LatLng point = new LatLng(shipMapModel.getLat() / 1e6, shipMapModel.getLon() / 1e6);
                    ShipItem item = new ShipItem(point, 2);
                    item.setModel(shipMapModel);
                    if (shipMapModel.getHdg() <= 0 || shipMapModel.getHdg() > 360) {
                        if (!TextUtils.isEmpty(shipMapModel.getCog())) {
                            float cog = Float.parseFloat(shipMapModel.getCog());
                            if (cog > 360) {
                                item.setRoate(360);
                            } else {
                                item.setRoate(cog);
                            }
                        }
                    } else {
                        item.setRoate(shipMapModel.getHdg());
                    }
                    mClusterManager.addItem(item);
                    mmsiHashmap.put(shipMapModel.getMmsi(), item);
                }
            }

            //页面显示筛选的数量
            if (isFilter) {
                tv_filter_num.setVisibility(View.VISIBLE);
                // Counts above 99 display as "99+".
                if (num > 99) {
                    tv_filter_num.setText(99 + "+");
                } else {
                    tv_filter_num.setText(num + "");
                }
            } else {
                tv_filter_num.setVisibility(View.GONE);
            }
            // One cluster() call after all additions redraws the cluster layer once per reply.
            mClusterManager.cluster();
        }

    }

    /**
     * Draws a red ship as a text label plus a rotated marker. Neither is kept in overlays, so only
     * mBaiduMap.clear() removes them.
     */
    private void addRedShipMarker(LatLng point, ShipMapModel model) {
        //船舶名字为空时不添加名字
        if (!TextUtils.isEmpty(model.getCnname())) {
            TextOptions textOptions = new TextOptions()
                    .text(model.getCnname())
                    .bgColor(0xAAFFFF00)
                    .fontSize(DensityUtils.sp2px(MapActivity.this, 10))
                    .fontColor(0xFFFF00FF)
                    .rotate(0)
                    .position(point);
            mBaiduMap.addOverlay(textOptions);
        }
        //Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ship_red);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .rotate(360.0f - model.getHdg())
                .yOffset(60)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        // 每个marker可以携带一个bundle信息，这样，在遍历所有marker时，可以用这个bundle来判断。
        Bundle bundle = new Bundle();
        // The "model" key is what onMarkerClick looks for to recognise a red ship marker.
        bundle.putSerializable("model", model);
        marker.setExtraInfo(bundle);
        marker.setPerspective(true);
    }

    /**
     * Handles taps on green or blue cluster items: clears the previous selection and track, marks
     * this item selected, opens the matching popup and fetches its recent route.
     */
    @Override
    public boolean onClusterItemClick(final ShipItem item) {
        resetShip();
        tempShipItem = item;
        tempShipItem.setSelect(true);
        Marker marker = tempShipItem.getMarker();
        if (marker != null) {
            // setSelect changes which descriptor the item returns, so the icon is reapplied to its
            // marker for the change to show.
            marker.setIcon(tempShipItem.getBitmapDescriptor());
        }
        //点击后 显示弹框窗口
        ShipMapModel model = item.getModel();
        if (model != null) {
            // Type 1 opens the green popup and type 2 the blue one; any other type opens none but
            // still queries the route.
            switch (item.getType()) {
                case 1:
                    showGreenShipPopUpWindow(model);
                    break;
                case 2:
                    showBlueShipPopUpWindow(model);
                    break;
            }
        }
        queryRoute(model);
        // Returning false leaves the click unconsumed.
        return false;
    }

    /**
     * Dismisses every other ship and provider popup, then reuses or creates the blue one and shows
     * it at the bottom of the screen.
     */
    private void showBlueShipPopUpWindow(ShipMapModel model) {
        if (redShipPopUpWindow != null) {
            redShipPopUpWindow.dismiss();
        }
        if (serviceProvidePopupWindow != null) {
            serviceProvidePopupWindow.dismiss();
        }
        if (greenShipPopUpWindow != null) {
            greenShipPopUpWindow.dismiss();
        }
        // A reused window is given the new model and reloads with queryData; listeners were
        // registered when it was first built.
        if (blueShipPopUpWindow != null) {
            blueShipPopUpWindow.setModel(model);
            blueShipPopUpWindow.queryData();
        } else {
            blueShipPopUpWindow = new BlueShipPopUpWindow(this, model);
            blueShipPopUpWindow.queryData();
            blueShipPopUpWindow.setShowCbgjPopUpWindowtListener(MapActivity.this);
            blueShipPopUpWindow.setOnShipFollowClickListener(MapActivity.this);
            blueShipPopUpWindow.setOnDismissListener(MapActivity.this);
            blueShipPopUpWindow.setUpdateRestCountListener(MapActivity.this);
        }
        blueShipPopUpWindow.showAtLocation(img_filter, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Unlike the green and blue windows, the red one refreshes with updateData and registers no
     * rest-count listener.
     */
    private void showRedShipPopUpWindow(ShipMapModel model) {
        if (blueShipPopUpWindow != null) {
            blueShipPopUpWindow.dismiss();
        }
        if (greenShipPopUpWindow != null) {
            greenShipPopUpWindow.dismiss();
        }
        if (serviceProvidePopupWindow != null) {
            serviceProvidePopupWindow.dismiss();
        }
        if (redShipPopUpWindow != null) {
            redShipPopUpWindow.setModel(model);
            redShipPopUpWindow.updateData();
        } else {
            redShipPopUpWindow = new RedShipPopUpWindow(this, model);
            redShipPopUpWindow.setShowCbgjPopUpWindowtListener(MapActivity.this);
            redShipPopUpWindow.setOnShipFollowClickListener(MapActivity.this);
            redShipPopUpWindow.setOnDismissListener(MapActivity.this);
        }
        redShipPopUpWindow.showAtLocation(img_filter, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same pattern as the blue window: reuse with queryData, or build once and register the
     * follow, dismiss, rest-count and track listeners.
     */
    private void showGreenShipPopUpWindow(ShipMapModel model) {
        if (blueShipPopUpWindow != null) {
            blueShipPopUpWindow.dismiss();
        }
        if (redShipPopUpWindow != null) {
            redShipPopUpWindow.dismiss();
        }
        if (serviceProvidePopupWindow != null) {
            serviceProvidePopupWindow.dismiss();
        }
        if (greenShipPopUpWindow != null) {
            greenShipPopUpWindow.setModel(model);
            greenShipPopUpWindow.queryData();
        } else {
            greenShipPopUpWindow = new GreenShipPopUpWindow(this, model);
            greenShipPopUpWindow.setShowCbgjPopUpWindowtListener(MapActivity.this);
            greenShipPopUpWindow.setOnShipFollowClickListener(MapActivity.this);
            greenShipPopUpWindow.setOnDismissListener(MapActivity.this);
            greenShipPopUpWindow.setUpdateRestCountListener(MapActivity.this);
        }
        greenShipPopUpWindow.showAtLocation(img_filter, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A tap on empty map closes any popup and clears the selection and track overlays.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        dismissPopUpWindow();
        resetShip();
    }

    private void dismissPopUpWindow() {
        if (blueShipPopUpWindow != null) {
            blueShipPopUpWindow.dismiss();
        }
        if (redShipPopUpWindow != null) {
            redShipPopUpWindow.dismiss();
        }
        if (greenShipPopUpWindow != null) {
            greenShipPopUpWindow.dismiss();
        }
        if (serviceProvidePopupWindow != null) {
            serviceProvidePopupWindow.dismiss();
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    /**
     * Fetches the last three days of positions for one MMSI and draws them as a dotted line, with
     * time-stamped dots; every overlay goes into overlays.
     */
    private void queryRoute(ShipMapModel model) {
        PostRequest postRequest = EasyHttp.post("shipLocation/queryLast3DaysLocation");
        bindDisposable(postRequest.params("mmsi", model.getMmsi()).execute(new CallBack<List<ShipMapModel>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                dismissWaitingDialog();
            }

            @Override
            public void onError(ApiException e) {
                dismissWaitingDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(List<ShipMapModel> responseDataItemList) {
                if (responseDataItemList != null) {
                    List<LatLng> latLngs = new ArrayList<>();
                    // num is 1-based, so the comparison with size() skips the time marker on the
                    // last position.
                    int num = 1;
                    for (ShipMapModel dataItem : responseDataItemList) {
                        LatLng point = new LatLng(dataItem.getLat() / 1e6, dataItem.getLon() / 1e6);
                        latLngs.add(point);
                        // Points whose time is empty or "0" are still part of the line but get no
                        // time marker.
                        if (num != responseDataItemList.size() && !TextUtils.isEmpty(dataItem.getLastTime()) && !TextUtils.equals("0", dataItem.getLastTime())) {
                            // The time is in seconds; appending "000" turns it into milliseconds
                            // for Date, e.g. "12" becomes 12000.
                            String time = DateTimeUtils.formatDate(new Date(Long.parseLong(dataItem.getLastTime() + "000")), DateTimeUtils.DateFormat.YYYY_MM_DD_hh_mm_ss);
                            addMarker(point, time);
                        }
                        num++;
                    }
                    drawMyRoute(latLngs);
                }
            }
        }));
    }

    /**
     * Adds a dot marker and a rotated time label at one track point; both are recorded in overlays
     * so resetShip can remove them.
     */
    private void addMarker(LatLng point, String time) {
        //Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.circle);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        TextOptions textOptions = new TextOptions()
                .align(2, 8)
                .text(time)
                .bgColor(0xAAFFFF00)
                .fontSize(24)
                .fontColor(0xFFFF00FF)
                .rotate(30)
                .position(point);
        Overlay textOption = mBaiduMap.addOverlay(textOptions);
        overlays.add(textOption);

        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setPerspective(true);
        overlays.add(marker);
    }

    /**
     * Joins the points in reply order into one dotted polyline and records it in overlays.
     */
    private void drawMyRoute(List<LatLng> latLngs) {
        OverlayOptions overlayOptions = new PolylineOptions()
                .dottedLine(true)
                .color(0xAAFF0000)
                .width(6)
                .points(latLngs);
        Overlay overlay = mBaiduMap.addOverlay(overlayOptions);
        overlays.add(overlay);
    }

    /**
     * Following or unfollowing changes how ships are classified, so the next search redraws
     * everything instead of merging.
     */
    @Override
    public void onFollowResult(Object result) {
        //刷新
        isClearMap = true;
        searchShipByLocation();
    }

    /**
     * Undoes the current selection: removes track overlays, deselects the cluster item and
     * restores the red marker icon. It does not close popups.
     */
    private void resetShip() {

        for (Overlay overlay : overlays) {
            if (overlay != null) {
                overlay.remove();
            }
        }

        if (tempShipItem != null) {
            tempShipItem.setSelect(false);
            Marker marker = tempShipItem.getMarker();
            if (marker != null) {
                marker.setIcon(tempShipItem.getBitmapDescriptor());
            }
        }
        // tempMarker is not cleared afterwards, so a later reset sets ship_red on it again.
        if (tempMarker != null) {
            tempMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ship_red));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can return many times; showShipLocation acts only while isFirstStart is still
        // true.
        if (hasFocus) {
            showShipLocation();
        }
    }

    /**
     * When opened with a ShipModel extra, converts it into a ShipMapModel and selects it as a
     * green ship, with its popup and recent route.
     */
    private void showShipLocation() {
        ShipModel shipModel = (ShipModel) getIntent().getSerializableExtra("model");
        if (shipModel != null) {
            if (isFirstStart) {
                isFirstStart = false;
                ShipMapModel model = new ShipMapModel();
                model.setConsumed(shipModel.isConsumed());
                model.setCnname(shipModel.getTitle());
                model.setPublishTel(shipModel.getPublishTel());
                model.setDraught(shipModel.getDunwei());
                model.setDaodadi(shipModel.getDaodadi());
                model.setFangkong(shipModel.getFangkong());
                model.setMmsi(shipModel.getMmsi());
                model.setLat(shipModel.getLat());
                model.setLon(shipModel.getLon());
                model.setLasttime(shipModel.getLasttime());
                model.setPublishLinkMan(shipModel.getLinkman());
                model.setAid(shipModel.getAid());
                // Type 1 matches the green popup opened next.
                showMarker(model, 1);
                showGreenShipPopUpWindow(model);
                queryRoute(model);
            }
        }
    }

    /**
     * Dispatches the results of the three screens started in onClick; a cancelled result changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                // A search result only supplies the MMSI. queryShipData fetches the details, while
                // the current selection is cleared and the area searched again.
                ShipMapModel model = (ShipMapModel) data.getSerializableExtra("model");
                if (model != null) {
                    queryShipData(model);
                    dismissPopUpWindow();
                    resetShip();
                    searchShipByLocation();
                }
            } else if (requestCode == 11) {
                // isClearMap makes the next updateCluster wipe the map, so only ships matching the
                // new filter are drawn.
                isFilter = true;
                isClearMap = true;
                dismissPopUpWindow();
                resetShip();
                // The filter screen returns the whole request, which replaces the old one
                // including its location fields.
                request = (LocationSearchRequest) data.getSerializableExtra("model");
                searchShipByLocation();
            } else if (requestCode == 12) {
                // Converts the followed ship into a red-ship model and centres on it before
                // opening the red popup.
                ShipFollowModel followModel = (ShipFollowModel) data.getSerializableExtra("model");
                ShipMapModel shipMapModel = new ShipMapModel();
                shipMapModel.setMmsi(followModel.getMmsi());
                shipMapModel.setCnname(followModel.getChuanming());
                // In the follow model Y is latitude and X is longitude, both in micro-degrees.
                shipMapModel.setLat(followModel.getY());
                shipMapModel.setLon(followModel.getX());
                shipMapModel.setSog(followModel.getSog());
                shipMapModel.setLasttime(followModel.getTime());
                shipMapModel.setLength(followModel.getLength());
                shipMapModel.setWidth(followModel.getWidth());
                shipMapModel.setDraught(followModel.getDraught());
                shipMapModel.setMobile(followModel.getMobile());
                shipMapModel.setLength(followModel.getLength());
                shipMapModel.setWidth(followModel.getWidth());
                shipMapModel.setDraught(followModel.getDraught());
                shipMapModel.setCities(followModel.getCities());
                shipMapModel.setChuanzha(followModel.getChuanzha());
                dismissPopUpWindow();
                resetShip();
                //设置地图中点位置
                setMapCenter(new LatLng(followModel.getY() / 1e6, followModel.getX() / 1e6));
                showRedShipPopUpWindow(shipMapModel);
                searchShipByLocation();
                queryRoute(shipMapModel);
            }
        }

    }

    /**
     * Selects a ship by MMSI and centres the map on it, adding a new cluster item only if the ship
     * is not drawn yet.
     */
    private void showMarker(ShipMapModel model, int type) {
        // A zero latitude or longitude is treated as no position: nothing is selected or moved.
        if (model.getLat() == 0 || model.getLon() == 0) {
            return;
        }
        LatLng point = new LatLng(model.getLat() / 1e6, model.getLon() / 1e6);
        // For a new MMSI the item is created already selected, added to the cluster manager and
        // indexed.
        if (mmsiHashmap.get(model.getMmsi()) == null) {
            tempShipItem = new ShipItem(point, type);
            tempShipItem.setSelect(true);
            tempShipItem.setModel(model);
            if (model.getHdg() <= 0 || model.getHdg() > 360) {
                if (!TextUtils.isEmpty(model.getCog())) {
                    float cog = Float.parseFloat(model.getCog());
                    if (cog > 360) {
                        tempShipItem.setRoate(360);
                    } else {
                        tempShipItem.setRoate(cog);
                    }
                }
            } else {
                tempShipItem.setRoate(model.getHdg());
            }
            // Clustering immediately makes the new item visible without waiting for a camera move.
            mClusterManager.addItem(tempShipItem);
            mClusterManager.cluster();
            mmsiHashmap.put(model.getMmsi(), tempShipItem);
        } else {
            // An existing item, including a red ship stored only for dedupe, is just marked
            // selected; the null check skips items without a marker.
            tempShipItem = mmsiHashmap.get(model.getMmsi());
            tempShipItem.setSelect(true);
            Marker marker = tempShipItem.getMarker();
            if (marker != null) {
                marker.setIcon(tempShipItem.getBitmapDescriptor());
            }
        }
        setMapCenter(point);
    }

    /**
     * Jumps without animation to the point at zoom 13, unlike the animated moves elsewhere.
     */
    private void setMapCenter(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        MapStatus ms = builder.target(latLng).zoom(13.0f).build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.setMapStatus(msu);
    }

    private void queryShipData(ShipMapModel model) {
        // This local request is separate from the filter request field.
        OtherShipRequest request = new OtherShipRequest();
        request.setMmsi(model.getMmsi());
        PostRequest postRequest = EasyHttp.post("shipLocation/queryDetailByMmsi");
        bindDisposable(postRequest.params(request).execute(new CallBack<ShipMapModel>() {
            @Override
            public void onStart() {
                startWaitingDialog();
            }

            @Override
            public void onCompleted() {
                dismissWaitingDialog();
            }

            @Override
            public void onError(ApiException e) {
                dismissWaitingDialog();
                // Only this one error code is shown to the user; other failures close the waiting
                // dialog silently.
                if (e.getCode() == 0x9002) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ShipMapModel dataItem) {
                if (dataItem != null) {
                    // Type 2 marks a searched ship as blue, matching the blue window used for both
                    // popup branches below.
                    showMarker(dataItem, 2);
                    queryRoute(dataItem);
                    // Without an aid the blue window is refreshed with updateData, otherwise with
                    // queryData.
                    if (TextUtils.isEmpty(dataItem.getAid())) {
                        showOtherShipPopUpWindow(dataItem);
                    } else {
                        showBlueShipPopUpWindow(dataItem);
                    }
                }
            }
        }));

    }

    /**
     * Same reuse pattern as showBlueShipPopUpWindow, but refreshes with updateData.
     */
    private void showOtherShipPopUpWindow(ShipMapModel model) {
        if (redShipPopUpWindow != null) {
            redShipPopUpWindow.dismiss();
        }
        if (greenShipPopUpWindow != null) {
            greenShipPopUpWindow.dismiss();
        }
        if (serviceProvidePopupWindow != null) {
            serviceProvidePopupWindow.dismiss();
        }
        if (blueShipPopUpWindow != null) {
            blueShipPopUpWindow.setModel(model);
            blueShipPopUpWindow.updateData();
        } else {
            blueShipPopUpWindow = new BlueShipPopUpWindow(this, model);
            blueShipPopUpWindow.updateData();
            blueShipPopUpWindow.setShowCbgjPopUpWindowtListener(MapActivity.this);
            blueShipPopUpWindow.setOnShipFollowClickListener(MapActivity.this);
            blueShipPopUpWindow.setOnDismissListener(MapActivity.this);
            blueShipPopUpWindow.setUpdateRestCountListener(MapActivity.this);
        }
        blueShipPopUpWindow.showAtLocation(img_filter, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void updateRestCount() {
        // Called back by the green and blue windows after they consume a view.
        queryRestCount();
    }

    /**
     * Shows the server's remaining-views count in the title bar; errors leave the old text.
     */
    private void queryRestCount() {
        PostRequest postRequest = EasyHttp.post("shipLocation/getRestCount");
        bindDisposable(postRequest.execute(new CallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                dismissWaitingDialog();
            }

            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // A reply that is not an integer is swallowed by the catch; negative
                        // counts show as 0.
                        int count = Integer.parseInt(data);
                        if (count < 0) {
                            count = 0;
                        }
                        bar_right.setText("今日可查看剩余" + count + "条信息");
                        bar_right.setTextSize(10);
                    } catch (Exception e) {
                    }
                }
            }
        }));

    }

    /**
     * Adds one marker per service provider. After mBaiduMap.clear() these markers are gone, which
     * is why updateCluster calls this again.
     */
    private void queryServiceProviders() {
        PostRequest postRequest = EasyHttp.post("shipLocation/queryServiceProviders");
        bindDisposable(postRequest.execute(new CallBack<List<ServiceProviderModel>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                dismissWaitingDialog();
            }

            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(List<ServiceProviderModel> data) {
                if (data != null) {
                    for (ServiceProviderModel model : data) {
                        // Provider coordinates are micro-degrees like ship positions.
                        LatLng point = new LatLng(model.getLat() / 1e6, model.getLon() / 1e6);
                        addServiceProviderMarker(point, model);
                    }
                }
            }
        }));

    }

    /**
     * Draws a provider's title and a default icon, then swaps in the provider's image once Glide
     * has loaded it.
     */
    private void addServiceProviderMarker(LatLng point, ServiceProviderModel model) {
        TextOptions textOptions = new TextOptions()
                .align(4, 8)
                .text(model.getTitle())
                .fontSize(32)
                .fontColor(0xFFFF5151)
                .position(point);
        mBaiduMap.addOverlay(textOptions);


        //Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.service_provider);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);

        //在地图上添加Marker，并显示
        Marker tempMarker = (Marker) mBaiduMap.addOverlay(option);
        // 每个marker可以携带一个bundle信息，这样，在遍历所有marker时，可以用这个bundle来判断。
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_provider_model", model);
        // This is the local tempMarker, not the field; the "service_provider_model" key lets
        // onMarkerClick open the provider popup.
        tempMarker.setExtraInfo(bundle);
        tempMarker.setPerspective(true);

        // 图片加载完成后用自定义视图替换marker图标
        View view = LayoutInflater.from(this).inflate(R.layout.item_marker, null);
        ImageView img_marker = view.findViewById(R.id.img_marker);
        // Loading is asynchronous: the default service_provider icon shows until onResourceReady
        // replaces it, and if loading fails it stays.
        Glide.with(this).asBitmap().load(model.getImg())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        img_marker.setImageBitmap(resource);
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(img_marker);
                        tempMarker.setIcon(bitmap);
                    }
                });
    }

    /**
     * Hides all four popups, then reuses or creates the provider window; the provider window
     * registers no listeners.
     */
    private void showServicePopupWindow(ServiceProviderModel model) {
        if (redShipPopUpWindow != null) {
            redShipPopUpWindow.dismiss();
        }
        if (greenShipPopUpWindow != null) {
            greenShipPopUpWindow.dismiss();
        }
        if (blueShipPopUpWindow != null) {
            blueShipPopUpWindow.dismiss();
        }
        if (serviceProvidePopupWindow != null) {
            serviceProvidePopupWindow.dismiss();
        }
        if (serviceProvidePopupWindow != null) {
            serviceProvidePopupWindow.setModel(model);
            serviceProvidePopupWindow.updateData();
        } else {
            serviceProvidePopupWindow = new ServiceProvidePopupWindow(this, model);
        }
        serviceProvidePopupWindow.showAtLocation(img_filter, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a fresh dialog each time with new spinners; the submit button routes to onClick.
     */
    private void showCityDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_city_select, null);
        spinner_province = view.findViewById(R.id.spinner_province);
        spinner_city = view.findViewById(R.id.spinner_city);
        view.findViewById(R.id.tv_city_submit).setOnClickListener(this);
        initSpinner();
        cityDialog = new AlertDialog.Builder(this)
                .setView(view).create();
        cityDialog.show();
    }

    private void initSpinner() {
        AreaAdapter provinceAdapter = new AreaAdapter(this, provinceModels);
        spinner_province.setAdapter(provinceAdapter);
        // The last province entry is the placeholder, so the dialog opens with no province chosen.
        spinner_province.setSelection(provinceModels.size() - 1);
        spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only entries with a non-null area list rebuild the city list; picking such an
                // entry does not touch it.
                if (provinceModels.get(i).getAreas() != null) {
                    cityModels.clear();
                    //当选择市时候
                    Area model = provinceModels.get(i);
                    List<Area> areas = model.getAreas();
                    // A province with no cities gets a placeholder plus an entry named after the
                    // province itself; the default selection at the last index picks that entry,
                    // so the province name becomes city.
                    if (areas.size() == 0) {
                        Area cityModel = new Area();
                        cityModel.setName("请选择市");
                        cityModels.add(cityModel);
                        Area cityModel2 = new Area();
                        cityModel2.setLevel(2);
                        cityModel2.setName(model.getName());
                        cityModels.add(cityModel2);
                    } else {
                        // Otherwise its cities come first and the placeholder last, e.g. three
                        // cities give four entries with index 3 selected.
                        cityModels.addAll(areas);
                        Area cityModel = new Area();
                        cityModel.setName("请选择市");
                        cityModels.add(cityModel);
                    }

                    AreaAdapter cityAdapter = new AreaAdapter(MapActivity.this, cityModels);
                    spinner_city.setAdapter(cityAdapter);
                    // Selecting the last index fires the city listener, so city is updated even if
                    // the user never touches the city spinner.
                    spinner_city.setSelection(cityModels.size() - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // city takes the entry's name, the placeholder's included.
                Area model = cityModels.get(i);
                city = model.getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Geocodes a city name and pans the camera there, keeping the current zoom.
     */
    private void searchCityLoc(String cityName) {
        // 定义地理编码检索实例
        mCoder = GeoCoder.newInstance();
        // 设置地理查询结果监听，主要包括：地理编码查询结果回调、反地理编码查询结果回调
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                //得到搜索城市的经纬度
                if (null != geoCodeResult && null != geoCodeResult.getLocation()) {
                    //是否地理编码查询
                    if (null != geoCodeResult && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        double latitude = geoCodeResult.getLocation().latitude;
                        double longitude = geoCodeResult.getLocation().longitude;
                        LatLng latLng = new LatLng(latitude, longitude);
                        MapStatus.Builder mapBuilder = new MapStatus.Builder();
                        //定位中心坐标点
                        mapBuilder.target(latLng);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapBuilder.build()));
                    }
                }
                // The coder is destroyed after any geocode result, successful or not; a new one is
                // made per search.
                mCoder.destroy();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            }
        };
        mCoder.setOnGetGeoCodeResultListener(listener);
        // The same name is passed as both city and address.
        mCoder.geocode(new GeoCodeOption().city(cityName).address(cityName));
    }

    /**
     * Opens a new track-search window for the given MMSI each time; its search comes back through
     * searchCbgj.
     */
    @Override
    public void showCbgjPopUpWindow(String mmsi) {
        CbgjPopUpWindow cbgjPopUpWindow = new CbgjPopUpWindow(this, mmsi);
        cbgjPopUpWindow.setSearchCbgjListener(this);
        cbgjPopUpWindow.showAtLocation(img_filter, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fetches positions for an MMSI between two times and draws them with the same helpers as
     * queryRoute, so resetShip clears them too.
     */
    @Override
    public void searchCbgj(String mmsi, String startTime, String endTime) {
        startWaitingDialog();
        PostRequest postRequest = EasyHttp.post("shipLocation/queryLocations");
        // Every "-" is removed from both times, so a value written as YYYY-MM-DD is sent as
        // YYYYMMDD.
        bindDisposable(postRequest.params("timeStart", startTime.replace("-", "")).params("timeEnd", endTime.replace("-", "")).params("mmsi", mmsi)
                .execute(new CallBack<List<CbgjModel>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissWaitingDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<CbgjModel> models) {
                        if (models != null) {
                            List<LatLng> latLngs = new ArrayList<>();
                            for (CbgjModel cbgjModel : models) {
                                // These coordinates are used as plain degrees, with no division by
                                // 1e6.
                                LatLng point = new LatLng(cbgjModel.getLat(), cbgjModel.getLng());
                                latLngs.add(point);
                                String time = cbgjModel.getLastDate();
                                // Unlike queryRoute, every point gets a time label, the last one
                                // included, and empty times are not skipped.
                                addMarker(point, time);
                            }
                            drawMyRoute(latLngs);
                        }
                    }
                }));
    }

}
