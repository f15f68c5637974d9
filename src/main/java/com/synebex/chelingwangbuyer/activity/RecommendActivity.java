/*
 * Shows recommendation rules as two vertically swiped pages. initViews reads the optional "from"
 * extra, creates the adapter, and calls loadRules. When the response message is "ok" and an
 * introduce text is present, loadRules builds a FontFragment for that text and a WebFragment for
 * the description, and only then attaches the adapter to the pager. Both the return icon and the
 * back key go through exitPage, which opens MainActivity first when a source was given.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.fragment.FontFragment;
import com.synebex.chelingwangbuyer.fragment.WebFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class RecommendActivity extends BaseActivity {
    // 顶部工具栏
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    // 垂直滑动的ViewPager，包含多个页面
    @BindView(R.id.verticalviewpager)
    public VerticalViewPager verticalViewPager;

    // 存储所有的Fragment页面
    public List<Fragment> fragments = new ArrayList<>();

    // 页面来源参数
    public String fromSource;

    // 传给 WebFragment 的规则描述
    public String description;

    // 用于ViewPager的适配器
    public DummyAdapter pagerAdapter;

    @Override
    public void initViews() {
        super.initViews();

        // 获取传递过来的来源信息
        fromSource = getIntent().getStringExtra("from");

        // 初始化适配器
        pagerAdapter = new DummyAdapter(getSupportFragmentManager());

        // 加载推荐规则数据
        loadRules();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                // 处理返回按钮点击事件，根据来源返回或退出
                exitPage();
                break;
        }
    }

    /**
     * 加载规则数据，设置Fragment
     */
    public final void loadRules() {
        String url = ApiConfig.BASE_URL + "/makers/rules?";

        // 调用API接口获取规则数据
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("rule", response);
                // unbinder is null once the views are released, so a response that arrives after
                // the page has closed is ignored.
                if (unbinder == null) {
                    return;
                }

                try {
                    // 解析响应数据
                    JSONObject object = new JSONObject(response);
                    String message = object.optString("message");

                    // Success is judged here by message equal to "ok" rather than by a code field;
                    // any other message is shown as an error.
                    if (message.equals("ok")) {
                        JSONObject dateObject = object.getJSONObject("data");

                        // 如果数据对象存在，构建页面
                        if (dateObject != null) {
                            description = dateObject.optString("description");

                            // Without introduce text nothing is built and the pager gets no
                            // adapter, so no pages appear.
                            if (!TextUtils.isEmpty(dateObject.optString("introduce"))) {
                                // A new list replaces the field; the adapter reads the field on
                                // every getItem call, so it sees this list.
                                fragments = new ArrayList<>();

                                // 添加FontFragment并传递介绍信息
                                FontFragment fontFragment = new FontFragment();
                                Bundle fontBundle = new Bundle();
                                fontBundle.putString("introduce", dateObject.optString("introduce"));
                                fontFragment.setArguments(fontBundle);
                                fragments.add(fontFragment);

                                // 添加WebFragment并传递描述信息
                                WebFragment webFragment = new WebFragment();
                                Bundle webBundle = new Bundle();
                                webBundle.putString("des", description);
                                webFragment.setArguments(webBundle);
                                fragments.add(webFragment);

                                // 设置适配器并显示页面
                                verticalViewPager.setAdapter(pagerAdapter);
                            }
                        }

                    } else {
                        // 显示错误信息
                        ToastUtil.showError(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
        new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
        new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * 退出页面，根据来源决定是否返回MainActivity
     */
    public final void exitPage() {
        // Any non-empty "from" extra counts as a source; its value is not inspected.
        if (!TextUtils.isEmpty(fromSource)) {
            // 跳转到MainActivity
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 跳转到第二个页面
     */
    public void selectSecondPage() {
        // Index 1 is the WebFragment, which loadRules adds second.
        verticalViewPager.setCurrentItem(1);
    }

    /**
     * Reads the outer fragments list on demand, so it depends on loadRules having filled both
     * pages; FragmentPagerAdapter keeps the fragments it creates in the FragmentManager.
     */
    public class DummyAdapter extends FragmentPagerAdapter {
        // 构造函数，传入FragmentManager
        public DummyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // 返回指定位置的Fragment
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        // 返回Fragment的数量
        @Override
        public int getCount() {
            return 2;  // 只有两个Fragment页面
        }

        // 返回指定位置的Fragment标题，本例中没有标题
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回键点击事件，退出页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After exitPage runs, the back key is still passed on to the base handler.
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // 设置沉浸式状态栏
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarColor(R.color.recommend_color);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();  // 应用设置
    }
}
