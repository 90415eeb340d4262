/*
 * Binds each explore button entry to a find_button_item row by loading the entry's icon URL into
 * the row's image view with Glide. BaseQuickAdapter calls convert once for each row it shows.
 */
package com.syrerex.veltetia.find.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltetia.common.App;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.ExploreResult;

import java.util.List;

public class ButtonAdapter extends BaseQuickAdapter<ExploreResult.ButtonsBean , BaseViewHolder> {


    public ButtonAdapter(List<ExploreResult.ButtonsBean> mData) {
        super(R.layout.find_button_item, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExploreResult.ButtonsBean buttonsBean) {

        ImageView imageView = (ImageView) holder.getView(R.id.image_view);
        String url = buttonsBean.getIcon();
        // Glide is bound to the application instance rather than the row's context. The image is
        // center-cropped and shown without animation, the source image is cached on disk, and a
        // placeholder fills the view until loading finishes.
        Glide.with(App.getInstance()).load(url).centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.image_placeholder)
                .into(imageView);
    }
}
