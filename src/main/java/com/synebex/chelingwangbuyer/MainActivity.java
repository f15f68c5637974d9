/*
 * Hosts four fragment pages in a view pager driven by a bottom tab bar, checks for an app update
 * at most once per calendar day, and routes the add button through a server check of whether the
 * user may publish an inquiry. The order of the fragment list built in initViews fixes page
 * positions 0 to 3, and the tab clicks, page-change callback, adapter and EventBus handlers all
 * rely on those positions. Update checking runs in two stages: a plain HTTP request records the
 * day and decides whether to go on, then an UpdateManager check runs whose parser also sets the
 * force flag read on return from the install-source settings. Events posted on EventBus switch
 * pages and call into the two fragment references that the adapter keeps current.
 */
package com.synebex.chelingwangbuyer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.synebex.chelingwangbuyer.activity.AddMoneyActivity;
import com.synebex.chelingwangbuyer.activity.BuyerAuthActivity;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.RealNameActivity;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.NetUserBean;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;
import com.synebex.chelingwangbuyer.bean.QueryRefreshEvent;
import com.synebex.chelingwangbuyer.bean.UpdateInfoBean;
import com.synebex.chelingwangbuyer.fragment.HomeMessFragment;
import com.synebex.chelingwangbuyer.fragment.HomeOrderFragment;
import com.synebex.chelingwangbuyer.fragment.HomeQueryFragment;
import com.synebex.chelingwangbuyer.fragment.MineFragment;
import com.synebex.chelingwangbuyer.view.CustomViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.EaseInterpolator;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import unnamed.InstallPermissionChecker;
import com.google.gson.Gson;
import unnamed.NetworkUtils;
import unnamed.OkHttpUtils;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UpdateConfig;
import unnamed.UpdateManager;
import unnamed.UpdateParser;
import unnamed.UserInfoStore;

/**
 * Acts as its own click listener for the tab bar and add button and as its own page-change
 * listener, so both taps and swipes end in selectTab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.ic_add)
    public ImageView icAdd;
    @BindView(R.id.ll_add)
    public LinearLayout llAdd;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.iv_query)
    public ImageView ivQuery;
    @BindView(R.id.tv_query)
    public TextView tvQuery;
    @BindView(R.id.ll_query)
    public LinearLayout llQuery;
    @BindView(R.id.iv_cart)
    public ImageView ivCart;
    @BindView(R.id.tv_cart)
    public TextView tvCart;
    @BindView(R.id.ll_cart)
    public LinearLayout llCart;
    @BindView(R.id.iv_mess)
    public ImageView ivMess;
    @BindView(R.id.tv_mess)
    public TextView tvMess;
    @BindView(R.id.ll_mess)
    public LinearLayout llMess;
    @BindView(R.id.iv_mine)
    public ImageView ivMine;
    @BindView(R.id.tv_mine)
    public TextView tvMine;
    @BindView(R.id.ll_mine)
    public LinearLayout llMine;


    /**
     * Built in initListeners over the shared fragments list; it reads the list on every count and
     * item request.
     */
    public MainPagerAdapter pagerAdapter;
    /**
     * Position in this list is the page index: 0 query, 1 order, 2 message, 3 mine; the case
     * numbers in onPageSelected, onClick and instantiateItem must match this order.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Millisecond time of the back press that showed the exit toast; it starts at 0, so the first
     * press is always far more than 2000 ms after it and only shows the toast.
     */
    public long lastBackPressTime;
    // 是否强制更新，从安装权限设置页面返回后使用
    public boolean installPermissionPending;
    /**
     * Created lazily by showAuthDialog and reused on later calls; dismissed in onDestroy if it
     * exists.
     */
    public Dialog authDialog;
    /**
     * EventBus handlers call methods on these two fields, so instantiateItem reassigns them
     * whenever the fragment manager returns a restored instance.
     */
    public HomeQueryFragment queryFragment;
    public HomeOrderFragment orderFragment;
    public Dialog updateDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Paired with unregister in onDestroy; the Subscribe methods below get events only between
        // the two calls.
        EventBus.getDefault().register(this);
        // Starts the daily update check as soon as the views are set up; the request runs
        // asynchronously and does not block page setup.
        checkUpdateOncePerDay();
        // These four fragments are fresh objects; after recreation the pager may use restored
        // instances instead, which is why only the instantiateItem result is trusted for the two
        // fields.
        fragments = new ArrayList<>();
        queryFragment = new HomeQueryFragment();
        orderFragment = new HomeOrderFragment();
        HomeMessFragment messFragment = new HomeMessFragment();
        MineFragment mineFragment = new MineFragment();
        fragments.add(queryFragment);
        fragments.add(orderFragment);
        fragments.add(messFragment);
        fragments.add(mineFragment);
    }

    @Override
    public void initListeners() {
        // getCount and getItem read fragments, so the list must already be filled by initViews
        // before the pager asks for pages.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page attached once created, so switching tabs
        // does not destroy and rebuild fragment views.
        viewPager.setOffscreenPageLimit(3);
        // Matches the pager's starting page 0; no page-change callback fires for the initial page.
        llQuery.setSelected(true);

    }

    @Override
    public void initData() {
        // Tab taps and the add button all go to onClick; the page listener keeps the highlighted
        // tab in step when the user swipes instead of tapping.
        llQuery.setOnClickListener(this);
        llCart.setOnClickListener(this);
        llMess.setOnClickListener(this);
        llMine.setOnClickListener(this);
        icAdd.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 每天检查一次应用更新
     */
    public final void checkUpdateOncePerDay() {
        // Reads the yyyy-MM-dd string written by checkUpdateFromServer; the empty default means no
        // day has been recorded yet.
        String lastUpdateDate = (String) SharedPrefs.get(BaseApp.appContext, "updatetime", "");
        // 之前没保存，说明没检查过更新，则检查更新
        if (TextUtils.isEmpty(lastUpdateDate)) {
            checkUpdateFromServer();
        }
        // 之前检查过了，判断是否是同一天，不是同一天就检查更新，是同一天就不检查
        else {
            Date currentTime = new Date();
            Date lastUpdateTime = null;
            // Date-only format, so time of day is dropped: a check late one evening and another
            // early the next morning count as different days.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                lastUpdateTime = simpleDateFormat.parse(lastUpdateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The stored day is written only when the server reported an update, so while no
            // update is offered every call here sends a new request.
            if (!DateUtils.isSameDay(currentTime, lastUpdateTime)) {
                checkUpdateFromServer();
            }
        }
    }

    /**
     * 启动应用更新
     */
    public final void checkAppUpdate() {
        // 设置安装权限回调，弹出去设置中开启权限的对话框
        new InstallPermissionChecker().check(new InstallPermissionChecker.InstallPermissionCallback() {
            @Override
            public void onResult(boolean result) {
                // Non-cancelable prompt built by showAlertDialog; its single button is the only
                // way to close it.
                showAlertDialog("安装权限", "需要打开允许来自此来源，请去设置中开启此权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The per-app unknown-sources settings page exists only from Android O;
                        // below that, the button still closes the dialog because AlertDialog
                        // buttons dismiss it, but no settings page opens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            dialog.dismiss();
                            openUnknownAppSourcesSettings();
                        }
                    }
                });
            }
        });
        // 初始化更新管理器
        UpdateManager.Builder builder = UpdateManager.create(this);
        // 设置检查更新的url
        builder.setUrl(ApiConfig.BASE_URL + "/check?app_version=" + AppUtils.getVersionName(this) + "&app_type=buyer");
        // 是否需要显示通知
        builder.setShowNotify(true);
        builder.setNotifyId(998);
        // 是否是静默检查
        builder.setSilentCheck(false);
        // 设置解析器
        builder.setParser(new UpdateParser() {
            // 解析服务器返回的数据
            @Override
            public UpdateConfig parse(String source) {
                // Receives the raw body that UpdateManager fetched from the same check URL used by
                // checkUpdateFromServer.
                Log.e("UpdateManager", "source" + source);
                Gson jsonParser = new Gson();
                // Unlike checkUpdateFromServer, the response code field is not checked here before
                // mapping the body.
                UpdateInfoBean updateBean = jsonParser.fromJson(source, UpdateInfoBean.class);
                // 解析返回的数据
                if (updateBean != null) {
                    // Only a need_update response yields a filled config; the other outcomes fall
                    // through to the default UpdateConfig at the end.
                    if (updateBean.getData().isNeed_update()) {
                        UpdateConfig config = new UpdateConfig();
                        // hasUpdate depends only on whether the server's version code is higher
                        // than the installed one. For example, 12 against 11 gives true, and 11
                        // against 11 gives false even if need_update is true.
                        config.hasUpdate = Integer.parseInt(updateBean.getData().getVersion_code()) > AppUtils.getVersionCode(BaseApp.appContext);
                        config.updateContent = updateBean.getData().getUpdate_description();
                        int code = Integer.parseInt(updateBean.getData().getVersion_code());
                        config.versionName = updateBean.getData().getVersion();
                        config.url = updateBean.getData().getUpdate_url();
                        config.md5 = updateBean.getData().getVersion_sign();
                        try {
                            // Size is treated as optional: a non-numeric value leaves config.size
                            // at its default while the rest of the config is still returned.
                            config.size = Long.parseLong(updateBean.getData().getUpdate_size());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        config.isForce = updateBean.getData().isForce_update();
                        // Copies the force flag into the activity so onActivityResult can pass it
                        // to InstallPermissionChecker.handleResult after the user returns from the
                        // settings page.
                        installPermissionPending = updateBean.getData().isForce_update();
                        config.showNotification = false;
                        config.isSilent = false;
                        return config;
                    } else {
                        Log.e("UpdateManager", "已是最新版本");
                    }
                } else {
                    Log.e("UpdateManager", "数据解析错误");
                }
                // Fallback for both the no-update and the parse-failure paths: a config with only
                // its field defaults.
                return new UpdateConfig();
            }
        });
        // Starts the request; the parser above runs when the response arrives.
        builder.check();
    }

    /**
     * 检查应用更新请求
     */
    public final void checkUpdateFromServer() {
        // app_version is the installed version name and app_type is fixed to buyer; this first
        // request only decides whether checkAppUpdate runs at all.
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/check?app_version=" + AppUtils.getVersionName(MainActivity.this) + "&app_type=buyer").build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Failures are only logged; since no day is stored, the next call to
                // checkUpdateOncePerDay tries again.
                Log.e("update_error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("update", response);
                // 版本更新
                // 如果页面已经销毁，则不处理了
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string when code is missing, so a missing code is
                    // handled like any non-zero code and only logs the message.
                    if (jsonObject.optString("code").equals("0")) {
                        Gson jsonParser = new Gson();
                        UpdateInfoBean updateBean = jsonParser.fromJson(response, UpdateInfoBean.class);
                        if (updateBean != null) {
                            if (updateBean.getData().isNeed_update()) {
                                // 如果是有更新，则记录更新的时间，一天之内不再弹出提醒
                                Date currentTime = new Date();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // The day is stored before the update flow starts, so dismissing
                                // the update prompt still suppresses further checks until the date
                                // changes.
                                SharedPrefs.put(BaseApp.appContext, "updatetime", simpleDateFormat.format(currentTime));
                                // Second stage: UpdateManager fetches the same URL again and hands
                                // the body to the parser defined in checkAppUpdate.
                                checkAppUpdate();
                            } else {
                                Log.e("update", "已是最新版本");
                            }

                        }
                    } else {
                        Log.e("update_error", jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 检测发布询价权限
     */
    public final void checkPublishPermission() {
        // The signed user request below needs the operator id, so with none the user is sent to
        // login and nothing is requested.
        if (TextUtils.isEmpty(BaseApp.currentUser.getOperator_id())) {
            // 跳转登录页面
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
            ToastUtil.showError("用户信息错误，请重新登录");
            return;
        }
        // Signed GET of the current user's record; id and user_id both carry the operator id, and
        // token comes from the in-memory user.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Errors go only to the base callback; no dialog or toast is shown from here.
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("Main", response);
                // 如果页面已经销毁，则不处理了
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other code shows the server's message as an error toast and changes
                    // nothing.
                    if (jsonObject.optString("code").equals("0")) {
                        Gson jsonParser = new Gson();
                        NetUserBean netUserBean = jsonParser.fromJson(response, NetUserBean.class);
                        // A body without data ends silently, with no dialog, navigation or saved
                        // profile.
                        if (netUserBean != null && netUserBean.getData() != null) {
                            // The profile is saved on every successful response, before and
                            // whichever branch is chosen below.
                            UserInfoStore.save(MainActivity.this, netUserBean);
                            // 可以发布询价
                            if (netUserBean.getData().isCan_publish_inquiry()) {
                                // 如果需要支付信用分，则弹出支付对话框，否则跳转发布询价页面
                                if (netUserBean.getData().getCredits().isPub_need_to_pay()) {
                                    // 若有足够购买信用分的摩尔则提示继续询价，否则提示去充值
                                    if (netUserBean.getData().getCredits().isPub_enough_money()) {
                                        // Enough balance: the credits dialog's operator button
                                        // continues straight to the create page.
                                        showCreditsDialog(true, netUserBean.getData().getCredits().getPub_need_to_pay_msg(), netUserBean);
                                    }
                                    // 没有足够的摩尔则提示去充值
                                    else {
                                        // Not enough balance: the same dialog's operator button
                                        // leads to the recharge page instead.
                                        showCreditsDialog(false, netUserBean.getData().getCredits().getPub_need_to_pay_msg(), netUserBean);
                                    }
                                } else {
                                    // 检测结束，判断跳转发布询价页面
                                    Intent intent = new Intent(MainActivity.this, CreateQueryActivity.class);
                                    // Extras are attached only when present; the keys bean and
                                    // share_bean are the same ones used in the continue branch of
                                    // showCreditsDialog.
                                    if (netUserBean.getData().getInquiry_default() != null)
                                        intent.putExtra("bean", netUserBean.getData().getInquiry_default());
                                    if (netUserBean.getData().getShare_options() != null)
                                        intent.putExtra("share_bean", netUserBean.getData().getShare_options());
                                    startActivity(intent);
                                }
                            }
                            // 不可以发布询价，则提示去认证
                            else {
                                // The user may not publish yet; the dialog offers buyer
                                // authentication or real-name verification.
                                showAuthDialog();
                            }
                        }
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * 显示不可发布询价的对话框
     */
    public void showAuthDialog() {
        // Built once and shown again on later calls; its listeners take no arguments from the
        // caller, so the first build serves every call.
        if (authDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_auth, null);
            authDialog = new Dialog(this, R.style.QrDialogStyle);//创建Dialog并设置样式主题
            authDialog.setContentView(view);
            TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
            TextView authView = (TextView) view.findViewById(R.id.tv_buyer_auth);
            TextView realNameView = (TextView) view.findViewById(R.id.tv_real_name);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                }
            });
            authView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, BuyerAuthActivity.class);
                    startActivity(intent);
                }
            });
            realNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, RealNameActivity.class);
                    startActivity(intent);
                }
            });

            Display d1 = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = authDialog.getWindow().getAttributes();
            // Example: a 1080 px wide display gives an 810 px wide dialog, with height wrapping
            // its content.
            p.width = (int) (d1.getWidth() * 0.75); //设置dialog的宽度为屏幕的75%
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            authDialog.getWindow().setAttributes(p);

            authDialog.getWindow().setGravity(Gravity.CENTER);
        }
        authDialog.show();
    }

    /**
     * 去设置网络连接的提示框
     */
    public final void showNetworkSettingsPrompt() {
        // Cancel does nothing; confirm opens the system Wi-Fi settings through its action string.
        AppUtils.showNetworkDialog(this, new AppUtils.Callback() {
            @Override
            public void onConfirm() {
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(wifiSettingsIntent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 打开允许安装未知来源应用的设置页面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void openUnknownAppSourcesSettings() {
        // The package URI scopes the settings page to this app's own install permission.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 10086 must match the check in onActivityResult, or the return is ignored.
        startActivityForResult(intent, 10086);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 从未知来源设置页面返回
        if (resultCode == RESULT_OK && requestCode == 10086) {
            Log.e("onActivityResult", "回调");
            // Passes the force flag from the last parsed update; returns with any result other
            // than RESULT_OK do nothing here.
            InstallPermissionChecker.handleResult(this, installPermissionPending);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at T shows the toast and stores T; a press at T+1500 exits; a press at
        // T+2500 exceeds 2000, shows the toast again and stores T+2500. A gap of exactly 2000
        // counts as the second press.
        if ((currentTime - lastBackPressTime) > 2000) {
            lastBackPressTime = currentTime;
            ToastUtil.show("再按一次退出应用");
        } else {
            finish();
            // This activity is finished first, then ActivityNavigator.exitApp is called.
            ActivityNavigator.exitApp();
        }
    }


    /**
     * Inner class so getCount and getItem read the activity's fragments list directly.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the position, so after recreation restored fragments are used instead of these list
            // entries.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back restored fragments; keep the fields pointing at them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Only positions 0 and 1 have fields to update; pages 2 and 3 are not referenced
            // elsewhere in this class.
            switch (position) {
                case 0: queryFragment = (HomeQueryFragment) fragment; break;
                case 1: orderFragment = (HomeOrderFragment) fragment; break;
                default: break;
            }
            return fragment;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipe path: keeps the highlighted tab in step with the page; positions outside 0 to 3
        // are ignored.
        switch (position) {
            case 0:
                selectTab(llQuery);
                break;
            case 1:
                selectTab(llCart);
                break;
            case 2:
                selectTab(llMess);
                break;
            case 3:
                selectTab(llMine);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Each tab tap animates its icon and label, switches page and selects the tab directly;
        // the direct selectTab covers tapping the current tab, where setCurrentItem fires no
        // onPageSelected.
        switch (v.getId()) {
            case R.id.ll_query:
                //设置动画
                playScaleAnimation(ivQuery);
                playScaleAnimation(tvQuery);
                viewPager.setCurrentItem(0);
                selectTab(llQuery);
                break;
            case R.id.ll_cart:
                //设置动画
                playScaleAnimation(ivCart);
                playScaleAnimation(tvCart);
                viewPager.setCurrentItem(1);
                selectTab(llCart);
                break;
            case R.id.ll_mess:
                //设置动画
                playScaleAnimation(ivMess);
                playScaleAnimation(tvMess);
                viewPager.setCurrentItem(2);
                selectTab(llMess);
                break;
            case R.id.ll_mine:
                //设置动画
                playScaleAnimation(ivMine);
                playScaleAnimation(tvMine);
                viewPager.setCurrentItem(3);
                selectTab(llMine);
                break;
            case R.id.ic_add:
                // Connectivity is checked locally first; without it the user is offered the Wi-Fi
                // settings instead of a request being sent.
                if (NetworkUtils.isNetworkAvailable(BaseApp.appContext)) {
                    checkPublishPermission();
                } else {
                    showNetworkSettingsPrompt();
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery before views and fragments go away, so no handler touches a
        // destroyed pager.
        EventBus.getDefault().unregister(this);
        // Dismissing any dialog still showing avoids leaking its window when the activity is
        // destroyed.
        if (authDialog != null) {
            authDialog.dismiss();
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (creditsDialog != null)
            creditsDialog.dismiss();
        // Each view is checked for null and for an attached Animation before clearing.
        if (ivQuery != null) {
            if (ivQuery.getAnimation() != null)
                ivQuery.clearAnimation();
        }
        if (ivCart != null) {
            if (ivCart.getAnimation() != null)
                ivCart.clearAnimation();
        }
        if (ivMess != null) {
            if (ivMess.getAnimation() != null)
                ivMess.clearAnimation();
        }
        if (ivMine != null) {
            if (ivMine.getAnimation() != null)
                ivMine.clearAnimation();
        }
        if (tvQuery != null) {
            if (tvQuery.getAnimation() != null)
                tvQuery.clearAnimation();
        }
        if (tvCart != null) {
            if (tvCart.getAnimation() != null)
                tvCart.clearAnimation();
        }
        if (tvMess != null) {
            if (tvMess.getAnimation() != null)
                tvMess.clearAnimation();
        }
        if (tvMine != null) {
            if (tvMine.getAnimation() != null)
                tvMine.clearAnimation();
        }
    }

    /**
     * Delivered on the main thread as pager and fragment calls require; the event index picks the
     * order-page action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderList(OrderListEvent event) {
        Log.e("main", "onOrderList");

        if (event != null) {
            // Indexes 0 to 4 all switch to page 1 first: 3 shows the delivered tab, 2 the paid
            // tab, 1 refreshes all but the comment tab, 0 refreshes and goes to pay, 4 refreshes
            // and goes to comment.
            if (event.getIndex() == 3) {
                viewPager.setCurrentItem(1);
                orderFragment.showDeliveredTab();
            } else if (event.getIndex() == 2) {
                viewPager.setCurrentItem(1);
                orderFragment.showPaidTab();
                Log.e("main", "changeToWaitSend");
            } else if (event.getIndex() == 1) {
                viewPager.setCurrentItem(1);
                orderFragment.refreshExceptComment();
            } else if (event.getIndex() == 0) {
                viewPager.setCurrentItem(1);
                orderFragment.refreshAllAndToPay();
            } else if (event.getIndex() == 4) {
                viewPager.setCurrentItem(1);
                orderFragment.refreshAllAndToComment();
            } else if (event.getIndex() == 8) {
                // Index 8 refreshes every order tab without changing the current page; any index
                // not listed is ignored.
                orderFragment.refreshAllTabs();
            }

        }
    }

    /**
     * Main-thread delivery as well; value 0 switches to page 0 and opens the draft tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresEvent(QueryRefreshEvent event) {
        if (event != null) {
            if (event.getNo_or_ing() == 0) {
                viewPager.setCurrentItem(0);
                queryFragment.showDraftTab();
            } else if (event.getNo_or_ing() == 8) {
                // Value 8 refreshes every query tab without changing the current page.
                queryFragment.refreshAllTabs();
            } else {
                // Any other value, for example 1 or -1, switches to page 0 and opens the inquiring
                // tab.
                viewPager.setCurrentItem(0);
                queryFragment.showInquiringTab();
            }

        }
    }

    /**
     * 设置Item切换效果
     */
    public final void playScaleAnimation(ImageView imageView) {
        // Scales the view from 65% to full size on both axes together over 1200 ms; it always ends
        // at scale 1, so repeated taps leave no lasting change.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "scaleX", 0.65f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "scaleY", 0.65f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new EaseInterpolator(0.4f));

        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
    }

    /**
     * 设置Item切换效果
     */
    public final void playScaleAnimation(TextView textView) {
        // Same animation for labels, so a tab's icon and text grow in step.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(textView, "scaleX", 0.65f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(textView, "scaleY", 0.65f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new EaseInterpolator(0.4f));

        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
    }

    /**
     * 对话框显示提示
     */
    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", clickListener);
        // Back presses and outside taps do not close it; only the positive button does.
        builder.setCancelable(false);
        Dialog alertDialog = builder.create();
        alertDialog.show();

        // Width is changed after show() on the live window; example: a 1080 px wide display gives
        // a 1026 px wide dialog.
        Window dialogWindow = alertDialog.getWindow();

        Display d1 = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d1.getWidth() * 0.95); //是设置dialog的宽度为屏幕的95%
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);

    }

    // 发布询价需支付信用分的对话框
    public Dialog creditsDialog;
    /**
     * Cached on first build so later calls reuse the same views and only update text and
     * listeners.
     */
    public TextView creditsCancelView;
    public TextView creditsOperatorView;
    public TextView creditsMessageView;
    public TextView creditsInfoView;

    /**
     * canInquire picks the operator button's label and action: true opens CreateQueryActivity with
     * the same optional extras as the direct path, false opens AddMoneyActivity.
     */
    public final void showCreditsDialog(final boolean canInquire, String message, NetUserBean bean) {
        // Built once; the info text is fixed at creation and never changed afterwards.
        if (creditsDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_credits, null);
            creditsDialog = new Dialog(this, R.style.QrDialogStyle);//创建Dialog并设置样式主题
            creditsDialog.setContentView(view);
            creditsCancelView = (TextView) view.findViewById(R.id.tv_cancel);
            creditsOperatorView = (TextView) view.findViewById(R.id.tv_operator);
            creditsMessageView = (TextView) view.findViewById(R.id.tv_message);
            creditsInfoView = (TextView) view.findViewById(R.id.tv_info);
            creditsInfoView.setText("您可以通过对询价单下单付款、完成实名认证、填写开票信息、填写收货地址、绑定微信等方式获得信用分。");

            Display d1 = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = creditsDialog.getWindow().getAttributes();
            p.width = (int) (d1.getWidth() * 0.75); //设置dialog的宽度为屏幕的75%
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            creditsDialog.getWindow().setAttributes(p);

            creditsDialog.getWindow().setGravity(Gravity.CENTER);
        }
        // An empty message keeps whatever text the view already shows, from the layout or from an
        // earlier call.
        if (!TextUtils.isEmpty(message)) {
            creditsMessageView.setText(message);
        }
        if (canInquire) {
            creditsOperatorView.setText("继续询价");
        } else {
            creditsOperatorView.setText("去充值");
        }
        // Listeners are reassigned on every call because they capture this call's canInquire and
        // bean; the first call's listeners would act on stale values.
        creditsCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditsDialog.dismiss();
            }
        });
        creditsOperatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditsDialog.dismiss();
                if (canInquire) {
                    // 检测结束，判断跳转发布询价页面
                    Intent intent = new Intent(MainActivity.this, CreateQueryActivity.class);
                    if (bean.getData().getInquiry_default() != null)
                        intent.putExtra("bean", bean.getData().getInquiry_default());
                    if (bean.getData().getShare_options() != null)
                        intent.putExtra("share_bean", bean.getData().getShare_options());
                    startActivity(intent);
                } else {
                    // 跳转充值页面
                    Intent intent = new Intent(MainActivity.this, AddMoneyActivity.class);
                    startActivity(intent);
                }
            }
        });
        creditsDialog.show();
    }

    /**
     * Clears all four tabs, then selects the given one, so exactly one tab stays selected when the
     * argument is one of the four bars.
     */
    public final void selectTab(LinearLayout linearLayout) {
        llQuery.setSelected(false);
        llCart.setSelected(false);
        llMess.setSelected(false);
        llMine.setSelected(false);
        linearLayout.setSelected(true);
    }
}
