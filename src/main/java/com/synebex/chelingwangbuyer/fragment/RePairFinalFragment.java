/*
 * Shows the final, read-only page of an alliance application, built from an AllianceBean.DataBean
 * passed in the fragment arguments. initViews reads the bean and an image host prefix. lazyLoad
 * then uses them to fill the text fields, the yes/no radio pair, two single photos loaded with
 * Glide and seven two-column image grids. It also builds the agreement line, whose tappable title
 * opens a WebActivity. Tapping a single photo or a grid cell opens a picture preview of that
 * field's whole list.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.WebActivity;
import com.synebex.chelingwangbuyer.adapter.ShowGridImgAdapter;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.AllianceBean;
import com.synebex.chelingwangbuyer.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;
import com.bumptech.glide.Glide;
import unnamed.ApiConfig;

public class RePairFinalFragment extends BaseLazyFragment {
    @BindView(R.id.rb_yw_01_a)
    public RadioButton rbYw01A;
    @BindView(R.id.rb_yw_01_b)
    public RadioButton rbYw01B;
    @BindView(R.id.rg_yw_01)
    public RadioGroup rgYw01;
    @BindView(R.id.tv_yw_02)
    public TextView tvYw02;
    @BindView(R.id.tv_yw_03)
    public TextView tvYw03;
    @BindView(R.id.ll_bxyw)
    public LinearLayout llBxyw;
    @BindView(R.id.tv_yw_04)
    public TextView tvYw04;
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

    /**
     * Bean read from the "data" argument in initViews. It stays null when there are no arguments,
     * and lazyLoad then only sets up the agreement line.
     */
    public AllianceBean.DataBean dataBean;
    /**
     * Host prefix from the "domain" argument, put in front of every relative image path before
     * loading or preview. If the argument is absent this is null, and Java string concatenation
     * then puts the text "null" in front of each path.
     */
    public String domain;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_final;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The linked part runs from index 7, the opening title bracket, to the string's length,
        // 23. Both spans therefore cover the whole bracketed agreement title and nothing before
        // it.
        String text = "我已阅读并同意《诚信维修联盟合作协议（网签）》";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.basecolor)), 7, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TermsSpan(), 7, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the title is
        // colored but does nothing.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableStringBuilder);
        // Called after setText so that pressing the link shows no selection background.
        clearHighlight(tvAgreement);
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getYw_01())) {
                // Only the exact values "有" (has) and "没有" (has not) change the radio pair and the
                // visibility of llBxyw. Any other non-empty value leaves both as laid out.
                if (dataBean.getYw_01().equals("有")) {
                    llBxyw.setVisibility(View.VISIBLE);
                    rbYw01A.setChecked(true);
                    rbYw01B.setChecked(false);
                } else if (dataBean.getYw_01().equals("没有")) {
                    llBxyw.setVisibility(View.GONE);
                    rbYw01A.setChecked(false);
                    rbYw01B.setChecked(true);
                }
            }
            // Null or empty strings leave each TextView with its layout text.
            if (!TextUtils.isEmpty(dataBean.getYw_02())) {
                tvYw02.setText(dataBean.getYw_02());
            }
            if (!TextUtils.isEmpty(dataBean.getYw_03())) {
                tvYw03.setText(dataBean.getYw_03());
            }
            if (!TextUtils.isEmpty(dataBean.getYw_04())) {
                tvYw04.setText(dataBean.getYw_04());
            }
            // Only the first photo of each of these two lists is shown here; onViewClicked uses
            // the full list when the photo is tapped.
            if (dataBean.getZp_01() != null && dataBean.getZp_01().size() > 0) {
                List<String> zp_01 = dataBean.getZp_01();
                if (zp_01.size() > 0) {
                    Glide.with(this).load(domain + zp_01.get(0)).into(ivZp01);
                }
            }
            if (dataBean.getZp_02() != null && dataBean.getZp_02().size() > 0) {
                List<String> zp_02 = dataBean.getZp_02();
                if (zp_02.size() > 0) {
                    Glide.with(this).load(domain + zp_02.get(0)).into(ivZp02);
                }
            }
            // showImages rewrites the bean's lists in place with the domain prefix, which is why
            // its click handler uses the entries as they are.
            showImages(imgZp03, dataBean.getZp_03());
            showImages(imgZp04, dataBean.getZp_04());
            showImages(imgZp05, dataBean.getZp_05());
            showImages(imgZp06, dataBean.getZp_06());
            showImages(imgZp07, dataBean.getZp_07());
            showImages(imgZp08, dataBean.getZp_08());
            showImages(imgZp09, dataBean.getZp_09());
            // Runs after showImages and replaces its FullyGridLayoutManager with a non-scrolling
            // two-column grid. This is the layout manager each grid ends with, including grids
            // whose list was null or empty.
            setupGridLayout(imgZp03);
            setupGridLayout(imgZp04);
            setupGridLayout(imgZp05);
            setupGridLayout(imgZp06);
            setupGridLayout(imgZp07);
            setupGridLayout(imgZp08);
            setupGridLayout(imgZp09);
        }
    }

    //去除高亮
    public final void clearHighlight(View view) {
        // A transparent highlight hides the background that a TextView paints over a link span
        // while it is pressed.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Click target for the agreement title. It opens WebActivity and passes the terms page under
     * ApiConfig.BASE_URL in the "url" extra.
     */
    public class TermsSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", ApiConfig.BASE_URL + "/pages/layout/buyer_alliance_terms");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the color and does not call super, so the default link underline is not
            // drawn.
            ds.setColor(getResources().getColor(R.color.basecolor));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // lazyLoad reads the bean and the domain stored here; with no arguments both stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            dataBean = ((AllianceBean.DataBean) arguments.getSerializable("data"));
            domain = arguments.getString("domain");
        }
    }

    public void setupGridLayout(RecyclerView recyclerView) {
        // Two columns per row. Because canScrollVertically returns false, the grid does not scroll
        // by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusable(false);
    }

    public void showImages(RecyclerView view, final List<String> images) {
        // Null or empty lists are skipped, leaving the grid without an adapter.
        if (images == null || images.size() <= 0)
            return;
        // Prefixes each path in place, so "a.jpg" becomes domain + "a.jpg". The adapter and the
        // click handler below both read this same rewritten list.
        for (int i = 0; i < images.size(); i++) {
            images.set(i, domain + images.get(i));
        }
        // setupGridLayout overwrites this, and lazyLoad calls it right after this method.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 2, 1, false);
        view.setLayoutManager(layoutManager);
        BaseQuickAdapter<String, BaseViewHolder> imgAdapter = new ShowGridImgAdapter(R.layout.img_show_3);
        view.setAdapter(imgAdapter);
        imgAdapter.setNewData(images);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the tapped path decides whether a preview opens. When the checker returns
                // 1, the whole list is passed, and i, the tapped position, sets the first image
                // shown.
                if (images.size() > 0) {
                    FileItem fileItem = new FileItem();
                    fileItem.setPath(images.get(i));
                    int fileType = FileTypeChecker.isPictureType(fileItem.getPath());//单个类型
                    ArrayList<FileItem> fileItems = new ArrayList<>();//要添加的集合
                    // Entries were already prefixed above, so no domain is added here.
                    for (String string : images) {
                        FileItem item = new FileItem();
                        item.setPath(string);
                        fileItems.add(item);
                    }
                    if (fileType == 1) {
                        FilePreviewLauncher.create(getActivity())
                                .externalPicturePreview(i, "/custom_file", fileItems);//跳转到文件预览
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_zp_01, R.id.iv_zp_02})
    public void onViewClicked(View view) {
        // Both photo views share this handler. Unlike the grid lists, the Zp_01 and Zp_02 lists
        // are never rewritten, so the domain is added to each path here. The preview starts at
        // index 0, the photo that is displayed.
        switch (view.getId()) {
            case R.id.iv_zp_01:
                if (dataBean != null && dataBean.getZp_01() != null && dataBean.getZp_01().size() > 0) {
                    Log.e("111", "111");
                    FileItem fileItem = new FileItem();
                    fileItem.setPath(domain + dataBean.getZp_01().get(0));
                    int fileType = FileTypeChecker.isPictureType(fileItem.getPath());//单个类型
                    ArrayList<FileItem> fileItems = new ArrayList<>();//要添加的集合
                    for (String string : dataBean.getZp_01()) {
                        FileItem item = new FileItem();
                        item.setPath(domain + string);
                        fileItems.add(item);
                    }
                    // No preview opens unless the checker returns 1 for the first path.
                    if (fileType == 1) {
                        FilePreviewLauncher.create(getActivity())
                                .externalPicturePreview(0, "/custom_file", fileItems);//跳转到文件预览
                    }
                }
                break;
            case R.id.iv_zp_02:
                if (dataBean != null && dataBean.getZp_02() != null && dataBean.getZp_02().size() > 0) {
                    FileItem fileItem = new FileItem();
                    fileItem.setPath(domain + dataBean.getZp_02().get(0));
                    int fileType = FileTypeChecker.isPictureType(fileItem.getPath());//单个类型
                    ArrayList<FileItem> fileItems = new ArrayList<>();//要添加的集合
                    for (String string : dataBean.getZp_02()) {
                        FileItem item = new FileItem();
                        item.setPath(domain + string);
                        fileItems.add(item);
                    }
                    if (fileType == 1) {
                        FilePreviewLauncher.create(getActivity())
                                .externalPicturePreview(0, "/custom_file", fileItems);//跳转到文件预览
                    }
                }
                break;
            default:
                break;
        }
    }
}
