/*
 * Screen whose layout holds three numbered labels, three text labels, a paging container and
 * cancel and next buttons, bound into public fields by the companion binding class; the activity
 * itself only supplies the layout id and styles the status bar over the toolbar.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.view.CustomViewPager;

import java.util.ArrayList;

import unnamed.TitleBarHelper;

public class NewRegisterActivity extends BaseActivity {


    @BindView(R.id.tv_num_1)
    public TextView tvNum1;
    @BindView(R.id.tv_num_2)
    public TextView tvNum2;
    @BindView(R.id.tv_num_3)
    public TextView tvNum3;
    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.tv_2)
    public TextView tv2;
    @BindView(R.id.tv_3)
    public TextView tv3;
    @BindView(R.id.vp)
    public CustomViewPager vp;
    @BindView(R.id.bt_cancel)
    public AppCompatButton btCancel;
    @BindView(R.id.bt_next)
    public AppCompatButton btNext;
    private ArrayList<View> views = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_register;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Configures the immersion-bar helper inherited from the base class; init() is called
        // last, after the title bar, dark status text and white colour are all set.
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }
}
