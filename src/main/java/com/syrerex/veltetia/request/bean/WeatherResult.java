/*
 * Both helpers read now without a null check, so they assume the answer carries weather.now; the
 * icon is looked up from now's code string.
 */
package com.syrerex.veltetia.request.bean;

/**
 * 地图上搜索地点的天气：实况（与天气详情的 weather.now 同形）和天气页的链接
 */
public class WeatherResult {
    private WeatherBean weather;
    private String link;

    public WeatherBean getWeather() {
        return weather;
    }

    public String getLink() {
        return link;
    }

    public static class WeatherBean {
        private WeatherDetailResult.WeatherBean.NowBean now;

        public int getWeatherIconId() {
            return WeatherIconUtil.getIcon(now.getCode());
        }

        public String getFormatTemperature() {
            return now.getTemperature() + "°";
        }
    }
}
