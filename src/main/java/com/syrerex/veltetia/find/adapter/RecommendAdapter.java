/*
 * Binds each explore recommendation to a find_recommend_item row. For every row it shows,
 * BaseQuickAdapter calls convert, which passes the entry's image reference and the row's image
 * view to ImageLoader.
 */
package com.syrerex.veltetia.find.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.ExploreResult;
import com.syrerex.veltetia.utils.ImageLoader;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<ExploreResult.RecommendsBean , BaseViewHolder> {
    public RecommendAdapter(List<ExploreResult.RecommendsBean> mData) {
        super(R.layout.find_recommend_item, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExploreResult.RecommendsBean recommendsBean) {
        ImageView imageView = (ImageView) holder.getView(R.id.image_view);
        // Image loading is left to ImageLoader, unlike ButtonAdapter, which calls Glide directly.
        ImageLoader.showImage(recommendsBean.getImage(), imageView);
    }

}
