/*
 * Shows picked images as a grid of thumbnails, with a trailing add tile until the count reaches
 * maxSelectNum. The medias list drives every row: positions below its size are images, and the
 * position equal to its size is the add tile. Tapping the add tile calls addPicListener. Tapping a
 * delete button removes that entry from medias and notifies both the RecyclerView and
 * countChangeListener. Item taps go to onItemClickListener.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synebex.chelingwangbuyer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.FileItem;
import unnamed.FileTypeChecker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import unnamed.LogUtil;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Held by reference: setMedias and getMedias share this list with the caller, and deletions
     * remove from it directly.
     */
    public List<FileItem> medias = new ArrayList<>();
    public int maxSelectNum = 9;//最大的图片个数
    public OnItemClickListener onItemClickListener;//item的点击事件
    public OnAddPicClickListener addPicListener;//添加图片点击事件
    /**
     * Optional; called with the new size after each deletion.
     */
    public OnCountChangeListener countChangeListener;//图片个数监听事件

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnCountChangeListener {
        void onCountChanged(int size);
    }

    /**
     * The add listener is required, because tapping the add tile calls it without a null check.
     */
    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addPicListener = onAddPicClickListener;
    }

    public void setMedias(List<FileItem> medias) {
        // Replaces the list without notifying the RecyclerView, so the caller must refresh the
        // adapter afterwards.
        this.medias = medias;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * 图片个数，未达到上限时多出一个添加按钮
     */
    @Override
    public int getItemCount() {
        // With 3 images and the default limit of 9 there are 4 items, the last being the add tile;
        // at 9 images the count is 9 and no add tile appears.
        if (medias.size() < maxSelectNum) {
            return medias.size() + 1;
        } else {
            return medias.size();
        }
    }

    /**
     * 创建viewholder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 获取图片集合
     */
    public List<FileItem> getMedias() {
        return medias;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add tile and type 2 an image; onBindViewHolder branches on this value.
        if (isAddPosition(position)) {
            return 1;// 最后一个显示加号图片
        }
        return 2;
    }

    /**
     * 是否为添加按钮所在的位置
     */
    public final boolean isAddPosition(int position) {
        int size = medias.size() == 0 ? 0 : medias.size();
        // The add tile sits one past the last image, so with 3 images it is position 3; when the
        // list is full, no bound position reaches that index.
        return position == size;
    }

    /**
     * 填充数据刷新
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) { // 如果是添加图片就显示配置的图片
            holder.image.setImageResource(R.drawable.ic_upload_img);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicListener.onAddPicClick();
                }
            });
            holder.deleteLayout.setVisibility(View.INVISIBLE);//这个图片不显示删除按钮
        } else { // 正常图片
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界异常
                    if (index != RecyclerView.NO_POSITION) {
                        medias.remove(index);
                        //刷新删除后的视图
                        notifyItemRemoved(index);
                        // Rebinds rows from the removed index onward so they follow the shift; the
                        // count is the size after removal, so removing index 1 from 4 images
                        // rebinds positions 1 to 3.
                        notifyItemRangeChanged(index, medias.size());
                        if (countChangeListener != null) {
                            countChangeListener.onCountChanged(medias.size());
                        }
                        LogUtil.log("delete position:", index + "--->remove after:" + medias.size());
                    }
                }
            });
            FileItem fileItem = medias.get(position);
            String path = "";
            //如果是裁切过的
            if (fileItem.isCut() && !fileItem.isCompressed()) {
                path = fileItem.getCutPath();
            } else if (!fileItem.isCompressed()) {
                //未压缩的显示原图
                path = fileItem.getPath();
            } else {
                //压缩过的
                path = fileItem.getCompressPath();
            }

            if (fileItem.isCompressed()) {
                // The size is logged in whole kilobytes by integer division, so a 1500-byte file
                // logs 1k.
                Log.i("compress image result:", new File(fileItem.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", fileItem.getCompressPath());
            }
            Log.i("原图地址::", fileItem.getPath());
            FileTypeChecker.isPictureType(fileItem.getMimeType());
            if (fileItem.isCut()) {
                Log.i("裁剪地址::", fileItem.getCutPath());
            }
            // Centre-cropped into the tile, with a placeholder while loading and Glide's automatic
            // disk caching.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            RequestBuilder<Drawable> requestBuilder = Glide.with(holder.itemView.getContext())
                    .load(path);
            requestBuilder.apply(requestOptions);
            requestBuilder.into(holder.image);
        }

        // Attached to every row, the add tile included, but only if a listener is already set at
        // bind time; taps on the add image or the delete button go to their own listeners instead.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read at tap time, so it can be RecyclerView.NO_POSITION (-1) while a layout
                    // is pending; that value is passed on unchanged.
                    int adapterPosition = holder.getAdapterPosition();
                    //item的点击事件
                    onItemClickListener.onItemClick(adapterPosition, v);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout deleteLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
