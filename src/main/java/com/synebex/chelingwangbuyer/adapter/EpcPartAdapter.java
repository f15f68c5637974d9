/*
 * Binds a part category as a grid tile: the title goes in tv_child_name, and Glide loads the
 * category image with centre cropping into a square view a quarter of the screen width wide.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.CirclePartBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

public class EpcPartAdapter extends BaseQuickAdapter<CirclePartBean, BaseViewHolder> {

    public EpcPartAdapter(int layoutResId, Context context) {
        super(layoutResId);
        // Stores the context in the inherited mContext so convert can use it; it must be an
        // Activity, because convert casts it to read the display size.
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CirclePartBean item) {
        helper.setText(R.id.tv_child_name, item.getTitle());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_part);
        //获取window的分辨率
        Display mDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point mPoint = new Point();
        mDisplay.getSize(mPoint);
        int width = mPoint.x;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // This is an integer quarter of the display width, so 720 pixels gives a 180-pixel square.
        layoutParams.height = width / 4;
        layoutParams.width = width / 4;
        RequestBuilder<Drawable> request = Glide.with(mContext).load(item.getImage());
        request.apply(new RequestOptions().centerCrop());
        request.into(imageView);
    }


}
