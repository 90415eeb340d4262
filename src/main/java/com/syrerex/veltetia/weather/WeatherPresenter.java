/*
 * Loads and holds weather data for a WeatherView and keeps the user's saved address list.
 * locateAddress reads the last fix from ZYLocationManager. loadWeather, also reached through
 * loadWeatherByAddress, first fetches a sign token for the coordinates and then the weather,
 * pushing the result to the view. Only one weather request is live at a time, because each load
 * cancels the one held in subscription. Saved addresses go to prefs under the key "AddressModel",
 * and location-derived entries are never written.
 */
package com.syrerex.veltetia.weather;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.location.AMapLocation;
import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.PrefsManager;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.manager.ZYLocationManager;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.ApiException;
import com.syrerex.veltetia.request.bean.HttpResult;
import com.syrerex.veltetia.request.bean.SignResult;
import com.syrerex.veltetia.request.bean.WeatherDetailResult;
import com.syrerex.veltetia.request.bean.common.AddressModel;
import com.syrerex.veltetia.request.body.CollectionBody;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WeatherPresenter {

    /**
     * The weather request in flight; replaced on every loadWeather and ended by cancelRequest.
     */
    private rx.Subscription subscription;
    private final WeatherView view;
    /**
     * The last weather result that arrived; written only in onNext.
     */
    private WeatherDetailResult weatherResult;

    public WeatherPresenter(WeatherView view) {
        this.view = view;
    }

    /**
     * Returns null in two cases: a location error, after the view has been told, or no fix yet.
     * Callers must handle null before passing the result to loadWeatherByAddress.
     */
    public AddressModel locateAddress() {
        AddressModel addressModel = null;

        if (ZYLocationManager.getInstance().isLocationError()) {
            view.showLocationError();
        } else {
            AMapLocation location = ZYLocationManager.getInstance().getMapLocation();
            if (location != null) {
                addressModel = AddressModel.createFromLocation(location);
            }
        }

        return addressModel;
    }

    public void loadWeatherByAddress(AddressModel address) {
        // parseDouble throws on a null or non-numeric lat or lng, so the address must carry
        // numeric coordinate strings.
        double lat = Double.parseDouble(address.getLat());
        double lng = Double.parseDouble(address.getLng());
        loadWeather(lat, lng);
    }


    @SuppressWarnings("unchecked")
    public void loadWeather(final double lat, final double lng) {
        // Unsubscribing first means a slower earlier response can no longer reach the view after a
        // newer request starts.
        cancelRequest();

        // Two chained calls: the sign token for these coordinates, then the weather call signed
        // with getSignMd5(lat, lng) and the token's timestamp.
        Observable ob = ApiClient.getApiService()
                .getSignToken(lat, lng, null)
                .flatMap(new rx.functions.Func1<HttpResult<SignResult>, Observable<HttpResult<WeatherDetailResult>>>() {
                    @Override
                    public Observable<HttpResult<WeatherDetailResult>> call(HttpResult<SignResult> result) {
                        if (result.isSuccess()) {
                            return ApiClient.getApiService().getWeather(lat, lng, result.getData().getSignMd5(lat, lng), result.getData().getTimestamp());
                        }
                        // A failed token response becomes an error, so onError handles failures
                        // from both steps alike.
                        return Observable.error(new ApiException(null, result.getCode(), result.getMessage()));
                    }
                });

        subscription = ApiClient.getInstance().subscribe(ob, new rx.Subscriber<WeatherDetailResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reached for a network or API failure in either step; the view shows its error
                // state and a toast is shown.
                view.showLoadError();
                ToastUtil.showToast("获取天气失败");
            }

            @Override
            public void onNext(WeatherDetailResult result) {
                weatherResult = result;
                view.showWeather(weatherResult);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public List<AddressModel> loadSavedAddresses() {
        List<AddressModel> addressModels = new ArrayList<>();

        // Unchecked cast: the prefs object under this key is assumed to be a list of AddressModel.
        List<AddressModel> addresses = (List<AddressModel>) PrefsManager.getPrefs().getObject("AddressModel");

        // A null or empty stored value yields an empty list, and the caller always gets a new list
        // it may change.
        if (!EmptyUtil.isEmpty(addresses)) {
            addressModels.addAll(addresses);
        }

        return addressModels;
    }

    public void saveAddresses(List<AddressModel> addresses) {
        List<AddressModel> list = new ArrayList<>();

        // Null or empty input stores an empty list, which replaces whatever was saved before.
        if (!EmptyUtil.isEmpty(addresses)) {
            for (AddressModel address : addresses) {
                // Entries flagged as the current location are dropped, so only addresses the user
                // added are persisted.
                if (!address.isLocation()) {
                    list.add(address);
                }
            }
        }

        PrefsManager.getPrefs().putObject("AddressModel", list);
    }

    /**
     * Does nothing when no request has started or the last one has already finished.
     */
    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 一键分享
     */
    public void shareCollection(String platformName, CollectionBody collection, Activity activity) {
        // When platformName is null no platform is set on OnekeyShare. The collection's link is
        // used as title URL, URL and site URL.
        OnekeyShare oks = new OnekeyShare();

        if (platformName != null) {
            oks.setPlatform(platformName);
        }

        oks.disableSSOWhenAuthorize();

        oks.setTitle(collection.getTitle());
        oks.setTitleUrl(collection.getLink());
        oks.setText(collection.getContent());

        oks.setImageUrl(collection.getImage());

        oks.setUrl(collection.getLink());
        oks.setSite("示例站点");
        oks.setSiteUrl(collection.getLink());

        // 启动分享GUI
        oks.show(activity);
    }

}
