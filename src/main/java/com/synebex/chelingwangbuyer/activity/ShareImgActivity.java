/*
 * Shows the current user's QR code image, loaded from the server at a path built from the user's
 * phone number, and lets the user save it to external storage or share it to a WeChat chat, the
 * WeChat timeline or QQ. Each action reloads the same URL through Glide and does its work in the
 * load callback. WeChat gets the bitmap plus a thumbnail made from a copy. QQ gets a PNG written
 * to a temporary file first, and saving writes a PNG and asks the media scanner to index it. Both
 * dialogs are built on first use and reused, QQ results come back through onActivityResult, and
 * onDestroy deletes the temporary share file and its folder.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.BitmapUtils;
import unnamed.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import unnamed.ShareUiListener;
import unnamed.TencentApi;
import unnamed.ToastUtil;
import com.bumptech.glide.request.transition.Transition;
import unnamed.UiError;

/**
 * 分享图片界面
 */
public class ShareImgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 二维码图片
     */
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    /**
     * Handed to the immersion bar in initImmersionBar as the title bar.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * 分享框视图
     */
    public View shareView;
    /**
     * 分享弹出框
     */
    public Dialog shareDialog;
    /**
     * 二维码图片
     */
    public Bitmap qrBitmap;
    /**
     * 微信接口
     */
    public IWXAPI wxApi;
    /**
     * 保存弹出框
     */
    public Dialog saveDialog;
    /**
     * 保存文件
     */
    public File saveFile;
    /**
     * 图片地址
     */
    public String imagePath;
    /**
     * 分享图片目录
     */
    public String shareDir = "";
    /**
     * 分享图片临时地址
     */
    public String tempImagePath = "";
    /**
     * QQ分享
     */
    public TencentApi tencent;
    /**
     * Passed to TencentApi in onActivityResult; it is created together with tencent in
     * initTencent, so it stays null until the first QQ share.
     */
    public ShareListener qqListener;

    /**
     * Shows the QR code in ivImg, with the placeholder drawable shown until the load completes and
     * the result center-cropped.
     */
    @Override
    public void initViews() {
        super.initViews();
        // For phone 123 the URL is BASE_URL followed by /makers/qrcode/123/maker?, the same URL
        // the save and share paths load again.
        RequestBuilder<Drawable> drawableImageRequest = Glide.with(this).load(ApiConfig.BASE_URL + "/makers/qrcode/" + BaseApp.currentUser.getPhone() + "/maker?");
        drawableImageRequest.apply(new RequestOptions().placeholder(R.drawable.ic_rec_bg).centerCrop());
        drawableImageRequest.into(ivImg);
    }

    /**
     * Makes the toolbar the title bar with a white status bar; init() is called last so the
     * settings made before it take effect.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Back closes the activity, while save and share only open their dialog; the actual work
     * starts from the dialog buttons.
     */
    @OnClick({R.id.bt_back, R.id.tv_share, R.id.iv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_save:
                showSaveDialog();
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }

    /**
     * 显示分享弹出框
     */
    public void showShareDialog() {
        // The dialog is built once and reused, so the listeners below are attached only on the
        // first call.
        if (shareDialog == null) {
            shareView = getLayoutInflater().inflate(R.layout.dialog_share, null);
            //确保全屏显示
            shareView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView weiXinPre = shareView.findViewById(R.id.tv_pic_wx);
            TextView qqPre = shareView.findViewById(R.id.tv_pic_qq);
            TextView frinedPre = shareView.findViewById(R.id.tv_pic_friend);
            TextView tvCancel = shareView.findViewById(R.id.tv_cancel);
            // The three share targets all go to this activity's onClick, which tells them apart by
            // view id; cancel gets its own listener that only dismisses.
            weiXinPre.setOnClickListener(this);
            qqPre.setOnClickListener(this);
            frinedPre.setOnClickListener(this);
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
            shareDialog = new Dialog(this, R.style.BaseDialogStyle);
            shareDialog.setContentView(shareView);
            Window dialogWindow = shareDialog.getWindow();
            // Anchors the dialog at the bottom of the screen, with its content stretched to screen
            // width by the minimum width set above.
            dialogWindow.setGravity(Gravity.BOTTOM);

        }
        shareDialog.show();
    }

    /**
     * Each share item closes the dialog first, then shares only if the target app is installed,
     * and otherwise shows a toast saying it is missing. tv_pic_wx sends to a WeChat chat
     * (isSession true) and tv_pic_friend to the WeChat timeline (false).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pic_qq:
                shareDialog.dismiss();
                if (AppUtils.isQqInstalled(this)) {
                    shareToQq();
                } else {
                    ToastUtil.show("手机未安装QQ");
                }
                break;
            case R.id.tv_pic_wx:
                shareDialog.dismiss();
                if (isWeChatInstalled()) {
                    shareToWeChat(true);
                } else {
                    ToastUtil.show("手机未安装微信");
                }
                break;
            case R.id.tv_pic_friend:
                shareDialog.dismiss();
                if (isWeChatInstalled()) {
                    shareToWeChat(false);
                } else {
                    ToastUtil.show("手机未安装微信");
                }
                break;
        }
    }


    /**
     * 发送图片到微信
     *
     * @param isSession true 发送到微信好友，false 发送到微信朋友圈
     */
    public final void shareToWeChat(final boolean isSession) {
        // A new API handle is made on every share and kept in wxApi for the load callback below.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        RequestBuilder<Bitmap> bitmapImageRequest = Glide.with(this).asBitmap();
        bitmapImageRequest.load(ApiConfig.BASE_URL + "/makers/qrcode/" + BaseApp.currentUser.getPhone() + "/maker?");
        bitmapImageRequest.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The copy exists only to build the thumbnail bytes; the loaded bitmap itself goes
                // into the image object as it is.
                qrBitmap = BitmapUtils.copy(bitmap, false);

                WXImageObject imgObj = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.thumbData = BitmapUtils.toByteArray(qrBitmap, true);
                // Recycled only after its bytes are already held in thumbData.
                qrBitmap.recycle();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds, as a string, tags this request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // true picks the chat scene and false the timeline scene.
                req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            }
        });
    }

    /**
     * 检查手机是否安装微信
     */
    public final boolean isWeChatInstalled() {
        // Delegates to AppUtils and returns its answer unchanged.
        if (AppUtils.isWeChatInstalled(this)) return true;
        else return false;
    }

    /**
     * 分享到QQ
     */
    public final void shareToQq() {
        // The QQ API and qqListener are created on the first QQ share only.
        if (tencent == null) {
            initTencent();
        }
        RequestBuilder<Bitmap> bitmapImageRequest = Glide.with(this).asBitmap();
        bitmapImageRequest.load(ApiConfig.BASE_URL + "/makers/qrcode/" + BaseApp.currentUser.getPhone() + "/maker?");
        bitmapImageRequest.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (bitmap != null) {
                    // Writes the bitmap to the temporary file; if external storage is not mounted
                    // both paths stay empty and the check below drops the share.
                    saveBitmapToFile(bitmap);
                    if (TextUtils.isEmpty(shareDir) || TextUtils.isEmpty(tempImagePath)) {
                        return;
                    }
                    Bundle params = new Bundle();
                    // QQ reads the image from this local file path, not from the bitmap; req_type
                    // 5 and the app name are passed as they are.
                    params.putString("imageLocalUrl", tempImagePath);
                    params.putString("appName", "示例应用");
                    params.putInt("req_type", 5);
                    // onActivityResult forwards request code 10103 to qqListener with TencentApi.
                    tencent.shareToQQ(ShareImgActivity.this, params, new ShareListener());
                }
            }
        });
    }

    /**
     * 保存图片弹出框
     */
    public void showSaveDialog() {
        // Built once and reused; confirm dismisses the dialog before saving, so it is gone while
        // the image loads.
        if (saveDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_qr_save, null);
            saveDialog = new Dialog(this, R.style.QrDialogStyle);
            saveDialog.setContentView(view);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvGo = view.findViewById(R.id.tv_go);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                }
            });
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                    saveImage();
                }
            });
            // Stretches the dialog to the full window width while its height follows the content.
            WindowManager.LayoutParams params = saveDialog.getWindow().getAttributes();  //获取dialog当前的布局参数
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度随内容自适应
            saveDialog.getWindow().setAttributes(params);
        }
        saveDialog.show();
    }

    /**
     * 保存图片事件实现
     */
    public void saveImage() {
        // For operator id 7 the file is the external storage root plus /7erweima.png, so each
        // operator has one file that a later save overwrites.
        imagePath = Environment.getExternalStorageDirectory().toString() + "/" + BaseApp.currentUser.getOperator_id() + "erweima.png";
        Glide.with(this).load(ApiConfig.BASE_URL + "/makers/qrcode/" + BaseApp.currentUser.getPhone() + "/maker?").into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                if (drawable == null) {
                    ToastUtil.show("下载失败");
                    return;
                }
                saveFile = new File(imagePath);
                // A directory at that path cannot be opened for writing, so the save stops with a
                // failure toast.
                if (saveFile.isDirectory()) {
                    ToastUtil.show("保存失败");
                    return;
                }
                FileOutputStream fileOutputStream = null;
                try {
                    // Expects the loaded drawable to be a BitmapDrawable; its bitmap is written as
                    // PNG at quality 100.
                    fileOutputStream = new FileOutputStream(saveFile);
                    ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                            // The success toast and the gallery scan run whenever the stream was
                            // opened and then closed without an exception.
                            ToastUtil.showSuccess("保存成功");

                            // 最后通知图库更新
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // The scan broadcast makes the new file appear in the gallery.
                            intent.setData(Uri.fromFile(saveFile));
                            sendBroadcast(intent);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 保存待分享的图片到文件中
     */
    public final void saveBitmapToFile(Bitmap bm) {
        // Both paths are reset first, so a write that fails or is skipped never leaves the
        // previous call's values for shareToQq.
        shareDir = "";
        tempImagePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fileOutputStream = null;
            shareDir = null;
            //创建一个文件夹对象，赋值为外部存储器的目录
            try {
                File sdcardDir = Environment.getExternalStorageDirectory();
                // Resolves to the canonical external storage path plus /shareImg, and the folder
                // is created if it is missing.
                shareDir = sdcardDir.getCanonicalPath() + "/shareImg";
                //得到一个路径，内容是sdcard的文件夹路径和名字
                File path1 = new File(shareDir);
                if (!path1.exists()) {
                    //若不存在，创建目录
                    path1.mkdirs();
                }

                // Every share reuses the same file name, so each call overwrites the previous
                // image.
                tempImagePath = shareDir + "/q_temp.png";
                fileOutputStream = new FileOutputStream(tempImagePath);
                bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();

            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The paths stay empty here, which makes shareToQq skip the share.
            ToastUtil.show("请检查SD卡是否可用");
        }
    }

    /**
     * QQ分享 监听
     */
    public class ShareListener implements ShareUiListener {
        /**
         * Shows a success toast when QQ reports completion; an error shows a failure toast.
         */
        @Override
        public void onComplete(Object object) {
            ToastUtil.showSuccess("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show("分享失败");
        }

        /**
         * A cancelled share shows nothing.
         */
        @Override
        public void onCancel() {

        }
    }

    /**
     * 实例化 QQ分享
     */
    public final void initTencent() {
        // Called from shareToQq only while tencent is still null.
        tencent = TencentApi.createInstance("YOUR_QQ_APP_ID", this);
        qqListener = new ShareListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 分享结果回调
        if (requestCode == 10103) {
            // Only request code 10103 is handed to TencentApi; other results are not handled here.
            TencentApi.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }


    @Override
    public void onDestroy() {
        // Deletes the temporary share file before its folder, then dismisses the share dialog if
        // it was ever built.
        super.onDestroy();
        if (!TextUtils.isEmpty(tempImagePath)) FileUtils.deleteFile(tempImagePath);
        if (!TextUtils.isEmpty(shareDir)) FileUtils.deleteDir(shareDir);
        if (shareDialog != null) shareDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_img;
    }
}
