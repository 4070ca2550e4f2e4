/*
 * Shows picked images in a RecyclerView and adds one trailing "add" cell while the list holds
 * fewer than maxCount items. Each cell is a FrameLayout with an image view built by the image
 * loader and a delete icon. The holder sends taps on either view back to this adapter through
 * PickerActionListener. On delete, the adapter edits the caller's list in place, notifies the
 * RecyclerView, then reports to OnImageChangeListener. setImageSize must be called before any
 * holders are created, and the icon setters before binding.
 */
package com.syvadex.imageshowpickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * <p>Description：图片点点选类适配器</p>
 */
public class ImageShowPickerAdapter extends RecyclerView.Adapter implements PickerActionListener {

    public ImageLoaderInterface imageLoader;

    /**
     * This field is static, so every adapter instance shares one size. The static holder class
     * reads it when each holder is built, so a later change does not resize existing cells.
     */
    private static int imageSize = 0;
    private Context context;
    private List<PickerImage> items;
    private int maxCount;
    private OnImageChangeListener listener;
    private int addIconRes;
    private int delIconRes;
    private boolean showDelete;
    private boolean itemAnimated;

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setItemAnimated(boolean itemAnimated) {
        this.itemAnimated = itemAnimated;
    }

    public void setImageSize(int imageSize) {
        ImageShowPickerAdapter.imageSize = imageSize;
    }

    public void setDelIconRes(int delIconRes) {
        this.delIconRes = delIconRes;
    }

    public void setAddIconRes(int addIconRes) {
        this.addIconRes = addIconRes;
    }

    public ImageShowPickerAdapter(int maxCount, Context context, List<PickerImage> items, ImageLoaderInterface imageLoader,OnImageChangeListener listener) {
        this.maxCount = maxCount;
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }


    /**
     * Parent and position are not used here. The delete view is added after the image, so it draws
     * on top of it.
     */
    public ImageViewHolder createItemHolder(ViewGroup parent, int position) {
        FrameLayout frameLayout = new FrameLayout(context);
        ImageViewHolder viewHolder = new ImageViewHolder(frameLayout, imageLoader, this);
        frameLayout.addView(viewHolder.imageView);
        frameLayout.addView(viewHolder.deleteView);
        return viewHolder;
    }

    public void bindItem(ImageViewHolder holder, final int position) {
        // A position equal to the list size is the trailing add cell. For example, with three
        // items, position 3 shows the add icon and hides the delete button.
        if (items.size() == 0 || items.size() == position) {
            imageLoader.displayImage(context, addIconRes, holder.imageView);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            //图片路径为空地话，显示本地资源图片
            if (items.get(position).getPath() == null || "".equals(items.get(position).getPath())) {
                imageLoader.displayImage(context, items.get(position).getResId(), holder.imageView);
            } else {
                imageLoader.displayImage(context, items.get(position).getPath(), holder.imageView);
            }
            if (showDelete) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setImageResource(delIconRes);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add cell. With maxCount 9, three items give 4 cells, while nine
        // items give 9 cells and no add cell.
        return items.size() < maxCount ? items.size() + 1 : items.size();
    }

    @Override
    public void onDeleteClick(int position) {
        // This removes the entry from the caller's own list, so whoever holds that list sees the
        // change.
        items.remove(position);
        if (itemAnimated) {
            notifyItemRemoved(position);
            // A size of maxCount - 1 means the list was full before this delete, so the add cell
            // was absent until now and is inserted at the end.
            if (items.size() == maxCount - 1) {
                notifyItemInserted(items.size());
            }
            // Refreshes the last remaining cell when it holds a null entry, or the only cell when
            // one item is left.
            if (items.size() - 1 >= 0 && items.get(items.size() - 1) == null) {
                notifyItemChanged(items.size() - 1);
            } else if (items.size() - 1 == 0) {
                notifyItemChanged(0);
            }
        } else {
            notifyDataSetChanged();
        }
        // The second argument is maxCount minus the remaining count. For example, maxCount 9 with
        // 4 items remaining gives 5.
        listener.onImageDeleted(position, maxCount - items.size());
    }

    @Override
    public void onPictureClick(int position) {
        if (position == items.size()) {
            if (listener != null) {
                // Clicking the add cell at position 3 with maxCount 9 passes 9 - 3 - 1 = 5.
                listener.onAddImage(maxCount - position - 1);
            }
        } else {
            if (listener != null) {
                // Below the limit, the last argument is maxCount - size - 1. At the limit, it is 1
                // if the entry at maxCount - 1 is null, else 0.
                listener.onPreviewImage(items, position, maxCount > items.size() ? maxCount - items.size() - 1 : items.get(maxCount - 1) == null ? 1 : 0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageViewHolder) holder, position);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View imageView;
        public ImageView deleteView;
        private PickerActionListener listener;

        public ImageViewHolder(View itemView, ImageLoaderInterface imageLoader, PickerActionListener listener) {
            super(itemView);
            this.listener = listener;
            imageView = imageLoader.createImageView(itemView.getContext());
            // Width and height come from the static imageSize at construction time. The margins of
            // 10 and the padding of 5 are raw pixels.
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageSize, imageSize);
            imageParams.setMargins(10, 10, 10, 10);
            imageView.setLayoutParams(imageParams);
            deleteView = new ImageView(itemView.getContext());
            FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            deleteParams.gravity = Gravity.TOP | Gravity.END;
            deleteView.setPadding(5, 5, 5, 5);
            deleteView.setLayoutParams(deleteParams);
            // These ids let the shared onClick tell an image tap from a delete tap.
            imageView.setId(R.id.iv_image_show_picker_pic);
            deleteView.setId(R.id.iv_image_show_picker_del);
            imageView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_image_show_picker_pic) {
                // getLayoutPosition gives the cell's position as currently laid out, and the
                // adapter uses that number as the list index.
                listener.onPictureClick(getLayoutPosition());
            } else if (v.getId() == R.id.iv_image_show_picker_del) {
                listener.onDeleteClick(getLayoutPosition());
            }
        }
    }
}
