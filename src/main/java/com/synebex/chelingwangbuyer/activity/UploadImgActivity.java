/*
 * Lets the user build a grid of pictures, starting from the "pics" list passed in the intent and
 * adding more from the camera or the gallery, then saves them. On save, entries whose compressed
 * path starts with "http" are kept as remote paths and the rest are queued for upload. If any are
 * queued, an upload token is fetched and the files go to Qiniu one at a time through uploadNext;
 * each returned key is prefixed with ApiConfig.pictureRegex and appended after the remote paths.
 * The final list is handed back as the "pics" result, or, when a "from" extra is set, passed to
 * updatePics, which posts it to the server only when an "id" extra is set. The submit handler, the
 * token callback and the upload callbacks share remotePaths, pendingPaths, uploadCount,
 * uploadedKeys and uploadToken, and every submit resets all of these except uploadToken.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import unnamed.StorageHelper;
import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;
import okhttp3.Call;
import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PictureConfigBuilder;
import io.reactivex.Observer;
import unnamed.StringCallback;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;

/**
 * 上传实物图
 */
public class UploadImgActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.img_recycler)
    RecyclerView imgRecycler;
    /**
     * Grid adapter; save reads the items to upload from its getMedias(), not from mediaList
     * directly.
     */
    private GridImageAdapter adapter;
    /**
     * Backing list for the grid. It is seeded from the "pics" extra, appended to by camera
     * results, replaced by gallery results in onActivityResult, and passed to the gallery as its
     * preselection.
     */
    private List<FileItem> mediaList = new ArrayList<>();
    private View pickDialogView;
    /**
     * A new dialog is built on every showPickDialog call; onDestroy dismisses whichever one was
     * built last.
     */
    private Dialog pickDialog;
    /**
     * Overwritten with the "pics" extra in initViews, which calls size() on it, so the caller must
     * supply that extra.
     */
    private ArrayList<String> initialPics = new ArrayList<>();
    /**
     * Created on the first camera or gallery choice and then reused; the permissions list below is
     * cleared and refilled before each request through it.
     */
    private PermissionHelper permissionHelper;
    private List<String> permissions = new ArrayList<>();
    /**
     * Tapping the grid's add tile opens the camera/gallery chooser.
     */
    private GridImageAdapter.OnAddPicClickListener addListener = new GridImageAdapter.OnAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            showPickDialog();
        }
    };
    private ArrayList<String> remotePaths;//记录传入的图片中的远程图片集合,用于和上传的图片合并上传服务器
    private ArrayList<String> pendingPaths;//记录待上传的图片集合
    /**
     * Filled from the "uptoken" field of a successful token response before uploadNext first runs;
     * every file in one save is uploaded with this same token.
     */
    private String uploadToken = "";
    /**
     * Upload callbacks post here on failure, and any message shows the failure toast; onDestroy
     * removes messages that are still queued.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showError("图片上传失败，请重试");
        }
    };
    /**
     * Qiniu upload manager, built once with ApiConfig.UPLOAD_CONFIG and reused for every file.
     */
    private UploadManager uploader = new UploadManager(ApiConfig.UPLOAD_CONFIG);
    /**
     * Created on the first successful token response and then reused; it is shown while files
     * upload and dismissed on completion or on the first failed file.
     */
    private LoadingDialog progressDialog;
    /**
     * Single-element array holding the index in pendingPaths of the file now uploading. Save
     * resets it to 0, and each successful upload that is not the last advances it by one.
     */
    private int[] uploadCount = {0};
    /**
     * onViewClicked clears this list before each submit, since the "all done" check against
     * pendingPaths.size() depends on it starting empty.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();//上传照片成功获取到的key
    /**
     * Static, so the two-second window is shared by every instance of this activity.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 2000 ms have passed since the previous call, and records the
     * current time on every call, rejected or not. Clicks at 0, 1500 and 3000 ms return false,
     * true, true, because the rejected click at 1500 restarts the window.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isClick2;
        isClick2 = time - lastClickTime < 2000;
        lastClickTime = time;
        return isClick2;

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_img;
    }

    @Override
    public void initImmersionBar() {
        // titleBar and statusBarColor only configure the bar; init() applies them, so it has to
        // stay after them.
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("上传实物图");
        tvSubmit.setText("保存");
        initialPics = getIntent().getStringArrayListExtra("pics");
        // Two-column vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        imgRecycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, addListener);

        // Each incoming path becomes an item whose path and compressed path are the same string,
        // marked compressed and not cut. Save reads getCompressPath, so incoming "http" entries
        // land in remotePaths instead of being uploaded again.
        for (int i = 0; i < initialPics.size(); i++) {
            FileItem fileItem = new FileItem();
            fileItem.setPath(initialPics.get(i));
            fileItem.setCompressPath(initialPics.get(i));
            fileItem.setCut(false);
            fileItem.setCompressed(true);
            mediaList.add(fileItem);
        }
        adapter.setMedias(mediaList);
        // The same 50-picture cap that openGallery uses.
        adapter.setMaxSelectNum(50);
        imgRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Preview opens only for items whose MIME type isPictureType maps to 1; any other
                // tap does nothing.
                if (mediaList.size() > 0) {
                    int mediaType = FileTypeChecker.isPictureType(mediaList.get(position).getMimeType());
                    if (mediaType == 1) {
                        // 预览照片
                        FilePreviewLauncher.create(UploadImgActivity.this).externalPicturePreview(position, mediaList);
                    }
                }

            }
        });
    }

    /**
     * Back finishes with no result. Save runs the double-click guard, splits the grid into remote
     * and local paths, then takes one of three outcomes.
     */
    @OnClick({R.id.bt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                if (isDoubleClick()) {
                    ToastUtil.show("正在操作中，请勿重复点击");
                    return;
                }
                // Fresh lists and a zeroed counter on each save, so a retry after a failed upload
                // starts again from the first file instead of resuming.
                remotePaths = new ArrayList<>();
                pendingPaths = new ArrayList<>();
                uploadCount[0] = 0;
                uploadedKeys.clear();
                // Worked example: one item whose compressed path starts with "http" and one local
                // file give remotePaths of size 1 and pendingPaths of size 1, which takes the
                // upload branch below.
                List<FileItem> filterData = adapter.getMedias();
                if (filterData.size() != 0) {
                    for (FileItem localMedia : filterData) {
                        String path = localMedia.getCompressPath();
                        if (path.startsWith("http")) {
                            remotePaths.add(path);
                        } else {
                            pendingPaths.add(path);
                        }
                    }
                }

                // Empty grid: without an "id" extra, an empty "pics" list is returned at once;
                // with one, updatePics posts the empty list against that id.
                if (pendingPaths.size() == 0 && remotePaths.size() == 0) {//未选择图片，返回空数据到前个页面
                    if (TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("pics", new ArrayList<String>());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        updatePics(new ArrayList<String>());
                    }
                } else if (pendingPaths.size() == 0 && remotePaths.size() != 0) {//未选择新图片，直接返回远程图片到前个页面
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                        updatePics(remotePaths);
                    } else {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("pics", remotePaths);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {//请求上传token
                    // At least one local file: fetch a token, whose success callback starts the
                    // sequential upload.
                    requestUploadToken();
                }

                break;
        }

    }

    /**
     * 请求存储权限
     */
    public void requestStoragePermission() {
        // Asks for storage-write permission and, if it is granted, clears the cache directory
        // through StorageHelper. A refusal shows a toast, and errors are ignored.
        new PermissionRequester(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            StorageHelper.deleteCacheDirFile(UploadImgActivity.this);
                        } else {
                            ToastUtil.showError("读取内存卡权限被拒绝");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable handle) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change the grid. Request code 1 comes from openCamera and appends
        // the captured items. Code 2 comes from openGallery, which was given mediaList as its
        // preselection, and its returned list replaces mediaList outright.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 图片选择结果回调
                    List<FileItem> selectList = FilePreviewLauncher.obtainMultipleResult(data);
                    mediaList.addAll(selectList);
                    adapter.setMedias(mediaList);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // 图片选择结果回调
                    List<FileItem> mList = FilePreviewLauncher.obtainMultipleResult(data);
                    // mediaList now refers to the returned list, so later camera results append to
                    // this list.
                    mediaList = mList;
                    adapter.setMedias(mediaList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 请求上传token
     */
    public void requestUploadToken() {
        // Sends a signed query to /uptoken with fixed prefix and bucket values plus the current
        // user's operator id and token; only a response with code "0" starts the upload.
        ApiRequests.getSignedQuery(
                ApiConfig.BASE_URL + "/uptoken?",
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("res", response);
                        // Responses that arrive while unbinder is null are dropped before touching
                        // the dialog or the views.
                        if (unbinder == null) return;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // optString turns a numeric 0 into "0", so both number and string
                            // codes match. Any other code shows the server's message and nothing
                            // is uploaded.
                            if (jsonObject.optString("code").equals("0")) {
                                uploadToken = jsonObject.optString("uptoken");
                                //开始上传图片
                                if (progressDialog == null) {
                                    progressDialog = new LoadingDialog(UploadImgActivity.this);
                                }
                                progressDialog.show("图片上传中", "请稍候...");

                                // Starts at index 0, since save reset uploadCount.
                                uploadNext();
                            } else {
                                ToastUtil.showError(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("prefix", "AG"),
                new ApiRequests.QueryParam("bucket", "icdp-pictures"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
        );
    }

    // 逐张上传，全部完成后合并远程图片返回
    private void uploadNext() {

        // Uploads the file at index uploadCount[0] with no key given, so the stored key is read
        // from the response. The callback either finishes or advances the index and calls
        // uploadNext again, so files go up strictly one after another. With three pending files,
        // indexes 0, 1 and 2 are sent, and the third key makes uploadedKeys.size() equal 3, which
        // ends the chain.
        uploader.put(pendingPaths.get(uploadCount[0]),
                null,
                uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.e("response", response+"");
                        // A null response counts as failure: it shows the toast through the
                        // handler, dismisses the dialog and stops, so files after this one are not
                        // sent.
                        if (response != null) {
                            try {
                                uploadedKeys.add(response.getString("key"));
                                // Keys are added only on success, so a size match means every
                                // pending file of this save has uploaded.
                                if (uploadedKeys.size() == pendingPaths.size()) {

                                    if (uploadedKeys.size() != 0) {
                                        progressDialog.dismiss();

                                        // Remote paths come first, then the uploaded keys in
                                        // upload order, each prefixed with ApiConfig.pictureRegex;
                                        // one remote path R and key k1 give [R, pictureRegex +
                                        // k1].
                                        ArrayList<String> pics = new ArrayList<>();
                                        pics.addAll(remotePaths);
                                        for (int i = 0;i<uploadedKeys.size();i++){
                                            pics.add(ApiConfig.pictureRegex + uploadedKeys.get(i));
                                        }

                                        // With a "from" extra the list goes through updatePics,
                                        // which strips the prefix again before posting.
                                        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                                            updatePics(pics);
                                        } else {
                                            ToastUtil.showSuccess("图片上传成功");
                                            Intent intent = new Intent();
                                            intent.putStringArrayListExtra("pics",pics);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                } else {
                                    uploadCount[0]++;
                                    uploadNext();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(1);
                                progressDialog.dismiss();
                            }
                        } else {
                            handler.sendEmptyMessage(1);
                            progressDialog.dismiss();
                        }
                    }
                }, null);
    }

    /**
     * Builds a new bottom-anchored, full-width chooser each time. Each option dismisses it first.
     * Camera asks for camera and storage-write permission, gallery asks for storage-write only,
     * and a denial does nothing.
     */
    public void showPickDialog() {
        pickDialogView = getLayoutInflater().inflate(
                R.layout.dialog_pic_selec, null);
        pickDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        TextView tv_cancel = (TextView) pickDialogView
                .findViewById(R.id.tv_cancel);
        TextView tv_camera = (TextView) pickDialogView
                .findViewById(R.id.tv_camera);
        TextView tv_pic = (TextView) pickDialogView.findViewById(R.id.tv_pic);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper();
                }
                // Cleared first because the list is shared with the gallery option and would
                // otherwise keep the previous request's permissions.
                permissions.clear();
                permissions.add(Manifest.permission.CAMERA);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionHelper.requestPermissions(permissions, UploadImgActivity.this, new PermissionHelper.PermissionCallback() {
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
		tv_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                pickDialog.dismiss();
                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper();
                }
                permissions.clear();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionHelper.requestPermissions(permissions, UploadImgActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openGallery();
                    }

                    @Override
                    public void onDenied() {

                    }
                });

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
            }
        });
        pickDialog = new Dialog(this, R.style.BaseDialogStyle);
        pickDialog.setContentView(pickDialogView);
        // Anchors the chooser to the bottom edge; the content view was already widened to the full
        // screen width.
        pickDialog.getWindow().setGravity(Gravity.BOTTOM);
        pickDialog.show();

    }

    // 相册
    private void openGallery() {
        // Opens an image gallery allowing 1 to 50 picks, preselected with mediaList. Its result
        // arrives in onActivityResult under request code 2 and replaces the grid's list.
        PictureConfigBuilder builder = FilePreviewLauncher.create(this).openGallery(FileTypeChecker.ofImage());

        // 进入相册
        builder.theme(R.style.picture_default_style);
        builder.maxSelectNum(50); // 最大图片选择数量
        builder.minSelectNum(1); // 最小选择数量
        builder.imageSpanCount(3); // 每行显示个数
        builder.selectionMode(2); // 多选 or 单选
        builder.previewImage(true); // 是否可预览图片
        builder.enablePreviewAudio(false); // 是否可播放音频
        builder.enableCrop(false);//是否裁剪
        builder.compressGrade(3);
        builder.isCamera(false); // 是否显示拍照按钮
        builder.openClickSound(true); // 是否开启点击声音
        builder.compress(true);//是否压缩
        builder.compressMode(2);
        builder.cropWH(100, 100); //裁剪大小
        builder.selectionMedia(mediaList); // 已选择的图片
        builder.forResult(2);// 结果回调onActivityResult code
    }

    // 拍照
    private void openCamera() {
        // Camera capture with compression, returning under request code 1 so that onActivityResult
        // appends it to the grid.
        PictureConfigBuilder builder = FilePreviewLauncher.create(this).openCamera(FileTypeChecker.ofImage());
        builder.compress(true); 	//是否压缩
        builder.compressMode(2);
        builder.cropWH(100, 100); //裁剪大小
        builder.forResult(1); // 结果回调onActivityResult code
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops failure messages that are still queued, so no toast fires after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // Clearing the picker cache happens at destroy and only if storage permission is already
        // granted; no permission is requested during teardown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            StorageHelper.deleteCacheDirFile(UploadImgActivity.this);
        }
        // Dismisses only the most recently built chooser.
        if (pickDialog != null) pickDialog.dismiss();
    }

    /**
     * 更新图片列表
     *
     * @param pics
     */
    private void updatePics(final ArrayList<String> pics) {

        // Posts only when the "id" extra is set; without it this method does nothing and the
        // activity stays open. On a code "0" response it returns the list it was given as the
        // result and finishes.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            String transportId = getIntent().getStringExtra("id");

            final ArrayList<String> remotePics = new ArrayList<>();
            for (int i = 0; i < pics.size(); i++) {
                // replaceAll reads pictureRegex as a regular expression and removes every match,
                // so prefixed keys go back to bare keys, while entries with no match pass through
                // unchanged.
                remotePics.add(pics.get(i).replaceAll(ApiConfig.pictureRegex, ""));
            }

            ApiRequests.postPictures(remotePics, transportId, new StringCallback() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    super.onError(request, e, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("111", response);
                    if (unbinder == null) return;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        if (jsonObject.optString("code").equals("0")) {
                            // An empty list still finishes with an empty result, just without the
                            // success toast.
                            if (remotePics.size() != 0) {
                                ToastUtil.showSuccess("图片追加成功");
                            }

                            Intent intent = new Intent();
                            // The result carries the prefixed list given to this method, not the
                            // stripped list that was posted.
                            intent.putStringArrayListExtra("pics", pics);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.showError(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
