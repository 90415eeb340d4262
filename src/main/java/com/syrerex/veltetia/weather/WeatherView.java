/*
 * Callbacks WeatherPresenter uses to show a weather result, a location failure or a load failure.
 */
package com.syrerex.veltetia.weather;

import com.syrerex.veltetia.request.bean.WeatherDetailResult;

public interface WeatherView {

    public void showWeather(WeatherDetailResult weatherDetailResult);

    public void showLocationError();

    public void showLoadError();
}
