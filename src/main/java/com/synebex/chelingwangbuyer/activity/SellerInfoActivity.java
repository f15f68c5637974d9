/*
 * Shows a seller's profile from a SellerInfoBean passed in the Intent under "data", together with
 * the "can_view" and "name" extras. initViews fills the screen once: the name label, three live
 * photos when exactly three are given, medals paired two to a row, and the summary figures,
 * deposit, credits, join time, area and contact phone. When the seller has no phone, the numbers
 * of the "customer_service" group are listed instead. Taps on the photos go to previewPic, which
 * depends on picBeans built in initViews.
 */
package com.synebex.chelingwangbuyer.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.ItemMedalsAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.ItemMedalsBean;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;
import com.bumptech.glide.Glide;
import unnamed.TitleBarHelper;

public class SellerInfoActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView_medals)
    public RecyclerView recyclerView_medals;
    @BindView(R.id.tv_seller_name)
    public TextView tvSellerName;

    @BindView(R.id.tv_sale_num)
    public TextView tvSaleNum;
    @BindView(R.id.tv_sale_rate)
    public TextView tvSaleRate;
    @BindView(R.id.tv_good_num)
    public TextView tvGoodNum;
    @BindView(R.id.tv_good_rate)
    public TextView tvGoodRate;
    @BindView(R.id.tv_bad_num)
    public TextView tvBadNum;
    @BindView(R.id.tv_bad_rate)
    public TextView tvBadRate;

    @BindView(R.id.ll_deposit)
    public LinearLayout llDeposit;
    @BindView(R.id.tv_deposit)
    public TextView tvDeposit;
    @BindView(R.id.tv_credits)
    public TextView tvCredits;
    @BindView(R.id.tv_join_time)
    public TextView tvJoinTime;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.tv_phone_type)
    public TextView tvPhoneType;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.ll_live_pic)
    public LinearLayout ll_live_pic;
    @BindView(R.id.iv_img_a)
    public ImageView iv_img_a;
    @BindView(R.id.iv_img_b)
    public ImageView iv_img_b;
    @BindView(R.id.iv_img_c)
    public ImageView iv_img_c;


    public SellerInfoBean sellerInfo;
    public List<String> pics;

    public List<FileItem> picBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_info;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        TitleBarHelper util = immersionBar;
        util.titleBar(toolbar);
        util.statusBarColor(R.color.white);
        util.init();
    }

    @Override
    public void initViews() {
        super.initViews();

        // If the extra is missing or has no data, every block below is skipped and only the title
        // is set; the rest keeps the layout's defaults.
        sellerInfo = (SellerInfoBean) getIntent().getSerializableExtra("data");

        // Defaults to false, so the live photo row stays hidden unless the caller asks for it.
        boolean canView = getIntent().getBooleanExtra("can_view", false);
        String name = getIntent().getStringExtra("name");

        tvTitle.setText("详情");

        if (sellerInfo != null && sellerInfo.getData() != null) {
            //更新卖家信息

            if (!TextUtils.isEmpty(name)) {
                // The passed name is the tapped label: its '>' and list number ("2、") are taken out.
                name = name.replaceAll(">", "").replaceFirst("^\\d+、", "").trim();
                // Example: "12、Shop >" loses its '>' and then its leading "12、", and trim leaves
                // "Shop".
                tvSellerName.setText(name);
            }
            //直播图
            if (canView) {
                ll_live_pic.setVisibility(View.VISIBLE);

            } else {
                ll_live_pic.setVisibility(View.GONE);
            }

            if (sellerInfo.getData().getPics() != null && sellerInfo.getData().getPics().size() > 0) {
                // Only a list of exactly three fills the images; any other count leaves them empty
                // and picBeans null, so previewPic does nothing.
                if (sellerInfo.getData().getPics().size() == 3) {
                    pics = sellerInfo.getData().getPics();

                    picBeans = new ArrayList<>();
                    // picBeans keeps the same order as pics, so the index passed by a tap on
                    // iv_img_a, iv_img_b or iv_img_c matches the photo shown there.
                    for (String pp : pics) {
                        FileItem fileItem = new FileItem();
                        fileItem.setPath(pp);
                        picBeans.add(fileItem);
                    }
                    // Example: (50 - 10) / 2.0 is 20 dp a side; on a 1080 px screen where dp2px
                    // gives 60, totalWidth is 1080 - 120 = 960 and imgWidth is 320, which becomes
                    // each image's height.
                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    //计算三张图片的总宽度，px值
                    int totalWidth = screenWidth - DensityUtil.dp2px(SellerInfoActivity.this, (50 - 10) / 2.0) * 2;
                    //计算出单张图片的宽度，px值
                    int imgWidth = totalWidth / 3;

                    Log.e("111111", screenWidth + ">>>>>" + imgWidth);

                    // One params object, taken from iv_img_a, is shared by all three images; only
                    // its height changes, so the width stays as the layout defines it.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_img_a.getLayoutParams();
                    params.height = imgWidth;
                    iv_img_a.setLayoutParams(params);
                    iv_img_b.setLayoutParams(params);
                    iv_img_c.setLayoutParams(params);

                    Glide.with(this).load(pics.get(0)).into(iv_img_a);
                    Glide.with(this).load(pics.get(1)).into(iv_img_b);
                    Glide.with(this).load(pics.get(2)).into(iv_img_c);
                }
            }

            //奖章
            if (sellerInfo.getData().getMedals() != null && sellerInfo.getData().getMedals().size() > 0) {

                List<SellerInfoBean.DataBean.MedalsBean> medals = sellerInfo.getData().getMedals();

                recyclerView_medals.setLayoutManager(new LinearLayoutManager(this));
                ItemMedalsAdapter medalsAdapter = new ItemMedalsAdapter(R.layout.item_medals);
                recyclerView_medals.setAdapter(medalsAdapter);

                List<ItemMedalsBean> medalsBeans = new ArrayList<>();
                for (int i = 0; i < medals.size(); i++) {
                    SellerInfoBean.DataBean.MedalsBean medalsBean = medals.get(i);
                    String icon = medalsBean.getIcon();
                    String name_ = medalsBean.getName();

                    // Example: medals m0 to m4 become rows [m0, m1], [m2, m3], [m4]; an odd index
                    // i fills side b of row i / 2, which was created at i - 1, and setBoth marks
                    // the row as full, so a last row from an odd count keeps only side a.
                    if (i % 2 == 0) {
                        //偶数－放到a
                        ItemMedalsBean itemMedalsBean = new ItemMedalsBean();
                        itemMedalsBean.setIcon_a(icon);
                        itemMedalsBean.setText_a(name_);
                        medalsBeans.add(itemMedalsBean);
                    } else {
                        //奇数放到b
                        ItemMedalsBean itemMedalsBean = medalsBeans.get(i / 2);
                        itemMedalsBean.setBoth(true);
                        itemMedalsBean.setIcon_b(icon);
                        itemMedalsBean.setText_b(name_);
                    }


                }
                medalsAdapter.setNewData(medalsBeans);

                recyclerView_medals.setVisibility(View.VISIBLE);

            } else {

                recyclerView_medals.setVisibility(View.GONE);

            }

            //消息提示
            if (sellerInfo.getData().getSummary() != null) {

                SellerInfoBean.DataBean.SummaryBean summaryBean = sellerInfo.getData().getSummary();

                // Each value is shown only when it is non-empty; a missing value leaves the
                // layout's own text in place.
                if (!TextUtils.isEmpty(summaryBean.getOrder_count())) {
                    tvSaleNum.setText(summaryBean.getOrder_count() + "单");
                }
                if (!TextUtils.isEmpty(summaryBean.getOc_notice())) {
                    tvSaleRate.setText(summaryBean.getOc_notice());
                }

                if (!TextUtils.isEmpty(summaryBean.getOc_rgb())) {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for any other string.
                    tvSaleRate.setTextColor(Color.parseColor(summaryBean.getOc_rgb()));
                }

                if (!TextUtils.isEmpty(summaryBean.getGood_comment_rate())) {
                    tvGoodNum.setText(summaryBean.getGood_comment_rate() + "%");
                }
                if (!TextUtils.isEmpty(summaryBean.getGcr_notice())) {
                    tvGoodRate.setText(summaryBean.getGcr_notice());
                }
                if (!TextUtils.isEmpty(summaryBean.getGcr_rgb())) {
                    tvGoodRate.setTextColor(Color.parseColor(summaryBean.getGcr_rgb()));
                }
                if (!TextUtils.isEmpty(summaryBean.getRefund_rate())) {
                    tvBadNum.setText(summaryBean.getRefund_rate() + "%");
                }
                if (!TextUtils.isEmpty(summaryBean.getRr_notice())) {
                    tvBadRate.setText(summaryBean.getRr_notice());
                }
                if (!TextUtils.isEmpty(summaryBean.getRr_rgb())) {
                    tvBadRate.setTextColor(Color.parseColor(summaryBean.getRr_rgb()));
                }

                // Deposit, credits, join time, area and phone sit inside the summary check, so
                // none of them is filled when the summary is null.
                if (!TextUtils.isEmpty(sellerInfo.getData().getDeposit())) {
                    // Double.parseDouble throws NumberFormatException on non-numeric text; a value
                    // such as "0" or "0.00" hides the deposit row, and the deposit text is set
                    // whether the row is shown or not.
                    if (Double.parseDouble(sellerInfo.getData().getDeposit()) == 0) {
                        llDeposit.setVisibility(View.GONE);
                    } else {
                        llDeposit.setVisibility(View.VISIBLE);
                    }
                    tvDeposit.setText(sellerInfo.getData().getDeposit_text());
                }
                if (!TextUtils.isEmpty(sellerInfo.getData().getCredits())) {
                    tvCredits.setText(sellerInfo.getData().getCredits() + "分");
                }
                if (!TextUtils.isEmpty(sellerInfo.getData().getJoin_time())) {
                    tvJoinTime.setText(sellerInfo.getData().getJoin_time());
                }
                if (!TextUtils.isEmpty(sellerInfo.getData().getArea_text())) {
                    tvArea.setText(sellerInfo.getData().getArea_text());
                }
                // The seller's own phone takes priority; the service numbers are used only when it
                // is empty.
                if (!TextUtils.isEmpty(sellerInfo.getData().getPhone())) {
                    //如果不为空：联系电话
                    tvPhoneType.setText("联系电话");
                    tvPhone.setText(sellerInfo.getData().getPhone());
                } else {
                    //如果为空：客服电话

                    if (sellerInfo.getData().getKf_phones_org() != null && sellerInfo.getData().getKf_phones_org().size() > 0) {
                        tvPhoneType.setText("客服电话");

                        List<SellerInfoBean.DataBean.KfPhonesOrgBean> kf_phones_org = sellerInfo.getData().getKf_phones_org();

                        String text = "";

                        // Only groups whose alias is "customer_service" add lines; if none
                        // matches, tvPhone is set to an empty string while the label still reads
                        // 客服电话.
                        for (int i = 0; i < kf_phones_org.size(); i++) {
                            String alias = kf_phones_org.get(i).getAlias();//customer_service

                            if (!TextUtils.isEmpty(alias) && alias.equals("customer_service")) {
                                if (kf_phones_org.get(i).getPhones() != null && kf_phones_org.get(i).getPhones().size() > 0) {

                                    List<SellerInfoBean.DataBean.KfPhonesOrgBean.PhonesBeanX> phonesBeanXES = kf_phones_org.get(i).getPhones();
                                    for (int j = 0; j < phonesBeanXES.size(); j++) {
                                        SellerInfoBean.DataBean.KfPhonesOrgBean.PhonesBeanX phonesBeanX = phonesBeanXES.get(j);
                                        String alias_ = phonesBeanX.getName();
                                        String value = phonesBeanX.getValue();

                                        if (!TextUtils.isEmpty(alias_)) {
                                            // Example: phones ("A", "day") and ("B", no name) give
                                            // "A [day]\nB\n", so the text always ends with a line
                                            // break.
                                            text = text + value + " [" + alias_ + "]\n";
                                        } else {
                                            text = text + value + "\n";
                                        }
                                    }

                                }
                            }

                        }

                        tvPhone.setText(text);

                    }


                }

            }


        }


    }


    /**
     * The three images map to preview indices 0, 1 and 2, in the order used when picBeans was
     * built.
     */
    @OnClick({R.id.bt_back, R.id.iv_img_a, R.id.iv_img_b, R.id.iv_img_c})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_img_a:
                previewPic(0);
                break;
            case R.id.iv_img_b:
                previewPic(1);
                break;
            case R.id.iv_img_c:
                previewPic(2);
                break;
        }
    }

    /**
     * Works only after three photos were loaded, since picBeans is set only then; it opens the
     * preview only when isPictureType returns 1.
     */
    public final void previewPic(int postion) {

        if (picBeans != null && picBeans.size() > 0) {
            int fileType = FileTypeChecker.isPictureType(picBeans.get(postion).getPath());
            if (fileType == 1) {
                FilePreviewLauncher.create(this).externalPicturePreview(postion, "/custom_file", picBeans);
            }
        }

    }
}
