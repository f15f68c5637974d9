/*
 * Lets a buyer send an order for audit after picking an auditor, adding an optional note and up to
 * 25 photos. initViews reads the order id, amount, parts map and seller ids from the launching
 * Intent. The auditor comes back from CheckerListActivity through request code 201. Photos come
 * from the camera (code 1, appended) or the gallery (code 2, replacing the list). On submit with
 * photos, uploadImages, requestUpToken and uploadNextImage upload one file at a time, collect the
 * returned keys and then call submitOrder. Without photos, submitOrder runs at once; on success it
 * opens BuyOrderDetailActivity for the single new order.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.GridImageAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CorderSuccBean;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;
import com.synebex.chelingwangbuyer.bean.QueryRefreshEvent;
import com.synebex.chelingwangbuyer.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.StorageHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PictureConfigBuilder;
import io.reactivex.Observer;
import unnamed.StringCallback;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtil;
import unnamed.TitleBarHelper;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;

public class CheckerSubmitActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_checker)
    public TextView tvChecker;
    @BindView(R.id.et_note)
    public EditText etNote;
    @BindView(R.id.img_recycler)
    public RecyclerView imgRecycler;
    public Dialog pickDialog;
    public View pickView;
    /**
     * Replaced in initViews by the "seller_uid" extra, then sent unchanged with the audit request.
     */
    public Set<String> sellerUids = new HashSet<>();
    /**
     * Replaced in initViews by the "parts" extra; getSerializableExtra yields null when the extra
     * is absent.
     */
    public HashMap<String, String> parts = new HashMap<>();
    /**
     * Only forwarded to CheckerListActivity as "order_amount".
     */
    public double orderAmount;
    public PermissionHelper permissionManager;
    /**
     * The same list object is handed to the adapter. A camera result appends to it, while a
     * gallery result swaps in a new list, which must then be handed to the adapter again.
     */
    public List<FileItem> selectedMedia = new ArrayList<>();
    /**
     * Reused by both dialog buttons and cleared before each request, so one button's permissions
     * never carry into the other's request.
     */
    public List<String> permissions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_checker_submit;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBar = this.immersionBar;
        titleBar.titleBar(toolbar);
        titleBar.statusBarColor(R.color.white);
        titleBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        orderId = getIntent().getStringExtra("id");
        orderAmount = getIntent().getDoubleExtra("order_amount", 0);
        // Unchecked casts: a serialized extra of another type fails here with ClassCastException.
        parts = (HashMap<String, String>) getIntent().getSerializableExtra("parts");
        sellerUids = (Set<String>) getIntent().getSerializableExtra("seller_uid");
        tvTitle.setText("下单审核");
        // Two columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                2, FullyGridLayoutManager.VERTICAL, false);
        imgRecycler.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        imageAdapter.setMedias(selectedMedia);
        // Matches the gallery's maxSelectNum of 25.
        imageAdapter.setMaxSelectNum(25);
        imgRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectedMedia.size() > 0) {
                    // Only type 1 from isPictureType opens a preview; for any other value a tap
                    // does nothing.
                    int type = FileTypeChecker.isPictureType(selectedMedia.get(position).getMimeType());
                    // 仅图片可预览
                    if (type == 1) {
                        FilePreviewLauncher.create(CheckerSubmitActivity.this)
                                .externalPicturePreview(position, selectedMedia);
                    }
                }
            }
        });
        // Shown on every open to say that the order amount exceeds the self-assessment limit,
        // which is why an auditor is needed.
        ToastUtil.show("下单金额超过自行定损金额权限");
    }

    @OnClick({R.id.bt_back, R.id.bt_submit, R.id.tv_checker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_submit:
                validateAndSubmit();
                break;
            case R.id.tv_checker:
                Intent checkerIntent = new Intent(this, CheckerListActivity.class);
                checkerIntent.putExtra("order_amount", orderAmount);
                // The chosen auditor arrives in onActivityResult under this code, 201.
                startActivityForResult(checkerIntent, 201);
                break;
        }
    }

    public void showPickDialog() {
        // A fresh view and Dialog are built on each call, and pickDialog then points at the newest
        // one.
        pickView = getLayoutInflater().inflate(R.layout.dialog_pic_selec, null);
        // Stretches the sheet to the full screen width.
        pickView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        TextView tvCamera, tvGallery, tvCancel;
        tvCancel = pickView.findViewById(R.id.tv_cancel);
        tvCamera = pickView.findViewById(R.id.tv_camera);
        tvGallery = pickView.findViewById(R.id.tv_pic);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, so a denied permission leaves the user back on the form
                // with nothing else shown.
                pickDialog.dismiss();
                // Created once and shared by the camera and gallery buttons.
                if (permissionManager == null) {
                    permissionManager = new PermissionHelper();
                }
                permissions.clear();
                // The camera needs CAMERA plus storage; the gallery path below asks only for
                // storage.
                permissions.add("android.permission.CAMERA");
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                permissionManager.requestPermissions(permissions, CheckerSubmitActivity.this,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                configureCamera();
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
            }
        });
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                if (permissionManager == null) {
                    permissionManager = new PermissionHelper();
                }
                permissions.clear();
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                permissionManager.requestPermissions(permissions, CheckerSubmitActivity.this,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                configureGallery();
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
            }
        });
        pickDialog = new Dialog(this, R.style.BaseDialogStyle);
        pickDialog.setContentView(pickView);
        // Anchors the sheet to the bottom of the screen.
        pickDialog.getWindow().setGravity(Gravity.BOTTOM);
        pickDialog.show();
    }

    public final void configureGallery() {
        PictureConfigBuilder builder =
                FilePreviewLauncher.create(this)
                        .openGallery(FileTypeChecker.ofImage());
        builder.theme(R.style.picture_default_style);
        builder.maxSelectNum(25);
        builder.minSelectNum(1);
        builder.imageSpanCount(3);
        builder.selectionMode(2);
        builder.previewImage(true);
        builder.previewVideo(false);
        builder.enablePreviewAudio(false);
        builder.compressGrade(3);
        builder.isCamera(false);
        builder.isZoomAnim(true);
        builder.compress(true);
        builder.compressMode(2);
        builder.glideOverride(100, 100);
        // Pre-selects the current photos, so the gallery returns the whole new selection; this is
        // why result code 2 replaces the list instead of appending.
        builder.selectionMedia(selectedMedia);
        // The result arrives in onActivityResult as request code 2.
        builder.forResult(2);
    }

    public final void configureCamera() {
        PictureConfigBuilder builder =
                FilePreviewLauncher.create(this)
                        .openCamera(FileTypeChecker.ofImage());
        builder.compress(true);
        builder.compressMode(2);
        builder.glideOverride(100, 100);
        // The result arrives as request code 1 and is appended to what is already selected.
        builder.forResult(1);
    }

    /**
     * Clears the cache dir only once storage permission is granted, to remove temporary picked or
     * compressed files.
     */
    public void requestStoragePermission() {
        new PermissionRequester(this)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {

                    }

                    @Override
                    public void onNext(Boolean isGranted) {
                        if (isGranted) {
                            StorageHelper.deleteCacheDirFile(CheckerSubmitActivity.this);
                        } else {
                            ToastUtil.show("读取内存卡权限被拒绝");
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data leave the state unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // 拍照结果回调
                    selectedMedia.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    imageAdapter.setMedias(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;
                // Replacing the list is correct here because configureGallery pre-selected the old
                // items.
                case 2:
                    // 图片选择结果回调
                    selectedMedia = FilePreviewLauncher.obtainMultipleResult(data);
                    imageAdapter.setMedias(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;
                case 201:
                    // Both the id and the name must be present; otherwise the earlier auditor
                    // choice stays.
                    if (!TextUtils.isEmpty(data.getStringExtra("auditor_id")) &&
                            !TextUtils.isEmpty(data.getStringExtra("auditor_name"))) {
                        auditorId = data.getStringExtra("auditor_id");
                        tvChecker.setText(data.getStringExtra("auditor_name"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending upload-failure message, so no toast fires after teardown.
        handler.removeCallbacksAndMessages(null);
        // No permission is requested during teardown; the cache is cleared when storage is
        // already granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            StorageHelper.deleteCacheDirFile(CheckerSubmitActivity.this);
        }
        // Closes the picker sheet if it was ever built, so its window does not outlive the
        // activity.
        if (pickDialog != null) pickDialog.dismiss();
    }

    /**
     * 提交审核
     */
    public final void validateAndSubmit() {
        // An auditor is mandatory; without one nothing is uploaded or sent.
        if (TextUtils.isEmpty(auditorId)) {
            ToastUtil.show("请选择审核员");
            return;
        }
        // With photos, sending waits until every upload has finished; the upload chain calls
        // submitOrder itself.
        if (imageAdapter.getMedias() != null && imageAdapter.getMedias().size() > 0) {
            uploadImages();
        } else {
            submitOrder();
        }
    }

    public final void submitOrder() {
        // Reset on each send, so the trimmed note or an empty string is sent and a stale note is
        // never reused.
        note = "";
        if (!TextUtils.isEmpty(etNote.getText().toString().trim())) {
            note = etNote.getText().toString().trim();
        }
        // The order id goes both into the path and into the body, together with the uploaded image
        // keys, the parts map and the seller ids.
        ApiRequests.postAuditDecision(ApiConfig.BASE_URL + "/inquiries/" + orderId + "/order",
                orderId, auditorId, note, imageKeys, parts, sellerUids, new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("go_buy", response);
                        if (unbinder == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server reports success as the string code "0"; any other code
                            // shows the server's message.
                            if (jsonObject.optString("code").equals("0")) {
                                CorderSuccBean corderSuccBean = new Gson().fromJson(response, CorderSuccBean.class);
                                // Navigation happens only when exactly one order id comes back.
                                // With a success response carrying zero ids, or two ids such as
                                // ["a","b"], the screen stays open and nothing is shown.
                                if (corderSuccBean != null && corderSuccBean.getData() != null &&
                                        corderSuccBean.getData().getOrder_ids() != null &&
                                        corderSuccBean.getData().getOrder_ids().size() == 1) {
                                    // Notifies EventBus subscribers with QueryRefreshEvent(1) and
                                    // OrderListEvent(true, 1) before leaving.
                                    EventBus.getDefault().post(new QueryRefreshEvent(1));
                                    EventBus.getDefault().post(new OrderListEvent(true, 1));
                                    Intent intent = new Intent(CheckerSubmitActivity.this, BuyOrderDetailActivity.class);
                                    intent.putExtra("id", corderSuccBean.getData().getOrder_ids().get(0));
                                    startActivity(intent);
                                    CheckerSubmitActivity.this.finish();
                                    // Also closes QueryDetailActivity, so going back from the
                                    // order detail skips both screens.
                                    ActivityNavigator.finishActivity(QueryDetailActivity.class);
                                }
                            } else {
                                ToastUtil.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }
                });
    }

    /**
     * Called when the grid's add tile is tapped; it opens the camera or gallery sheet.
     */
    public GridImageAdapter.OnAddPicClickListener onAddPicClickListener = new GridImageAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showPickDialog();
        }
    };

    public String note = "";
    public String orderId;
    public LoadingDialog progressDialog;
    /**
     * Rebuilt by uploadImages on each attempt, in the adapter's order.
     */
    public List<String> uploadPaths;
    /**
     * Filled in the same order as uploadPaths as uploads succeed; submitOrder sends this list.
     */
    public ArrayList<String> imageKeys;
    /**
     * A one-element array used as a mutable counter, pointing at the entry of uploadPaths being
     * uploaded.
     */
    public int[] uploadIndex = {0};//索引
    public GridImageAdapter imageAdapter;
    /**
     * Set by requestUpToken before each upload run and passed with every put.
     */
    public String uptoken = "";
    /**
     * Any message posted here shows the "image upload failed, please retry" toast; only the upload
     * failure path sends one.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.show("图片上传失败，请重试");

        }
    };
    public UploadManager uploader = new UploadManager(ApiConfig.UPLOAD_CONFIG);

    public final void uploadImages() {
        // Resetting the index, paths and keys lets a retry after a failed run start again from the
        // first photo, dropping keys from the earlier attempt.
        uploadIndex[0] = 0;
        uploadPaths = new ArrayList<>();
        imageKeys = new ArrayList<>();
        List<FileItem> imageList = imageAdapter.getMedias();
        if (imageList.size() != 0) {
            for (FileItem file : imageList) {
                String picUrl = file.getPath();
                uploadPaths.add(picUrl);
            }
        }
        // Uploading starts only after a token arrives; a failed token request leaves no dialog
        // shown and nothing uploaded.
        requestUpToken();
    }

    /**
     * 获取uptoken
     */
    public void requestUpToken() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/uptoken?", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("res", response);
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        // Stored for uploadNextImage, which reads it on each recursive upload.
                        uptoken = jsonObject.optString("uptoken");
                        if (progressDialog == null) {
                            progressDialog = new LoadingDialog(CheckerSubmitActivity.this);
                        }
                        // The same dialog instance is reused across attempts; uploadNextImage
                        // dismisses it on completion or failure.
                        progressDialog.show("图片上传中", "请稍候...");
                        uploadNextImage();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }
        }, new ApiRequests.QueryParam("prefix", "AG"),
                new ApiRequests.QueryParam("bucket", "icdp-pictures"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * 上传下一张图片
     */
    public final void uploadNextImage() {
        // Passes a null key and takes the stored key from the response JSON; the next upload
        // starts only from inside this callback, so files go strictly one after another.
        uploader.put(uploadPaths.get(uploadIndex[0]), null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.e("response", String.valueOf(response));
                // A null response counts as failure: the toast is posted, the dialog closes and
                // the chain stops. Pressing submit again restarts from the first photo.
                if (response != null) {
                    try {
                        imageKeys.add(response.getString("key"));
                        // Example with three photos: after the third key, the list has 3 entries,
                        // equal to 3 paths, so the order is sent. After the first or second key,
                        // the index advances and the next file is uploaded.
                        if (imageKeys.size() == uploadPaths.size()) {
                            if (imageKeys.size() != 0) {
                                progressDialog.dismiss();
                                submitOrder();
                            }
                            return;
                        }
                        uploadIndex[0]++;
                        uploadNextImage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(1);
                    progressDialog.dismiss();
                }
            }
        }, null);
    }

    /**
     * Empty until an auditor is picked through request 201; validateAndSubmit refuses to proceed
     * while it is empty.
     */
    public String auditorId = "";
}
