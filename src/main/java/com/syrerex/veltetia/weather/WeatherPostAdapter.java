package com.syrerex.veltetia.weather;

import android.widget.ImageView;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.WeatherDetailResult;
import com.syrerex.veltetia.utils.ImageLoader2;

import java.util.List;

public class WeatherPostAdapter extends b_2<WeatherDetailResult.WeatherPostBean, c_2> {
    public WeatherPostAdapter(List<WeatherDetailResult.WeatherPostBean> data) {
        super(R.layout.fragment_weather_weather_post_item, data);
    }


    @Override
    protected void a(c_2 helper, WeatherDetailResult.WeatherPostBean item) {
        ImageLoader2.showImage(item.getUrl(), (ImageView) helper.d(R.id.weather_post_image));
    }
}
