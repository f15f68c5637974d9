/*
 * Binds one child category row: it writes the title, sizes the part image to a square a quarter of
 * the screen width, and then has Glide load the image URL into it with centre cropping. The
 * context passed in must be an Activity, because convert reads the display size through its window
 * manager.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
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

public class CircleChildPartAdapter extends BaseQuickAdapter<CirclePartBean.ChildrenBean, BaseViewHolder> {
    /**
     * Used both for the display lookup and for Glide; a context that is not an Activity makes
     * convert throw ClassCastException at the cast.
     */
    public Context context;

    public CircleChildPartAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CirclePartBean.ChildrenBean item) {
        helper.setText(R.id.tv_child_name, item.getTitle());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_part);
        //获取window的分辨率
        Display mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point mPoint = new Point();
        mDisplay.getSize(mPoint);
        int width = mPoint.x;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // This is an integer quarter of the display width in pixels, so a 1080-pixel-wide display
        // gives a 270 by 270 image.
        layoutParams.height = width / 4;
        layoutParams.width = width / 4;
        RequestBuilder<Drawable> request = Glide.with(context).load(item.getImage());
        request.apply(new RequestOptions().centerCrop());
        request.into(imageView);
    }


}
