/*
 * Builds a parts inquiry from a VIN, a vehicle model, a delivery area, optional seller areas,
 * freight, invoice type and pictures, then either saves it as a draft or passes it to
 * CreateNextActivity. On start it loads base data: the quality options and the province, city and
 * district tree. When an inquiry id came with the intent, it then fetches that draft and fills the
 * form from it. A full 17-character VIN is parsed by the server; a single match is applied
 * directly, and several matches go to a chooser dialog. A photo can also be uploaded for OCR to
 * get VIN candidates, and model or area changes refresh a merchant-count notice.
 */
package com.synebex.chelingwangbuyer.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CarTypeEvent;
import com.synebex.chelingwangbuyer.bean.CarVinBean;
import com.synebex.chelingwangbuyer.bean.CreateQueryBean;
import com.synebex.chelingwangbuyer.bean.NetUserBean;
import com.synebex.chelingwangbuyer.bean.OCRBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.bean.QualityBean;
import com.synebex.chelingwangbuyer.bean.QueryDetailBean;
import com.synebex.chelingwangbuyer.bean.QueryRefreshEvent;
import com.synebex.chelingwangbuyer.bean.VinParseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiRequests;
import unnamed.ApiConfig;
import unnamed.CustomListener;
import unnamed.CarVinAdapter;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileItem;
import okhttp3.Call;
import unnamed.FilePreviewLauncher;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.OptionsPicker;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.AppUtils;
import unnamed.PictureConfigBuilder;
import io.reactivex.Observer;
import unnamed.SharedPrefs;
import unnamed.StorageHelper;
import unnamed.StringCallback;
import unnamed.FileTypeChecker;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;
import unnamed.KeywordTransformationMethod;
import unnamed.UserInfoStore;

/**
 * All form state lives in public fields. The string codes freightType, receiveType, invoiceType
 * and modelType are sent to the server as they are, while freightIndex and receiveIndex exist only
 * to drive the fee picker and are turned into codes by refreshFeeDisplay.
 */
public class CreateQueryActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.et_vin)
    public EditText etVin;
    @BindView(R.id.rl_car_type)
    public RelativeLayout rlCarType;
    @BindView(R.id.ll_rec_area)
    public LinearLayout llRecArea;
    @BindView(R.id.ll_invoice)
    public LinearLayout llInvoice;
    @BindView(R.id.ll_post_fee)
    public LinearLayout ll_post_fee;
    @BindView(R.id.ll_query_area)
    public LinearLayout llQueryArea;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.ll_img)
    public LinearLayout llImg;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_warn)
    public TextView tvWarn;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    @BindView(R.id.tv_rec_area)
    public TextView tvRecArea;
    @BindView(R.id.tv_invoice)
    public TextView tvInvoice;
    @BindView(R.id.tv_post_fee)
    public TextView tv_post_fee;
    @BindView(R.id.tv_upload_img)
    public TextView tvUploadImg;
    @BindView(R.id.tv_push)
    public TextView tv_push;
    @BindView(R.id.tv_query_area)
    public TextView tvQueryArea;
    /**
     * Built by showAreaPicker on the first delivery-area tap after base data has loaded, and
     * reused on later taps. Its lists must therefore be complete before that first build.
     */
    public OptionsPicker areaPicker;
    /**
     * Each dialog is created on its first show and kept for reuse; onDestroy dismisses every one
     * of these that exists, except that pendingDialog is never assigned in this class.
     */
    public Dialog invoiceDialog, picDialog, carDialog, authDialog, pendingDialog, vinDialog;
    /**
     * District code of the delivery area, looked up in areaCodes or restored from defaults or a
     * draft. An empty value blocks submitQuery, the seller-area screen and the merchant-count
     * request.
     */
    public String areaId;
    public String areaName;
    /**
     * Server copy of the draft being edited, parsed by loadDraftInquiry and read by
     * fillFromDraftState. It stays null for a new inquiry.
     */
    public QueryDetailBean draftDetail;

    /**
     * Part rows carried between this screen and CreateNextActivity. A 2008 result replaces the
     * object, and saveDraft sends only the rows that have a part name.
     */
    public PartListBean parts;
    /**
     * Taken from the modify_quality flag in base data and forwarded to CreateNextActivity.
     */
    public boolean canModifyQuality;
    public UploadManager uploadManager;
    /**
     * Read from the launching intent and forwarded unchanged to CreateNextActivity.
     */
    public NetUserBean.DataBean.ShareOptionsBean shareOptions;
    /**
     * Inquiry id from the intent. A non-empty value means an existing draft is being edited: the
     * draft is loaded after base data, and saveDraft passes the id with its request.
     */
    public String draftId;
    public OptionsPicker feePicker;
    public LoadingDialog progressHelper;
    public View invoiceDialogView, picDialogView, carDialogView, vinDialogView;
    /**
     * Decides whether onDestroy calls AppUtils release.
     */
    public boolean clearCacheOnExit;
    public PermissionHelper permissionHelper;
    public List<String> permissionList;
    /**
     * Gate for the VIN watcher. While it is false, the next 17-character text is not parsed, and
     * the watcher sets it back to true. initViews clears it for drafts, so the VIN that
     * fillFromDraftState writes does not start a parse that would overwrite the draft's model.
     */
    public boolean vinAutoFormat;
    /**
     * Hint shown on an empty picture row. It is set together with pictureRequired by
     * loadSpecialModel, onCarTypeEvent and the draft fill, and submitQuery demands at least one
     * picture while pictureRequired is true.
     */
    public String emptyPicHint;
    public boolean pictureRequired;
    /**
     * Positions in freightOptions and in the inner deliveryOptions list. refreshFeeDisplay turns
     * them into freightType (the index itself) and receiveType (the index plus one).
     */
    public int freightIndex;
    public int receiveIndex;
    public String freightType;//类型:0到付,1线上支付,2包邮
    public String receiveType;//送达方式:1送货到店,2物流提货
    /**
     * Filled once by initFeeOptions with three freight labels. Each label is paired in
     * deliveryOptions with its own copy of the two delivery labels, so the valid index ranges are
     * 0 to 2 and 0 to 1.
     */
    public ArrayList<String> freightOptions;
    public ArrayList<ArrayList<String>> deliveryOptions;
    /**
     * Quality options parsed from base data. submitQuery refuses to continue while this is null,
     * and a 2008 result carrying a non-empty list replaces it.
     */
    public List<QualityBean.QBean> qualities;
    /**
     * Parallel lists for the three-level area picker. Index p in cityNames matches index p in
     * cityAreas and areaDistricts, and index c inside those lists matches again one level further
     * down.
     */
    public List<String> cityNames = new ArrayList<>();
    public List<List<String>> cityAreas = new ArrayList<>();
    public List<List<List<String>>> areaDistricts = new ArrayList<>();
    /**
     * Maps the province, city and district names, joined without separators, to the district code.
     */
    public HashMap<String, String> areaCodes = new HashMap<>();
    public String invoiceType;//发票：0不需要,2普通发票,3专用发票
    public ImageView noInvoiceIcon, normalInvoiceIcon, specialInvoiceIcon, specialDetailInvoiceIcon;
    /**
     * Picture URLs for the inquiry. They are exchanged with UploadImgActivity under request 208
     * and attached to the outgoing bean only when the list is non-empty.
     */
    public ArrayList<String> pictures;
    /**
     * Upload token set by fetchUploadToken and used by uploadPhotoForOcr for the single OCR
     * picture.
     */
    public String uploadToken;
    /**
     * Data for the model and VIN chooser dialogs. parseVin and requestOcr replace the list
     * objects, so the dialogs read the fields again and refresh their adapters on each later show.
     */
    public CarVinAdapter carAdapter, vinAdapter;
    public List<CarVinBean> carList, vinList;
    /**
     * Chosen model id, its factory id and the model type code. Type "1" is the default;
     * onCarTypeEvent gives types "3" and "4" a labelled prefix.
     */
    public String modelId, factoryId, modelType;
    /**
     * Shows the upload-failure toast for any message it receives. The no-argument Handler
     * constructor ties it to the looper of the thread that constructs the activity, and onDestroy
     * removes its pending messages.
     */
    public Handler errorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.show("图片上传失败，请重试");
        }
    };
    /**
     * Seller-area ids. An empty list is shown as automatic matching, and the merchant-count
     * request receives this list as it is.
     */
    public ArrayList<String> queryAreaIds;

    /**
     * Sets defaults before initViews runs: empty ids and type codes, no invoice ("0"), model type
     * "1", optional pictures with the normal upload hint, and both fee indexes at 0.
     */
    public CreateQueryActivity() {
        queryAreaIds = new ArrayList<>();
        draftId = "";
        parts = new PartListBean();
        freightType = "";
        receiveType = "";
        freightOptions = new ArrayList<>();
        deliveryOptions = new ArrayList<>();
        permissionList = new ArrayList<>();
        vinAutoFormat = true;
        emptyPicHint = "请上传";
        pictureRequired = false;
        freightIndex = 0;
        receiveIndex = 0;
        areaId = "";
        carList = new ArrayList<>();
        invoiceType = "0";
        pictures = new ArrayList<>();
        uploadToken = "";
        vinList = new ArrayList<>();
        modelId = "";
        factoryId = "";
        modelType = "1";
    }

    /**
     * Uses the toolbar as the title bar, with dark status-bar text on a white status bar.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_query;
    }

    /**
     * Setup runs in an order the later steps depend on. EventBus is registered first so model
     * events arrive. The VIN field gets its filter and watcher. initFeeOptions fills the fee lists
     * before any refreshFeeDisplay reads them. Intent defaults are applied for a new inquiry, and
     * loadBaseData comes last, since it in turn starts the draft load.
     */
    @Override
    public void initViews() {
        super.initViews();
        // Unregistered in onDestroy. onCarTypeEvent receives events only while this registration
        // is active.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            draftId = getIntent().getStringExtra("id");
            vinAutoFormat = false;
        }
        // Gives parts an empty list until a draft or a 2008 result supplies rows.
        parts.setData(new ArrayList<PartListBean.PartBean>());
        shareOptions = (NetUserBean.DataBean.ShareOptionsBean) getIntent().getSerializableExtra("share_bean");
        progressHelper = new LoadingDialog(this);
        btBack.setVisibility(View.VISIBLE);
        //设置输入框小写字母为大写
        etVin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});//最大输入长度
        // The transformation changes only how the text is displayed. The raw text is upper-cased
        // separately before parseVin is called and again in submitQuery.
        etVin.setTransformationMethod(new KeywordTransformationMethod());
        etVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field hides the counter. At exactly 17 characters the keyboard closes
                // and, unless vinAutoFormat was cleared, the upper-cased text is parsed. Shorter
                // input shows how many characters are still missing.
                if (editable == null || TextUtils.isEmpty(editable)) {
                    tvWarn.setVisibility(View.INVISIBLE);
                } else {
                    if (editable.length() == 17) {
                        hideSoftKeyBoard();
                        tvWarn.setVisibility(View.INVISIBLE);
                        if (vinAutoFormat)
                            parseVin(editable.toString().toUpperCase());
                        // Re-arms parsing after a skipped pass, so only one 17-character update is
                        // ignored.
                        vinAutoFormat = true;
                    } else {
                        // Example: 12 characters give a remaining count of 17 − 12 = 5. The length
                        // filter keeps input at 17 or fewer, so in this branch the count stays
                        // positive.
                        int residue = 17 - editable.toString().length();
                        if (residue > 0) {
                            tvWarn.setText("还需输入" + residue + "位");
                            tvWarn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Must run before refreshFeeDisplay, which indexes into these lists.
        initFeeOptions();
        // Intent defaults apply only to a new inquiry; a draft supplies its own values in
        // fillFromDraftState.
        if (TextUtils.isEmpty(draftId)) {
            NetUserBean.DataBean.InquiryDefaultBean bean = (NetUserBean.DataBean.InquiryDefaultBean) getIntent().getSerializableExtra("bean");
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getArea_id())) {
                    //设置默认收货区域
                    areaId = bean.getArea_id();
                }

                if (!TextUtils.isEmpty(bean.getArea_text())) {
                    areaName = bean.getArea_text();
                }

                // The label is shown only when both the id and the text came with the defaults, so
                // a name is not displayed without a code behind it.
                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
                    tvRecArea.setText(areaName);
                }
                if (!TextUtils.isEmpty(bean.getNeed_invoice_type())) {
                    //默认发票设置
                    invoiceType = bean.getNeed_invoice_type();
                    tvInvoice.setText(bean.getNeed_invoice_type_text());
                }
                if (!TextUtils.isEmpty(bean.getDefault_freight_type())) {
                    //默认运费设置
                    String ft = bean.getDefault_freight_type();
                    // Only "0", "1" or "2" are taken as the freight index. The receive type "1" or
                    // "2" becomes delivery index 0 or 1, and any other value leaves the
                    // constructor's 0.
                    if ((!TextUtils.isEmpty(ft) && ft.equals("0") || ft.equals("1") || ft.equals("2")))
                        freightIndex = Integer.parseInt(ft);
                    String rt = bean.getDefault_receive_type();
                    if (!TextUtils.isEmpty(rt) && (rt.equals("1") || rt.equals("2")))
                        receiveIndex = Integer.parseInt(rt) - 1;
                } else {
                    // Without a default freight type, both indexes fall back to the first freight
                    // option and the first delivery option.
                    freightIndex = 0;
                    receiveIndex = 0;
                }
                // Writes the fee label and derives freightType and receiveType from the indexes,
                // so a new inquiry with defaults already passes the freight check in submitQuery.
                refreshFeeDisplay();
                queryAreaIds = new ArrayList<>();
            }
        }
        // Base data arrives asynchronously. The area picker and submitQuery's quality check depend
        // on it, and the draft load is started from its response.
        loadBaseData();
    }

    /**
     * Dispatches every bound click. Screens opened for a result use request codes that
     * onActivityResult matches: 208 for pictures and 202 for seller areas. The model screen is
     * started without a request code.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.bt_back, R.id.tv_draft, R.id.tv_next, R.id.ll_query_area, R.id.iv_title_right, R.id
            .rl_car_type, R.id.ll_post_fee, R.id.ll_invoice, R.id
            .ll_rec_area, R.id.ll_img, R.id.iv_ss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.iv_ss:
                // Closes the keyboard, using the tapped view's window, before the picture-source
                // dialog opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                showPicDialog();
                break;
            case R.id.iv_title_right:
                // Marks the customer-service helper for release in onDestroy because it was opened.
                clearCacheOnExit = true;
                AppUtils.getInstance().start(this);
                break;
            case R.id.tv_draft:
                //保存草稿
                hideSoftKeyBoard();
                saveDraft();
                break;
            case R.id.tv_next:
                hideSoftKeyBoard();
                submitQuery();
                break;
            case R.id.ll_img:
                Intent picIntent = new Intent(CreateQueryActivity.this, UploadImgActivity.class);
                picIntent.putExtra("pics", pictures);
                startActivityForResult(picIntent, 208);
                break;
            case R.id.ll_invoice:
                showInvoiceDialog();
                break;
            case R.id.ll_post_fee:
                showFeeDialog();
                break;
            case R.id.rl_car_type:
                Intent carIntent = new Intent(CreateQueryActivity.this, CarKindActivity.class);
                // have_set is true only when a model is already chosen and it is of type "1".
                if (!TextUtils.isEmpty(modelId) && modelType.equals("1")) {
                    carIntent.putExtra("have_set", true);
                } else {
                    carIntent.putExtra("have_set", false);
                }

                startActivity(carIntent);
                break;
            case R.id.ll_query_area://询价区域
                // Seller areas need a delivery area first, so the method returns here before any
                // screen opens.
                if (TextUtils.isEmpty(areaId)) {
                    ToastUtil.show("请先设置收货区域");
                    return;
                }
                Intent queryIntent = new Intent(CreateQueryActivity.this, QueryAreaActivity.class);
                queryIntent.putExtra("model_id", modelId);
                // Passes the current selection under check_id, the same key the 202 result is read
                // from.
                queryIntent.putStringArrayListExtra("check_id", queryAreaIds);
                startActivityForResult(queryIntent, 202);
                break;
            case R.id.ll_rec_area:
                //收货区域
                if (areaPicker == null) {
                    // If showAreaPicker returned early because the lists were still empty,
                    // areaPicker stays null and the next tap tries again.
                    showAreaPicker();
                } else {
                    areaPicker.show();
                }

                break;
        }
    }

    /**
     * 草稿回显设置
     */
    public final void fillFromDraftState() {
        // Copies the fetched draft into fields and views, and returns silently if the draft or its
        // inquiry is missing. Some steps rely on earlier ones: modelId and factoryId are set
        // before loadSpecialModel and queryPushCount run, and the fee indexes are set before
        // refreshFeeDisplay, which then rewrites freightType and receiveType from them.
        if (draftDetail == null
                || draftDetail.getData() == null
                || draftDetail.getData().getInquiry() == null) {
            return;
        }
        QueryDetailBean.DataBean.InquiryBean bean = draftDetail.getData().getInquiry();
        if (!TextUtils.isEmpty(bean.getVin())) {
            final String vin = bean.getVin();
            // This setText reaches the VIN watcher. Because initViews cleared vinAutoFormat, no
            // parse starts, so the draft's stored model is kept.
            etVin.setText(vin);
            etVin.setSelection(vin.length());
        }
        // Re-arms parsing in case the draft VIN was not 17 characters long and the watcher
        // therefore never reset the flag.
        vinAutoFormat = true;
        if (!TextUtils.isEmpty(bean.getMax_amount())) {
            //总金额
            parts.setMax_total_price(bean.getMax_amount());
        }
        // A model id of "0" marks a draft without a model, which shows the hint instead of a
        // title.
        if (!bean.getModel_id().equals("0")) {
            if (!TextUtils.isEmpty(bean.getModel_title())) {//车型
                tvCarType.setText(bean.getModel_title());
                modelId = bean.getModel_id();
                if (bean.getModel_info() != null) {
                    factoryId = bean.getModel_info().getFactory_id();
                }
                modelType = bean.getModel_type();
                // Asks the server whether this model needs pictures. The answer arrives later and
                // updates the hint only if the picture row still has no text.
                loadSpecialModel();
            }
        } else {
            tvCarType.setHint("输入VIN码解析或点此选择");
        }
        // Non-empty draft pictures are shown as a count; for example, three pictures give the "3
        // images uploaded" label.
        if (bean.getPictures() != null && bean.getPictures().size() > 0) {//上传图片
            tvUploadImg.setText("已上传" + bean.getPictures().size() + "张图片");
            List<String> picList = bean.getPictures();
            List<String> lastPicList = new ArrayList<>();
            for (String pic : picList) {
                // Draft pictures may be stored as relative keys. Those are prefixed with the icdp
                // domain from the response, and that domain is also written into the shared
                // ApiConfig.imageDomain. Full http(s) URLs are kept as they are.
                if (!pic.startsWith("http")) {
                    //设置返回图片地址
                    ApiConfig.imageDomain = draftDetail.getData().getDomains().getIcdp();
                    String newPic = draftDetail.getData().getDomains().getIcdp() + pic;
                    lastPicList.add(newPic);
                }else{
                    lastPicList.add(pic);
                }

            }
            // The normalised list becomes the pictures that UploadImgActivity, saveDraft and
            // submitQuery read next.
            pictures = (ArrayList<String>) lastPicList;
        } else {
            // With no draft pictures, model types "3" and "4" switch the hint to the required
            // label and make pictures mandatory; other types keep the current hint.
            if (!TextUtils.isEmpty(modelType) && modelType.equals("3") || modelType.equals("4")) {
                //客车、货车必须上传图片
                emptyPicHint = "必传";
                pictureRequired = true;
            }
            tvUploadImg.setHint(emptyPicHint);
            tvUploadImg.setText("");
        }

        if (!TextUtils.isEmpty(bean.getArea_id())) {//收货区域
            areaId = bean.getArea_id();
            areaName = bean.getArea_text();
            tvRecArea.setText(areaName);
        }


        // Up to three seller-area codes are restored together with their text. A longer or missing
        // list is dropped in favour of automatic matching; for example, four codes leave
        // queryAreaIds empty.
        if (bean.getSeller_areas_pcode() != null && bean.getSeller_areas_pcode().size() > 0) {//询价区域
            if (bean.getSeller_areas_pcode().size() <= 3) {
                queryAreaIds = (ArrayList<String>) bean.getSeller_areas_pcode();
                tvQueryArea.setText(bean.getSeller_areas_text());
            } else {
                queryAreaIds = new ArrayList<>();
                tvQueryArea.setText("自动匹配");
            }
        } else {
            queryAreaIds = new ArrayList<>();
            tvQueryArea.setText("自动匹配");
        }

        // The merchant count needs both codes, so a draft without factory info skips the request.
        if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(factoryId)) {
            queryPushCount();
        }

        if (!TextUtils.isEmpty(bean.getNeed_invoice_type())) {//发票
            invoiceType = bean.getNeed_invoice_type();
            tvInvoice.setText(bean.getNeed_invoice_type_text());
        }
        if (!TextUtils.isEmpty(bean.getFreight_type())) {//运费
            freightType = bean.getFreight_type();
            // Only 0 to 2 are valid freight indexes. Any other value leaves freightIndex
            // unchanged, and refreshFeeDisplay below then rewrites freightType from that index.
            if (freightType.equals("0") || freightType.equals("1") || freightType.equals("2")) {
                freightIndex = Integer.parseInt(freightType);
            }
        }

        if (!TextUtils.isEmpty(bean.getReceive_type())) {//送达方式
            receiveType = bean.getReceive_type();
            // Receive types "1" and "2" map to delivery indexes 0 and 1.
            if (receiveType.equals("1") || receiveType.equals("2")) {
                receiveIndex = Integer.parseInt(receiveType) - 1;
            }
        }

        refreshFeeDisplay();

        //配件列表
        if (draftDetail.getData().getInquiry_parts() != null && draftDetail.getData().getInquiry_parts().size() > 0) {
            // Each server part becomes a local row whose id is its position; for example, the
            // third part gets id 2. Empty fields and a literal "null" description are skipped, and
            // quantity is parsed as an integer.
            List<QueryDetailBean.DataBean.InquiryPartsBean> partList = draftDetail.getData().getInquiry_parts();
            List<PartListBean.PartBean> lastList = new ArrayList<>();
            for (int i = 0; i < partList.size(); i++) {
                QueryDetailBean.DataBean.InquiryPartsBean eBean = partList.get(i);
                PartListBean.PartBean pBean = new PartListBean.PartBean();
                pBean.setId(i);
                if (!TextUtils.isEmpty(eBean.getPart_name())) {
                    pBean.setPart_name(eBean.getPart_name());
                }
                if (!TextUtils.isEmpty(eBean.getPart_desc()) && !eBean.getPart_desc().equals("null")) {
                    pBean.setPart_no(eBean.getPart_desc());
                }
                if (!TextUtils.isEmpty(eBean.getQuantity())) {
                    pBean.setQuantity(Integer.parseInt(eBean.getQuantity()));
                }
                if (!TextUtils.isEmpty(eBean.getMax_price())) {
                    //单件最高金额
                    pBean.setMax_single_price(eBean.getMax_price());
                }
                if (!TextUtils.isEmpty(eBean.getQuality())) {//配件品质
                    pBean.setQuality_code(eBean.getQuality());
                }
                if (!TextUtils.isEmpty(eBean.getQuality_text())) {
                    pBean.setQuality_text(eBean.getQuality_text());
                }

                lastList.add(pBean);
            }
            // Replaces the initial empty list only when the draft has parts.
            parts.setData(lastList);
        }
        // Model info that includes a year is copied to SharedPrefs in the same way as a newly
        // chosen model.
        if (bean.getModel_info() != null) {
            QueryDetailBean.DataBean.InquiryBean.ModelInfoBean info = bean.getModel_info();
            if (info != null && info.getModel_year() != null) {
                saveModelPrefs(info);
            }

        }
    }

    /**
     * 初始化运费选项
     */
    public final void initFeeOptions() {
        // Builds the two-level fee picker data. Freight labels sit at indexes 0, 1 and 2, matching
        // the freight type codes. Each has its own list of two delivery labels at indexes 0 and 1,
        // matching receive types 1 and 2. A second call would append duplicates; initViews calls
        // it once.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                freightOptions.add("到付");
            }
            if (i == 1) {
                freightOptions.add("线上支付");
            }
            if (i == 2) {
                freightOptions.add("包邮");
            }
            ArrayList<String> eList = new ArrayList<>();
            for (int j = 0; j <= 1; j++) {
                if (j == 0) {
                    eList.add("送货到店");
                }
                if (j == 1) {
                    eList.add("物流自提");
                }
            }
            deliveryOptions.add(eList);
        }
    }

    /**
     * 编辑询价内容提交至下一步
     */
    public final void submitQuery() {
        // Validates in a fixed order and stops at the first failure with a toast: VIN present, no
        // I, O or Q, UserInfoStore.isValidVin, model chosen, delivery area, freight type, required
        // pictures, then quality data. Only after all checks pass does it send a CreateQueryBean,
        // together with parts and options, to CreateNextActivity.
        if (TextUtils.isEmpty(etVin.getText().toString().trim())) {
            ToastUtil.show("请输入VIN码");
            return;
        } else if (etVin.getText().toString().trim().contains("I") | etVin.getText().toString().trim().contains
                ("O") | etVin.getText().toString().trim().contains("Q") | etVin.getText().toString().trim().contains
                ("i") | etVin.getText().toString().trim().contains("o") | etVin.getText().toString().trim().contains
                ("q")) {
            ToastUtil.show("VIN码里不包含字母I、O、Q，请检查您的VIN码是否正确");
            return;
        } else if (!UserInfoStore.isValidVin(etVin.getText().toString().trim())) {
            ToastUtil.show("请输入正确的VIN码");
            return;
        }

        if (TextUtils.isEmpty(modelId)) {
            ToastUtil.show("请输入VIN码解析或手动选择车型");
            return;
        }
        if (TextUtils.isEmpty(areaId)) {
            ToastUtil.show("请设置收货区域");
            return;
        }
        if (TextUtils.isEmpty(freightType)) {
            ToastUtil.show("请选择运费");
            return;
        }

        if (pictureRequired && pictures.size() == 0) {
            ToastUtil.show("请上传实物图");
            return;
        }
        CreateQueryBean queryBean = new CreateQueryBean();
        // The VIN is upper-cased here, whereas saveDraft sends it as typed.
        queryBean.setVin(etVin.getText().toString().trim().toUpperCase());
        queryBean.setArea_id(areaId);
        queryBean.setArea_name(areaName);
        queryBean.setFreight_type(freightType);
        queryBean.setReceive_type(receiveType);
        queryBean.setModel_id(modelId);
        queryBean.setModel_type(modelType);
        queryBean.setNeed_invoice_type(invoiceType);
        queryBean.setQuery_area_id(queryAreaIds);
        if (qualities == null) {
            ToastUtil.show("品质数据错误");
            return;
        }
        queryBean.setQualities(qualities);
        // Pictures are attached only when present, so an empty list is not sent.
        if (pictures.size() != 0)
            queryBean.setPictures(pictures);
        Intent intent = new Intent(CreateQueryActivity.this, CreateNextActivity.class);
        intent.putExtra("bean", queryBean);
        intent.putExtra("parts", parts);
        intent.putExtra("share_bean", shareOptions);
        intent.putExtra("draft_id", draftId);
        intent.putExtra("can_modify_quality", canModifyQuality);
        // onActivityResult copies parts and qualities back from this request, so coming back to
        // this screen keeps the edits made there.
        startActivityForResult(intent, 2008);
    }

    /**
     * 发票设置
     */
    public void showInvoiceDialog() {
        // Inflates the bottom sheet once and stores its four radio icons in the fields
        // refreshInvoiceIcons needs; later calls only refresh and show it. Each row dismisses the
        // sheet, sets invoiceType to "0", "2", "3" or "4", and refreshes the icons and summary.
        // Cancel keeps the current type.
        if (invoiceDialog == null) {
            invoiceDialogView = getLayoutInflater().inflate(R.layout.dialog_invoice, null);
            // Setting the minimum width to the screen width makes the bottom dialog span the
            // display.
            invoiceDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancel = invoiceDialogView.findViewById(R.id.tv_cancel);
            LinearLayout noInvoice = invoiceDialogView.findViewById(R.id.ll_no_invoice);
            LinearLayout normalInvoice = invoiceDialogView.findViewById(R.id.ll_normal_invoice);
            LinearLayout specialInvoice = invoiceDialogView.findViewById(R.id.ll_special_invoice);
            LinearLayout specialDetailInvoice = invoiceDialogView.findViewById(R.id
                    .ll_special_detail_invoice);
            noInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //不需要
                    invoiceDialog.dismiss();
                    invoiceType = "0";
                    refreshInvoiceIcons();
                }
            });

            normalInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //普通发票
                    invoiceDialog.dismiss();
                    invoiceType = "2";
                    refreshInvoiceIcons();
                }
            });

            specialInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //专用发票
                    invoiceDialog.dismiss();
                    invoiceType = "3";
                    refreshInvoiceIcons();
                }
            });
            specialDetailInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //专用发票(明细一致)
                    invoiceDialog.dismiss();
                    invoiceType = "4";
                    refreshInvoiceIcons();
                }
            });
            noInvoiceIcon = invoiceDialogView.findViewById(R.id.iv_no_invoice);
            normalInvoiceIcon = invoiceDialogView.findViewById(R.id.iv_normal_invoice);
            specialInvoiceIcon = invoiceDialogView.findViewById(R.id.iv_special_invoice);
            specialDetailInvoiceIcon = invoiceDialogView.findViewById(R.id.iv_special_detail_invoice);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (invoiceDialog != null) {
                        invoiceDialog.dismiss();
                        refreshInvoiceIcons();
                    }
                }
            });
            invoiceDialog = new Dialog(this, R.style.BaseDialogStyle);
            invoiceDialog.setContentView(invoiceDialogView);
            Window window = invoiceDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        }
        // Syncs the radio marks with invoiceType, which a draft or an intent default may have set
        // before the dialog existed.
        refreshInvoiceIcons();
        invoiceDialog.show();
    }

    /**
     * Opens single-image gallery selection with cropping and compression. The result returns under
     * request code 188, the same code as the camera path, so onActivityResult handles both in the
     * same way.
     */
    public final void openGalleryPicker() {
        PictureConfigBuilder pictureConfig = FilePreviewLauncher.create(CreateQueryActivity.this)
                .openGallery(FileTypeChecker.ofImage());
        pictureConfig.theme(R.style.picture_default_style);
        pictureConfig.maxSelectNum(1);
        pictureConfig.minSelectNum(1);
        pictureConfig.imageSpanCount(3);
        pictureConfig.selectionMode(1);
        pictureConfig.previewImage(true);
        pictureConfig.previewVideo(false);
        pictureConfig.enablePreviewAudio(false);
        pictureConfig.compressGrade(3);
        pictureConfig.isCamera(false);
        pictureConfig.compress(true);
        pictureConfig.enableCrop(true);
        pictureConfig.compressMode(2);
        pictureConfig.cropWH(100, 100);
        pictureConfig.forResult(188);
    }

    /**
     * Opens the camera with cropping. This path also returns under 188, and onActivityResult reads
     * the first item's path.
     */
    public final void openCameraPicker() {
        PictureConfigBuilder pictureConfig = FilePreviewLauncher.create(CreateQueryActivity.this)
                .openCamera(FileTypeChecker.ofImage());
        pictureConfig.enableCrop(true);
        pictureConfig.compressMode(2);
        pictureConfig.cropWH(200, 200);
        pictureConfig.forResult(188);
    }


    /**
     * 上传图片选择dialog
     */
    public void showPicDialog() {
        // Bottom sheet built once with camera and gallery choices. Each choice dismisses the
        // sheet, clears and refills the shared permissionList, and requests camera plus storage
        // access for the camera or storage access for the gallery. The picker opens only in
        // onGranted; a denial does nothing.
        if (picDialog == null) {
            picDialogView = getLayoutInflater().inflate(R.layout.dialog_pic_selec, null);
            picDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancel = picDialogView.findViewById(R.id.tv_cancel);
            TextView camera = picDialogView.findViewById(R.id.tv_camera);
            TextView pic = picDialogView.findViewById(R.id.tv_pic);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                    //拍照
                    if (permissionHelper == null) {
                        // Created on first use and shared by both choices.
                        permissionHelper = new PermissionHelper();
                    }
                    permissionList.clear();
                    permissionList.add(Manifest.permission.CAMERA);
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissionHelper.requestPermissions(permissionList, CreateQueryActivity.this, new PermissionHelper
                            .PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCameraPicker();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            });
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                    //相册 读取内存的权限
                    if (permissionHelper == null) {
                        permissionHelper = new PermissionHelper();
                    }
                    permissionList.clear();
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissionHelper.requestPermissions(permissionList, CreateQueryActivity.this, new PermissionHelper
                            .PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openGalleryPicker();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    picDialog.dismiss();
                }
            });
            picDialog = new Dialog(this, R.style.BaseDialogStyle);
            picDialog.setContentView(picDialogView);
            Window window = picDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        }

        picDialog.show();
    }

    /**
     * Delivered on the main thread. Applies an event-supplied model, requests the merchant count
     * when an area is known, and labels bus and truck types. Any type other than "1" makes
     * pictures required at once, while type "1" asks loadSpecialModel instead. The required hint
     * is written only if the picture row has no text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarTypeEvent(CarTypeEvent event) {
        if (event != null) {
            modelId = event.getId();
            factoryId = event.getFactory_id();
            Log.e("onCarTypeEvent", factoryId);
            if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(factoryId)) {
                queryPushCount();
            }
            modelType = event.getModeType();
            if (modelType.equals("3")) {
                tvCarType.setText("[客车]" + event.getCarType());
            } else if (modelType.equals("4")) {
                tvCarType.setText("[货车]" + event.getCarType());
            } else {
                tvCarType.setText(event.getCarType());
            }
            if (!modelType.equals("1")) {
                pictureRequired = true;
                if (TextUtils.isEmpty(tvUploadImg.getText().toString())) {
                    tvUploadImg.setHint("必传");
                    tvUploadImg.setText("");
                }
            } else {
                //特殊车辆判断
                loadSpecialModel();
            }
        }
    }

    /**
     * Tears down in this order: pending toast messages, the EventBus subscription, open dialogs,
     * the AppUtils helper if it was opened, and the cache directory when storage access is already
     * granted. Finally, the car-related SharedPrefs keys are blanked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued failure messages so no toast appears after the screen is gone.
        errorHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (carDialog != null) {
            carDialog.dismiss();
        }
        if (clearCacheOnExit) {
            AppUtils.getInstance().release();
        }
        if (invoiceDialog != null) {
            invoiceDialog.dismiss();
        }
        if (authDialog != null) {
            authDialog.dismiss();
        }
        if (picDialog != null) {
            picDialog.dismiss();
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
        if (vinDialog != null) {
            vinDialog.dismiss();
        }
        // No permission is requested during teardown; the cache is cleared when storage is
        // already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            StorageHelper.deleteCacheDirFile(CreateQueryActivity.this);
        }
        // Blanks sid, fid, bid, car_year and car_year_id, which are among the keys the save*Prefs
        // methods write; car_brand and car_series are left as they are.
        SharedPrefs.put(BaseApp.appContext, "sid", "");
        SharedPrefs.put(BaseApp.appContext, "fid", "");
        SharedPrefs.put(BaseApp.appContext, "bid", "");
        SharedPrefs.put(BaseApp.appContext, "car_year", "");
        SharedPrefs.put(BaseApp.appContext, "car_year_id", "");
    }

    /**
     * Acts only on RESULT_OK with non-null data. Request 188 takes the picked file and starts the
     * token, upload and OCR chain. Request 202 stores seller areas and refreshes the merchant
     * count, 208 replaces the pictures and their label, and 2008 copies parts and a non-empty
     * quality list back from the next screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 188) {
                //选择图片
                List<FileItem> fileList = FilePreviewLauncher.obtainMultipleResult(data);
                // Only the first file is used, matching the single-selection pickers.
                imagePath = fileList.get(0).getPath();
                Log.e("cc", imagePath + "11");
                if (!TextUtils.isEmpty(imagePath)) {
                    fetchUploadToken();
                }
            } else if (requestCode == 202) {
                //选择询价区域
                queryAreaIds = data.getStringArrayListExtra("check_id");
                // An empty or missing selection falls back to a new empty list and the
                // automatic-matching label.
                if (queryAreaIds != null && queryAreaIds.size() > 0) {
                    String selecArea = data.getStringExtra("areas_name");
                    tvQueryArea.setText(selecArea);
                } else {
                    queryAreaIds = new ArrayList<>();
                    tvQueryArea.setText("自动匹配");
                }
                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(factoryId)) {
                    queryPushCount();
                }
            }  else if (requestCode == 208) {
                // The returned list replaces pictures entirely. An empty list shows the current
                // emptyPicHint, which may be the required label.
                pictures = data.getStringArrayListExtra("pics");
                if (pictures == null || pictures.size() == 0) {
                    tvUploadImg.setHint(emptyPicHint);
                    tvUploadImg.setText("");
                } else {
                    tvUploadImg.setText("已上传" + pictures.size() + "张图片");
                }
            } else if (requestCode == 2008) {
                Log.e("CQ", "111");
                //获取下一步界面返回的数据
                PartListBean parts2 = (PartListBean) data.getSerializableExtra("parts");
                CreateQueryBean bean2 = (CreateQueryBean) data.getSerializableExtra("bean");
                if (parts2 != null) {
                    Log.e("CQ", "有数据");
                    parts = parts2;
                }
                // Qualities are replaced only by a non-empty list; otherwise the base-data list is
                // kept.
                if (bean2 != null && bean2.getQualities() != null && bean2.getQualities().size() > 0) {
                    Log.e("bean", "有数据");
                    qualities = bean2.getQualities();
                }

            }
        }

    }

    /**
     * Local path of the picture chosen for OCR; set in onActivityResult and read by
     * uploadPhotoForOcr.
     */
    public String imagePath;

    /**
     * 上传图片,用返回的key进行OCR识别
     */
    public final void uploadPhotoForOcr() {
        // Second step of the OCR chain, run after fetchUploadToken has set uploadToken. Uploads
        // imagePath through the Qiniu UploadManager without giving a key, then passes the key from
        // the JSON response to requestOcr. A null response posts to errorHandler and closes the
        // progress dialog.
        progressHelper.show("图片识别中", "请稍候...");
        Configuration.Builder mUploadConfigBuilder = new Configuration.Builder();
        // The upload zone comes from ApiConfig, and a new UploadManager is built for each upload.
        mUploadConfigBuilder.zone(ApiConfig.UPLOAD_ZONE);
        Configuration mUploadConfig = mUploadConfigBuilder.build();
        uploadManager = new UploadManager(mUploadConfig);
        uploadManager.put(imagePath, null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (response != null) {
                    try {
                        // The key used for OCR is read from the response body, not from the
                        // callback's key argument.
                        String imageKey = response.getString("key");
                        requestOcr(imageKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Failure goes through errorHandler for the toast, while the progress dialog
                    // is closed directly here.
                    errorHandler.sendEmptyMessage(1);
                    progressHelper.dismiss();
                }
            }
        }, null);
    }

    /**
     * Last step of the OCR chain: sends the uploaded key prefixed with ApiConfig.pictureRegex.
     * With code "0", one candidate goes straight into the VIN field, several fill vinList and open
     * the chooser, and none shows a warning. The progress dialog from uploadPhotoForOcr is closed
     * once a response arrives and unbinder is set.
     */
    public final void requestOcr(String key) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/ocr", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                super.onError(request, e, i);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("ocr", s);
                // Like the other callbacks in this class, it returns before touching views when
                // unbinder is null.
                if (unbinder == null) {
                    return;
                }
                progressHelper.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("code").equals("0")) {
                        OCRBean bean = new Gson().fromJson(s, OCRBean.class);
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            if (bean.getData().size() == 1) {
                                // Writing a 17-character candidate triggers the VIN watcher and
                                // therefore parseVin, exactly as typing would.
                                etVin.setText(bean.getData().get(0));
                                etVin.setSelection(etVin.getText().length());
                            } else {
                                vinList = new ArrayList<>();
                                for (int j = 0; j < bean.getData().size(); j++) {
                                    vinList.add(new CarVinBean(bean.getData().get(j), false));
                                }
                                showVinDialog();
                            }
                        } else {
                            ToastUtil.showWarning("暂无图片解析结果");
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("pic", ApiConfig.pictureRegex + key), new ApiRequests
                .QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam
                ("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * First step of the OCR chain: requests an upload token with prefix AG for the vin-pictures
     * bucket. It stores the token in uploadToken and only then calls uploadPhotoForOcr. A non-zero
     * code shows the server message and ends the chain.
     */
    public void fetchUploadToken() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/uptoken?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                super.onError(request, e, i);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("res", s);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("code").equals("0")) {
                        // The token is stored before the upload call because uploadPhotoForOcr
                        // reads it from this field.
                        uploadToken = jsonObject.optString("uptoken");
                        uploadPhotoForOcr();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("prefix", "AG"), new ApiRequests.QueryParam("bucket",
                "vin-pictures"), new ApiRequests.QueryParam("user_id", BaseApp.currentUser
                .getOperator_id()), new ApiRequests.QueryParam("token", BaseApp.currentUser
                .getToken()));
    }

    /**
     * 请求存储权限
     */
    public void requestStoragePermission() {
        // Requests storage access through the Rx PermissionRequester and clears the cache
        // directory if it is granted; a denial shows a toast. Errors and completion are ignored.
        new PermissionRequester(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            StorageHelper.deleteCacheDirFile(CreateQueryActivity.this);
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

    /**
     * Chooser for several OCR VIN candidates. It is built once around the vinList present at that
     * time; later calls pass the current vinList to the adapter's refresh, because requestOcr
     * assigns a new list each time. Picking a row writes its name into the VIN field, which the
     * watcher may parse, and closes the dialog.
     */
    public void showVinDialog() {
        if (vinDialog == null) {
            vinDialogView = getLayoutInflater().inflate(R.layout.dialog_vins, null);
            vinDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancel = vinDialogView.findViewById(R.id.tv_cancel);
            final ListView listView = (ListView) vinDialogView.findViewById(R.id.listView);
            vinAdapter = new CarVinAdapter(this, vinList);
            listView.setAdapter(vinAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the tapped index i ends up flagged; every other row is unflagged.
                    for (int j = 0; j < vinList.size(); j++) {
                        if (j == i) {
                            vinList.get(j).setFlag(true);
                        } else {
                            vinList.get(j).setFlag(false);
                        }
                    }
                    etVin.setText(vinList.get(i).getName());
                    etVin.setSelection(vinList.get(i).getName().length());
                    vinDialog.dismiss();
                }
            });
            vinAdapter.notifyDataSetChanged();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vinDialog != null) {
                        vinDialog.dismiss();
                    }
                }
            });
            vinDialog = new Dialog(this, R.style.BaseDialogStyle);
            vinDialog.setContentView(vinDialogView);
            Window window = vinDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        } else {
            // Refreshing with the current field keeps the adapter and the click handler reading
            // the same list.
            vinAdapter.refresh(vinList);
        }
        vinDialog.show();
    }

    /**
     * Shown when saveDraft receives code "2017". Offers buyer certification or real-name
     * verification. Either choice starts that screen, finishes this one, and asks
     * ActivityNavigator to finish CreateQueryActivity.
     */
    public void showAuthDialog() {
        if (authDialog == null) {
            @SuppressLint("InflateParams")
            View parent = LayoutInflater.from(this).inflate(R.layout.dialog_auth, null);
            authDialog = new Dialog(this, R.style.QrDialogStyle);
            authDialog.setContentView(parent);
            TextView tv_cancel = parent.findViewById(R.id.tv_cancel);
            TextView tv_buyer_auth = parent.findViewById(R.id.tv_buyer_auth);
            TextView tv_real_name = parent.findViewById(R.id.tv_real_name);
            final TextView con_info = parent.findViewById(R.id.tv_info);
            Bitmap image = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_warn);
            ImageSpan imageSpan = new ImageSpan(this, image);
            // The single placeholder character is replaced by the warning icon through the
            // ImageSpan, and the message text is then appended after it.
            SpannableString spannableString = new SpannableString("1");
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            con_info.setText(spannableString);
            con_info.append("买家认证有助于您成为\n保险公司定点合作维修企业");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    authDialog.dismiss();
                }
            });
            tv_buyer_auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //买家认证
                    authDialog.dismiss();
                    Intent intent = new Intent(CreateQueryActivity.this, BuyerAuthActivity.class);
                    startActivity(intent);
                    finish();
                    ActivityNavigator.finishActivity(CreateQueryActivity.class);
                }
            });

            tv_real_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    authDialog.dismiss();
                    Intent intent = new Intent(CreateQueryActivity.this, RealNameActivity.class);
                    startActivity(intent);
                    finish();
                    ActivityNavigator.finishActivity(CreateQueryActivity.class);
                }
            });

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = authDialog.getWindow().getAttributes();
            // The dialog width is three quarters of the display width; for example, 1080 px gives
            // 810 px. The height wraps the content.
            attributes.width = (int) (display.getWidth() * 0.75);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            authDialog.getWindow().setAttributes(attributes);
            authDialog.getWindow().setGravity(Gravity.CENTER);
        }
        authDialog.show();
    }

    /**
     * Chooser for several VIN parse matches, built once and then refreshed with the current
     * carList. A pick applies the model just as parseVin does for a single match: title, modelId,
     * factoryId, the merchant count if an area exists, modelType "1", the special-model check, and
     * the SharedPrefs copy.
     */
    public void showCarDialog() {
        if (carDialog == null) {
            carDialogView = getLayoutInflater().inflate(R.layout.dialog_cars, null);
            carDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancel = carDialogView.findViewById(R.id.tv_cancel);
            final ListView listView = (ListView) carDialogView.findViewById(R.id.listView);
            carAdapter = new CarVinAdapter(this, carList);
            listView.setAdapter(carAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    for (int j = 0; j < carList.size(); j++) {
                        if (j == i) {
                            carList.get(j).setFlag(true);
                        } else {
                            carList.get(j).setFlag(false);
                        }
                    }

                    tvCarType.setText(carList.get(i).getName());
                    modelId = carList.get(i).getId();
                    factoryId = carList.get(i).getFactory_id();
                    if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(factoryId)) {
                        queryPushCount();
                    }
                    // A chosen match is treated as a regular model, so the type is set to "1"
                    // before the special-model check reads it.
                    modelType = "1";
                    //特殊车辆判断
                    loadSpecialModel();
                    //保存车辆信息
                    saveCarPrefs(carList, i);
                    carDialog.dismiss();
                }
            });
            carAdapter.notifyDataSetChanged();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (carDialog != null) {
                        carDialog.dismiss();
                    }
                }
            });
            carDialog = new Dialog(this, R.style.BaseDialogStyle);
            carDialog.setContentView(carDialogView);
            Window window = carDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        } else {
            // parseVin assigns a new carList for every multi-match result, so the adapter is
            // refreshed with the current object.
            carAdapter.refresh(carList);
        }
        carDialog.show();
    }

    /**
     * 保存草稿
     */
    public void saveDraft() {
        // Saves whatever has been filled in. An empty VIN is allowed, but a typed one must pass
        // the same letter and isValidVin checks as submitQuery. On code "0" it posts
        // QueryRefreshEvent(0) and closes this screen and any open QueryDetailActivity. Code
        // "2017" opens the auth dialog, and other codes show the server message.
        final CreateQueryBean draftBean = new CreateQueryBean();
        // Because | binds tighter than &&, the emptiness test guards the whole chain of letter
        // tests, so an empty field skips the letter check.
        if (!TextUtils.isEmpty(etVin.getText().toString().trim()) && etVin.getText().toString().trim().contains("I")
                | etVin.getText().toString().trim().contains
                ("O") | etVin.getText().toString().trim().contains("Q") | etVin.getText().toString().trim().contains
                ("i") | etVin.getText().toString().trim().contains("o") | etVin.getText().toString().trim().contains
                ("q")) {
            ToastUtil.show("VIN码里不包含字母I、O、Q，请检查您的VIN码是否正确");
            return;
        } else if (!TextUtils.isEmpty(etVin.getText().toString().trim()) && !UserInfoStore.isValidVin(etVin.getText()
                .toString().trim())) {
            ToastUtil.show("请输入正确的VIN码");
            return;
        }
        if (!TextUtils.isEmpty(etVin.getText().toString().trim())) {
            // Unlike submitQuery, the draft keeps the VIN's case exactly as typed.
            draftBean.setVin(etVin.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(modelId)) {
            draftBean.setModel_id(modelId);
        }
        if (!TextUtils.isEmpty(modelType)) {
            draftBean.setModel_type(modelType);
        }
        if (!TextUtils.isEmpty(areaId)) {
            draftBean.setArea_id(areaId);
            draftBean.setArea_name(areaName);
        }
        // An empty seller-area list is left unset rather than sent empty.
        if (queryAreaIds.size() != 0) {
            draftBean.setQuery_area_id(queryAreaIds);
        }

        // Fee and invoice codes are always set, even when freightType is still empty.
        draftBean.setFreight_type(freightType);
        draftBean.setReceive_type(receiveType);
        draftBean.setNeed_invoice_type(invoiceType);
        if (pictures.size() != 0)
            draftBean.setPictures(pictures);
        List<PartListBean.PartBean> passList = new ArrayList<>();
        if (parts.getData() != null && parts.getData().size() > 0) {
            // Rows with an empty part name are dropped; the remaining rows keep their ids.
            for (int i = 0; i < parts.getData().size(); i++) {
                if (!TextUtils.isEmpty(parts.getData().get(i).getPart_name())) {
                    passList.add(parts.getData().get(i));
                }
            }
        }

        // draftId is passed last; a new inquiry passes the empty string.
        ApiRequests.postDraftQuery(draftBean, passList, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                super.onError(request, e, i);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("eee", s);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("保存草稿成功");
                        if (!TextUtils.isEmpty(draftBean.getContact_phone())) {
                            SharedPrefs.put(CreateQueryActivity.this, "phone", draftBean.getContact_phone());
                        }
                        EventBus.getDefault().post(new QueryRefreshEvent(0));
                        finish();
                        if (ActivityNavigator.hasActivity(QueryDetailActivity.class)) {
                            ActivityNavigator.finishActivity(QueryDetailActivity.class);
                        }

                    } else {
                        if (code.equals("2017")) {
                            showAuthDialog();
                        } else {
                            ToastUtil.show(jsonObject.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, draftId);
    }

    /**
     * 运费选择弹窗
     */
    public final void showFeeDialog() {
        // Two-level picker over freightOptions and deliveryOptions, built once. The select
        // listener only stores the indexes. The OK button calls returnData and then
        // refreshFeeDisplay, while cancel dismisses without calling returnData, leaving indexes
        // and codes unchanged. Every open restores the wheels to the current indexes.
        if (feePicker == null) {
            OptionsPicker.Builder builder = new OptionsPicker.Builder(this, new OptionsPicker
                    .OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    freightIndex = options1;
                    receiveIndex = option2;
                }
            });
            builder.setLayoutRes(R.layout.pickerview_custom_fee, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    TextView tvAdd = (TextView) v.findViewById(R.id.tv_ok);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            feePicker.dismiss();
                        }
                    });
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After returnData, refreshFeeDisplay reads the indexes that the
                            // select listener stored.
                            feePicker.returnData();
                            feePicker.dismiss();
                            refreshFeeDisplay();
                        }
                    });
                }
            });
            // Taps outside the picker do not close it; only the custom buttons do.
            builder.setOutSideCancelable(false);
            builder.setBgColor(Color.WHITE);
            builder.setContentTextSize(13);
            feePicker = builder.build();
            feePicker.setPicker(freightOptions, deliveryOptions);

        }
        feePicker.setSelectOptions(freightIndex, receiveIndex);
        // Refreshing before show also fills freightType and receiveType if nothing set them yet; a
        // fresh inquiry with no defaults gets "0" and "1".
        refreshFeeDisplay();
        feePicker.show();
    }

    /**
     * Derives the fee label and both type codes from the indexes. Example: freightIndex 1 and
     * receiveIndex 0 show the online-payment label followed by the deliver-to-shop label, giving
     * freightType "1" and receiveType "1". An index outside 0 to 2 or 0 to 1 would throw from the
     * list lookup.
     */
    public final void refreshFeeDisplay() {
        tv_post_fee.setText(freightOptions.get(freightIndex) + deliveryOptions.get(freightIndex).get(receiveIndex));
        freightType = "" + freightIndex;
        receiveType = ""+(receiveIndex+1);

    }

    /**
     * Needs the lists from loadBaseData; while they are empty it shows a toast and leaves
     * areaPicker null. On selection it joins the three names into areaName and looks up the same
     * joined string in areaCodes to get areaId; for example, names A, B and C give key ABC. A
     * non-empty id together with a factory id triggers the merchant count.
     */
    public final void showAreaPicker() {
        if (cityNames.size() == 0 || cityAreas.size() == 0) {
            ToastUtil.show("城市数据解析错误");
            return;
        }
        OptionsPicker.Builder builder = new OptionsPicker.Builder(CreateQueryActivity.this, new OptionsPicker
                .OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                areaName = cityNames.get(options1) + cityAreas.get(options1).get(option2) + areaDistricts.get
                        (options1).get(option2).get(options3);
                tvRecArea.setText(areaName);
                areaId = areaCodes.get(cityNames.get(options1) + cityAreas.get(options1).get(option2) + areaDistricts
                        .get(options1).get(option2).get(options3));
                Log.e("showAreaView", "" + areaId);
                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(factoryId)) {
                    queryPushCount();
                }
            }
        });
        builder.setTitleText("收货区域");
        builder.setTitleColor(Color.BLACK);
        builder.setSubmitColor(Color.GRAY);
        builder.setLineSpacingMultiplier(2f);
        builder.setContentTextSize(16);

        areaPicker = builder.build();
        areaPicker.setPicker(cityNames, cityAreas, areaDistricts);
        areaPicker.show();
    }

    /**
     * Fetches base data with pcd=1. On code "0" it builds qualities from opt.qualities, starts
     * loadDraftInquiry when a draft is being edited, and walks the pcd object three levels deep to
     * fill cityNames, cityAreas, areaDistricts and areaCodes. Keys follow the JSON object's
     * iteration order, and each level is appended in step, so the parallel lists stay aligned.
     */
    public final void loadBaseData() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/base_data?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                super.onError(request, e, i);
            }

            @Override
            public void onResponse(String s, int i) {
                if (unbinder == null) {
                    return;
                }

                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.optString("code").equals("0")) {
                            // Both pcd and opt are read from data. If opt or its qualities array
                            // is missing, qualities keeps its previous value.
                            JSONObject pcdObject = json.optJSONObject("data").optJSONObject("pcd");
                            JSONObject optObject = json.optJSONObject("data").optJSONObject("opt");
                            if (optObject != null && optObject.optJSONArray("qualities") != null) {
                                qualities = new ArrayList<>();
                                JSONArray array = optObject.optJSONArray("qualities");
                                canModifyQuality = optObject.optBoolean("modify_quality");
                                //初始化品质选项
                                int checkedCount = 0;
                                // Counts the default-checked entries while copying each name,
                                // value and checked flag into a QualityBean.
                                for (int q = 0; q < array.length(); q++) {
                                    JSONObject jsonObject = (JSONObject) array.get(q);
                                    String qName = jsonObject.optString("name");
                                    String qValue = jsonObject.optString("value");
                                    boolean checked = jsonObject.optBoolean("checked");
                                    if (checked) {
                                        checkedCount += 1;
                                    }
                                    qualities.add(new QualityBean.QBean(qName, qValue, checked));
                                }
                                //默认选中的品质多于三个时全部取消选中
                                if (checkedCount > 3) {
                                    // More than three default-checked qualities clears every
                                    // check; for example, four checked become none checked, while
                                    // three are kept as sent.
                                    for (int m = 0; m < qualities.size(); m++) {
                                        qualities.get(m).setChecked(false);
                                    }
                                }
                            }
                            // The draft request starts here, after qualities are known. Its
                            // response fills the form later and does not wait for the area tree
                            // parsed below.
                            if (!TextUtils.isEmpty(draftId)) {
                                loadDraftInquiry();
                            }
                            Iterator<String> it = pcdObject.keys();
                            while (it.hasNext()) {
                                String pKey = it.next();
                                cityNames.add(pKey);
                                JSONObject jsonObject = pcdObject.optJSONObject(pKey);
                                Iterator<String> aIterator = jsonObject.keys();
                                ArrayList<String> eAreaNames = new ArrayList<>();
                                ArrayList<List<String>> eAreaDistricts = new ArrayList<>();
                                while (aIterator.hasNext()) {
                                    String aKey = aIterator.next();
                                    eAreaNames.add(aKey);
                                    JSONObject eDistrictJson = jsonObject.optJSONObject(aKey);
                                    // Districts sit under the key distincts, each mapping a
                                    // district name to its code.
                                    JSONObject districtJson = eDistrictJson.optJSONObject("distincts");
                                    Iterator<String> dIterator = districtJson.keys();
                                    List<String> eDistrictNames = new ArrayList<>();
                                    while (dIterator.hasNext()) {
                                        String dKey = dIterator.next();
                                        String eCode = districtJson.optString(dKey);
                                        eDistrictNames.add(dKey);
                                        // The key is the province, city and district names joined
                                        // without separators, the same string showAreaPicker
                                        // builds.
                                        areaCodes.put(pKey + aKey + dKey, eCode);
                                    }
                                    eAreaDistricts.add(eDistrictNames);
                                }
                                areaDistricts.add(eAreaDistricts);
                                cityAreas.add(eAreaNames);
                            }
                        } else {
                            ToastUtil.show(json.optString("message"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("pcd", "1"));
    }

    /**
     * Fetches the draft by draftId. On code "0", Gson parses the whole response into draftDetail
     * before fillFromDraftState reads it; other codes show the server message.
     */
    public final void loadDraftInquiry() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/inquiries/" + draftId + "?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                super.onError(request, e, i);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("draft", s);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.optString("code").equals("0")) {
                        Gson parser = new Gson();
                        // Gson maps the whole response into QueryDetailBean, including the domains
                        // and the part list.
                        draftDetail = parser.fromJson(s, QueryDetailBean.class);
                        fillFromDraftState();
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests
                .QueryParam("user_id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam
                ("id", draftId));
    }

    /**
     * Stores the draft's model details under the same keys used by saveVinParsePrefs and
     * saveCarPrefs. Year, model id, brand and the factory-plus-series name are always written.
     * bid, sid and fid are written only when non-empty, so earlier values stay otherwise.
     */
    public void saveModelPrefs(QueryDetailBean.DataBean.InquiryBean.ModelInfoBean info) {
        SharedPrefs.put(BaseApp.appContext, "car_year", info.getModel_year());
        SharedPrefs.put(BaseApp.appContext, "car_year_id", modelId);
        SharedPrefs.put(BaseApp.appContext, "car_brand", info.getBrand_name());
        SharedPrefs.put(BaseApp.appContext, "car_series", info.getFactory_name() + info.getSeries_name());
        if (!TextUtils.isEmpty(info.getBrand_id())) {
            SharedPrefs.put(BaseApp.appContext, "bid", info.getBrand_id());
        }
        if (!TextUtils.isEmpty(info.getSeries_id())) {
            SharedPrefs.put(BaseApp.appContext, "sid", info.getSeries_id());
        }

        if (!TextUtils.isEmpty(info.getFactory_id())) {
            SharedPrefs.put(BaseApp.appContext, "fid", info.getFactory_id());
        }
    }

    /**
     * Asks whether modelId needs pictures. A picture_required value of the string "true" makes
     * pictures mandatory with the required hint, and "false" gives the optional hint. Any other
     * value, a non-zero code or a network error resets to not required with the default hint. The
     * hint reaches the view only while the picture row has no text.
     */
    public final void loadSpecialModel() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/special_model?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                Log.e("special_model", String.valueOf(e.getMessage()));
                // A network failure resets only the fields; the view's hint is left as it was.
                pictureRequired = false;
                emptyPicHint = "请上传";
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("eee", s);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.optString("code").equals("0")) {
                        JSONObject dataObject = json.optJSONObject("data");
                        // The flag is compared as a string, so both a JSON boolean and a quoted
                        // "true" match.
                        if (dataObject != null && dataObject.optString("picture_required").equals("true")) {
                            emptyPicHint = "必传";
                            pictureRequired = true;
                        } else if (dataObject != null && dataObject.optString("picture_required").equals("false")) {
                            emptyPicHint = "选传";
                            pictureRequired = false;
                        } else {
                            emptyPicHint = "请上传";
                            pictureRequired = false;
                        }
                        if (TextUtils.isEmpty(tvUploadImg.getText().toString())) {
                            tvUploadImg.setHint(emptyPicHint);
                            tvUploadImg.setText("");
                        }
                    } else {
                        emptyPicHint = "请上传";
                        pictureRequired = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("model_id", modelId), new ApiRequests.QueryParam("token",
                BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Posts the delivery area, model type, factory id and current seller areas to the
     * merchant-count endpoint. Success here is code "200", unlike the "0" the other endpoints use.
     * The reply's bizscope_total and area_total fill the push notice, while failure codes, an
     * empty body or a network error hide it.
     */
    public final void queryPushCount() {
        ApiRequests.postSignedInquiryAreas(ApiConfig.BASE_URL + "/inquiries/bizscope_total", queryAreaIds,
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int i) {
                        super.onError(request, e, i);
                        tv_push.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("getPush", s);
                        if (unbinder == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                if (json.optString("code").equals("200") && json.optJSONObject("data") != null) {
                                    String mCount = json.optJSONObject("data").optString("bizscope_total");
                                    String qCount = json.optJSONObject("data").optString("area_total");
                                    if (!TextUtils.isEmpty(mCount) && !TextUtils.isEmpty(mCount)) {
                                        tv_push.setVisibility(View.VISIBLE);
                                        tv_push.setText("此车型商户" + mCount + "家，匹配推送" + qCount + "家，调整询价区域可改变推送数量");
                                    }
                                } else {
                                    tv_push.setVisibility(View.GONE);
                                    ToastUtil.show(json.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            tv_push.setVisibility(View.GONE);
                        }
                    }
                }, new ApiRequests.QueryParam("area_id", areaId), new ApiRequests.QueryParam("model_type", modelType)
                , new ApiRequests
                .QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp
                .currentUser.getOperator_id()), new ApiRequests.QueryParam("factory_id", factoryId));
    }

    /**
     * 刷新选择发票的弹窗状态
     */
    public final void refreshInvoiceIcons() {
        // Marks the radio for invoiceType and writes the matching summary into tvInvoice. It needs
        // the icon fields that showInvoiceDialog creates, and types other than "0", "2", "3" and
        // "4" change nothing.
        switch (invoiceType) {
            case "0":
                noInvoiceIcon.setImageResource(R.drawable.ic_radio_checked);
                normalInvoiceIcon.setImageResource(R.drawable.ic_radio);
                specialInvoiceIcon.setImageResource(R.drawable.ic_radio);
                specialDetailInvoiceIcon.setImageResource(R.drawable.ic_radio);
                tvInvoice.setText("不需要");
                break;
            case "2":
                noInvoiceIcon.setImageResource(R.drawable.ic_radio);
                normalInvoiceIcon.setImageResource(R.drawable.ic_radio_checked);
                specialInvoiceIcon.setImageResource(R.drawable.ic_radio);
                specialDetailInvoiceIcon.setImageResource(R.drawable.ic_radio);
                tvInvoice.setText("增值税普通发票");
                break;
            case "3":
                noInvoiceIcon.setImageResource(R.drawable.ic_radio);
                normalInvoiceIcon.setImageResource(R.drawable.ic_radio);
                specialInvoiceIcon.setImageResource(R.drawable.ic_radio_checked);
                specialDetailInvoiceIcon.setImageResource(R.drawable.ic_radio);
                tvInvoice.setText("增值税专用发票");
                break;
            case "4":
                noInvoiceIcon.setImageResource(R.drawable.ic_radio);
                normalInvoiceIcon.setImageResource(R.drawable.ic_radio);
                specialInvoiceIcon.setImageResource(R.drawable.ic_radio);
                specialDetailInvoiceIcon.setImageResource(R.drawable.ic_radio_checked);
                tvInvoice.setText("增值税专用发票（明细一致）");
                break;
        }
    }

    /**
     * VIN码解析车型
     */
    public final void parseVin(String vin) {
        // Called by the VIN watcher with upper-cased text. Rejects I, O and Q and invalid VINs
        // before showing progress, then queries the vin endpoint. One match is applied directly
        // and saved to SharedPrefs, several build carList and open the chooser, and an empty data
        // list changes nothing. The progress dialog closes on every response and every error.
        if (vin.contains("I") | vin.contains("O") | vin.contains("Q") | vin.contains("i") | vin.contains("o") | vin
                .contains("q")) {
            ToastUtil.show("VIN码里不包含字母I、O、Q，请检查您的VIN码是否正确");
            return;
        } else if (!UserInfoStore.isValidVin(vin)) {
            ToastUtil.show("请输入正确的VIN码");
            return;
        }
        progressHelper.show("VIN码解析中", "请稍候...");
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/vin?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                super.onError(request, e, i);
                if (progressHelper != null) {
                    progressHelper.dismiss();
                }

            }

            @Override
            public void onResponse(String s, int i) {
                if (progressHelper != null) {
                    progressHelper.dismiss();
                }
                Log.e("aaa", s);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.optString("code").equals("0")) {
                        Gson parser = new Gson();
                        VinParseBean bean = parser.fromJson(s, VinParseBean.class);
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            List<VinParseBean.DataBean> list = bean.getData();
                            if (list.size() == 1) {
                                VinParseBean.DataBean eBean = list.get(0);
                                // The title is the brand, a dash, then the factory, series, year
                                // followed by 款, and the sale name, joined without spaces.
                                tvCarType.setText(eBean.getBrand() + "-" + eBean.getFactory() + eBean.getSeries() +
                                        eBean.getYear() + "款" + eBean.getSale_name());
                                modelId = eBean.getId();
                                factoryId = eBean.getFactory_id();
                                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(factoryId)) {
                                    queryPushCount();
                                }
                                modelType = "1";
                                //特殊车辆判断
                                loadSpecialModel();
                                saveVinParsePrefs(eBean);
                            } else {
                                carList = new ArrayList<>();
                                for (int k = 0; k < list.size(); k++) {
                                    VinParseBean.DataBean eBean = list.get(k);
                                    String model = eBean.getBrand() + "-" + eBean.getFactory() + eBean.getSeries() +
                                            eBean.getYear() + "款" + eBean.getSale_name();
                                    carList.add(new CarVinBean(eBean.getId(), model, false, eBean.getBrand_id(), eBean
                                            .getSeries_id(), eBean.getYear(), eBean.getBrand(), eBean.getFactory(),
                                            eBean.getSeries(), eBean.getFactory_id()));
                                }

                                showCarDialog();
                            }

                        }
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id",
                BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("vin", vin));

    }

    /**
     * Writes the same keys as saveModelPrefs from a single parse match; optional ids are written
     * only when non-empty.
     */
    public void saveVinParsePrefs(VinParseBean.DataBean car) {
        SharedPrefs.put(BaseApp.appContext, "car_year", car.getYear());
        SharedPrefs.put(BaseApp.appContext, "car_year_id", car.getId());
        SharedPrefs.put(BaseApp.appContext, "car_brand", car.getBrand());
        SharedPrefs.put(BaseApp.appContext, "car_series", car.getFactory() + car.getSeries());
        if (!TextUtils.isEmpty(car.getBrand_id())) {
            SharedPrefs.put(BaseApp.appContext, "bid", car.getBrand_id());
        }
        if (!TextUtils.isEmpty(car.getSeries_id())) {
            SharedPrefs.put(BaseApp.appContext, "sid", car.getSeries_id());
        }
        if (!TextUtils.isEmpty(car.getFactory_id())) {
            SharedPrefs.put(BaseApp.appContext, "fid", car.getFactory_id());
        }
    }

    /**
     * Writes the same keys for the row picked at index i in the car chooser. i must be a valid
     * index into the passed list.
     */
    public void saveCarPrefs(List<CarVinBean> carList, int i) {
        SharedPrefs.put(BaseApp.appContext, "car_brand", carList.get(i).getBrand());
        SharedPrefs.put(BaseApp.appContext, "car_series", carList.get(i).getFactory() + carList.get(i).getSeries());
        SharedPrefs.put(BaseApp.appContext, "car_year", carList.get(i).getYear());
        SharedPrefs.put(BaseApp.appContext, "car_year_id", carList.get(i).getId());
        if (!TextUtils.isEmpty(carList.get(i).getBid())) {
            SharedPrefs.put(BaseApp.appContext, "bid", carList.get(i).getBid());
        }
        if (!TextUtils.isEmpty(carList.get(i).getSid())) {
            SharedPrefs.put(BaseApp.appContext, "sid", carList.get(i).getSid());
        }
        if (!TextUtils.isEmpty(carList.get(i).getFactory_id())) {
            SharedPrefs.put(BaseApp.appContext, "fid", carList.get(i).getFactory_id());
        }

    }

}
