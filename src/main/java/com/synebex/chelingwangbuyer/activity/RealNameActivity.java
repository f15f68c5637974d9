/*
 * Lets a user enter a name and ID number, pick front and back ID-card photos, and submit a
 * real-name verification. initViews calls loadAuthInfo, which parses the server record with Gson
 * into authInfo and hands it to showInfo. showInfo fills the form, locks it when the record is
 * passed or pending, and shows a status banner. On submit, onSubmitClicked validates the input and
 * queues only newly picked photos in imagePaths. uploadImages then sends those photos one at a
 * time with the uptoken taken from authInfo, collecting the returned keys in uploadedKeys. When
 * every queued photo has a key, or when no new photo was picked, submit posts the form, mixing new
 * keys with the stored ones.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.IntelligenceBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;
import okhttp3.Call;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.PermissionRequester;
import unnamed.StorageHelper;
import unnamed.PictureConfigBuilder;
import io.reactivex.Observer;
import unnamed.StringCallback;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;

public class RealNameActivity extends BaseActivity {
    /**
     * Request code passed to the picker's forResult; onActivityResult acts only on results
     * carrying it.
     */
    public static final int REQUEST_SELECT_IMAGES_CODE = 188;

    // UI 组件，使用 @BindView 注解进行绑定
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;
    @BindView(R.id.iv_card_font)
    public ImageView ivCardFont;
    @BindView(R.id.iv_card_back)
    public ImageView ivCardBack;
    @BindView(R.id.bt_submit)
    public Button btSubmit;
    @BindView(R.id.rl_status)
    public RelativeLayout rl_status;

    // 数据存储
    public LoadingDialog loadingDialog;
    /**
     * Set only by a successful loadAuthInfo response and null until then, which onSubmitClicked
     * checks before it reads the stored card keys.
     */
    public IntelligenceBean authInfo; // 认证信息对象
    /**
     * Set by the click handler just before the picker opens, so onActivityResult knows which side
     * the returned photo belongs to; the side tapped last wins.
     */
    public boolean frontSideSelected = false;
    /**
     * frontImagePath and backImagePath hold only photos picked on this page; an empty value means
     * that side keeps its stored key from authInfo.
     */
    public String frontImagePath, backImagePath, pickedImagePath;

    // 文件上传相关字段
    public String uptoken; // 上传所用的 token
    /**
     * Assigned in submit just before the request, either from uploadedKeys or from the stored keys
     * in authInfo.
     */
    public String idCardFrontKey, idCardBackKey; // 上传后得到的文件 key
    /**
     * imagePaths is rebuilt on each submit with the front before the back, so uploadedKeys comes
     * back in the same order.
     */
    public ArrayList<String> imagePaths, uploadedKeys = new ArrayList<>();
    /**
     * A one-element array lets the anonymous upload callback advance the index; it is reset to
     * zero on each submit.
     */
    public int[] uploadCount = {0}; // 当前上传图片的下标

    // 收到消息时在主线程提示图片上传失败
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message shows the same error whatever its what value; uploadImages sends one
            // when an upload response is null.
            ToastUtil.showError("图片上传失败，请重试");
        }
    };

    // 图片上传管理器
    public UploadManager uploader = new UploadManager(ApiConfig.UPLOAD_CONFIG);

    /**
     * Each click is routed by view id. The two card images record which side is being picked
     * before the picker opens, because the result only arrives later in onActivityResult.
     */
    @OnClick({R.id.bt_back, R.id.iv_close_info, R.id.iv_card_font, R.id.iv_card_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // 返回上一页
                finish();
                break;
            case R.id.iv_card_font:
                // 用户点击正面图片，标记为正面，并打开图片选择器
                frontSideSelected = true;
                openImagePicker();
                break;
            case R.id.iv_card_back:
                // 用户点击反面图片，标记为反面，并打开图片选择器
                frontSideSelected = false;
                openImagePicker();
                break;
            case R.id.bt_submit:
                // 提交实名认证信息
                onSubmitClicked();
                break;
            case R.id.iv_close_info:
                // 隐藏状态信息布局
                rl_status.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 当点击提交按钮后，进行数据校验和文件上传
     */
    public final void onSubmitClicked() {
        // 校验姓名输入
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.showError("请填写姓名");
            return;
        }
        // 校验身份证号输入
        if (TextUtils.isEmpty(etCardId.getText().toString().trim())) {
            ToastUtil.showError("请填写身份证号码");
            return;
        }
        // 认证信息尚未加载成功时，提示稍后再试
        if (authInfo == null) {
            // Returning here keeps the card checks below from reading a null authInfo; those
            // checks still expect getData and getRealname to be non-null.
            ToastUtil.showError("认证信息尚未加载，请稍后重试");
            return;
        }
        // 校验正面图片是否选择
        if (TextUtils.isEmpty(frontImagePath) &&
                TextUtils.isEmpty(authInfo.getData().getRealname().getId_card_front())) {
            // A side passes if a new photo was picked or the server already stores a key for it;
            // for example, a refused record with both keys stored can be resubmitted without
            // picking anything.
            ToastUtil.showError("请上传身份证正面");
            return;
        }
        // 校验背面图片是否选择
        if (TextUtils.isEmpty(backImagePath) &&
                TextUtils.isEmpty(authInfo.getData().getRealname().getId_card_back())) {
            ToastUtil.showError("请上传身份证反面");
            return;
        }
        // 初始化上传所需的数据
        uploadedKeys = new ArrayList<>();
        imagePaths = new ArrayList<>();
        uploadCount = new int[]{0};
        // 将新选择的图片路径加入待上传列表
        if (!TextUtils.isEmpty(frontImagePath)) {
            imagePaths.add(frontImagePath);
        }
        if (!TextUtils.isEmpty(backImagePath)) {
            imagePaths.add(backImagePath);
        }
        // With zero new photos, submit runs at once with the stored keys and no loading dialog;
        // otherwise submit is reached from the last upload callback.
        if (imagePaths.size() > 0) {
            // 显示上传加载对话框
            loadingDialog.show("图片上传中", "请稍候...");
            uploadImages();
        } else {
            submit();
        }
    }

    /**
     * 打开图片选择器
     */
    public final void openImagePicker() {
        // Opens an image-only gallery with a camera option that takes exactly one photo,
        // compresses and crops it, and reports back through onActivityResult.
        PictureConfigBuilder builder = FilePreviewLauncher.create(RealNameActivity.this)
                .openGallery(FileTypeChecker.ofImage());
        builder.theme(R.style.picture_default_style);
        builder.maxSelectNum(1);
        builder.minSelectNum(1);
        builder.imageSpanCount(3);
        builder.selectionMode(1);
        builder.previewImage(true);
        builder.previewVideo(false);
        builder.enablePreviewAudio(false);
        builder.compressGrade(3);
        builder.isCamera(true);
        builder.compress(true);
        builder.enableCrop(true);
        builder.compressMode(2);
        builder.cropWH(100, 100);
        builder.forResult(REQUEST_SELECT_IMAGES_CODE); // 请求码
    }

    /**
     * 显示认证信息，包括用户的实名信息和图片展示
     */
    public final void showInfo() {
        // Runs only when the record and its realname part are present; otherwise the form is left
        // untouched and uptoken stays null.
        if (authInfo != null && authInfo.getData() != null && authInfo.getData().getRealname() != null) {
            IntelligenceBean.DataBean.RealnameBean data = authInfo.getData().getRealname();
            // uptoken is stored before the early return below, so uploads can use it even in the
            // audit_waiting state.
            uptoken = authInfo.getData().getUptoken();

            // 处于 audit_waiting 状态时只聚焦姓名输入框
            if (data.isAudit_waiting()) {
                // Returning here skips filling the fields and images, the locking, and the status
                // banner, leaving the form empty and editable.
                etName.requestFocus();
                return;
            }

            // 填充用户提交的姓名和身份证号码
            etName.setText(data.getRealname());
            etCardId.setText(data.getId_number());

            // 使用图片加载库加载正面和背面身份证图片
            Glide.with(RealNameActivity.this).load(authInfo.getData().getDomain() + data.getId_card_front()).into(ivCardFont);
            Glide.with(RealNameActivity.this).load(authInfo.getData().getDomain() + data.getId_card_back()).into(ivCardBack);

            // 如果已通过认证或正在审核中，禁用编辑功能
            if (data.isAudit_passed() || data.isAudit_pending()) {
                // Passed and pending records become read-only: the fields stop taking focus, the
                // card images stop taking clicks, and the submit button is hidden, so
                // onSubmitClicked cannot be triggered from it.
                etName.setFocusableInTouchMode(false);
                etName.setFocusable(false);
                etCardId.setFocusableInTouchMode(false);
                etCardId.setFocusable(false);
                ivCardFont.setClickable(false);
                ivCardBack.setClickable(false);
                btSubmit.setVisibility(View.GONE);
            } else {
                // 否则显示提交按钮
                btSubmit.setVisibility(View.VISIBLE);
                // 将焦点设置到姓名输入框，并将光标移到末尾
                etName.requestFocus();
                etName.setSelection(etName.getText().toString().length());
            }

            // 根据认证状态显示不同的提示信息
            if (data.isAudit_pending() || data.isAudit_refused()) {
                // The banner appears only for pending or refused records; a passed record hides it
                // in the else branch.
                rl_status.setVisibility(View.VISIBLE);
                Drawable drawableLeft = data.isAudit_pending() ? getResources().getDrawable(R.drawable.jingjiajilu)
                        : getResources().getDrawable(R.drawable.beijujue);
                // For a refused record with an empty reason, the banner text is left as it was.
                if (data.isAudit_pending()) {
                    tvStatus.setText("等待审核，可拨打4000000000联系客服");
                } else if (!TextUtils.isEmpty(data.getAuth_refuse())) {
                    tvStatus.setText("拒绝原因：" + data.getAuth_refuse());
                }
                // setCompoundDrawables draws nothing without explicit bounds, so they are set to
                // the drawable's minimum size.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawableLeft, null, null, null);
            } else {
                rl_status.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 上传待上传的图片文件至服务器
     */
    public final void uploadImages() {
        // 调用上传方法，传入图片路径、key（null）、上传 token 以及上传完成监听器
        uploader.put(imagePaths.get(uploadCount[0]), null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.e("response", String.valueOf(response));
                // Uploads the file at index uploadCount[0] with a null key, so the response
                // supplies the stored key. The next upload starts only from this callback, so
                // files go strictly one after another. A null response is treated as a failure.
                if (response != null) {
                    try {
                        // 将上传成功后返回的文件key添加到列表中
                        uploadedKeys.add(response.getString("key"));
                        // The loop is done when there is one key per queued path. For example,
                        // with two new photos the first callback sees 1 of 2 and uploads index 1;
                        // the second sees 2 of 2 and submits.
                        if (uploadedKeys.size() == imagePaths.size()) {
                            if (uploadedKeys.size() != 0) {
                                // The upload dialog is replaced by a submitting dialog, which
                                // submit's callbacks dismiss.
                                loadingDialog.dismiss();
                                loadingDialog.show("提交申请中", "请稍候...");
                                submit();
                            }
                        } else {
                            // 更新上传下标，并继续上传下一个文件
                            uploadCount[0]++;
                            uploadImages();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 上传失败则通过 Handler 显示错误提示，并关闭加载框
                    handler.sendEmptyMessage(1);
                    loadingDialog.dismiss();
                }
            }
        }, null);
    }

    /**
     * 向服务器提交实名认证信息
     */
    public final void submit() {
        // 如果已有新上传的图片，则使用上传返回的 key；否则使用原有的
        if (uploadedKeys.size() == 2) {
            // Keys are matched to sides by their count and by which paths were picked; two keys
            // mean front then back, following the order of imagePaths. The request parameters
            // below are built after these assignments.
            idCardFrontKey = uploadedKeys.get(0);
            idCardBackKey = uploadedKeys.get(1);
        } else if (uploadedKeys.size() == 1 && !TextUtils.isEmpty(frontImagePath)) {
            // One key with a picked front photo means only the front was new, so the back resends
            // its stored key.
            idCardFrontKey = uploadedKeys.get(0);
            idCardBackKey = authInfo.getData().getRealname().getId_card_back();
        } else if (uploadedKeys.size() == 1 && !TextUtils.isEmpty(backImagePath)) {
            // Only the back was new, so the front keeps its stored key.
            idCardFrontKey = authInfo.getData().getRealname().getId_card_front();
            idCardBackKey = uploadedKeys.get(0);
        } else {
            // Nothing was uploaded, so both sides resend their stored keys.
            idCardFrontKey = authInfo.getData().getRealname().getId_card_front();
            idCardBackKey = authInfo.getData().getRealname().getId_card_back();
        }
        // 发送 POST 请求，尝试提交认证信息
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/auth/submit", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                // 请求出错后关闭加载框
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // 请求完成后关闭加载框
                loadingDialog.dismiss();
                // 如果当前页面已释放资源，则直接返回
                if (unbinder == null) {
                    return;
                }
                Log.e("submit", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // 根据返回码判断提交成功或失败
                    if (object.optString("code").equals("0")) {
                        // Code "0" counts as success: the caller gets RESULT_OK with update set to
                        // true, and the page closes.
                        ToastUtil.showSuccess("提交申请成功");
                        Intent intent = new Intent();
                        // 标记提交成功，供界面更新使用
                        intent.putExtra("update", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showError(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
        // 提交参数
        new ApiRequests.QueryParam("operation", "realname"),
        new ApiRequests.QueryParam("realname", etName.getText().toString().trim()),
        new ApiRequests.QueryParam("id_number", etCardId.getText().toString().trim()),
        new ApiRequests.QueryParam("id_card_front", idCardFrontKey),
        new ApiRequests.QueryParam("id_card_back", idCardBackKey),
        new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
        new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * 通过网络加载当前认证信息，并刷新页面显示
     */
    public final void loadAuthInfo() {
        // user_id and token come from the logged-in user in BaseApp. A response with code "0" is
        // parsed whole into authInfo and shown; any other code shows the server message.
        String url = ApiConfig.BASE_URL + "/auth/info?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // 响应中含上传 token，不记录原文
                Log.e("rrr", "auth info received");
                // 若当前页面已被释放，直接返回
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("code").equals("0")) {
                        Gson jsonParser = new Gson();
                        // authInfo is replaced only on success, so after a failed load it stays
                        // null and onSubmitClicked refuses to submit.
                        authInfo = jsonParser.fromJson(response, IntelligenceBean.class);
                        if (authInfo != null && authInfo.getData() != null) {
                            showInfo();
                        }
                    } else {
                        ToastUtil.showError(object.optString("message"));
                    }
                } catch (JSONException e) {
                }
            }
        },
        new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
        new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    @Override
    public void initViews() {
        super.initViews();
        // 设置页面标题
        tvTitle.setText("个人实名认证");
        // 初始化加载对话框
        loadingDialog = new LoadingDialog(this);

        // 限制身份证输入只允许数字和大写、小写字母
        etCardId.setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                // Only ASCII letters and digits are accepted, so spaces, punctuation and other
                // characters are dropped as they are typed.
                char[] acceptedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
                return acceptedChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        // 加载认证信息
        loadAuthInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued error-toast message so it is not shown after the page is gone.
        handler.removeCallbacksAndMessages(null);
        // 已获存储权限时清理图片缓存，销毁中不申请权限
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            StorageHelper.deleteCacheDirFile(RealNameActivity.this);
        }
    }

    /**
     * 申请写存储权限，获准后清理图片缓存，否则提示权限被拒绝
     */
    public void requestPermission() {
        // Of the observer callbacks, only onNext acts: it deletes the cache when the permission is
        // granted and shows an error otherwise.
        new PermissionRequester(this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable handle) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    StorageHelper.deleteCacheDirFile(RealNameActivity.this);
                } else {
                    ToastUtil.showError("读取内存卡权限被拒绝");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // 设置状态栏沉浸及相关样式
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();  // 应用设置
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理图片选择器返回的结果
        if (resultCode == RESULT_OK && data!=null && requestCode == REQUEST_SELECT_IMAGES_CODE) {
            // 获取第一个选择的媒体文件
            pickedImagePath = ((FileItem) FilePreviewLauncher.obtainMultipleResult(data).get(0)).getPath();
            // 根据选择的是正面还是背面，更新对应图片
            if (frontSideSelected) {
                // Only the side tapped last is updated; picking again for the same side replaces
                // its earlier path.
                frontImagePath = pickedImagePath;
            } else {
                backImagePath = pickedImagePath;
            }
            // The path field is stored even when empty, which makes that side fall back to its
            // stored key on submit; the preview is drawn only for a non-empty path.
            if (!TextUtils.isEmpty(pickedImagePath)) {
                if (frontSideSelected) {
                    Glide.with(this).load(pickedImagePath).into(ivCardFont);
                } else {
                    Glide.with(this).load(pickedImagePath).into(ivCardBack);
                }
            }
        }
    }
}
