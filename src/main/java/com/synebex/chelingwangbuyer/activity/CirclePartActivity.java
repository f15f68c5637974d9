/*
 * Shows a read-only vertical list of the items passed in the "data" intent extra, using
 * CirclePartAdapter rows. The only interaction is the back button, which finishes the activity. No
 * title text is set here, so the title shows whatever the layout provides.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.CirclePartAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import java.util.List;

import unnamed.TitleBarHelper;

public class CirclePartActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public CirclePartAdapter adapter;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBarHelper = this.immersionBar;
        // The title bar is given by view id here, while the other activities in this package pass
        // the bound Toolbar itself.
        titleBarHelper.titleBar(R.id.toolbar);
        titleBarHelper.statusBarDarkFont(true);
        titleBarHelper.statusBarColor(R.color.white);
        titleBarHelper.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_part;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A raw, unchecked List is read from the extra and passed straight to the adapter without
        // a null check; the adapter decides how to treat the elements and a missing list.
        List beans = (List) getIntent().getSerializableExtra("data");
        adapter = new CirclePartAdapter(R.layout.item_circle_part);
        recyclerView.setLayoutManager(new LinearLayoutManager(CirclePartActivity.this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(beans);
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
