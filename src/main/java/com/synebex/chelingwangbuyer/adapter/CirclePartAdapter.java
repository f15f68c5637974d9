/*
 * Binds a parent category row: it shows the title and fills the row's own RecyclerView with the
 * category's children, laid out four per row by CircleChildPartAdapter.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.CirclePartBean;

import java.util.List;

public class CirclePartAdapter extends BaseQuickAdapter<CirclePartBean, BaseViewHolder> {

    public CirclePartAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, CirclePartBean item) {
        helper.setText(R.id.tv_part_name, item.getTitle());
        //二级目录
        List<CirclePartBean.ChildrenBean> childrenBeans = item.getChildrenBean();
        // Each bind creates a fresh layout manager and child adapter, and setAdapter replaces the
        // previous one, so a recycled row shows only this category's children.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        RecyclerView rv_photo = (RecyclerView) helper.getView(R.id.recyc_photo);
        rv_photo.setLayoutManager(gridLayoutManager);
        // mContext becomes the child adapter's context, which that adapter casts to Activity.
        CircleChildPartAdapter circleChildAdapter = new CircleChildPartAdapter(R.layout.item_circle_child_part, mContext);
        rv_photo.setAdapter(circleChildAdapter);
        circleChildAdapter.setNewData(childrenBeans);
    }


}
