/*
 * Runs the second step of creating a parts inquiry. It shows one editable row for each part in
 * `parts`, followed by a footer for the whole-order price limit, and every edit is written
 * straight back into the part beans. Parts arrive from the launching intent, from picker screens
 * through request 2001, or from a PartListBean posted on EventBus; each source replaces the list
 * and rebuilds the rows through refreshParts. Submitting either forces a WeChat share first and
 * publishes once a WxShareEvent arrives, or publishes directly, fetching the share options from
 * the user endpoint when the intent carried none. The quality dialog edits the checked flags of
 * the shared `qualities` list, which set the default quality text and code for parts.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.autofit.et.lib.AutoFitEditText;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CreateQueryBean;
import com.synebex.chelingwangbuyer.bean.NetUserBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.bean.QualityBean;
import com.synebex.chelingwangbuyer.bean.QueryRefreshEvent;
import com.synebex.chelingwangbuyer.bean.WxShareEvent;
import com.synebex.chelingwangbuyer.view.flowlayout.FlowLayout;
import com.synebex.chelingwangbuyer.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import com.bumptech.glide.Glide;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.ToastUtil;
import unnamed.BitmapUtils;
import unnamed.PriceInputFilter;
import org.greenrobot.eventbus.EventBus;
import unnamed.TagAdapter;
import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LoadingDialog;
import unnamed.TitleBarHelper;
import unnamed.QualityAdapter;
import unnamed.ApiConfig;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.SharedPrefs;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ClickUtils;

/**
 * The immersionBar and unbinder fields used below are inherited from BaseActivity.
 */
public class CreateNextActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.tv_add_frame)
    public TextView tvAddFrame;
    @BindView(R.id.tv_add_search)
    public TextView tvAddSearch;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.scroll_view)
    public ScrollView scroll_view;

    /**
     * Received as the "bean" extra. It is the request body for both draft saving and publishing,
     * its max total price is copied from `parts` before each post, and it is handed back to the
     * caller when leaving through back.
     */
    public CreateQueryBean createQueryBean;//创建询价的那个bean
    /**
     * Stays "" unless the intent carries a non-empty draft_id. It is passed to both postDraftQuery
     * and postInquiry.
     */
    public String draftId = "";//草稿id
    public LoadingDialog loadingDialog;
    /**
     * Source of truth for the rows. Each row's listeners index into getData() by position, so the
     * list order must match the order of the row views in ll_content, with the price footer always
     * after the last row.
     */
    public PartListBean parts = new PartListBean();
    /**
     * Null means the share rules are not yet known, and submit then calls loadUserInfo to fetch
     * them; once fetched they are kept here for later submits.
     */
    public NetUserBean.DataBean.ShareOptionsBean shareOptions = null;
    /**
     * Read from the intent with false as the default. It gates the quality dialog and is passed to
     * every TagFlowLayout, which receives the warning shown when a change is refused.
     */
    public boolean canModifyQuality;
    /**
     * The checked flags in this list hold the current default selection. The quality dialog
     * mutates them in place, and the per-row tag matching looks names up here by index.
     */
    public List<QualityBean.QBean> qualities;
    /**
     * Checked quality names joined with "、", rebuilt by initDefaultQuality and stamped onto new
     * parts and onto parts returned without a quality.
     */
    public String qualityText;
    /**
     * Checked quality values joined with ",", built in step with qualityText.
     */
    public String qualityCode;
    /**
     * Parallel to qualities by index, so a tag position in a row's flow layout is also an index
     * into qualities.
     */
    public String[] qualityNames;
    public boolean useEpc = false;//为true时通过EPC页面添加配件
    public Dialog shareDialog;//发布的时候起的弹窗
    public Dialog qualityDialog;//选择品质的弹窗
    public View qualityDialogView;
    public QualityAdapter qualityAdapter;
    public ListView qualityListView;
    public TextView tvCancel;
    public TextView tvOk;
    public TextView tvFaq;
    /**
     * Snapshot of the indices checked when the quality dialog opened, used to restore the flags
     * after cancel or an empty confirm.
     */
    public List<Integer> checkedPositions;

    public IWXAPI wxApi;
    public Bitmap shareBitmap;
    /**
     * Holds the handler of the latest scrollToBottom call so onDestroy can drop its pending
     * scroll.
     */
    public Handler handler;
    public Dialog authDialog;//提示认证的弹窗
    public boolean appUtilsStarted;//标记是否已调用start，销毁时需要stop

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_next;
    }

    @Override
    public void initData() {
        super.initData();
        // Writes need_db as false into SharedPrefs each time this screen initialises.
        SharedPrefs.put(this, "need_db", false);
        loadingDialog = new LoadingDialog(this);
        btBack.setVisibility(View.VISIBLE);
        // Registration is needed for onWxSuccessEvent and onCallEvent to receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        createQueryBean = (CreateQueryBean) getIntent().getSerializableExtra("bean");
        // Quality names and defaults are prepared only when the bean carries at least one quality.
        // Otherwise qualities stays null, and addPartView selects no tags.
        if (createQueryBean != null && createQueryBean.getQualities() != null && createQueryBean.getQualities().size() > 0) {
            qualities = createQueryBean.getQualities();
            if (qualities != null && qualities.size() > 0) {
                initQualityNames();
                initDefaultQuality();
            }
        }
        canModifyQuality = getIntent().getBooleanExtra("can_modify_quality", false);
        shareOptions = (NetUserBean.DataBean.ShareOptionsBean) getIntent().getSerializableExtra("share_bean");
        // Without a "parts" extra a fresh bean with an empty list is used, so later getData()
        // calls always have a list to read and add to.
        if ((PartListBean) getIntent().getSerializableExtra("parts") != null) {
            parts = (PartListBean) getIntent().getSerializableExtra("parts");
        } else {
            parts = new PartListBean();
            parts.setData(new ArrayList<>());
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("draft_id"))) {
            draftId = getIntent().getStringExtra("draft_id");
        }
        // Clears any existing rows so the screen is rebuilt from `parts` alone.
        if (ll_content.getChildCount() != 0) {
            ll_content.removeAllViews();
        }
        // Existing parts are redrawn as they are, keeping unnamed ones. With no parts, one blank
        // part is created and its row and the footer are added, so the screen never starts empty.
        // For example, with no extra the list gets size 1 and ll_content ends up as row 0 followed
        // by the footer.
        if (parts != null && parts.getData() != null && parts.getData().size() > 0) {
            refreshParts(false);
        } else {
            addEmptyPart();
            addPartView(true, 0);
            addTotalPriceFooter();
        }
    }

    @Override
    public void initImmersionBar() {
        // Marks the toolbar as the title bar, uses dark status bar text and a white navigation
        // bar, then applies the settings.
        super.initImmersionBar();
        TitleBarHelper immersionBar = this.immersionBar;
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();
    }

    @OnClick({R.id.bt_back, R.id.tv_add, R.id.tv_add_frame, R.id.tv_add_search,
            R.id.tv_submit, R.id.tv_draft, R.id.tv_update_quality, R.id.iv_title_right})
    public void onViewClicked(View view) {
        // Dispatches all bound clicks; each case returns early on a failed check so nothing else
        // runs.
        switch (view.getId()) {
            case R.id.iv_title_right:
                // The flag is set before start so onDestroy knows to call release.
                appUtilsStarted = true;
                AppUtils.getInstance().start(this);
                break;
            case R.id.bt_back://返回
                // Hands the edited parts and bean back with RESULT_OK so the previous screen keeps
                // the changes made here.
                Intent intent = new Intent();
                intent.putExtra("parts", parts);
                intent.putExtra("bean", createQueryBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_add://添加配件
                // Before another part can be added, each existing part must have a name, a quality
                // text and, when the current user requires it, a single price limit. The first
                // failure reports a 1-based part number and stops; for example, an unnamed second
                // part gives the message for part 2.
                for (int i = 0; i < parts.getData().size(); i++) {
                    PartListBean.PartBean b1 = parts.getData().get(i);
                    if (TextUtils.isEmpty(b1.getPart_name())){
                        ToastUtil.show("请先填写配件"+(i+1)+"的名称");
                        return;
                    }
                    if (TextUtils.isEmpty(b1.getQuality_text())) {
                        ToastUtil.show("请先设置配件"+(i+1)+"的品质");
                        return;
                    }
                    if (BaseApp.currentUser.isMax_price_required()&&TextUtils.isEmpty(b1.getMax_single_price())) {
                        ToastUtil.show("请先设置配件"+(i+1)+"的期望限价");
                        return;
                    }
                }
                PartListBean.PartBean b = new PartListBean.PartBean();
                // The new id equals the list size, and the part takes the current default quality.
                b.setId(parts.getData().size());
                b.setQuality_text(qualityText);
                b.setQuality_code(qualityCode);
                parts.getData().add(b);
                // With isLast false the row is inserted at child index size - 1, just before the
                // footer. For example, with two rows and the footer, the third part's row goes in
                // at index 2 and the footer moves to index 3.
                addPartView(false, parts.getData().size() - 1);
                // A list that was emptied by deletions has no footer, because refreshParts adds it
                // only for a non-empty list, so the first new part must add it here.
                if (parts.getData().size() == 1) {//第一次添加配件，添加整单价格编辑布局
                    addTotalPriceFooter();
                }
                scrollToBottom();
                break;
            case R.id.tv_add_frame:
                // Each picker is started with request code 2001 and the current parts;
                // onActivityResult replaces the list with its result. EPC screens take the vin,
                // the others take the model type.
                if (useEpc) {
                    Intent intent1 = new Intent(this, NewEpcActivity.class);
                    intent1.putExtra("parts", parts);
                    intent1.putExtra("vin", createQueryBean.getVin());
                    startActivityForResult(intent1, 2001);
                } else {
                    Intent intent1 = new Intent(this, ApartByFrameActivity.class);
                    intent1.putExtra("parts", parts);
                    intent1.putExtra("mt", createQueryBean.getModel_type());
                    startActivityForResult(intent1, 2001);
                }

                break;
            case R.id.tv_add_search:
                if (useEpc) {
                    Intent intent1 = new Intent(this, EpcSearchPartActivity.class);
                    intent1.putExtra("parts", parts);
                    intent1.putExtra("vin", createQueryBean.getVin());
                    startActivityForResult(intent1, 2001);
                } else {
                    Intent intent1 = new Intent(this, SearchPartActivity.class);
                    intent1.putExtra("parts", parts);
                    intent1.putExtra("mt", createQueryBean.getModel_type());
                    startActivityForResult(intent1, 2001);
                }

                break;
            case R.id.tv_submit://提交
                // Repeated taps inside the ClickUtils fast-click window are rejected so the
                // inquiry is not posted twice.
                if (ClickUtils.isFastClick()) {
                    ToastUtil.show("正在操作中，请勿重复点击");
                    return;
                }
                // A forced share must complete before publishing, and the publish then comes from
                // onWxSuccessEvent; without loaded share options the user info is fetched first
                // and decides.
                if (shareOptions!=null){
                    boolean need = shareOptions.isForce();
                    if (need){
                        showShareDialog();
                    }else{
                        publishInquiry();
                    }
                }else {
                    loadUserInfo();
                }
                break;
            case R.id.tv_draft://草稿
                saveDraft();
                break;
            case R.id.tv_update_quality://选择品质
                if (canModifyQuality) {
                    // Hides the keyboard before the bottom dialog opens; the dialog needs at least
                    // one part and a loaded quality list.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(CreateNextActivity.this.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    if (parts.getData().size() == 0) {
                        ToastUtil.show("请添加配件");
                        return;
                    }
                    if (qualities != null && qualities.size() > 0) {
                        showQualityDialog();
                    } else {
                        ToastUtil.show("获取品质失败");
                    }
                } else {//禁止修改品质
                    ToastUtil.showWarning("本公司不允许修改询价品质，详情咨询管理员");
                }
                break;
        }
    }

    /**
     * Built once and reused on later calls. The go button dismisses the dialog and, when WeChat is
     * installed, sets the share_need flag in SharedPrefs and starts the share; publishing does not
     * happen here.
     */
    public void showShareDialog() {
        if (null == shareDialog) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_share_wx, null);
            shareDialog = new Dialog(this, R.style.QrDialogStyle);
            shareDialog.setContentView(v);
            TextView tv_go = v.findViewById(R.id.tv_go);
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    if (AppUtils.isWeChatInstalled(CreateNextActivity.this)) {
                        SharedPrefs.put(BaseApp.appContext, "share_need", true);//标志需要进行分享
                        shareToWx();
                    } else {
                        ToastUtil.show("手机未安装微信");
                    }
                }
            });
            // Stretches the dialog window to the full screen width with a height that wraps its
            // content.
            WindowManager.LayoutParams p = shareDialog.getWindow().getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            shareDialog.getWindow().setAttributes(p);     //设置生效
            shareDialog.setCanceledOnTouchOutside(true);//设置响应窗口外
        }
        shareDialog.show();
    }

    /**
     * Sends only parts that have a name, collected into a new list so `parts` itself keeps its
     * unnamed rows. The total price is copied into the bean first. Code "0" stores the contact
     * phone, finishes this screen together with CreateQueryActivity and any open
     * QueryDetailActivity, and posts QueryRefreshEvent(0). Code "2017" opens the authentication
     * dialog, any other code shows the server message, and a network error only dismisses the
     * progress dialog.
     */
    public final void saveDraft() {
        List<PartListBean.PartBean> b = new ArrayList<>();
        if (parts.getData() != null && parts.getData().size() > 0) {
            for (int i = 0; i < parts.getData().size(); i++) {
                if (!TextUtils.isEmpty(parts.getData().get(i).getPart_name())) {
                    b.add(parts.getData().get(i));
                }
            }
        }
        if (createQueryBean != null) {
            if (parts.getMax_total_price() != null)
                createQueryBean.setMax_total_price(parts.getMax_total_price());
            // Dismissing first clears any progress dialog still showing before it is shown again
            // with the draft message.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            loadingDialog.show("保存草稿中", "请稍候...");
            ApiRequests.postDraftQuery(createQueryBean, b, new StringCallback() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    super.onError(request, e, id);
                    if (loadingDialog != null) {//取消进度条
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("eee", response);
                    if (loadingDialog != null) {//取消进度条
                        loadingDialog.dismiss();
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.optString("code");
                        if (code.equals("0")) {
                            SharedPrefs.put(CreateNextActivity.this, "phone", createQueryBean.getContact_phone());//保存电话
                            ToastUtil.showSuccess("保存草稿成功");
                            CreateNextActivity.this.finish();
                            EventBus.getDefault().post(new QueryRefreshEvent(0));
                            ActivityNavigator.finishActivity(CreateQueryActivity.class);
                            if (ActivityNavigator.hasActivity(QueryDetailActivity.class)) {
                                ActivityNavigator.finishActivity(QueryDetailActivity.class);
                            }
                        } else if (code.equals("2017")) {
                            showAuthDialog();
                        } else {
                            ToastUtil.show(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, draftId);
        } else {
            ToastUtil.show("数据错误，请返回上一页重新设置");
        }
    }

    public final void scrollToBottom() {
        // The scroll is posted to the main thread queue instead of running at once, so it happens
        // after the current click has finished adding the new row.
        handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Shares only when logo, link, title and description are all non-empty; otherwise nothing
     * happens after the dialog closes. Glide loads the logo as a bitmap, and the message is built
     * and sent only inside its ready callback, so nothing is sent if the image never loads.
     */
    public final void shareToWx() {
        if (!TextUtils.isEmpty(shareOptions.getLogo()) && !TextUtils.isEmpty(shareOptions.getLink()) && !TextUtils.isEmpty(shareOptions.getTitle()) &&
                !TextUtils.isEmpty(shareOptions.getDesc())) {
            RequestBuilder<Bitmap> request = Glide.with(CreateNextActivity.this).asBitmap();
            request.load(shareOptions.getLogo());
            request.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The thumbnail is made from the loaded logo and its bytes become the
                    // message's thumbData.
                    shareBitmap = BitmapUtils.toThumbnail(resource, false);
                    wxApi = WXAPIFactory.createWXAPI(CreateNextActivity.this, "YOUR_WECHAT_APP_ID", false);
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = shareOptions.getLink();
                    WXMediaMessage wxMedia = new WXMediaMessage(webpageObject);
                    wxMedia.title = shareOptions.getTitle();
                    wxMedia.description = shareOptions.getDesc();
                    wxMedia.thumbData = BitmapUtils.toByteArray(shareBitmap, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the transaction string that
                    // identifies this request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = wxMedia;
                    // Targets the WeChat timeline scene rather than a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxSuccessEvent(WxShareEvent shareEvent) {
        if (null != shareEvent && shareEvent.isNeed()) {
            publishInquiry();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("parts", parts);
            intent.putExtra("bean", createQueryBean);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除EventBus
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (appUtilsStarted) {
            AppUtils.getInstance().release();
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (authDialog != null)
            authDialog.dismiss();
        if (qualityDialog != null)
            qualityDialog.dismiss();
        if (shareDialog != null)
            shareDialog.dismiss();
    }

    /**
     * Only adds the data; callers must add the matching row with addPartView.
     */
    public final void addEmptyPart() {
        PartListBean.PartBean b = new PartListBean.PartBean();
        b.setId(parts.getData().size());
        b.setQuality_code(qualityCode);
        b.setQuality_text(qualityText);
        parts.getData().add(b);
    }

    /**
     * 校验配件信息后发布询价
     */
    public final void publishInquiry() {
        if (parts.getData().size() > 0) {
            for (int j = 0; j < parts.getData().size(); j++) {
                PartListBean.PartBean b1 = parts.getData().get(j);
                if (TextUtils.isEmpty(b1.getPart_name())) {
                    ToastUtil.show("请填写配件"+(j + 1) + "的配件名称");
                    return;
                }
                if (TextUtils.isEmpty(b1.getQuality_text())) {
                    ToastUtil.show("请填写配件"+(j + 1) + "的配件品质");
                    return;
                }
                if (BaseApp.currentUser.isMax_price_required()&&TextUtils.isEmpty(b1.getMax_single_price())) {
                    ToastUtil.show("请填写配件"+(j + 1) + "的期望限价");
                    return;
                }
            }
            if (parts.getMax_total_price() != null)
                createQueryBean.setMax_total_price(parts.getMax_total_price());
            if (loadingDialog != null)
                loadingDialog.dismiss();
            loadingDialog.show("发布询价中", "请稍候...");
            ApiRequests.postInquiry(createQueryBean, parts.getData(), new StringCallback() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    super.onError(request, e, id);
                    if (loadingDialog != null) {//取消进度条
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("eee", response);
                    if (loadingDialog != null) {//取消进度条
                        loadingDialog.dismiss();
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.optString("code");
                        if (code.equals("0")) {
                            SharedPrefs.put(CreateNextActivity.this, "phone", createQueryBean.getContact_phone());//保存电话
                            ToastUtil.showSuccess("发布成功");
                            ActivityNavigator.finishActivity(CreateQueryActivity.class);
                            if (ActivityNavigator.hasActivity(QueryDetailActivity.class)) {
                                ActivityNavigator.finishActivity(QueryDetailActivity.class);
                            }
                            JSONObject obj = object.optJSONObject("data");
                            if (obj != null && !TextUtils.isEmpty(obj.optString("inquiry_id"))) {
                                String inquiry_id = obj.optString("inquiry_id");
                                Intent intent = new Intent(CreateNextActivity.this, QuerySuccessActivity.class);
                                intent.putExtra("inquiry_id", inquiry_id + "");
                                JSONObject obj2 = obj.optJSONObject("add");
                                if (obj2 != null && !TextUtils.isEmpty(obj2.optString("work_time")) && !TextUtils.isEmpty(obj2.optString("notice"))) {
                                    intent.putExtra("work_time", obj2.optString("work_time") + "");
                                    intent.putExtra("notice", obj2.optString("notice") + "");
                                }
                                startActivity(intent);
                            }
                            CreateNextActivity.this.finish();
                            EventBus.getDefault().post(new QueryRefreshEvent(1));
                        } else if (code.equals("2017")) {
                            showAuthDialog();
                        } else {
                            ToastUtil.show(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, draftId);
        } else {
                    ToastUtil.show("请添加配件");
        }
    }

    /**
     * Inflates the whole-order price field and fills it from `parts`. Callers add it after the
     * last row so that addPartView(false) can insert new rows before it.
     */
    public final void addTotalPriceFooter() {
        View fv = LayoutInflater.from(this).inflate(R.layout.add_part_foot, null);
        AutoFitEditText et_total_price = fv.findViewById(R.id.et_total_price);
        if (parts != null && !TextUtils.isEmpty(parts.getMax_total_price()))
            et_total_price.setText(parts.getMax_total_price());
        // The same PriceInputFilter is used for each single-price field in addPartView.
        et_total_price.setFilters(new InputFilter[]{new PriceInputFilter()});
        et_total_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The total price is stored trimmed, and an empty value is stored as "". At
                // publish time the bean takes this value, so clearing the field clears the bean's
                // total.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    parts.setMax_total_price(editable.toString().trim());
                } else {
                    parts.setMax_total_price("");
                    et_total_price.setHint("整单限价（总价高于此金额不采购，必填）");
                }
            }
        });
        ll_content.addView(fv);
    }

    /**
     * Fills names in qualities order so a tag position and a qualities index mean the same
     * quality.
     */
    public final void initQualityNames() {
        qualityNames = new String[qualities.size()];
        for (int i1 = 0; i1 < qualities.size(); i1++) {
            QualityBean.QBean b = qualities.get(i1);
            qualityNames[i1] = b.getName();
        }
    }

    /**
     * 根据选中的品质生成品质文本和编码
     */
    public final void initDefaultQuality() {
        qualityText = "";
        qualityCode = "";
        String j1 = "";
        String k1 = "";
        for (int i1 = 0; i1 < qualities.size(); i1++) {
            QualityBean.QBean b = qualities.get(i1);
            if (b.isChecked()) {
                qualityText = qualityText + j1 + b.getName();
                qualityCode = qualityCode + k1 + b.getValue();
                j1 = "、";
                k1 = ",";
            }
        }
    }

    /**
     * Without an operator id the user is sent to login. Otherwise it sends a signed GET for the
     * user record with id, token and user_id. A successful response stores its share options and
     * then either forces the share or publishes; a response without share options does nothing
     * further.
     */
    public final void loadUserInfo() {
        if (TextUtils.isEmpty(BaseApp.currentUser.getOperator_id())) {
            startActivity(new Intent(this, LoginActivity.class));
            ToastUtil.show("用户信息错误，请重新登录");
            return;
        }
        String url = ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("Main", response);
                // The response is dropped when the unbinder inherited from the base class is null,
                // so no dialog or publish starts then.
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    if (!code.equals("0")) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    NetUserBean b = new Gson().fromJson(response, NetUserBean.class);
                    if (null != b && null != b.getData()) {
                        if (null != b.getData().getShare_options()) {
                            shareOptions = b.getData().getShare_options();
                            if (shareOptions.isForce()) {
                                showShareDialog();
                            } else {
                                publishInquiry();
                            }
                        }
                    } else {
                        ToastUtil.show("获取用户信息错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Built once and reused. Both authentication choices open their screen and finish this screen
     * and CreateQueryActivity, while cancel only closes the dialog.
     */
    public void showAuthDialog() {
        if (authDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_auth, null);
            authDialog = new Dialog(this, R.style.QrDialogStyle);
            authDialog.setContentView(v);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            TextView tv_buyer_auth = v.findViewById(R.id.tv_buyer_auth);
            final TextView tv_real_name = v.findViewById(R.id.tv_real_name);
            TextView tv_info = v.findViewById(R.id.tv_info);
            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_warn);
            ImageSpan span = new ImageSpan(this, bitmap1);
            // The single placeholder character is covered by the warning icon span, so the message
            // begins with that icon and the appended text follows it.
            SpannableString spannableString = new SpannableString("1");
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_info.setText(spannableString);
            tv_info.append("买家认证有助于您成为\n保险公司定点合作维修企业");

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                }
            });
            tv_buyer_auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                    Intent intent = new Intent(CreateNextActivity.this, BuyerAuthActivity.class);
                    startActivity(intent);
                    finish();
                    ActivityNavigator.finishActivity(CreateQueryActivity.class);
                }
            });
            tv_real_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                    Intent intent = new Intent(CreateNextActivity.this, RealNameActivity.class);
                    startActivity(intent);
                    finish();
                    ActivityNavigator.finishActivity(CreateQueryActivity.class);
                }
            });

            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = authDialog.getWindow().getAttributes();
            // The dialog takes 75 percent of the display width; a 1080 px wide display gives 810
            // px.
            p.width = (int) (d.getWidth() * 0.75);
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            authDialog.getWindow().setAttributes(p);     //设置生效
            authDialog.getWindow().setGravity(Gravity.CENTER);
        }
        authDialog.show();
    }

    /**
     * Snapshots the checked positions for rollback. The views are created only once, but the
     * adapter and every listener are set again on each show, so they capture the new snapshot.
     */
    public final void showQualityDialog() {
        checkedPositions = new ArrayList<>();
        for (int i1 = 0; i1 < qualities.size(); i1++) {
            if (qualities.get(i1).isChecked()) {
                checkedPositions.add(i1);
            }
        }
        if (qualityDialog == null) {
            qualityDialogView = getLayoutInflater().inflate(R.layout.dialog_quality, null);
            // The dialog view is given the full screen width and its window sits at the bottom.
            qualityDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            tvCancel = qualityDialogView.findViewById(R.id.tv_cancel);
            tvFaq = qualityDialogView.findViewById(R.id.tv_faq);
            tvOk = qualityDialogView.findViewById(R.id.tv_ok);
            qualityListView = qualityDialogView.findViewById(R.id.listView);

            qualityDialog = new Dialog(this, R.style.BaseDialogStyle);
            qualityDialog.setContentView(qualityDialogView);
            Window dialogWindow = qualityDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
        }
        qualityAdapter = new QualityAdapter(this, qualities);
        qualityListView.setAdapter(qualityAdapter);
        qualityAdapter.notifyDataSetChanged();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qualityDialog != null)
                    qualityDialog.dismiss();
                // Cancel clears every flag and restores the snapshot, undoing the taps made while
                // the dialog was open.
                for (int i1 = 0; i1 < qualities.size(); i1++) {
                    qualities.get(i1).setChecked(false);
                }
                for (Integer role : checkedPositions) {
                    qualities.get(role).setChecked(true);
                }
            }
        });
        tvFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualityDialog.dismiss();
                Intent intent = new Intent(CreateNextActivity.this, QualityFAQActivity.class);
                startActivity(intent);
            }
        });
        qualityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Allows at most three checked qualities. For example, with three checked, tapping
                // a checked one unchecks it and leaves two, while tapping an unchecked one only
                // shows the limit message. With more than three already checked, any tap only
                // shows the message.
                if (qualities == null) return;
                int checkedCount = 0;
                for (int position = 0; position < qualities.size(); position++) {
                    if (qualities.get(position).isChecked()) {
                        checkedCount++;
                    }
                }
                if (checkedCount > 3) {
                    ToastUtil.show("最多可选3种询价品质");
                    return;
                }
                QualityBean.QBean qBean = qualities.get(i);
                if (checkedCount == 3) {//如果当前选中了三个
                    if (qBean.isChecked()) {//判断当前选中的是不是也是选中的状态
                        qualities.get(i).setChecked(false);
                        qualityAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("最多可选3种询价品质");
                    }
                } else if (checkedCount < 3) {//如果当前选中还没满
                    if (qBean.isChecked()) {//判断当前选中的是不是也是选中的状态
                        qualities.get(i).setChecked(false);
                    } else {
                        qualities.get(i).setChecked(true);
                    }
                    qualityAdapter.notifyDataSetChanged();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qualities == null || qualities.size() <= 0) {
                    qualityDialog.dismiss();
                    ToastUtil.show("品质数据异常");
                    return;
                }
                // At least one checked quality becomes the new default and overwrites the quality
                // of every part, and the rows are rebuilt so their tags match. With none checked,
                // the snapshot is restored and the dialog stays open.
                boolean isCheck = false;
                for (int i1 = 0; i1 < qualities.size(); i1++) {
                    if (qualities.get(i1).isChecked()) {
                        isCheck = true;
                        break;
                    }
                }
                if (isCheck) {
                    initDefaultQuality();
                    //刷新列表
                    for (int index = 0; index < parts.getData().size(); index++) {
                        PartListBean.PartBean b = parts.getData().get(index);
                        b.setQuality_text(qualityText);
                        b.setQuality_code(qualityCode);
                    }
                    refreshParts(false);//最后需要再次刷新
                    qualityDialog.dismiss();
                } else {//如果一个都没选
                    for (int i1 = 0; i1 < qualities.size(); i1++) {
                        qualities.get(i1).setChecked(false);
                    }
                    for (Integer role : checkedPositions) {
                        qualities.get(role).setChecked(true);
                    }
                    ToastUtil.show("请至少选择1种品质");
                }

            }
        });
        qualityDialog.show();
    }

    /**
     * @param isAll 为true时先去掉未填写名称的配件
     */
    public final void refreshParts(boolean isAll) {
        if (ll_content.getChildCount() != 0) {
            ll_content.removeAllViews();
        }
        List<PartListBean.PartBean> b = new ArrayList<>();
        if (isAll) {
            for (int i = 0; i < parts.getData().size(); i++) {
                if (!TextUtils.isEmpty(parts.getData().get(i).getPart_name())) {
                    b.add(parts.getData().get(i));
                }
            }
            parts.setData(b);
        }
        for (int i = 0; i < parts.getData().size(); i++) {
            addPartView(true, i);
        }
        if (parts.getData().size() != 0) {
            addTotalPriceFooter();
        }
    }

    /**
     * @param isLast 是否最后一个位置添加
     * @param index  要加到配件的那个位置
     */
    public final void addPartView(final boolean isLast, final int index) {
        View fv = LayoutInflater.from(this).inflate(R.layout.item_add_part, null);
        final AutoFitEditText et_name = fv.findViewById(R.id.et_name);
        final EditText et_part_no = fv.findViewById(R.id.et_part_no);
        final TagFlowLayout flowLayout = fv.findViewById(R.id.quality_flowlayout);
        AutoFitEditText scan_price = fv.findViewById(R.id.et_single_price);
        scan_price.setFilters(new InputFilter[]{new PriceInputFilter()});
        if (!TextUtils.isEmpty(parts.getData().get(index).getPart_name()))
            et_name.setText(parts.getData().get(index).getPart_name());
        if (!TextUtils.isEmpty(parts.getData().get(index).getPart_no()))
            et_part_no.setText(parts.getData().get(index).getPart_no());
        if (!TextUtils.isEmpty(parts.getData().get(index).getMax_single_price()))
            scan_price.setText(parts.getData().get(index).getMax_single_price());
        // With qualityNames still null an empty array is used, and the row then shows no tags.
        final TagAdapter adapter = new TagAdapter<String>(qualityNames == null ? new String[0] : qualityNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_quality, flowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(adapter, canModifyQuality, "本公司不允许修改询价品质，详情咨询管理员");
        //选中某些标签
        String[] tags = TextUtils.isEmpty(parts.getData().get(index).getQuality_text()) ? null : parts.getData().get(index).getQuality_text().split("、");
        if (tags != null && qualities != null) {
            HashSet<Integer> selectedList = new HashSet<Integer>();
            for (String tag : tags) {
                for (int i1 = 0; i1 < qualities.size(); i1++) {
                    if (tag.equals(qualities.get(i1).getName()))
                        selectedList.add(i1);
                }
            }
            adapter.setSelectedList(selectedList);
        }
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.e("onSelected", selectPosSet.toString());
                // An empty selection clears both the code and Quality_text. The submit checks look
                // at the text, so a part with every tag cleared does not pass them.
                if (selectPosSet.size() == 0) {
                    ToastUtil.show("请至少选择1种品质");
                    parts.getData().get(index).setQuality_code(null);
                    parts.getData().get(index).setQuality_text("");
                    return;
                }
                String names = "";
                String values = "";
                String nameSep = "";
                String valueSep = "";
                for (Integer role : selectPosSet) {
                    QualityBean.QBean b = qualities.get(role);
                    names = names + nameSep + b.getName();
                    values = values + valueSep + b.getValue();
                    nameSep = "、";
                    valueSep = ",";
                }
                parts.getData().get(index).setQuality_text(names);
                parts.getData().get(index).setQuality_code(values);
            }
        });
        final ImageView iv_clear = fv.findViewById(R.id.iv_clear);
        iv_clear.setVisibility(View.GONE);
        et_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name is stored trimmed, and the clear icon is shown only while the field has
                // text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    parts.getData().get(index).setPart_name(editable.toString().trim());
                    if (iv_clear.getVisibility() == View.GONE) {
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (iv_clear.getVisibility() == View.VISIBLE) {
                        iv_clear.setVisibility(View.GONE);
                    }
                    parts.getData().get(index).setPart_name("");
                }
            }
        });
        scan_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A cleared price is stored as "" and the hint changes to required or optional
                // according to the user's max-price rule.
                if (!TextUtils.isEmpty(editable.toString())) {
                    parts.getData().get(index).setMax_single_price(editable.toString().trim());
                } else {
                    parts.getData().get(index).setMax_single_price("");
                    if (BaseApp.currentUser.isMax_price_required()) {
                        scan_price.setHint("期望限价（单价高于此价不采购，必填）");
                    } else {
                        scan_price.setHint("期望限价（单价高于此价不采购，选填）");
                    }
                }
            }
        });
        et_part_no.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the part number resets the stored value to "".
                if (!TextUtils.isEmpty(editable.toString())) {
                    parts.getData().get(index).setPart_no(editable.toString().trim());
                } else {
                    parts.getData().get(index).setPart_no("");
                }
            }
        });
        final TextView tv_num = fv.findViewById(R.id.tv_num);
        TextView tv_no = fv.findViewById(R.id.tv_no);//第几个配件
        // The quantity label is set here and updated again by the minus and plus buttons, which
        // change the bean first.
        tv_num.setText("数量" + parts.getData().get(index).getQuantity());
        tv_no.setText((index + 1) + "");
        ImageView iv_delete = fv.findViewById(R.id.iv_delete);
        ImageView iv_left = fv.findViewById(R.id.iv_left);
        ImageView iv_right = fv.findViewById(R.id.iv_right);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_name.setText("");
                et_name.setHint("配件名称");
                parts.getData().get(index).setPart_name("");
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The part is removed by its captured position and all rows are rebuilt, so later
                // rows get new positions and new row numbers.
                parts.getData().remove(index);
                refreshParts(false);
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int total = parts.getData().get(index).getQuantity();
                // The quantity cannot go below 1, and the plus button sets no upper limit.
                if (total == 1) {
                    ToastUtil.showWarning("不能再少了");
                    return;
                }
                parts.getData().get(index).setQuantity(--total);
                tv_num.setText("数量" + parts.getData().get(index).getQuantity());
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int total = parts.getData().get(index).getQuantity();
                parts.getData().get(index).setQuantity(++total);
                tv_num.setText("数量" + parts.getData().get(index).getQuantity());

            }
        });
        // isLast appends the row. Otherwise it is inserted at size - 1, which is the new part's
        // own position and sits just before the footer.
        if (isLast) {
            ll_content.addView(fv);
        } else {
            ll_content.addView(fv, parts.getData().size() - 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case 2001:
                    PartListBean b = (PartListBean) data.getSerializableExtra("parts");
                    if (b != null) {
                        //设置下品质
                        if (b.getData() != null && b.getData().size() > 0) {//编辑以后，有可能刷新品质
                            for (int i = 0; i < b.getData().size(); i++) {
                                PartListBean.PartBean b1 = b.getData().get(i);
                                if (TextUtils.isEmpty(b1.getQuality_text())) {
                                    b1.setQuality_text(qualityText);
                                    b1.setQuality_code(qualityCode);
                                }
                            }
                        }
                        parts = b;
                        refreshParts(true);
                    }
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(PartListBean b) {
        if (b != null) {
            //设置下品质
            if (b.getData() != null && b.getData().size() > 0) {//编辑以后，有可能刷新品质
                for (int i = 0; i < b.getData().size(); i++) {
                    PartListBean.PartBean b1 = b.getData().get(i);
                    if (TextUtils.isEmpty(b1.getQuality_text())) {
                        b1.setQuality_text(qualityText);
                        b1.setQuality_code(qualityCode);
                    }
                }
            }
            parts = b;
            refreshParts(true);
        }
    }

}
