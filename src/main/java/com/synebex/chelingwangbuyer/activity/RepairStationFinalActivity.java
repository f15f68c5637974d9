/*
 * Collects one page of a repair-alliance certification form: an insurance-business choice, three
 * text fields, two single photos and seven photo grids. It then uploads any local photos and posts
 * the whole form. Every value lives in the string map carried by the RepairParamsBean from the
 * intent. Photo values are comma-separated paths: local files carry a five-character AAAAA prefix,
 * and uploaded ones are relative keys shown under domain. On submit, collectInput copies the views
 * into the map and validateAndSubmit checks it; either submitAlliance posts at once, or
 * requestUploadToken, uploadFile and uploadHandler upload and count files before mergeUploadedUrls
 * swaps in the stored keys and posts.
 */
package com.synebex.chelingwangbuyer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.GridImageAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AllianceBean;
import com.synebex.chelingwangbuyer.bean.AllianceSuccessEvent;
import com.synebex.chelingwangbuyer.bean.RepairParamsBean;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;
import okhttp3.Call;
import com.bumptech.glide.Glide;
import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.PhotoPickerHelper;
import unnamed.PictureConfigBuilder;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;
import unnamed.ApiConfig;

/**
 * Screen for one page of the alliance application; views are bound from the layout returned by
 * getLayoutId, and the map inside repairParams holds every form value moving in and out of this
 * screen.
 */
public class RepairStationFinalActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.fr_status)
    public FrameLayout frStatus;
    @BindView(R.id.tv_step_b)
    public TextView tvStepB;
    @BindView(R.id.tv_txt_step_b)
    public TextView tvTxtStepB;
    @BindView(R.id.tv_step_c)
    public TextView tvStepC;
    @BindView(R.id.tv_txt_step_c)
    public TextView tvTxtStepC;
    @BindView(R.id.tv_step_a)
    public TextView tvStepA;
    @BindView(R.id.tv_txt_step_a)
    public TextView tvTxtStepA;
    @BindView(R.id.iv_agree)
    public ImageView ivAgree;
    @BindView(R.id.rb_yw_01_a)
    public RadioButton rbYw01A;
    @BindView(R.id.rb_yw_01_b)
    public RadioButton rbYw01B;
    @BindView(R.id.et_yw_02)
    public EditText etYw02;
    @BindView(R.id.et_yw_03)
    public EditText etYw03;
    @BindView(R.id.et_yw_04)
    public EditText etYw04;
    @BindView(R.id.iv_zp_01)
    public ImageView ivZp01;
    @BindView(R.id.iv_zp_02)
    public ImageView ivZp02;
    @BindView(R.id.img_zp_03)
    public RecyclerView imgZp03;
    @BindView(R.id.img_zp_04)
    public RecyclerView imgZp04;
    @BindView(R.id.img_zp_05)
    public RecyclerView imgZp05;
    @BindView(R.id.img_zp_06)
    public RecyclerView imgZp06;
    @BindView(R.id.img_zp_07)
    public RecyclerView imgZp07;
    @BindView(R.id.img_zp_08)
    public RecyclerView imgZp08;
    @BindView(R.id.img_zp_09)
    public RecyclerView imgZp09;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.scroll_view)
    public ObservableScrollView scroll_view;
    @BindView(R.id.rg_yw_01)
    public RadioGroup rgYw01;
    @BindView(R.id.ll_bxyw)
    public LinearLayout llBxyw;

    /**
     * Carries the form map: read from the data extra in initListeners, filled by collectInput,
     * posted by submitAlliance and handed back to the caller by saveAndReturn.
     */
    public RepairParamsBean repairParams;
    /**
     * Prefix joined to relative photo paths before Glide loads them or a grid shows them; for
     * example a stored img/a.jpg is shown from domain + img/a.jpg.
     */
    public String domain;
    /**
     * When false the form is read-only: prefilled radios, text fields and photo slots are locked,
     * and the agreement toggle is made non-clickable in initFormViews.
     */
    public boolean canSubmit;
    /**
     * Audit state from the audit extra; when it is null no status banner is set up.
     */
    public AllianceBean.DataBean auditInfo;

    /**
     * One helper per photo grid, zp_03 to zp_09, created in setupPhotoGrid; collectInput,
     * onActivityResult and releasePhotoPickers all dereference them, so they must exist before any
     * of those runs.
     */
    public PhotoPickerHelper workshopPhotos;
    public PhotoPickerHelper yardPhotos;
    public PhotoPickerHelper repairAreaPhotos;
    public PhotoPickerHelper sheetMetalPhotos;
    public PhotoPickerHelper sprayAreaPhotos;
    public PhotoPickerHelper accidentAreaPhotos;
    public PhotoPickerHelper restAreaPhotos;

    /**
     * Rebuilt on each showPickDialog call; its camera and gallery buttons dismiss it before asking
     * for permissions.
     */
    public Dialog pickDialog;
    public View pickDialogView;
    public PermissionHelper permissionHelper;
    /**
     * Shared by both dialog buttons and cleared before each request, so only the permissions of
     * the tapped option are asked for.
     */
    public List<String> permissionList = new ArrayList<>();
    public LoadingDialog loadingDialog;

    /**
     * Request codes for the zp_01 and zp_02 single-photo picks; onActivityResult matches them as
     * the literals 2007 and 2008 in its default branch.
     */
    public static int REQUEST_CODE_ALBUM = 2007;
    public static int REQUEST_CODE_CAMERA = 2008;
    /**
     * Comma-separated value for zp_01 or zp_02, AAAAA-prefixed when picked locally; collectInput
     * writes it into the map only when non-empty, so a stored value is otherwise kept.
     */
    public String licensePhotoPath;
    public String doorPhotoPath;
    /**
     * Tell onActivityResult which single slot a 2007 or 2008 result belongs to; onViewClicked sets
     * exactly one of them to true before opening the pick dialog.
     */
    public boolean pickingLicense;
    public boolean pickingDoor;
    /**
     * Holds 有 or 没有 from the radio group; stays empty until a radio is chosen or restored, and
     * collectInput stores it as yw_01, which validateAndSubmit requires.
     */
    public String insuranceChoice = "";
    /**
     * Agreement checkbox state, toggled by iv_agree and preset to true when an audit is pending,
     * refused or passed; submission is blocked while it is false.
     */
    public boolean agreed = false;
    /**
     * Token from the /uptoken request, set just before uploadAllPhotos runs and passed to every
     * uploadFile call.
     */
    public String uploadToken = "";
    public UploadManager uploadManager = new UploadManager(ApiConfig.UPLOAD_CONFIG);
    /**
     * Number of AAAAA entries across all zp keys, counted in uploadAllPhotos; merging starts only
     * when uploadedCount reaches it.
     */
    public int pendingUploadCount;
    public int uploadedCount = 0;
    /**
     * Maps each zp key to the stored names returned by the uploads, comma-joined for grid keys;
     * recreated on each uploadAllPhotos run.
     */
    public HashMap<String, String> uploadedUrls;
    /**
     * Created with the activity on the main thread, so the upload callbacks' messages are counted
     * there one at a time; message 1 means one file succeeded, message 2 means one failed.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    uploadedCount++;
                    // Only the success that brings the count to pendingUploadCount triggers the
                    // merge: with 3 local files, messages one and two just log, and the third
                    // calls mergeUploadedUrls, which then submits.
                    if (uploadedCount == pendingUploadCount) {
                        Log.e("upImg", "图片上传成功");
                        mergeUploadedUrls();
                    } else {
                        Log.e("handleMessage", "" + uploadedCount);
                    }
                    break;
                // A single failure dismisses the loading dialog and asks the user to retry; the
                // counters are reset on the next uploadAllPhotos run.
                case 2:
                    loadingDialog.dismiss();
                    ToastUtil.show("图片上传失败，请重试");
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_station_final;
    }

    @Override
    public void initListeners() {
        tvTitle.setText("维修联盟认证");
        loadingDialog = new LoadingDialog(this);
        // The data extra must be present, since repairParams is dereferenced right after to read
        // domain and canSubmit, and initFormViews relies on all three fields.
        repairParams = (RepairParamsBean) getIntent().getSerializableExtra("data");
        auditInfo = (AllianceBean.DataBean) getIntent().getSerializableExtra("audit");
        domain = repairParams.getDomain();
        canSubmit = repairParams.isCan_submit();
        initFormViews();
    }

    public final void initFormViews() {
        // The sentence is 23 characters long; the span range 7 to 23 runs from the opening title
        // bracket to the end and receives both the colour span and the clickable AgreementSpan.
        SpannableStringBuilder ssb = new SpannableStringBuilder("我已阅读并同意《诚信维修联盟合作协议（网签）》");
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.basecolor)), 7, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AgreementSpan(), 7, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps reach the ClickableSpan; clearLinkHighlight then
        // hides the background the pressed link would otherwise show.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(ssb);
        clearLinkHighlight(tvAgreement);

        // The banner applies only when an audit status exists and is not 未申请; pending and refused
        // states are handled first, and passed is checked separately.
        if (auditInfo != null && !TextUtils.isEmpty(auditInfo.getStatus_text()) && !auditInfo.getStatus_text().equals("未申请")) {
            if (auditInfo.isAudit_pending() || auditInfo.isAudit_refused()) {
                frStatus.setVisibility(View.VISIBLE);
                if (auditInfo.isAudit_pending()) {
                    tvStatus.setText("等待审核，可拨打4001234567联系客服");
                    setStatusIcon(R.drawable.jingjiajilu);
                } else if (!TextUtils.isEmpty(auditInfo.getAuth_refuse())) {
                    tvStatus.setText("拒绝原因：" + auditInfo.getAuth_refuse());
                    setStatusIcon(R.drawable.beijujue);
                }
                // An application that has already reached audit counts as agreed, so the checkbox
                // is shown ticked.
                agreed = true;
                ivAgree.setImageResource(R.drawable.ic_fk_checked);
            }
            if (auditInfo.isAudit_passed()) {
                frStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("审核成功，可拨打4001234567联系客服");
                setStatusIcon(R.drawable.ic_gg);
                agreed = true;
                ivAgree.setImageResource(R.drawable.ic_fk_checked);
            }
        }

        // Choosing the first radio reveals the extra inputs in llBxyw and makes yw_02 and yw_03
        // required in validateAndSubmit; the second radio hides them.
        rgYw01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_yw_01_a) {
                    llBxyw.setVisibility(View.VISIBLE);
                    insuranceChoice = "有";
                } else if (checkedId == R.id.rb_yw_01_b) {
                    llBxyw.setVisibility(View.GONE);
                    insuranceChoice = "没有";
                }
            }
        });

        // Restores values saved earlier in the map; each field is filled only when its entry is
        // non-empty and locked only when canSubmit is false.
        if (repairParams.getHashMap() != null) {
            if (!TextUtils.isEmpty((String) repairParams.getHashMap().get("yw_01"))) {
                String choice = (String) repairParams.getHashMap().get("yw_01");
                // setChecked also fires the listener above, which sets the same visibility and
                // choice again; any value other than 有 or 没有 leaves the radios untouched.
                if (choice.equals("有")) {
                    llBxyw.setVisibility(View.VISIBLE);
                    rbYw01A.setChecked(true);
                    rbYw01B.setChecked(false);
                    insuranceChoice = "有";
                } else if (choice.equals("没有")) {
                    llBxyw.setVisibility(View.GONE);
                    rbYw01A.setChecked(false);
                    rbYw01B.setChecked(true);
                    insuranceChoice = "没有";
                }
                if (!canSubmit) {
                    rbYw01A.setEnabled(false);
                    rbYw01B.setEnabled(false);
                }
            }

            if (!TextUtils.isEmpty((String) repairParams.getHashMap().get("yw_02"))) {
                etYw02.setText((String) repairParams.getHashMap().get("yw_02"));
                disableEditIfReadOnly(etYw02);
            }

            if (!TextUtils.isEmpty((String) repairParams.getHashMap().get("yw_03"))) {
                etYw03.setText((String) repairParams.getHashMap().get("yw_03"));
                disableEditIfReadOnly(etYw03);
            }

            if (!TextUtils.isEmpty((String) repairParams.getHashMap().get("yw_04"))) {
                etYw04.setText((String) repairParams.getHashMap().get("yw_04"));
                disableEditIfReadOnly(etYw04);
            }

            if (!TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_01"))) {
                licensePhotoPath = (String) repairParams.getHashMap().get("zp_01");
                // Only the first comma-separated entry is shown in the single ImageView; a local
                // entry loads from the path left after the five-character prefix is removed.
                String[] paths = licensePhotoPath.split(",");
                if (paths.length > 0) {
                    // Entries prefixed with "AAAAA" are local files that have not been uploaded yet
                    if (paths[0].startsWith("AAAAA")) {
                        String filePath = paths[0].substring(5);
                        Glide.with(this).load(filePath).into(ivZp01);
                    } else {
                        Glide.with(this).load(domain + paths[0])
                                .into(ivZp01);
                    }
                }
                // Locking happens only when a photo is already stored; an empty slot stays
                // clickable even in read-only mode.
                if (!canSubmit) ivZp01.setClickable(false);
            }

            if (!TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_02"))) {
                doorPhotoPath = (String) repairParams.getHashMap().get("zp_02");
                String[] photos = doorPhotoPath.split(",");
                if (photos.length > 0) {
                    if (photos[0].startsWith("AAAAA")) {
                        String filePath = photos[0].substring(5);
                        Glide.with(this).load(filePath).into(ivZp02);
                    } else {
                        Glide.with(this).load(domain + photos[0])
                                .into(ivZp02);
                    }
                }
                if (!canSubmit) ivZp02.setClickable(false);
            }
        }

        // Each grid gets a request-code pair; the first code ends in 0 and the second in 1, which
        // onActivityResult uses to replace or extend that grid's selection.
        setupPhotoGrid("zp_03", imgZp03, 210, 211);
        setupPhotoGrid("zp_04", imgZp04, 220, 221);
        setupPhotoGrid("zp_05", imgZp05, 230, 231);
        setupPhotoGrid("zp_06", imgZp06, 240, 241);
        setupPhotoGrid("zp_07", imgZp07, 250, 251);
        setupPhotoGrid("zp_08", imgZp08, 260, 261);
        setupPhotoGrid("zp_09", imgZp09, 270, 271);
        // Each grid gets a two-column layout after its helper has been attached.
        setupGridLayout(imgZp03);
        setupGridLayout(imgZp04);
        setupGridLayout(imgZp05);
        setupGridLayout(imgZp06);
        setupGridLayout(imgZp07);
        setupGridLayout(imgZp08);
        setupGridLayout(imgZp09);
        // Unlike the prefilled fields, the agreement toggle is set explicitly in both modes.
        if (!canSubmit) {
            ivAgree.setClickable(false);
        } else {
            ivAgree.setClickable(true);
        }
    }

    /**
     * setCompoundDrawables draws with the bounds it is given, so they are set to the drawable's
     * minimum size first; the icon sits left of the status text.
     */
    public final void setStatusIcon(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tvStatus.setCompoundDrawables(drawable, null, null, null);
    }

    public void setupGridLayout(RecyclerView recyclerView) {
        // Vertical scrolling is disabled so the grid does not scroll by itself and the page
        // scrolls through the outer scroll_view instead.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid is made unfocusable, so it does not take focus away from the page's fields.
        recyclerView.setFocusable(false);
    }

    /**
     * Acts only in read-only mode; clearing both focus flags blocks touch focus, so the keyboard
     * does not open for that field.
     */
    public final void disableEditIfReadOnly(EditText editText) {
        if (!canSubmit) {
            editText.setFocusableInTouchMode(false);
            editText.setFocusable(false);
        }
    }

    /**
     * Single click handler for the bound views; back and previous both save the form and return it
     * to the caller, while next runs validation and submission.
     */
    @OnClick({R.id.bt_back, R.id.iv_zp_01, R.id.iv_zp_02, R.id.tv_next, R.id.iv_agree,
             R.id.iv_close_info, R.id.tv_previous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
            case R.id.tv_previous:
                saveAndReturn();
                break;
            case R.id.tv_next:
                validateAndSubmit();
                break;
            // Toggles the agreement flag and its icon; validateAndSubmit refuses to proceed while
            // agreed is false.
            case R.id.iv_agree:
                if (agreed) {
                    agreed = false;
                    ivAgree.setImageResource(R.drawable.ic_fk_no);
                } else {
                    agreed = true;
                    ivAgree.setImageResource(R.drawable.ic_fk_checked);
                }
                break;
            // Hides the banner and stores close=true, which onResume reads on later visits to keep
            // the banner hidden.
            case R.id.iv_close_info:
                frStatus.setVisibility(View.GONE);
                SharedPrefs.put(this, "close", true);
                break;
            // Marks the zp_01 slot as the target of the coming 2007 or 2008 result, hides the
            // keyboard and clears focus from the three text fields.
            case R.id.iv_zp_01:
                pickingLicense = true;
                pickingDoor = false;
                hideSoftKeyBoard();
                showPickDialog();
                etYw02.clearFocus();
                etYw03.clearFocus();
                etYw04.clearFocus();
                break;
            case R.id.iv_zp_02:
                pickingLicense = false;
                pickingDoor = true;
                hideSoftKeyBoard();
                etYw02.clearFocus();
                etYw03.clearFocus();
                etYw04.clearFocus();
                showPickDialog();
                break;
        }
    }

    /**
     * Builds a bottom sheet with camera, gallery and cancel options; camera asks for CAMERA and
     * WRITE_EXTERNAL_STORAGE, gallery only for storage, and a denial does nothing.
     */
    public void showPickDialog() {
        pickDialogView = getLayoutInflater().inflate(R.layout.dialog_pic_selec, null);
        // A minimum width equal to the screen width makes the sheet span the whole display.
        pickDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

        TextView tv_cancel = pickDialogView.findViewById(R.id.tv_cancel);
        TextView tv_camera = pickDialogView.findViewById(R.id.tv_camera);
        TextView tv_pic = pickDialogView.findViewById(R.id.tv_pic);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                // The helper is created on the first tap and reused afterwards.
                if (permissionHelper == null) permissionHelper = new PermissionHelper();
                permissionList.clear();
                permissionList.add(Manifest.permission.CAMERA);
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionHelper.requestPermissions(permissionList, RepairStationFinalActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        takePhoto();
                    }
                });
            }
        });
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                if (permissionHelper == null) permissionHelper = new PermissionHelper();
                permissionList.clear();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionHelper.requestPermissions(permissionList, RepairStationFinalActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        pickFromGallery();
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

        Window window = pickDialog.getWindow();
        // Gravity BOTTOM anchors the dialog to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        pickDialog.show();
    }

    /**
     * Opens the camera for one image, cropped at a 100:100 (square) aspect ratio; the result
     * arrives in onActivityResult under REQUEST_CODE_CAMERA.
     */
    public final void takePhoto() {
        PictureConfigBuilder myConfig = FilePreviewLauncher.create(this)
                .openCamera(FileTypeChecker.ofImage());
        myConfig.enableCrop(true);
        myConfig.compressMode(2);
        myConfig.withAspectRatio(100, 100);
        myConfig.forResult(REQUEST_CODE_CAMERA);
    }

    /**
     * Opens the gallery for exactly one image (minimum and maximum both 1), with preview, square
     * cropping and no GIFs; the result arrives under REQUEST_CODE_ALBUM.
     */
    public final void pickFromGallery() {
        PictureConfigBuilder myConfig = FilePreviewLauncher.create(this)
                .openGallery(FileTypeChecker.ofImage());
        myConfig.theme(R.style.picture_default_style);
        myConfig.maxSelectNum(1);
        myConfig.minSelectNum(1);
        myConfig.imageSpanCount(3);
        myConfig.selectionMode(1);
        myConfig.previewImage(true);
        myConfig.isCamera(false);
        myConfig.isZoomAnim(false);
        myConfig.compressMode(3);
        myConfig.isGif(false);
        myConfig.compress(true);
        myConfig.enableCrop(true);
        myConfig.compressMode(1);
        myConfig.withAspectRatio(100, 100);
        myConfig.forResult(REQUEST_CODE_ALBUM);
    }

    /**
     * Clears and releases every grid helper and drops the references; it runs from onDestroy and
     * expects all seven helpers to exist.
     */
    public final void releasePhotoPickers() {
        workshopPhotos.clear();
        workshopPhotos.release();
        workshopPhotos = null;
        yardPhotos.clear();
        yardPhotos.release();
        yardPhotos = null;
        repairAreaPhotos.clear();
        repairAreaPhotos.release();
        repairAreaPhotos = null;
        sheetMetalPhotos.clear();
        sheetMetalPhotos.release();
        sheetMetalPhotos = null;
        sprayAreaPhotos.clear();
        sprayAreaPhotos.release();
        sprayAreaPhotos = null;
        accidentAreaPhotos.clear();
        accidentAreaPhotos.release();
        accidentAreaPhotos = null;
        restAreaPhotos.clear();
        restAreaPhotos.release();
        restAreaPhotos = null;
    }

    /**
     * Writes the uploaded names back into the form map and then submits. For zp_01 and zp_02 the
     * uploaded name replaces the value outright; for grid keys only entries without the AAAAA
     * prefix are kept. For example, the value AAAAA/sd/a.jpg,img/x.jpg with upload result k1
     * becomes k1,img/x.jpg.
     */
    public final void mergeUploadedUrls() {
        Set<Map.Entry<String, String>> es = uploadedUrls.entrySet();
        Set<Map.Entry<String, String>> entries = repairParams.getHashMap().entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            // Text keys start with yw and are skipped; only zp keys that also appear in
            // uploadedUrls are rewritten, so keys with nothing uploaded keep their value.
            if (key.startsWith("zp")) {
                for (Map.Entry<String, String> newEntry : es) {
                    if (key.equals(newEntry.getKey())) {
                        Log.e("result", "key= " + newEntry.getKey() + " and value= " + newEntry.getValue() + "; ");
                        if (!key.equals("zp_01") && !key.equals("zp_02")) {
                            // Uploaded keys first, then the remote entries that were already there
                            String[] values = entry.getValue().split(",");
                            StringBuilder stringBuilder = new StringBuilder(newEntry.getValue());
                            for (int i = 0; i < values.length; i++) {
                                if (!values[i].startsWith("AAAAA")) {
                                    stringBuilder.append("," + values[i]);
                                }
                            }
                            repairParams.getHashMap().put(key, stringBuilder.toString());
                        } else {
                            repairParams.getHashMap().put(key, newEntry.getValue());
                        }
                        // Map keys are unique, so each zp key matches at most one uploadedUrls
                        // entry and the inner search stops at the first match.
                        break;
                    }
                }
            }
        }
        for (Map.Entry<String, String> entry : entries) {
            Log.e("new_result", "key= " + entry.getKey() + " and value= " + entry.getValue() + "; ");
        }
        // After uploads the form is posted only from here, once every local path has been replaced
        // by a stored name.
        submitAlliance();
    }

    /**
     * Only TextViews are changed; the transparent highlight colour removes the pressed-link
     * background that LinkMovementMethod draws.
     */
    public final void clearLinkHighlight(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setHighlightColor(getResources().getColor(
                    android.R.color.transparent));
        }
    }

    /**
     * Turns a stored comma list into display paths for one grid and creates that grid's helper.
     * Remote entries get domain in front and local ones lose the five-character prefix; for
     * example img/a.jpg,AAAAA/sd/b.jpg becomes domain + img/a.jpg and /sd/b.jpg. An empty or
     * missing value gives an empty grid.
     */
    public final void setupPhotoGrid(String key, RecyclerView recyclerView, int cameraRequest, int albumRequest) {
        ArrayList<String> images = new ArrayList<>();
        // Assumes the map is present. This line dereferences getHashMap() without the null check
        // used in initFormViews.
        String imageStr = (String) repairParams.getHashMap().get(key);

        if (!TextUtils.isEmpty(imageStr)) {
            String[] urls = imageStr.split(",");
            for (int i = 0; i < urls.length; i++) {
                if (!urls[i].startsWith("AAAAA")) {
                    images.add(domain + urls[i]);
                } else {
                    images.add(urls[i].substring(5));
                }
            }
        }

        // Keys outside zp_03 to zp_09 match no case, so no helper is created for them.
        switch (key) {
            case "zp_03":
                workshopPhotos = new PhotoPickerHelper(this, images, cameraRequest, albumRequest, etYw02, etYw03, etYw04);
                workshopPhotos.attachTo(recyclerView);
                break;
            case "zp_04":
                yardPhotos = new PhotoPickerHelper(this, images, cameraRequest, albumRequest, etYw02, etYw03, etYw04);
                yardPhotos.attachTo(recyclerView);
                break;
            case "zp_05":
                repairAreaPhotos = new PhotoPickerHelper(this, images, cameraRequest, albumRequest, etYw02, etYw03, etYw04);
                repairAreaPhotos.attachTo(recyclerView);
                break;
            case "zp_06":
                sheetMetalPhotos = new PhotoPickerHelper(this, images, cameraRequest, albumRequest, etYw02, etYw03, etYw04);
                sheetMetalPhotos.attachTo(recyclerView);
                break;
            case "zp_07":
                sprayAreaPhotos = new PhotoPickerHelper(this, images, cameraRequest, albumRequest, etYw02, etYw03, etYw04);
                sprayAreaPhotos.attachTo(recyclerView);
                break;
            case "zp_08":
                accidentAreaPhotos = new PhotoPickerHelper(this, images, cameraRequest, albumRequest, etYw02, etYw03, etYw04);
                accidentAreaPhotos.attachTo(recyclerView);
                break;
            case "zp_09":
                restAreaPhotos = new PhotoPickerHelper(this, images, cameraRequest, albumRequest, etYw02, etYw03, etYw04);
                restAreaPhotos.attachTo(recyclerView);
                break;
        }
    }

    /**
     * Fields are checked in screen order; the first missing one produces a toast and stops the
     * method, and the loading dialog appears only after every check passes.
     */
    public final void validateAndSubmit() {
        // collectInput must run first so the checks below see the current views rather than what
        // the map held on entry.
        collectInput();

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("yw_01"))) {
            ToastUtil.show("请选择保费业务");
            return;
        }

        // yw_02 and yw_03 are required only when the first insurance option is chosen.
        if (insuranceChoice.equals("有")) {
            if (TextUtils.isEmpty((String) repairParams.getHashMap().get("yw_02"))) {
                ToastUtil.show("请填写合作保险公司数量");
                return;
            }

            if (TextUtils.isEmpty((String) repairParams.getHashMap().get("yw_03"))) {
                ToastUtil.show("请填写年保费业务量");
                return;
            }
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("yw_04"))) {
            ToastUtil.show("请填写专项车型维修");
            return;
        }

        // From here on every zp key must be non-empty, which uploadAllPhotos relies on, since it
        // calls string methods on all nine values.
        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_01"))) {
            ToastUtil.show("请上传营业执照");
            return;
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_02"))) {
            ToastUtil.show("请上传门头照片");
            return;
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_03"))) {
            ToastUtil.show("请上传车间照片");
            return;
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_04"))) {
            ToastUtil.show("请上传厂区综合照片");
            return;
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_05"))) {
            ToastUtil.show("请上传机修工位照片");
            return;
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_06"))) {
            ToastUtil.show("请上传钣金工位照片");
            return;
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_07"))) {
            ToastUtil.show("请上传喷漆工位照片");
            return;
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_08"))) {
            ToastUtil.show("请上传事故接待区照片");
            return;
        }

        if (TextUtils.isEmpty((String) repairParams.getHashMap().get("zp_09"))) {
            ToastUtil.show("请上传客户休息区照片");
            return;
        }

        if (!agreed) {
            ToastUtil.show("请阅读同意《诚信维修联盟合作协议（网签）》");
            return;
        }

        // The dialog stays up through the token request, the uploads and the final post, and is
        // dismissed by their error and response handlers.
        loadingDialog.show("提交信息中", "请稍候...");
        // Uploads are needed only when some zp value begins with a local entry; otherwise the map
        // already holds stored names and is posted directly.
        if (hasLocalPhotos()) {
            requestUploadToken();
        } else {
            submitAlliance();
        }
    }

    /**
     * Looks only at the first entry of each zp value; collectPhotosFromAdapter writes local
     * entries ahead of remote ones, so a grid with any local file has a local first entry.
     */
    public final boolean hasLocalPhotos() {
        boolean hasPhotos = false;
        Set<Map.Entry<String, String>> entries = repairParams.getHashMap().entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getKey().startsWith("zp")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    String[] values = entry.getValue().split(",");
                    if (values.length > 0) {
                        if (values[0].startsWith("AAAAA")) hasPhotos = true;
                    }
                }
            }
        }
        return hasPhotos;
    }

    /**
     * Requests a token with a fixed prefix and bucket plus the current user's id and token; on
     * code 0 the token is stored and every upload starts; otherwise the dialog is dismissed and
     * the server message shown.
     */
    public void requestUploadToken() {
        String url = ApiConfig.BASE_URL + "/uptoken?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("res", "uptoken response received");
                // When the inherited unbinder is null the response is ignored and no upload
                // starts.
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        uploadToken = jsonObject.optString("uptoken");
                        uploadAllPhotos();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("prefix", "AG"),
                new ApiRequests.QueryParam("bucket", "user-pictures"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }


    /**
     * Counts every local entry before starting any upload, so pendingUploadCount is already final
     * when completion messages arrive. For example, zp_01 AAAAA/a.jpg and zp_03
     * AAAAA/b.jpg,AAAAA/c.jpg,img/x.jpg give a count of 3.
     */
    public final void uploadAllPhotos() {
        pendingUploadCount = 0;
        uploadedCount = 0;
        uploadedUrls = new HashMap<>();
        Set<Map.Entry<String, String>> entries = repairParams.getHashMap().entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getKey().startsWith("zp")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    String[] values = entry.getValue().split(",");
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].startsWith("AAAAA")) pendingUploadCount++;
                    }
                }
            }
        }

        // zp_01 and zp_02 hold one local path, so the whole value after the prefix is uploaded;
        // grid keys may mix local and remote entries and go through uploadPhotosFor.
        if (((String) repairParams.getHashMap().get("zp_01")).startsWith("AAAAA")) {
            uploadFile(((String) repairParams.getHashMap().get("zp_01")).substring(5), "zp_01");
        }
        if (((String) repairParams.getHashMap().get("zp_02")).startsWith("AAAAA")) {
            uploadFile(((String) repairParams.getHashMap().get("zp_02")).substring(5), "zp_02");
        }
        if (((String) repairParams.getHashMap().get("zp_03")).contains("AAAAA")) {
            uploadPhotosFor("zp_03");
        }
        if (((String) repairParams.getHashMap().get("zp_04")).contains("AAAAA")) {
            uploadPhotosFor("zp_04");
        }
        if (((String) repairParams.getHashMap().get("zp_05")).contains("AAAAA")) {
            uploadPhotosFor("zp_05");
        }
        if (((String) repairParams.getHashMap().get("zp_06")).contains("AAAAA")) {
            uploadPhotosFor("zp_06");
        }
        if (((String) repairParams.getHashMap().get("zp_07")).contains("AAAAA")) {
            uploadPhotosFor("zp_07");
        }
        if (((String) repairParams.getHashMap().get("zp_08")).contains("AAAAA")) {
            uploadPhotosFor("zp_08");
        }
        if (((String) repairParams.getHashMap().get("zp_09")).contains("AAAAA")) {
            uploadPhotosFor("zp_09");
        }
    }

    /**
     * Uploads each AAAAA entry of one grid key, stripping the prefix to get the file path; remote
     * entries are left alone.
     */
    public final void uploadPhotosFor(String key) {
        String imagePathStr = (String) repairParams.getHashMap().get(key);
        String[] imagePaths = imagePathStr.split(",");
        for (int i = 0; i < imagePaths.length; i++) {
            if (imagePaths[i].startsWith("AAAAA")) {
                String path = imagePaths[i].substring(5);
                uploadFile(path, key);
            }
        }
    }

    /**
     * Uploads one file with a null key and the current token; on success the name in the
     * response's key field is recorded under the form key and message 1 is sent, and on failure
     * message 2 is sent.
     */
    public void uploadFile(String fileName, final String key) {
        uploadManager.put(fileName, null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key1, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    Log.e("qiniu", key1 + ",\r\n " + info + ",\r\n " + response);
                    // Single-photo keys take the new name as is; grid keys append it after a
                    // comma, so the joined order follows completion order rather than selection
                    // order.
                    if (key.equals("zp_01") || key.equals("zp_02")) {
                        uploadedUrls.put(key, response.optString("key"));
                    } else {
                        if (uploadedUrls.containsKey(key)) {
                            if (!TextUtils.isEmpty(uploadedUrls.get(key))) {
                                String path = uploadedUrls.get(key) + "," + response.optString("key");
                                uploadedUrls.put(key, path);
                            }
                        } else {
                            uploadedUrls.put(key, response.optString("key"));
                        }
                    }
                    uploadHandler.sendEmptyMessage(1);
                } else {
                    uploadHandler.sendEmptyMessage(2);
                }
            }
        }, null);
    }

    public final void collectPhotosFromAdapter(GridImageAdapter adapter, String key) {
        ArrayList<String> changeImg = new ArrayList<>();
        ArrayList<String> noChangeImg = new ArrayList<>();
        List<FileItem> getFiles = adapter.getMedias();
        if (getFiles.size() != 0) {
            for (FileItem file : getFiles) {
                String path = file.getPath();
                if (path.startsWith("http")) {
                    changeImg.add(path);
                } else {
                    noChangeImg.add(path);
                    Log.e("need", path + ">>>");
                }
            }
        }
        String result = "";
        // An adapter with no items clears the key, which makes validateAndSubmit report that grid
        // as missing.
        if (noChangeImg.size() == 0 && changeImg.size() == 0) {
            repairParams.getHashMap().put(key, "");
        } else {
            // Local files are stored with the "AAAAA" prefix until they are uploaded
            StringBuilder stringBuilder = new StringBuilder();
            if (noChangeImg.size() != 0) {
                String noChanges = "";
                for (int i = 0; i < noChangeImg.size(); i++) {
                    stringBuilder.append(noChanges);
                    stringBuilder.append("AAAAA" + noChangeImg.get(i));
                    // The separator becomes a comma after the first item, so the second and later
                    // items are each preceded by one.
                    if (i == 0) noChanges = ",";
                }
            }
            // Remote images are mapped back to the stored relative paths
            String originUrls = (String) repairParams.getHashMap().get(key);
            StringBuilder stringBuilder2 = new StringBuilder();
            if (changeImg.size() != 0) {
                String yesChanges = "";
                String[] originUrlsArray = originUrls.split(",");
                for (int j = 0; j < changeImg.size(); j++) {
                    String path = changeImg.get(j);
                    urlsLoop:
                    for (int i = 0; i < originUrlsArray.length; i++) {
                        // A remote URL matches the first stored entry it contains as a substring;
                        // that stored entry, not the full URL, is written back, and a URL that
                        // matches nothing is dropped.
                        String originUrl = originUrlsArray[i];
                        if (!path.contains(originUrl)) {
                            continue;
                        }
                        stringBuilder2.append(yesChanges);
                        stringBuilder2.append(originUrl);
                        if (j == 0) yesChanges = ",";
                        break urlsLoop;
                    }
                }
            }
            Log.e("OOOOOO", key + ">>>" + stringBuilder.toString() + ">>>" + stringBuilder2.toString());
            // Joins the local and remote parts with a comma when both exist, otherwise uses
            // whichever one is non-empty.
            if (!TextUtils.isEmpty(stringBuilder.toString()) && !TextUtils.isEmpty(stringBuilder2.toString())) {
                result = stringBuilder.toString() + "," + stringBuilder2.toString();
            } else if (!TextUtils.isEmpty(stringBuilder.toString()) && TextUtils.isEmpty(stringBuilder2.toString())) {
                result = stringBuilder.toString();
            } else if (TextUtils.isEmpty(stringBuilder.toString()) && !TextUtils.isEmpty(stringBuilder2.toString())) {
                result = stringBuilder2.toString();
            }
        }
        Log.e("OOOOOO", key + ">>>" + result);
        repairParams.getHashMap().put(key, result);
    }

    /**
     * Copies the current view state into the map before validation or a return to the caller; text
     * is trimmed, so a field of only spaces counts as empty.
     */
    public final void collectInput() {
        repairParams.getHashMap().put("yw_01", insuranceChoice);
        repairParams.getHashMap().put("yw_02", etYw02.getText().toString().trim());
        repairParams.getHashMap().put("yw_03", etYw03.getText().toString().trim());
        repairParams.getHashMap().put("yw_04", etYw04.getText().toString().trim());
        // Single photos overwrite the map only when a path is known, leaving any earlier value in
        // place otherwise.
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            repairParams.getHashMap().put("zp_01", licensePhotoPath);
        }
        if (!TextUtils.isEmpty(doorPhotoPath)) {
            repairParams.getHashMap().put("zp_02", doorPhotoPath);
        }
        // Each grid's value is rebuilt from its adapter, so photos removed in a grid also
        // disappear from the map.
        collectPhotosFromAdapter(workshopPhotos.adapter, "zp_03");
        collectPhotosFromAdapter(yardPhotos.adapter, "zp_04");
        collectPhotosFromAdapter(repairAreaPhotos.adapter, "zp_05");
        collectPhotosFromAdapter(sheetMetalPhotos.adapter, "zp_06");
        collectPhotosFromAdapter(sprayAreaPhotos.adapter, "zp_07");
        collectPhotosFromAdapter(accidentAreaPhotos.adapter, "zp_08");
        collectPhotosFromAdapter(restAreaPhotos.adapter, "zp_09");
    }

    /**
     * Posts the whole form map; on code 0 it announces success over EventBus and finishes the two
     * earlier screens of the flow and itself, otherwise it shows the server message and leaves the
     * form open.
     */
    public final void submitAlliance() {
        String url = ApiConfig.BASE_URL + "/auth/alliance";
        ApiRequests.postTermsAgree(url, repairParams.getHashMap(), new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("submit", response);
                // The dialog is dismissed before parsing, so a malformed response is only logged
                // and the screen stays as it is.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("提交申请成功");
                        EventBus.getDefault().post(new AllianceSuccessEvent());
                        ActivityNavigator.finishActivity(RepairStationNextActivty.class);
                        ActivityNavigator.finishActivity(RepairStationActivity.class);
                        finish();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignores cancelled results. For grid codes from setupPhotoGrid, a code ending in 0 replaces
     * the helper's selectedFiles with the result and a code ending in 1 appends to it; either way
     * the adapter is given the list and redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 210:
                    workshopPhotos.selectedFiles = FilePreviewLauncher.obtainMultipleResult(data);
                    workshopPhotos.adapter.setMedias(workshopPhotos.selectedFiles);
                    workshopPhotos.adapter.notifyDataSetChanged();
                    break;
                case 211:
                    workshopPhotos.selectedFiles.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    workshopPhotos.adapter.setMedias(workshopPhotos.selectedFiles);
                    workshopPhotos.adapter.notifyDataSetChanged();
                    break;
                case 220:
                    yardPhotos.selectedFiles = FilePreviewLauncher.obtainMultipleResult(data);
                    yardPhotos.adapter.setMedias(yardPhotos.selectedFiles);
                    yardPhotos.adapter.notifyDataSetChanged();
                    break;
                case 221:
                    yardPhotos.selectedFiles.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    yardPhotos.adapter.setMedias(yardPhotos.selectedFiles);
                    yardPhotos.adapter.notifyDataSetChanged();
                    break;
                case 230:
                    repairAreaPhotos.selectedFiles = FilePreviewLauncher.obtainMultipleResult(data);
                    repairAreaPhotos.adapter.setMedias(repairAreaPhotos.selectedFiles);
                    repairAreaPhotos.adapter.notifyDataSetChanged();
                    break;
                case 231:
                    repairAreaPhotos.selectedFiles.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    repairAreaPhotos.adapter.setMedias(repairAreaPhotos.selectedFiles);
                    repairAreaPhotos.adapter.notifyDataSetChanged();
                    break;
                case 240:
                    sheetMetalPhotos.selectedFiles = FilePreviewLauncher.obtainMultipleResult(data);
                    sheetMetalPhotos.adapter.setMedias(sheetMetalPhotos.selectedFiles);
                    sheetMetalPhotos.adapter.notifyDataSetChanged();
                    break;
                case 241:
                    sheetMetalPhotos.selectedFiles.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    sheetMetalPhotos.adapter.setMedias(sheetMetalPhotos.selectedFiles);
                    sheetMetalPhotos.adapter.notifyDataSetChanged();
                    break;
                case 250:
                    sprayAreaPhotos.selectedFiles = FilePreviewLauncher.obtainMultipleResult(data);
                    sprayAreaPhotos.adapter.setMedias(sprayAreaPhotos.selectedFiles);
                    sprayAreaPhotos.adapter.notifyDataSetChanged();
                    break;
                case 251:
                    sprayAreaPhotos.selectedFiles.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    sprayAreaPhotos.adapter.setMedias(sprayAreaPhotos.selectedFiles);
                    sprayAreaPhotos.adapter.notifyDataSetChanged();
                    break;
                case 260:
                    accidentAreaPhotos.selectedFiles = FilePreviewLauncher.obtainMultipleResult(data);
                    accidentAreaPhotos.adapter.setMedias(accidentAreaPhotos.selectedFiles);
                    accidentAreaPhotos.adapter.notifyDataSetChanged();
                    break;
                case 261:
                    accidentAreaPhotos.selectedFiles.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    accidentAreaPhotos.adapter.setMedias(accidentAreaPhotos.selectedFiles);
                    accidentAreaPhotos.adapter.notifyDataSetChanged();
                    break;
                case 270:
                    restAreaPhotos.selectedFiles = FilePreviewLauncher.obtainMultipleResult(data);
                    restAreaPhotos.adapter.setMedias(restAreaPhotos.selectedFiles);
                    restAreaPhotos.adapter.notifyDataSetChanged();
                    break;
                case 271:
                    restAreaPhotos.selectedFiles.addAll(FilePreviewLauncher.obtainMultipleResult(data));
                    restAreaPhotos.adapter.setMedias(restAreaPhotos.selectedFiles);
                    restAreaPhotos.adapter.notifyDataSetChanged();
                    break;
                default:
                    // 2007 and 2008 equal REQUEST_CODE_ALBUM and REQUEST_CODE_CAMERA, both used
                    // for the zp_01 or zp_02 single photo.
                    if (requestCode == 2007 || requestCode == 2008) {
                        List<FileItem> files = FilePreviewLauncher.obtainMultipleResult(data);
                        // Only a cropped first result is used, and both pickers enable cropping;
                        // the path is stored with the AAAAA prefix so later steps treat it as a
                        // local file awaiting upload.
                        if (files.get(0).isCut()) {
                            String absPath = files.get(0).getPath();
                            if (pickingLicense) {
                                licensePhotoPath = "AAAAA" + absPath;
                            } else if (pickingDoor) {
                                doorPhotoPath = "AAAAA" + absPath;
                            }
                            // The preview goes to ivZp01 when pickingLicense is set and to ivZp02
                            // otherwise.
                            if (!TextUtils.isEmpty(absPath)) {
                                Glide.with(this).load(absPath).into(pickingLicense ? ivZp01 : ivZp02);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a late upload result from merging and submitting after
        // the screen is gone.
        uploadHandler.removeCallbacksAndMessages(null);
        releasePhotoPickers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key saves the form and returns it to the caller, the same as the back
        // and previous buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndReturn();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored dismissal hides the banner even when initFormViews showed it.
        if ((Boolean) SharedPrefs.get(this, "close", false)) {
            frStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the whole form map in the data extra with RESULT_OK, so the previous screen keeps
     * what was entered here; this path finishes the screen without validating.
     */
    public final void saveAndReturn() {
        collectInput();
        Intent intent = new Intent();
        intent.putExtra("data", repairParams);
        RepairStationFinalActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Uses the toolbar as the title bar and a white status bar with dark icons so they stay
     * visible.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper helper = immersionBar;
        helper.titleBar(toolbar);
        helper.statusBarDarkFont(true);
        helper.statusBarColor(R.color.white);
        helper.init();
    }

    /**
     * Clickable part of the agreement sentence; a tap opens WebActivity on the alliance terms
     * page.
     */
    public class AgreementSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(RepairStationFinalActivity.this, WebActivity.class);
            intent.putExtra("url", ApiConfig.WEB_BASE_URL + "/pages/layout/buyer_alliance_terms");
            startActivity(intent);
        }

        /**
         * Sets only the colour and skips the super call, so the link is drawn without the default
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.basecolor));
        }
    }

}
