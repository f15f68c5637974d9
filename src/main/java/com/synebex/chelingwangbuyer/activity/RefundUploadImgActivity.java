/*
 * Lets the user build a list of up to 25 refund proof images and hands the final list of image
 * URLs back to the caller as the "pics" extra of a RESULT_OK intent. The list starts from the URLs
 * passed in "pics". More images come from the camera or the gallery through a bottom dialog that
 * first asks for permissions. On submit, paths beginning with "http" count as already uploaded and
 * the rest as local files. When local files exist, fetchUploadToken gets an upload token and then
 * starts uploadNextImage. That method uploads one file at a time and calls itself again from each
 * completion callback until every file has returned a key. uploadIndex, uploadedKeys, localPaths
 * and remotePaths are shared by that chain and are reset on every submit.
 */
package com.synebex.chelingwangbuyer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.GridImageAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import io.reactivex.disposables.Disposable;
import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;
import okhttp3.Call;
import unnamed.LoadingDialog;
import io.reactivex.Observer;
import unnamed.PermissionHelper;
import unnamed.PictureConfigBuilder;
import unnamed.PermissionRequester;
import unnamed.StorageHelper;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;

public class RefundUploadImgActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.img_recycler)
    public RecyclerView imgRecycler;//图片选择
    public GridImageAdapter adapter; //图片适配器
    public Dialog pickDialog;
    public View dialogView;

    /**
     * Backs the grid. Camera results (request 1) are appended to it, while gallery results
     * (request 2) replace it, because the gallery is opened with this list as its preselection.
     */
    public List<FileItem> mediaItems = new ArrayList<>();
    /**
     * Both lists stay null until the first submit; uploadNextImage reads localPaths, so it must
     * only run after onViewClicked has filled them.
     */
    public ArrayList<String> localPaths;
    public ArrayList<String> remotePaths;
    /**
     * Replaced in initViews by the "pics" extra; getStringArrayListExtra returns null when that
     * extra is absent, so callers must always pass it or the size() loop throws.
     */
    public ArrayList<String> initialPics = new ArrayList<>();
    public PermissionHelper permissionHelper;
    public List<String> permissions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_img;
    }


    //选择图片
    public GridImageAdapter.OnAddPicClickListener addPicListener = new GridImageAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showPickDialog();
        }
    };
    public LoadingDialog loadingDialog;
    /**
     * Stays empty until fetchUploadToken receives code "0", and every put in the upload chain
     * reuses it.
     */
    public String uptoken = "";

    /**
     * Every message it receives shows the upload-failure toast; the upload callback posts what=1
     * here, and onDestroy drops pending messages so no toast appears after teardown.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.show("图片上传失败，请重试");
        }
    };

    public UploadManager uploader = new UploadManager(ApiConfig.UPLOAD_CONFIG);
    /**
     * A one-element array serves as a mutable counter that the anonymous completion handler can
     * advance; submit sets it back to 0.
     */
    public int[] uploadIndex = {0};
    /**
     * Uploads run strictly one after another, so keys are added in the same order as localPaths.
     */
    public ArrayList<String> uploadedKeys = new ArrayList<>();

    /**
     * Uploads localPaths[uploadIndex] and, on a non-null response, records its key. Example with 3
     * local files: index 0 gives key 1 (1 ≠ 3, so index becomes 1 and the method recurses), then
     * key 2, then key 3, at which point size 3 equals 3 and the result is returned. Entered with
     * an index already past the end, it only shows a retry toast and resets the index.
     */
    public final void uploadNextImage() {
        if (uploadIndex[0] >= localPaths.size()) {
            ToastUtil.show("图片上传失败，请稍后再试");
            uploadIndex[0] = 0;
            return;
        }

        // A null key is passed, so the code does not choose the stored name; it reads it back from
        // the response's "key" field.
        uploader.put(localPaths.get(uploadIndex[0]), null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.e("response", String.valueOf(response));
                // A null response counts as a failed upload: a toast is posted through handler,
                // and the index is left where it is until the next submit resets it.
                if (response != null) {
                    try {
                        uploadedKeys.add(response.getString("key"));
                        if (uploadedKeys.size() == localPaths.size()) {
                            if (uploadedKeys.size() == 0) {
                                return;
                            }
                            //上传完成
                            loadingDialog.dismiss();

                            // Already-remote URLs come first and new uploads after them, so the
                            // order can differ from the grid; for example, grid [local A, http B]
                            // returns [B, pictureRegex+keyA].
                            ArrayList<String> uploadedUrls = new ArrayList<>();
                            uploadedUrls.addAll(remotePaths);
                            for (int i = 0; i < uploadedKeys.size(); i++) {
                                // An uploaded image's address is pictureRegex followed directly by
                                // the returned key, with no separator added.
                                uploadedUrls.add(ApiConfig.pictureRegex + uploadedKeys.get(i));
                            }
                            ToastUtil.show("图片上传成功");

                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("pics", uploadedUrls);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            uploadIndex[0]++;
                            uploadNextImage();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    handler.sendEmptyMessage(1);
                    loadingDialog.dismiss();
                }
            }
        }, null);
    }

    /**
     * Request codes 1 and 2 are the ones passed to forResult in openCamera and openAlbum; any
     * non-OK result leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择照片回来
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                //拍照回调
                case 1:
                    //系统相册拍照回来的媒体类
                    mediaItems.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    adapter.setMedias(mediaItems);
                    adapter.notifyDataSetChanged();
                    break;

                case 2:
                    //从图片界面返回时更新图片列表
                    mediaItems = FilePreviewLauncher.obtainMultipleResult(data);
                    adapter.setMedias(mediaItems);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending failure toasts are dropped so none fires after the activity is gone.
        handler.removeCallbacksAndMessages(null);

        // No permission is requested during teardown; the cache is cleared when storage is
        // already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            StorageHelper.deleteCacheDirFile(RefundUploadImgActivity.this);
        }

        if (pickDialog != null)
            pickDialog.dismiss();

    }

    /**
     * Submit takes one of three outcomes: no images returns an empty "pics" list; only remote URLs
     * returns them with no network call; any local file fetches a token and uploads.
     */
    @OnClick({R.id.bt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                // The state is reset before each submit, so a retry after a failure uploads every
                // local file again from the first one, and keys from the earlier attempt are
                // discarded.
                uploadIndex[0] = 0;
                uploadedKeys.clear();
                remotePaths = new ArrayList<>();
                localPaths = new ArrayList<>();

                List<FileItem> medias = adapter.getMedias();
                if (medias.size() != 0) {
                    for (FileItem media : medias) {
                        String url = media.getPath();
                        // The "http" prefix also matches "https" URLs, and any other path is
                        // treated as a local file to upload.
                        if (url.startsWith("http")) {
                            remotePaths.add(url);
                        } else {
                            localPaths.add(url);
                        }
                    }
                }
                if (localPaths.size() == 0 && remotePaths.size() == 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("pics", new ArrayList<String>());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (localPaths.size() == 0 && remotePaths.size() != 0) {
                    //选中的图片早已上传成功，直接传递给前个页面
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("pics", remotePaths);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //先获取上传token

                    fetchUploadToken();
                }

                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("上传凭证图片");
        tvSubmit.setText("保存");
        Intent intent = getIntent();

        initialPics = intent.getStringArrayListExtra("pics");
        // Lays the images out in a two-column vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        imgRecycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(RefundUploadImgActivity.this, addPicListener);
        // Each incoming URL becomes a checked FileItem, so on submit it falls into remotePaths and
        // is not uploaded again.
        for (int i = 0; i < initialPics.size(); i++) {
            FileItem item = new FileItem();
            item.setPath(initialPics.get(i));
            item.setPath(initialPics.get(i));
            item.setChecked(false);
            item.setChecked(true);
            mediaItems.add(item);

        }
        adapter.setMedias(mediaItems);
        // Uses the same limit of 25 as maxSelectNum in openAlbum.
        adapter.setMaxSelectNum(25);
        imgRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (mediaItems.size() > 0) {
                    FileItem media = mediaItems.get(position);
                    String mimeType = media.getMimeType();
                    int fileType = FileTypeChecker.isPictureType(mimeType);
                    // Only items whose MIME type FileTypeChecker classifies as 1 open the preview;
                    // other clicks do nothing.
                    if (fileType == 1) {
                        // 预览图片
                        FilePreviewLauncher.create(RefundUploadImgActivity.this).externalPicturePreview(position, mediaItems);
                    }
                }
            }
        });

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);
        bar.statusBarColor(R.color.white);
        // init is called last so the title bar and status bar colour set above take effect.
        bar.init();
    }

    //打开相机
    public final void openCamera() {
        PictureConfigBuilder builder = FilePreviewLauncher
                .create(RefundUploadImgActivity.this)
                .openCamera(FileTypeChecker.ofImage());

        builder.compress(true);
        // Camera capture, compressed, with a 100×100 preview size.
        builder.compressMode(2);
        builder.glideOverride(100, 100);
        // Request code 1 makes onActivityResult append the captured photo to the existing list.
        builder.forResult(1);
    }

    //打开相册
    public final void openAlbum() {
        // Opens the image-only gallery with the current list preselected, and request code 2 makes
        // the returned selection replace the list.
        PictureConfigBuilder builder = FilePreviewLauncher
                .create(RefundUploadImgActivity.this)
                .openGallery(FileTypeChecker.ofImage());
        builder.theme(R.style.picture_default_style);

        //图片最多可选数量
        builder.maxSelectNum(25);
        //最少选择数量
        builder.minSelectNum(1);
        //每行显示数量
        builder.imageSpanCount(3);
        //选择类型
        builder.selectionMode(2);
        builder.previewImage(true);
        builder.previewVideo(false);
        builder.enablePreviewAudio(false);
        //压缩等级
        builder.compressGrade(3);
        //是否显示拍照按钮
        builder.isCamera(false);
        builder.isZoomAnim(true);
        builder.compress(true);
        builder.compressMode(2);
        builder.glideOverride(100, 100);
        //设置选择图片的集合
        builder.selectionMedia(mediaItems);
        builder.forResult(2);
    }
    //请求存储权限
    public void requestStoragePermission() {
        //打开存储
        new PermissionRequester(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When storage is granted it clears the app's cache directory; when it is
                        // refused it only shows a toast.
                        if (aBoolean) {
                            StorageHelper.deleteCacheDirFile(RefundUploadImgActivity.this);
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

    //获取上传token
    public void fetchUploadToken() {
        // Sends a signed GET to /uptoken with prefix, bucket, user id and session token; a request
        // error does nothing beyond the base callback, so no upload starts.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/uptoken?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String s, int id) {
                // When unbinder is null the response is ignored, so no dialog is shown and no
                // upload starts in that state.
                if (unbinder == null) return;
                JSONObject jo = null;
                try {
                    jo = new JSONObject(s);
                    // optString returns "" for a missing code, so that case falls through to the
                    // message toast just like any non-zero code.
                    if (jo.optString("code").equals("0")) {
                        uptoken = jo.optString("uptoken");
                        // The loading dialog is created once and reused by later submits; the
                        // upload chain dismisses it on success or a null response.
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(RefundUploadImgActivity.this);
                        }
                        loadingDialog.show("图片上传中", "请稍候...");
                        // The chain starts at index 0 because onViewClicked reset it just before
                        // requesting the token.
                        uploadNextImage();
                    } else
                        ToastUtil.show(jo.optString("message"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("prefix", "AG"),
                new ApiRequests.QueryParam("bucket", "icdp-pictures"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
        );
    }

    /**
     * Builds a new bottom dialog on every call and stores it in pickDialog. The camera option
     * needs CAMERA and WRITE_EXTERNAL_STORAGE, while the gallery option needs only storage. Each
     * option dismisses the dialog before asking for permission, and a denial does nothing.
     */
    public void showPickDialog() {
        dialogView = getLayoutInflater().inflate(R.layout.dialog_pic_selec, null);
        // Setting the minimum width to the screen width makes the sheet span the whole bottom
        // edge.
        dialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvCamera = dialogView.findViewById(R.id.tv_camera);
        TextView tvPic = dialogView.findViewById(R.id.tv_pic);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickDialog.dismiss();

                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper();
                }

                // The shared permissions list is cleared first so an earlier request's entries are
                // not carried over.
                permissions.clear();
                permissions.add(Manifest.permission.CAMERA);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionHelper.requestPermissions(permissions, RefundUploadImgActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
        tvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();

                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper();
                }

                permissions.clear();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionHelper.requestPermissions(permissions, RefundUploadImgActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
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
        // The click listeners read pickDialog only when clicked, so they dismiss the dialog
        // created here even though they were attached first.
        pickDialog = new Dialog(this, R.style.BaseDialogStyle);
        pickDialog.setContentView(dialogView);
        Window dialogWindow = pickDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//可以设置显示的位置

        pickDialog.show();
    }
}
