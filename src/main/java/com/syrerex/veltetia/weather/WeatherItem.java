/*
 * Wraps one row of a multi-type list: either a bare view type with no data, or a post item bean,
 * which always gets view type 6 and is read back through getItemBean.
 */
package com.syrerex.veltetia.weather;

import com.syrerex.veltetia.request.bean.WeatherDetailResult;

/**
 * Weather item
 */
class WeatherItem implements com.chad.library.adapter.base.entity.MultiItemEntity {

    /**
     * View type returned to the multi-type adapter; the bean constructor always sets 6.
     */
    private int type;
    private WeatherDetailResult.PostsBean.ItemsBean itemBean;

    public WeatherItem(int type) {
        this.type = type;
    }

    public WeatherItem(WeatherDetailResult.PostsBean.ItemsBean itemBean) {
        type = 6;
        this.itemBean = itemBean;
    }

    public WeatherDetailResult.PostsBean.ItemsBean getItemBean() {
        return itemBean;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
