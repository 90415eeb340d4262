/*
 * Shows a map of fishing points near the camera, plus one weather marker for a searched place. Map
 * setup waits for the permission result; it then makes the fragment the map's location source, so
 * a one-shot location fix moves and zooms the camera. Each finished camera move may start a
 * fishing-point request. Its results are merged into pointsByTitle, and markers are redrawn only
 * for points inside the visible map. A SearchTip received through EventBus starts a signed
 * two-step weather request, which ends in the marker held in currentMarker. Info windows and their
 * clicks tell that marker apart from point markers by comparing marker ids.
 */
package com.syrerex.veltetia.fishingpoint;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.veltetia.common.base.BaseFragment;
import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.manager.ZYLocationManager;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.ApiException;
import com.syrerex.veltetia.request.bean.FishPoint;
import com.syrerex.veltetia.request.bean.FishPointResult;
import com.syrerex.veltetia.request.bean.HttpResult;
import com.syrerex.veltetia.request.bean.SearchTip;
import com.syrerex.veltetia.request.bean.SignResult;
import com.syrerex.veltetia.request.bean.WeatherResult;
import com.syrerex.veltetia.web.WebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func1;

public class FishingPointFragment extends BaseFragment implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
        LocationSource {

    /**
     * Zoom level applied after every successful location fix.
     */
    private static float DEFAULT_ZOOM = 11f;

    private TextView locationText;
    private TextView mapTypeText;

    private TextureMapView mapView = null;
    private AMap map;
    /**
     * Camera position at which points were last requested. It is not the latest position:
     * onCameraChangeFinish updates it only when it starts a reload.
     */
    private CameraPosition cameraPosition;
    /**
     * True while a fishing-point request is in flight. loadFishingPoints ignores calls while it is
     * set, and the subscriber's onCompleted or onError clears it.
     */
    private boolean loadingPoints;

    /**
     * The weather marker, if one has been shown. Its id is how info-window code recognises it.
     */
    private Marker currentMarker;

    /**
     * Last weather result. The weather info window reads its icon from here.
     */
    private WeatherResult weather;

    /**
     * Fishing points keyed by title, in insertion order. A point with a title already present
     * replaces the earlier entry, and nothing in this class removes entries, so points build up
     * across loads.
     */
    private Map<String, FishPoint> pointsByTitle = new LinkedHashMap<>();
    private Map<String, MarkerOptions> pointOptionsByTitle = new ConcurrentHashMap<>();
    /**
     * Point markers currently on the map, kept so the next refresh can remove them.
     */
    private List<Marker> pointMarkers = new ArrayList<>();


    /* 定位 */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Created lazily in activate and destroyed in deactivate or onDestroy.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    public static FishingPointFragment newInstance() {
        Bundle args = new Bundle();
        FishingPointFragment fragment = new FishingPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_map_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map must exist before initListeners, which registers the info-window adapter and
        // click listener on it.
        initMap(view, savedInstanceState);
        initListeners(view);
        // The camera and marker listeners are installed only after this request reports back, so
        // no points load before the permission result.
        requestLocationPermission();
    }

    private void initMap(View view, Bundle savedInstanceState) {
        mapView = (TextureMapView) view.findViewById(R.id.map_main);
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();

        /* 初始化地图控制 */
        locationText = (TextView) view.findViewById(R.id.map_location);
        mapTypeText = (TextView) view.findViewById(R.id.map_Type);
    }

    private void initListeners(View view) {
        RxView.clicks(view.findViewById(R.id
                .btn_search_fishing_point)).subscribe(SearchClickAction.of(this));
        RxView.clicks(locationText).subscribe(LocateClickAction.of(this));
        RxView.clicks(mapTypeText).subscribe(MapTypeClickAction.create(this));

        map.setOnInfoWindowClickListener(FishingPointInfoWindowClickListener.create(this));
        map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                /* 自定义天气 InfoWindow */
                View infoWindow;
                // The weather marker gets the weather layout: its title holds the formatted
                // temperature, and its icon comes from the stored weather. Every other marker gets
                // the point layout with just its title.
                if (currentMarker != null && TextUtils.equals(marker.getId(), currentMarker
                        .getId())) {
                    infoWindow = activity.getLayoutInflater().inflate(R.layout
                            .map_custom_info_window_search, null);

                    TextView temperature = (TextView) infoWindow.findViewById(R.id.tv_temperature);
                    ImageView weatherIcon = (ImageView) infoWindow.findViewById(R.id.iv_weather_icon);
                    temperature.setText(marker.getTitle());
                    weatherIcon.setImageResource(weather.getWeather().getWeatherIconId());
                } else {
                    infoWindow = activity.getLayoutInflater().inflate(R.layout
                            .map_custom_info_window_point, null);
                    TextView name = (TextView) infoWindow.findViewById(R.id.tv_title);
                    name.setText(marker.getTitle());
                }
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                /* 默认 InfoWindow 背景 */
                return null;
            }
        });
    }

    /**
     * Reached through SearchClickAction. Opens the search screen, whose chosen tip returns here
     * through onSearchPoint.
     */
    void onSearchClick(Void dummy) {
        activity.getNavigator().start(SearchPointFragment.newInstance());
    }

    /**
     * Reached through LocateClickAction.
     */
    void onLocateClick(Void dummy) {
        moveToCurrentLocation();
    }

    /**
     * Switches between satellite and normal maps and recolours the toggle text. Any other map type
     * is left as it is.
     */
    void onMapTypeClick(Void dummy) {
        /* 切换地图 */
        if (map.getMapType() == AMap.MAP_TYPE_SATELLITE) {
            map.setMapType(AMap.MAP_TYPE_NORMAL);
            mapTypeText.setTextColor(Color.parseColor("#404040"));
        } else if (map.getMapType() == AMap.MAP_TYPE_NORMAL) {
            map.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapTypeText.setTextColor(Color.parseColor("#FF5E5E"));
        }
    }

    /**
     * On the weather marker, opens its snippet, which is the weather link from showLocationMarker.
     * On any other marker, finds the point by the marker title and opens the point's URL.
     */
    void onInfoWindowClick(Marker marker) {
        if (currentMarker != null && TextUtils.equals(marker.getId(), currentMarker
                .getId())) {
            //当前天气
            activity.getNavigator().start(WebViewFragment.newInstance(currentMarker.getSnippet()));
        } else {
            FishPoint point = pointsByTitle.get(marker.getTitle());
            activity.getNavigator().start(WebViewFragment.newInstance(point.getUrl()));
        }
    }

    /**
     * Does nothing until a location has been stored in ZYLocationManager by onLocationChanged.
     * Only the centre moves; the zoom is unchanged.
     */
    private void moveToCurrentLocation() {
        if (ZYLocationManager.getInstance().getMapLocation() != null) {
            LatLng location = new LatLng(ZYLocationManager
                    .getInstance().curentLocationLatitude(), ZYLocationManager
                    .getInstance().curentLocationLongitude());
            map.animateCamera(CameraUpdateFactory.changeLatLng(location));
        }
    }

    private void requestLocationPermission() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        new RxPermissions(activity).request(permissions).subscribe(PermissionResultAction
                .create(this));
    }

    /**
     * Map settings are applied whether or not permission was granted; a denial only adds a toast.
     */
    void onPermissionResult(Boolean granted) {
        setupMapSettings();

        if (!granted) {
            ToastUtil.showToast("定位权限被禁止");
        }
    }

    private void setupMapSettings() {
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        //地图设置
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        map.setOnMarkerClickListener(this);
        // Registered last, so camera moves trigger point loading only after setup.
        map.setOnCameraChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment instance, with its markers and cached points, is kept across activity
        // re-creation.
        setRetainInstance(true);
        getActivity().setTitle("地图");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        moveToCurrentLocation();
    }

    @Subscribe
    public void onSearchPoint(SearchTip tip) {
        loadWeather(tip.getLatitude(), tip.getLongitude(), tip.getName());
    }

    /**
     * AMap calls this when my-location is enabled. The listener is stored for onLocationChanged. A
     * client is built and started only if none exists, with a single fix, active Wi-Fi scanning,
     * mock locations off and a 50000 ms HTTP timeout.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        Log.d("activate: ", "onLocationChangedListener");
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
            locationClient.setLocationListener(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(true);
            locationOption.setWifiActiveScan(true);
            locationOption.setMockEnable(false);
            locationOption.setHttpTimeOut(50000);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Drops the listener and destroys the client, so a later activate builds a new one.
     */
    @Override
    public void deactivate() {
        Log.d(EventBus.TAG, "deactivate: ");
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Error code 0 is success. The fix goes to AMap's listener to draw the location dot and is
     * saved in ZYLocationManager for moveToCurrentLocation. The camera is then centred on it and
     * zoomed to DEFAULT_ZOOM, and the camera change that follows can load points there. Any other
     * code is logged and flagged in ZYLocationManager. A null location is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                Log.d("TAG", "onLocationChanged: 定位成功");
                locationChangedListener.onLocationChanged(aMapLocation);
                ZYLocationManager.getInstance().setAMapLocation(aMapLocation);
                map.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation
                        .getLatitude(), aMapLocation.getLongitude())));
                map.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
            } else {
                String errText = "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo();
                Log.e("AmapError", errText);
                ZYLocationManager.getInstance().setLocationError(true);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Reloads on the first camera stop, or when the zoom is lower than at the last load (zoomed
     * out, so more area shows). Otherwise it reloads only when the centre has moved more than half
     * the view in either direction. For example, in a 1080 px wide view the threshold is 540 px,
     * so a 600 px pan reloads and a 500 px pan does not.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (this.cameraPosition == null || this.cameraPosition.zoom > cameraPosition.zoom) {
            LatLng location = cameraPosition.target;
            // loadFishingPoints takes longitude first.
            loadFishingPoints(location.longitude, location.latitude);
            this.cameraPosition = cameraPosition;
        } else {
            Projection projection = mapView.getMap().getProjection();
            Point center = projection.toScreenLocation(cameraPosition.target);
            Point lastCenter = projection.toScreenLocation(this.cameraPosition.target);

            /* 中心点移动超过半屏时才刷新 */
            if (Math.abs(center.x - lastCenter.x) > mapView.getWidth() / 2
                    || Math.abs(center.y - lastCenter.y) > mapView.getHeight() / 2) {
                LatLng target = cameraPosition.target;
                loadFishingPoints(target.longitude, target.latitude);
                this.cameraPosition = cameraPosition;
            }
        }
    }

    /**
     * A click on any marker other than the weather marker takes the weather marker off the map.
     * The clicked marker shows its info window and is centred. Returning true tells AMap the click
     * is handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (currentMarker != null && !TextUtils.equals(marker.getId(), currentMarker.getId())) {
            currentMarker.remove();
        }
        marker.showInfoWindow();
        map.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        return true;
    }

    /**
     * TextureMapView needs its lifecycle calls forwarded from the host. Here and in the following
     * overrides, each fragment event is passed to mapView.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        Log.d(EventBus.TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        Log.d(EventBus.TAG, "onPause: ");
    }

    /**
     * Also destroys the location client if deactivate has not already done so.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * First requests a sign token for the place. On success, it requests the weather, passing the
     * signature built from lat, lng and keyword together with the token's timestamp. An
     * unsuccessful token result becomes an ApiException error, so both failures end in the same
     * toast. onNext casts what it receives to WeatherResult, stores it, and shows the marker with
     * the formatted temperature as title and the result link as snippet.
     */
    public void loadWeather(final double lat, final double lng, final String keyword) {
        Observable<HttpResult<WeatherResult>> observable = ApiClient.getApiService().getSignToken(lat, lng,
                keyword).flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                return requestSignedWeather((HttpResult<SignResult>) o);
            }

            public Observable<HttpResult<WeatherResult>> requestSignedWeather(HttpResult<SignResult>
                                                                               result) {
                if(result.isSuccess()) {
                    return ApiClient.getApiService().getWeatherByLngLat(lat, lng, keyword, result.getData()
                            .getSignMd5(lat, lng, keyword), result.getData()
                            .getTimestamp());
                }
                return Observable.error(new ApiException(null, result.getCode(), result.getMessage()));
            }
        });
        ApiClient.getInstance().subscribe(observable, new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                showWeather((WeatherResult) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("获取天气失败");
            }

            public void showWeather(WeatherResult result) {
                weather = result;
                showLocationMarker(lat, lng, String.valueOf(weather.getWeather()
                        .getFormatTemperature()), result.getLink());
            }
        });
    }

    /**
     * Ignored while another load is in flight. The request radius is twice getSearchRadius, and
     * the parameters are passed to the API as latitude then longitude. Each result is merged into
     * pointsByTitle through PutPointAction, and then the markers are redrawn.
     */
    public void loadFishingPoints(final double longitude, final double latitude) {
        if (loadingPoints) {
            return;
        }
        loadingPoints = true;
        Log.d(EventBus.TAG, "getFishingPoints: ");
        rx.Subscriber observer = new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((FishPointResult) o);
            }

            @Override
            public void onCompleted() {
                Log.d(EventBus.TAG, "onCompleted: ");
                loadingPoints = false;
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                loadingPoints = false;
            }

            public void handleResult(FishPointResult result) {
                Observable.from(result.getPoints()).subscribe(PutPointAction.create(pointsByTitle));
                refreshPointMarkers();
            }

            void addPoint(FishPoint point) {
                pointsByTitle.put(point.getTitle(), point);
            }
        };
        Observable<HttpResult<FishPointResult>> fishPointObservable = ApiClient.getApiService()
                .getFishPoints(latitude, longitude, getSearchRadius() * 2);
        ApiClient.getInstance().subscribe(fishPointObservable, observer);
    }

    /**
     * Converts the view's longer side into distance and then adds 1. For example, a scale of 10
     * per pixel on a 1920 px side gives 10 × 1920 / 1000 = 19.2, cast to 19, so the result is 20,
     * and loadFishingPoints sends 40.
     */
    private int getSearchRadius() {
        //地图长边对应的距离（公里）
        return (int) (map.getScalePerPixel() * Math.max(mapView.getHeight(), mapView
                .getWidth()) / 1000.0F) + 1;
    }

    /**
     * Builds the flat weather marker. The title is shown in its info window, and the snippet is
     * the link that onInfoWindowClick opens.
     */
    public void showLocationMarker(double latitude, double longitude, String title, String
            link) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.location));
        options.position(new LatLng(latitude, longitude));
        options.title(title);
        options.snippet(link);
        options.draggable(false);
        options.setFlat(true);
        // Each call replaces the weather marker, so an older one can't be taken for a point.
        if (currentMarker != null) {
            currentMarker.remove();
        }
        currentMarker = map.addMarker(options);
        map.animateCamera(CameraUpdateFactory.changeLatLng(currentMarker.getPosition()));
    }

    /**
     * The title set here is the key that onInfoWindowClick uses to find the point again.
     */
    private MarkerOptions createPointOptions(FishPoint point) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable
                .point_annotation_bg));
        options.position(new LatLng(point.getLat(), point.getLng()));
        options.title(point.getTitle());
        options.draggable(false);
        options.setFlat(false);
        return options;
    }

    /**
     * Removes every marker from the previous refresh. If any points are cached, it clears the
     * list, builds options for each point, keeps those inside the view and adds them. With no
     * cached points, pointMarkers keeps its old entries.
     */
    private void refreshPointMarkers() {
        Projection projection = mapView.getMap().getProjection();
        if (!EmptyUtil.isEmpty(pointMarkers)) {
            Observable.from(pointMarkers).subscribe(RemoveMarkerAction.getInstance());
        }
        if(!EmptyUtil.isEmpty(pointsByTitle)) {
            pointMarkers.clear();
            Observable.from(pointsByTitle.entrySet())
                    .map(PointOptionsMapper.create(this ))
                    .filter(InMapViewFilter.create(this , projection))
                    .subscribe(AddPointMarkerAction.create(this));
        }
    }

    static void removeMarker(Marker marker) {
        marker.remove();
    }

    /**
     * Builds marker options from a cached point's entry; the entry's key is not used.
     */
    MarkerOptions toPointOptions(Map.Entry<String, FishPoint> entry) {
        return createPointOptions(entry.getValue());
    }

    /* 标记点是否在当前地图可见范围内 */
    Boolean isInMapView(Projection projection, MarkerOptions options) {
        // Projects the position to screen pixels and accepts it only inside 0 to the view's width
        // and 0 to its height, edges included.
        Point point = projection.toScreenLocation(options.getPosition());
        return point.x >= 0 && point.y >= 0 && point.x <= mapView.getWidth() && point.y <= mapView.getHeight();
    }

    /**
     * Stores the options by title and keeps the added marker so the next refresh can remove it.
     */
    void addPointMarker(MarkerOptions options) {
        pointOptionsByTitle.put(options.getTitle(), options);
        pointMarkers.add(map.addMarker(options));
    }
}
