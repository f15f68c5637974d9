/*
 * Shows a list of parts handed in by the caller, four per row, with no loading of its own.
 * initViews reads the list from the "data" argument. The fragment must therefore carry that
 * Serializable list in its arguments before its views are built.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.EpcPartAdapter;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.CirclePartBean;
import com.synebex.chelingwangbuyer.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CarPartFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public EpcPartAdapter partAdapter;
    public List<CirclePartBean> parts = new ArrayList<>();

    @Override
    public void lazyLoad() {
        super.lazyLoad();

    }

    @Override
    public void initViews() {
        super.initViews();
        // Replaces the empty starting list with the caller's list. The cast is unchecked, so the
        // argument must really hold CirclePartBean items.
        parts = (List<CirclePartBean>) getArguments().getSerializable("data");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity()));
        partAdapter = new EpcPartAdapter(R.layout.item_circle_child_part,
                getActivity());
        recyclerView.setAdapter(partAdapter);

        partAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击事件

            }
        });
        // The adapter gets its data only here, after it is attached to recyclerView.
        partAdapter.setNewData(parts);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_epc;
    }
}
