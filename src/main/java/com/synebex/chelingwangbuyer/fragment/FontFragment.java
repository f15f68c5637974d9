/*
 * Shows a referral screen with a link share, a QR poster and entry points to earnings, the
 * recommend list and the rules page. When the fragment is lazily loaded, it requests the user's
 * settings and builds shareUrl from the returned base URL plus the user's phone number. The share
 * dialog then sends that URL to a WeChat chat, the WeChat timeline or QQ. Until the request
 * succeeds, shareUrl stays empty and every share choice only closes the dialog. QQ results come
 * back through onActivityResult into ShareListener, which shows a toast.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.LookProfitActivity;
import com.synebex.chelingwangbuyer.activity.RecommendActivity;
import com.synebex.chelingwangbuyer.activity.RecommendListActivity;
import com.synebex.chelingwangbuyer.activity.ShareImgActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BitmapUtils;
import unnamed.ApiConfig;
import okhttp3.Call;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.AppUtils;
import com.bumptech.glide.RequestBuilder;
import unnamed.UiError;
import unnamed.ShareUiListener;
import unnamed.StringCallback;
import unnamed.TencentApi;
import unnamed.ToastUtil;
import com.bumptech.glide.request.transition.Transition;

/**
 * @describe 简介
 */
public class FontFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.ll_link)
    public LinearLayout llLink;
    @BindView(R.id.ll_qr_code)
    public LinearLayout llQrCode;
    @BindView(R.id.tv_look)
    public TextView tvLook;
    @BindView(R.id.tv_look_list)
    public TextView tvLookList;
    @BindView(R.id.tv_intro)
    public TextView tvIntro;
    @BindView(R.id.tv_rule)
    public TextView tvRule;
    @BindView(R.id.ll_font)
    public LinearLayout llFont;
    /**
     * Built on the first call to showShareDialog and reused afterwards; onDestroy dismisses it.
     */
    public Dialog shareDialog;
    public View shareDialogView;

    public TencentApi tencentApi;
    public ShareListener shareListener;
    /**
     * Empty until the settings request succeeds; every share branch in onClick checks it before
     * sharing.
     */
    public String shareUrl;
    public IWXAPI wxApi;


    public FontFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_font;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadShareUrl();
        // Requires the arguments bundle to be set, with an optional "introduce" string; an empty
        // or missing value leaves the layout's own intro text in place.
        Bundle args = getArguments();
        String intro = args.getString("introduce");
        if (!TextUtils.isEmpty(intro)) {
            tvIntro.setText(intro);
        }

    }

    public final void loadShareUrl() {
        // Cleared first so an older URL is not shared while this request is pending or after it
        // fails.
        shareUrl = "";
        // The operator id appears both in the path and as the user_id and id query parameters,
        // next to the session token.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "/settings?", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("getHttpAddress", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a code of "0" with a data object changes shareUrl; any other reply
                    // leaves it empty.
                    if (object.optString("code").equals("0")) {
                        if (object.optJSONObject("data") == null) {
                            return;
                        }
                        JSONObject object1 = object.optJSONObject("data");
                        // optString returns an empty string for a missing key, so without
                        // maker_base_url the URL is just the phone number.
                        shareUrl = object1.optString("maker_base_url") + BaseApp.currentUser.getPhone();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                // No extra handling on error, so shareUrl stays empty and sharing does nothing.
                super.onError(request, e, id);
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * ll_link opens the share dialog and the other items open their pages; tv_intro is bound but
     * its case does nothing.
     */
    @OnClick({R.id.ll_link, R.id.ll_qr_code, R.id.tv_look, R.id.tv_look_list, R.id.tv_intro, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_link://展示分享弹窗
                showShareDialog();
                break;
            case R.id.ll_qr_code://打开二维码海报
                startActivity(new Intent(getActivity(), ShareImgActivity.class));
                break;
            case R.id.tv_look://查看收益
                startActivity(new Intent(getActivity(), LookProfitActivity.class));
                break;
            case R.id.tv_look_list://打开推荐列表
                startActivity(new Intent(getActivity(), RecommendListActivity.class));
                break;
            case R.id.tv_intro:
                break;
            case R.id.tv_rule://打开推荐规则
                // Assumes the host activity is a RecommendActivity; any other host throws
                // ClassCastException here.
                RecommendActivity activity = (RecommendActivity) getActivity();
                activity.selectSecondPage();
                break;
        }
    }

    //展示分享
    public void showShareDialog() {
        // The dialog and its click wiring are built once; later calls only show it again.
        if (shareDialog == null) {
            shareDialogView = getLayoutInflater().inflate(R.layout.dialog_share_link, null);
            // Giving it a minimum width equal to the screen width makes the bottom sheet span the
            // display.
            shareDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            // tv_wx shares to a WeChat chat, tv_qq to QQ and tv_friend to the WeChat timeline; all
            // four buttons route through this fragment's onClick.
            TextView tvFriend = shareDialogView.findViewById(R.id.tv_wx);
            TextView tvWx = shareDialogView
                    .findViewById(R.id.tv_qq);
            TextView tv_friend = shareDialogView
                    .findViewById(R.id.tv_friend);
            TextView tvCancel = shareDialogView
                    .findViewById(R.id.tv_cancel);
            tvFriend.setOnClickListener(this);
            tvWx.setOnClickListener(this);
            tv_friend.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            shareDialog = new Dialog(getActivity(), R.style.BaseDialogStyle);
            shareDialog.setContentView(shareDialogView);
            Window dialogWindow = shareDialog.getWindow();
            // Bottom gravity anchors the dialog to the lower edge of the screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wx://分享给微信好友
                // Each share choice closes the dialog first, so with an empty shareUrl the tap
                // just closes it without any message.
                shareDialog.dismiss();
                if (!TextUtils.isEmpty(shareUrl)) {
                    if (isWeChatInstalled()) {
                        shareToWeChat(true);//分享给微信好友
                    } else {
                        ToastUtil.showError("手机未安装微信");
                    }
                }
                break;
            case R.id.tv_qq://分享到QQ
                shareDialog.dismiss();
                if (!TextUtils.isEmpty(shareUrl)) {
                    if (AppUtils.isQqInstalled(getActivity())) {
                        shareToQq();
                    } else {
                        ToastUtil.showError("手机未安装QQ");
                    }
                }
                break;
            case R.id.tv_friend://分享到朋友圈
                shareDialog.dismiss();
                if (!TextUtils.isEmpty(shareUrl)) {
                    if (isWeChatInstalled()) {
                        shareToWeChat(false);
                    } else {
                        ToastUtil.showError("手机未安装微信");
                    }
                }
                break;
            case R.id.tv_cancel://取消
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Scaled logo bitmap from the most recent WeChat share.
     */
    public Bitmap thumbnail;

    public final void shareToWeChat(final boolean toFriend) {
        // The logo loads asynchronously and the message is sent only once the bitmap arrives; if
        // loading fails, nothing is sent and no message is shown.
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
        request.load(ApiConfig.pictureRegex + "logo128x128.png");
        request.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        thumbnail = BitmapUtils.toThumbnail(resource, false);
                        // A new API handle is created for every share.
                        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
                        WXWebpageObject webPage = new WXWebpageObject();
                        webPage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = "示例平台（www.shop.example）";
                        msg.description = "示例平台是示例集团旗下专业的汽车后市场零配件领域第三方询比价平台、交易平台、数据信息平台。";
                        // thumbData carries the logo as bytes made from the scaled thumbnail.
                        msg.thumbData = BitmapUtils.toByteArray(thumbnail, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the transaction id, so shares
                        // started in different milliseconds get different ids.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // true selects a chat (WXSceneSession), false the timeline
                        // (WXSceneTimeline).
                        req.scene = toFriend ?
                                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        wxApi.sendReq(req);
                    }
                });
    }

    public final void initTencentApi() {
        tencentApi = TencentApi.createInstance("YOUR_QQ_APP_ID", getActivity());
        shareListener = new ShareListener();
    }

    public final void shareToQq() {
        // The QQ API and its listener are created on the first QQ share and reused afterwards.
        if (tencentApi == null) {
            initTencentApi();
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例平台（www.shop.example）");
        params.putString("summary", "示例平台是示例集团旗下专业的汽车后市场零配件领域第三方询比价平台、交易平台、数据信息平台。");
        params.putString("targetUrl", shareUrl);
        // QQ receives the logo by URL, whereas WeChat receives the bitmap bytes.
        params.putString("imageUrl", ApiConfig.pictureRegex + "logo128x128.png");
        params.putString("appName", "示例采购");
        tencentApi.shareToQQ(getActivity(), params, shareListener);
    }

    public final boolean isWeChatInstalled() {
        if (AppUtils.isWeChatInstalled(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window does not outlive the fragment.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10103 are passed to the QQ API, which reports them
        // through shareListener.
        if (requestCode == 10103) {
            TencentApi.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    /**
     * 自定义监听器实现ShareUiListener接口后，需要实现的3个方法
     * <p>
     * * onComplete 完成
     * * onError 错误
     * * onCancel 取消
     */
    public class ShareListener implements ShareUiListener {
        @Override
        public void onComplete(Object response) {
            ToastUtil.showSuccess("分享成功");
        }

        @Override
        public void onError(UiError error) {
            ToastUtil.showError("分享失败");
        }

        @Override
        public void onCancel() {
        }
    }
}
