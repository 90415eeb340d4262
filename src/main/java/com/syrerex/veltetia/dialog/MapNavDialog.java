/*
 * Sends a destination to one of up to three installed map apps. findViews hides each option whose
 * package is not found and records when none are found; show then displays a toast instead of the
 * sheet. Tapping an option builds an intent URI from lat, lng and poiName, starts it from the
 * stored activity and closes the sheet.
 */
package com.syrerex.veltetia.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.veltetia.common.util.SystemUtil;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.R;

import rx.functions.Action1;

public class MapNavDialog extends BaseDialog
{
    private View amapLayout, baiduLayout, tencentLayout;
    /**
     * Destination as given by the caller. One of the three URIs uses it after convertToBd09, the
     * other two as is.
     */
    private double lat, lng;
    private String poiName;
    /**
     * Fixed during construction, so apps installed or removed afterwards are not seen by show.
     */
    private boolean noMapApp = false;

    public MapNavDialog(Activity activity, double lat, double lng, String poiName)
    {
        super(activity);
        this.lat = lat;
        this.lng = lng;
        this.poiName = poiName;

        // findViews must run first, since bindClicks subscribes to the layouts it assigns.
        findViews();
        bindClicks();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_map_view, null);
    }

    private void bindClicks()
    {
        RxView.clicks(amapLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                onAmapClick(v);
            }
        });
        RxView.clicks(baiduLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                onBaiduClick(v);
            }
        });
        RxView.clicks(tencentLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                onTencentClick(v);
            }
        });
    }

    void onAmapClick(Void v)
    {
        // The sheet closes even when starting the app fails, because the navigate methods catch
        // exceptions and only print them.
        navigateAmap();
        dismiss();
    }

    void onBaiduClick(Void v)
    {
        navigateBaidu();
        dismiss();
    }

    void onTencentClick(Void v)
    {
        navigateTencent();
        dismiss();
    }

    private void findViews()
    {
        amapLayout = contentView.findViewById(R.id.layout_amap);
        baiduLayout = contentView.findViewById(R.id.layout_baidu);
        tencentLayout = contentView.findViewById(R.id.layout_tengxun);

        final String AMAP_PACKAGENAME = "com.autonavi.minimap";//高德地图包名
        final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";//百度地图包名
        final String TENGXUN_PACKAGENAME = "com.tencent.map";//腾讯地图包名

        boolean hasAmap = SystemUtil.isAppDataExists(AMAP_PACKAGENAME);
        boolean hasBaidu = SystemUtil.isAppDataExists(BAIDU_PACKAGENAME);
        boolean hasTencent = SystemUtil.isAppDataExists(TENGXUN_PACKAGENAME);

        amapLayout.setVisibility( hasAmap ? View.VISIBLE : View.GONE );
        baiduLayout.setVisibility( hasBaidu ? View.VISIBLE : View.GONE );
        tencentLayout.setVisibility( hasTencent ? View.VISIBLE : View.GONE );

        // Set only when all three are missing; one installed app is enough to show the sheet.
        if(!hasAmap && !hasBaidu && !hasTencent)
            noMapApp = true;
    }

    @Override
    public void show() {
        // Shows a toast instead of a sheet with every option hidden.
        if(noMapApp)
            ToastUtil.showToast("您未安装地图");
        else
            super.show();
    }

    private void navigateTencent()
    {
        try {
            // lat and lng are joined as "lat,lng" in tocoord, and poiName goes into the URI as
            // given.
            Intent intent = Intent.getIntent("qqmap://map/routeplan?type=drive&to="+poiName+"&tocoord="+lat+","+lng);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateBaidu()
    {
        try {
            // convertToBd09 takes lng first and returns {lng, lat}, so latlng[1] then latlng[0]
            // writes the converted point as lat,lng.
            double[] latlng = convertToBd09(lng, lat);
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + latlng[1] + "," + latlng[0] + "|name:" + poiName + "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateAmap()
    {
        try {
            // Unconverted lat and lng go into separate lat and lon parameters.
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=示例应用&poiname="+poiName+"&lat="+lat+"&lon="+lng+"&dev=0&style=0");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats (lng, lat) as a point, takes its distance z from the origin and its angle theta, and
     * nudges each by a small sine or cosine term. It then converts back with offsets 0.0065 and
     * 0.006 and returns {lng, lat} in that order. At (0, 0), z is 0 and theta is 0.000003, so the
     * result is {0.0065, 0.006}.
     */
    private double[] convertToBd09(double lng, double lat) {
        double x_pi = 52.35987755982988;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double lngs = z * Math.cos(theta) + 0.0065;
        double lats = z * Math.sin(theta) + 0.006;
        return new double[]{lngs, lats};
    }
}
