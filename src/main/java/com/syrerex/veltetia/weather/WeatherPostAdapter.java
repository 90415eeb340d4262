/*
 * Binds weather post beans to rows of one item layout, passing each bean's URL and the row's image
 * view to ImageLoader. The bean list is handed to BaseQuickAdapter, which owns it.
 */
package com.syrerex.veltetia.weather;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.WeatherDetailResult;
import com.syrerex.veltetia.utils.ImageLoader;

import java.util.List;

public class WeatherPostAdapter extends BaseQuickAdapter<WeatherDetailResult.WeatherPostBean, BaseViewHolder> {
    public WeatherPostAdapter(List<WeatherDetailResult.WeatherPostBean> data) {
        super(R.layout.fragment_weather_weather_post_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WeatherDetailResult.WeatherPostBean item) {
        // The image view is looked up by id on each bind, so the item layout must contain
        // weather_post_image.
        ImageLoader.showImage(item.getUrl(), (ImageView) helper.getView(R.id.weather_post_image));
    }
}
