/*
 * Shows a two-column grid of images whose paths come from the "pics" string-list extra, under a
 * title from the "title" extra or a default. The same paths are copied, in the same order, into a
 * parallel list of FileItem objects, so a tapped grid position indexes straight into that list
 * when the picture preview opens. The back button closes the activity.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.ShowGridImgAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;

/**
 * 图片查看类
 */
public class ShowImgActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img_recycler)
    public RecyclerView imgRecycler;
    public List<String> picPaths;
    public ShowGridImgAdapter adapter;
    public List<FileItem> picItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_img;
    }

    @Override
    public void initListeners() {
        super.initListeners();


        // An empty or missing title falls back to the default, which means voucher images.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        } else {
            tvTitle.setText("凭证图片");
        }

        picPaths = getIntent().getStringArrayListExtra("pics");

        // With no extra or an empty list, no layout manager or adapter is set and the grid stays
        // empty.
        if (picPaths != null && picPaths.size() > 0) {
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            imgRecycler.setLayoutManager(manager);
            adapter = new ShowGridImgAdapter(R.layout.img_show);
            imgRecycler.setAdapter(adapter);
            adapter.setNewData(picPaths);
            // Built in the order of picPaths, so grid position i matches picItems.get(i).
            picItems = new ArrayList<>();
            for (String picPath : picPaths) {
                FileItem item = new FileItem();
                item.setPath(picPath);
                picItems.add(item);
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 只有类型为 1 的文件才打开预览
                    if (picItems.size() > 0 && FileTypeChecker.isPictureType(picItems.get(position).getPath()) == 1) {
                        // The preview opens only when FileTypeChecker returns 1 for the tapped
                        // path; the position and "/custom_file" are passed as given.
                        FilePreviewLauncher.create(ShowImgActivity.this)
                                .externalPicturePreview(position, "/custom_file", picItems);
                    }
                }
            });
        }

    }

    /**
     * Makes the toolbar the title bar with a white status bar, and applies these settings with
     * init() last.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
