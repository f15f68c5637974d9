/*
 * Shows a list of image paths or URLs, each loaded by Glide into a center-cropped view with a
 * placeholder. Each bind stores the row's position in the item view's tag. A tap reads that tag,
 * wraps every image in a FileItem marked as JPEG, and opens the preview at the tapped index
 * through FilePreviewLauncher. The context is used both for loading and for launching, so it must
 * be a BaseActivity for taps to work.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.FileItem;
import com.bumptech.glide.Glide;
import unnamed.FilePreviewLauncher;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

public class ScanImageAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<String> images;
    public Context context;

    public ScanImageAdapter(Context context, List<String> images) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.img_show_2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            ViewHolder h= (ViewHolder) holder;
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(images.get(position));
            requestBuilder.apply(options);
            requestBuilder.into(h.iv);
            // Read back as an Integer in onClick to pick the starting image of the preview. It is
            // updated on every bind, so a recycled view reports its current position.
            h.itemView.setTag(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_img)
        public ImageView iv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no images the tap does nothing.
            if (images.size()>0){
                List<FileItem> imgs  = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    FileItem item = new FileItem();
                    item.setPath(images.get(i));
                    item.setMimeType("image/jpeg");
                    imgs.add(item);
                }
                // The cast throws ClassCastException unless the adapter was built with a
                // BaseActivity context.
                FilePreviewLauncher.create((BaseActivity) context)
                        .externalPicturePreview((Integer)v.getTag(),imgs);
            }
        }
    }
}
