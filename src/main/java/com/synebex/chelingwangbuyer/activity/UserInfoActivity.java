/*
 * Runs the account screen: it fetches the user profile, shows it (masked phone, avatar, display
 * name, company, trade type) and lets the user change the avatar, display name and trade. Changing
 * the avatar is a chain of steps: showPicDialog, then a permission grant, then openCamera or
 * openGallery, then onActivityResult with code 188, then requestUploadToken, uploadImage and
 * updateAvatar. Each step starts the next from its callback, and the loading dialog stays up until
 * the chain ends. The shared fields userInfo, trade, picPath and uptoken carry data between these
 * steps. The activity registers with EventBus in initViews and unregisters in onDestroy. That
 * registration lets a PhoneBeanEvent refresh the phone, and leaving the screen posts UpUserEvent
 * if the avatar was saved.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.NetUserBean;
import com.synebex.chelingwangbuyer.bean.PhoneBeanEvent;
import com.synebex.chelingwangbuyer.bean.UpUserEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.CircleTransform;
import unnamed.ApiConfig;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import unnamed.FileItem;
import com.bumptech.glide.Glide;
import unnamed.FilePreviewLauncher;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import io.reactivex.Observer;
import unnamed.PermissionHelper;
import unnamed.PictureConfigBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.PermissionRequester;
import unnamed.SharedPrefs;
import unnamed.StorageHelper;
import unnamed.StringCallback;
import unnamed.FileTypeChecker;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;
import unnamed.UserInfoStore;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_show_head)
    public ImageView ivShowHead;
    @BindView(R.id.tv_need_upload)
    public TextView tvNeedUpload;
    @BindView(R.id.ll_head)
    public LinearLayout llHead;
    @BindView(R.id.tv_show_name)
    public TextView tvShowName;
    @BindView(R.id.ll_show_name)
    public LinearLayout llShowName;
    @BindView(R.id.tv_company_name)
    public TextView tvCompanyName;
    @BindView(R.id.ll_company_name)
    public LinearLayout llCompanyName;
    @BindView(R.id.ll_pwd)
    public LinearLayout llPwd;
    @BindView(R.id.ll_phone)
    public LinearLayout llPhone;
    @BindView(R.id.ll_user_type)
    public LinearLayout llUserType;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_pwd)
    public TextView tvPwd;
    @BindView(R.id.tv_user_type)
    public TextView tvUserType;
    /**
     * Null until loadUserInfo gets code "0", so the click handlers check it before opening dialogs
     * or screens. The profile fields sit under getData().
     */
    public NetUserBean userInfo;
    /**
     * Created in initViews. Shown by requestUploadToken and dismissed at whichever step of the
     * avatar chain ends it.
     */
    public LoadingDialog progressDialog;
    public PermissionHelper permissionHelper;
    public Dialog companyDialog;
    /**
     * Path of the first item the picker returned in onActivityResult. uploadImage later reads it
     * as the file to send.
     */
    public String picPath;
    /**
     * One permission list reused by both picker buttons. It is cleared before each request so
     * earlier entries do not carry over.
     */
    public List<String> strings = new ArrayList<>();
    public View picView;
    public Dialog picDialog;
    public TextView companyNameView;
    public TextView companyPhoneView;
    public TextView companyAddressView;
    /**
     * Set only after the server accepts the new avatar key. finishWithResult reads it to decide
     * whether to post UpUserEvent.
     */
    public boolean avatarChanged;
    /**
     * Upload token from the /uptoken reply, used by uploadImage. It stays empty until a token
     * request succeeds.
     */
    public String uptoken = "";
    public UploadManager uploader;
    public Dialog tradeDialog;
    public RadioGroup tradeGroup;
    /**
     * Trade code from "0" to "5". showUserInfo seeds it from the server and the radio group
     * listener writes it at once. A choice made before Cancel therefore stays here and is
     * preselected next time.
     */
    public String trade;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Needed for onRefresEvent to receive PhoneBeanEvent; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("账户信息");
        progressDialog = new LoadingDialog(UserInfoActivity.this);
        // Only starts the request; the views are filled later, from the response callback.
        loadUserInfo();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    public final void updateAvatar(String avatar) {
        // Posts the new avatar key to /users/{operator_id}/user_info, along with id, user_id and
        // token. It is called from uploadImage's completion handler with the key the upload
        // service returned.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "/user_info", new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                // Ends the loading dialog opened in requestUploadToken, so a network failure on
                // this last step does not leave it on screen.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String s, int id) {

                // When the inherited unbinder is null the response is dropped before any view or
                // dialog is touched. Every response handler in this class opens with the same
                // guard.
                if (unbinder == null) return;
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");

                    // Code "0" means success. Any other code shows the server's message field.
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("设置头像成功");
                        // The image already shows the local picture from onActivityResult. This
                        // flag only records that the server now holds it as well.
                        avatarChanged = true;
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("avatar", avatar));
    }

    public final void loadUserInfo() {
        // Signed GET of the profile. It sends id and user_id, both set to the operator id, plus
        // the session token.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "?", new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String s, int id) {

                if (unbinder == null) return;
                Log.e("Main", s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    // Gson maps the whole response body onto NetUserBean, not just a data
                    // sub-object.
                    if (code.equals("0")) {
                        Gson parser = new Gson();
                        userInfo = parser.fromJson(s, NetUserBean.class);
                        if (userInfo != null) {
                            // The profile is stored through UserInfoStore before the views are
                            // filled.
                            UserInfoStore.save(UserInfoActivity.this, userInfo);
                            showUserInfo();
                        }
                    } else {
                        // Code "1001" clears the token in memory and in SharedPrefs, then opens
                        // LoginActivity and closes this screen. The message toast below still
                        // runs, because it sits outside this branch.
                        if (code.equals("1001")) {
                            BaseApp.currentUser.setToken("");
                            SharedPrefs.put(BaseApp.appContext, "token", "");
                            Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Text fields change only when the new value is non-empty, so blank values keep whatever the
     * layout already showed. The avatar and company rows switch visibility in both directions.
     */
    public final void showUserInfo() {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getData().getCellphone())) {
                showMaskedPhone(userInfo.getData().getCellphone());
            }
            if (!TextUtils.isEmpty(userInfo.getData().getUser_avatar())) {
                // Glide loads the avatar URL into ivShowHead, shown round by CircleTransform, with
                // ic_user_head as placeholder.
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(userInfo.getData().getUser_avatar());
                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_user_head).transform(new CircleTransform(this));
                requestBuilder.apply(options);
                requestBuilder.into(ivShowHead);
                // The upload prompt and the avatar image are mutually exclusive: one is shown and
                // the other gone.
                tvNeedUpload.setVisibility(View.GONE);
                ivShowHead.setVisibility(View.VISIBLE);
            } else {

                tvNeedUpload.setVisibility(View.VISIBLE);
                ivShowHead.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfo.getData().getShow_name())) {
                tvShowName.setText(userInfo.getData().getShow_name());
            }
            if (!TextUtils.isEmpty(userInfo.getData().getCompany_name())) {
                tvCompanyName.setText(userInfo.getData().getCompany_name());
                llCompanyName.setVisibility(View.VISIBLE);
            } else {
                llCompanyName.setVisibility(View.GONE);

            }
            if (!TextUtils.isEmpty(userInfo.getData().getTrade())) {
                // Keeping the code in the field lets showTradeDialog preselect the radio button
                // that matches the current trade.
                trade = userInfo.getData().getTrade();
                setUserTypeText(userInfo.getData().getTrade());
            }
        }
    }

    /**
     * First network step of the avatar change. It shows the loading dialog, then asks /uptoken for
     * a token for bucket "user-pictures" with prefix "AG". A non-empty token goes on to
     * uploadImage.
     */
    public void requestUploadToken() {
        progressDialog.show("头像设置中", "请稍候...");
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/uptoken?", new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String s, int id) {

                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        uptoken = jsonObject.optString("uptoken");
                        // Code "0" with an empty token is still a failure, so the dialog is closed
                        // and an error toast shown.
                        if (!TextUtils.isEmpty(uptoken)) {
                            uploadImage();
                        } else {
                            progressDialog.dismiss();
                            ToastUtil.showError("头像设置失败");
                        }
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("prefix", "AG"), new ApiRequests.QueryParam("bucket", "user-pictures"), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Sends the file at picPath with the token from requestUploadToken. The key argument is null,
     * and the stored key is read back from the response's "key" field. A new UploadManager is
     * built for each upload.
     */
    public final void uploadImage() {
        uploader = new UploadManager(ApiConfig.UPLOAD_CONFIG);
        uploader.put(picPath, null, uptoken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only the response body decides the outcome: non-null means success. The
                // ResponseInfo argument is not examined.
                if (response != null) {
                    try {
                        String fileName = response.getString("key");
                        updateAvatar(fileName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    progressDialog.dismiss();
                    ToastUtil.showError("头像设置失败，请重试");
                }
            }
        }, null);
    }

    // Replaces everything between the first three and the last four characters with '*'
    public final void showMaskedPhone(String phone) {
        // Example: "13812345678" has 11 characters, so substring(3, 7) is "1234". The loop builds
        // "****", and the result shown is "138****5678".
        String ssss = phone.substring(3, phone.length() - 4);
        String bbb = "";
        for (int i = 0; i < ssss.length(); i++) {
            bbb = bbb + "*";
        }
        String result = phone.replaceAll(ssss, bbb);
        tvPhone.setText(result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key publishes the avatar event and finishes through finishWithResult, then
        // still passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared exit for the back key and the bt_back button. UpUserEvent(true) is posted only when
     * the server confirmed a new avatar, so other screens get no signal otherwise.
     */
    public final void finishWithResult() {
        if (avatarChanged) {
            UpUserEvent userEvent = new UpUserEvent(true);
            EventBus.getDefault().post(userEvent);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 188 is the request code passed to config.forResult(188) in openCamera and openGallery.
                // Only the first selected item is used, since the picker is set up for a single
                // image.
                case 188://选择图片返回结果
                    List<FileItem> resultList = FilePreviewLauncher.obtainMultipleResult(data);
                    picPath = resultList.get(0).getPath();
                    if (!TextUtils.isEmpty(picPath)) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(picPath);
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_user_head).transform(new CircleTransform(this));
                        requestBuilder.apply(options);
                        requestBuilder.into(ivShowHead);
                        tvNeedUpload.setVisibility(View.GONE);
                        ivShowHead.setVisibility(View.VISIBLE);
                        requestUploadToken();
                    }
                    break;
                // 205 is the request code onViewClicked uses to open ShowNameActivity. The
                // returned name goes into the label and the in-memory userInfo only; no request is
                // sent from here.
                case 205:
                    String name = data.getStringExtra("show_name");
                    tvShowName.setText(name);
                    userInfo.getData().setShow_name(name);
                    break;
            }
        }
    }

    /**
     * Builds a new bottom dialog on each call. Camera needs CAMERA and WRITE_EXTERNAL_STORAGE; the
     * album needs only WRITE_EXTERNAL_STORAGE. If granted, the picker opens; if denied, nothing
     * happens.
     */
    public void showPicDialog() {
        picView = getLayoutInflater().inflate(R.layout.dialog_pic_selec, null);
        // Setting the minimum width to the screen width makes the bottom dialog span the full
        // width; the company and trade dialogs do the same.
        picView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        TextView cancel = picView.findViewById(R.id.tv_cancel);
        TextView camera = picView.findViewById(R.id.tv_camera);
        TextView album = picView.findViewById(R.id.tv_pic);
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picDialog.dismiss();
                // The helper is created lazily on first use and then shared by both buttons.
                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper();
                }
                strings.clear();
                strings.add("android.permission.CAMERA");
                strings.add("android.permission.WRITE_EXTERNAL_STORAGE");
                permissionHelper.requestPermissions(strings, UserInfoActivity.this, new PermissionHelper.PermissionCallback() {

                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        openCamera();
                    }
                });
            }
        });
        album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picDialog.dismiss();
                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper();
                }
                strings.clear();
                strings.add("android.permission.WRITE_EXTERNAL_STORAGE");
                permissionHelper.requestPermissions(strings, UserInfoActivity.this, new PermissionHelper.PermissionCallback() {

                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        openGallery();
                    }
                });
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });
        // picDialog always points at the most recent dialog, which is the one onDestroy dismisses.
        picDialog = new Dialog(this, R.style.BaseDialogStyle);
        picDialog.setContentView(picView);
        picDialog.getWindow().setGravity(Gravity.BOTTOM);
        picDialog.show();
    }

    /**
     * Opens the camera for an image, cropped with cropWH(100, 100). The result arrives in
     * onActivityResult under request code 188.
     */
    public final void openCamera() {
        PictureConfigBuilder config = FilePreviewLauncher.create(this).openCamera(FileTypeChecker.ofImage());
        config.enableCrop(true);
        config.compressMode(2);
        config.cropWH(100, 100);
        config.forResult(188);
    }

    /**
     * Opens the gallery for exactly one image: both maxSelectNum and minSelectNum are 1. The
     * in-gallery camera entry is off, and the image is compressed and cropped with cropWH(100,
     * 100). It reports back under the same code 188 as openCamera.
     */
    public final void openGallery() {
        PictureConfigBuilder builder = FilePreviewLauncher.create(this).openGallery(FileTypeChecker.ofImage());
        builder.theme(R.style.picture_default_style);
        builder.maxSelectNum(1);
        builder.minSelectNum(1);
        builder.imageSpanCount(3);
        builder.selectionMode(1);
        builder.previewImage(true);
        builder.previewVideo(false);
        builder.enablePreviewAudio(false);
        builder.compressGrade(3);
        builder.isCamera(false);
        builder.compress(true);
        builder.enableCrop(true);
        builder.compressMode(2);
        builder.cropWH(100, 100);
        builder.forResult(188);
    }

    /**
     * Delivered on the main thread because the handler writes to tvPhone. An event, or a phone
     * value, that is null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresEvent(PhoneBeanEvent phoneBeanEvent) {
        if (phoneBeanEvent == null) {
            return;
        }
        if (phoneBeanEvent.getPhone() == null) {
            return;
        }
        // Storing the number in userInfo means the next ll_phone click passes the updated phone to
        // UpdatePhoneActivity.
        userInfo.getData().setCellphone(phoneBeanEvent.getPhone());
        showMaskedPhone(phoneBeanEvent.getPhone());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // No permission is requested while the activity is being destroyed. If the storage
        // permission is already granted, StorageHelper.deleteCacheDirFile runs with this activity
        // as its argument.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            StorageHelper.deleteCacheDirFile(UserInfoActivity.this);
        }
        // Open dialogs are dismissed so their windows do not outlive the destroyed activity.
        if (companyDialog != null) {
            companyDialog.dismiss();
        }
        if (picDialog != null) {
            picDialog.dismiss();
        }
    }

    /**
     * Requests storage permission through an observable that emits one Boolean. true clears the
     * cache directory via StorageHelper; false shows an error toast. Errors and completion are
     * ignored.
     */
    public void requestStoragePermission() {

        PermissionRequester permissions = new PermissionRequester(UserInfoActivity.this);
        permissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    StorageHelper.deleteCacheDirFile(UserInfoActivity.this);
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

    /**
     * One click handler for all rows. Company, phone, display name and trade act only once
     * userInfo is loaded; before then those clicks do nothing.
     */
    @OnClick({R.id.bt_back, R.id.ll_company_name, R.id.ll_head, R.id.ll_phone, R.id.ll_pwd, R.id.ll_show_name, R.id.ll_user_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finishWithResult();
                break;
            case R.id.ll_company_name:
                if (userInfo != null) showCompanyDialog();
                break;
            case R.id.ll_head:
                showPicDialog();
                break;
            case R.id.ll_phone:
                if (userInfo == null || userInfo.getData() == null) return;
                Intent intent = new Intent(this, UpdatePhoneActivity.class);
                intent.putExtra("phone", userInfo.getData().getCellphone());
                startActivity(intent);
                break;
            case R.id.ll_pwd:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.ll_show_name:
                if (userInfo == null || userInfo.getData() == null) return;
                Intent intent1 = new Intent(this, ShowNameActivity.class);
                intent1.putExtra("show_name", userInfo.getData().getShow_name());
                // Uses 205, the code that onActivityResult matches to apply the edited display
                // name.
                startActivityForResult(intent1, 205);
                break;
            case R.id.ll_user_type:
                if (userInfo != null && userInfo.getData() != null) showTradeDialog();
                break;
        }
    }

    /**
     * The dialog and its three text views are built on the first call and reused. The texts are
     * refreshed from userInfo.getData() each time it is shown.
     */
    public final void showCompanyDialog() {
        if (companyDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_company_info, null);
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            companyNameView = view.findViewById(R.id.tv_company_name);
            companyPhoneView = view.findViewById(R.id.tv_company_phone);
            companyAddressView = view.findViewById(R.id.tv_company_address);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (companyDialog != null) companyDialog.dismiss();
                }
            });
            companyDialog = new Dialog(this, R.style.BaseDialogStyle);
            companyDialog.setContentView(view);
            companyDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        if (userInfo.getData() != null) {
            companyNameView.setText(userInfo.getData().getCompany_name());
            companyPhoneView.setText(userInfo.getData().getCompany_phone());
            companyAddressView.setText(userInfo.getData().getCompany_address());
        }
        companyDialog.show();
    }

    /**
     * Built once and reused. The radio ids map to codes: rb_a is "1", rb_b "2", rb_c "3", rb_d
     * "4", rb_e "0" and rb_f "5". OK requires a non-empty trade, then closes the dialog and
     * submits.
     */
    public final void showTradeDialog() {
        if (tradeDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_trade, null);
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView ok = view.findViewById(R.id.tv_ok);
            tradeGroup = view.findViewById(R.id.rg);
            tradeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_a:
                            trade = "1";
                            break;
                        case R.id.rb_b:
                            trade = "2";
                            break;
                        case R.id.rb_c:
                            trade = "3";
                            break;
                        case R.id.rb_d:
                            trade = "4";
                            break;
                        case R.id.rb_e:
                            trade = "0";
                            break;
                        case R.id.rb_f:
                            trade = "5";
                            break;
                    }

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tradeDialog != null)
                        tradeDialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(trade)) {
                        tradeDialog.dismiss();
                        submitTradeType();
                    } else {
                        ToastUtil.showError("请选择行业");
                    }
                }
            });
            tradeDialog = new Dialog(this, R.style.BaseDialogStyle);
            tradeDialog.setContentView(view);
            tradeDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // Logs the current trade code before the matching radio button is checked.
        Log.e("AAAAAAA", "" + trade);
        // setChecked fires the change listener, which writes the same code back into trade.
        // Preselecting therefore never changes the value.
        if (!TextUtils.isEmpty(trade)) {
            switch (trade) {
                case "0":
                    ((RadioButton) tradeGroup.findViewById(R.id.rb_e)).setChecked(true);
                    break;
                case "1":
                    ((RadioButton) tradeGroup.findViewById(R.id.rb_a)).setChecked(true);
                    break;
                case "2":
                    ((RadioButton) tradeGroup.findViewById(R.id.rb_b)).setChecked(true);
                    break;
                case "3":
                    ((RadioButton) tradeGroup.findViewById(R.id.rb_c)).setChecked(true);
                    break;
                case "4":
                    ((RadioButton) tradeGroup.findViewById(R.id.rb_d)).setChecked(true);
                    break;
                case "5":
                    ((RadioButton) tradeGroup.findViewById(R.id.rb_f)).setChecked(true);
                    break;
            }
        }
        tradeDialog.show();
    }

    public final void submitTradeType() {
        // Signed POST to /users/{operator_id}/user_type with the chosen trade. Here the id comes
        // from userInfo.getData(), not from BaseApp.currentUser.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/" + userInfo.getData().getOperator_id() + "/user_type", new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);

            }

            @Override
            public void onResponse(String s, int id) {

                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");

                    // Only code "0" does anything: it shows a toast and updates the label. Other
                    // codes show no message.
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("修改行业成功");
                        setUserTypeText(trade);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("user_id", userInfo.getData().getOperator_id()), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("trade", trade), new ApiRequests.QueryParam("id", userInfo.getData().getOperator_id()));
    }

    /**
     * Maps a trade code from "0" to "5" to its label. Any other code leaves the label unchanged.
     * Callers pass only non-empty values, since a switch on a null String throws
     * NullPointerException.
     */
    public final void setUserTypeText(String trade) {
        switch (trade) {
            case "0":
                tvUserType.setText("其他");
                break;
            case "1":
                tvUserType.setText("修理厂");
                break;
            case "2":
                tvUserType.setText("汽配商");
                break;
            case "3":
                tvUserType.setText("车主");
                break;
            case "4":
                tvUserType.setText("保险公司");
                break;
            case "5":
                tvUserType.setText("4S店");
                break;
        }
    }
}
