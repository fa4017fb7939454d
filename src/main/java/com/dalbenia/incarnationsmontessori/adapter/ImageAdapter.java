/*
 * Binds ItemImage entries to cells of an asymmetric RecyclerView grid. Each cell shows a
 * placeholder, a video thumbnail with a play button, a loaded image, or a link icon, depending on
 * the item's path and type. When totalCount exceeds visibleCount, the cell at index visibleCount -
 * 1 is dimmed and labelled with the difference. Both counts are fixed by the caller at
 * construction.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.incarnationsmontessori.Assymetric.AsymmetricItem;
import com.dalbenia.incarnationsmontessori.Assymetric.AsymmetricRecyclerAdapter;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ItemImage;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.List;

public final class ImageAdapter extends AsymmetricRecyclerAdapter {
    Context context;
    List<ItemImage> images;
    private int totalCount = 0;
    private int visibleCount = 0;

    ImageAdapter(Context context, List<ItemImage> images, int visibleCount, int totalCount) {
        this.context = context;
        this.images = images;
        this.visibleCount = visibleCount;
        this.totalCount = totalCount;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(this, viewGroup);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        List<ItemImage> images = this.images;
        int visibleCount = this.visibleCount;
        int totalCount = this.totalCount;
        String imageUrl = images.get(i).imagePath;
        // The item's position field serves as the media type code.
        int imageType = images.get(i).position;
        // Missing path (null, empty or the text "null") shows the noimage drawable and hides the
        // play button.
        if (imageUrl == null || imageUrl.length() <= 0 || imageUrl.equalsIgnoreCase("null")) {
            // Guarded because findViewById returns null when the inflated layout has no
            // play_button view.
            if (holder.playButton != null) {
                holder.playButton.setVisibility(View.GONE);
            }
            holder.imageView.setImageResource(R.drawable.noimage);
        } else {
            // Type 2 is a video link: show its thumbnail with a play button
            if (imageType == 2) {
                if (holder.playButton != null) {
                    holder.playButton.setVisibility(View.VISIBLE);
                }
                Glide.with(holder.adapter.context).load(AppUtils.getYoutubeThumbnailUrl(imageUrl)).apply(new RequestOptions().placeholder(R.drawable.image_link_icon)).into(holder.imageView);
            } else {
                if (holder.playButton != null) {
                    holder.playButton.setVisibility(View.GONE);
                }
                // The extension check ignores case, e.g. "a.PNG" loads through Glide while "a.gif"
                // shows the link icon.
                if (imageUrl.toLowerCase().endsWith(".jpg") || imageUrl.toLowerCase().endsWith(".jpeg") || imageUrl.toLowerCase().endsWith(".png")) {
                    Glide.with(holder.adapter.context).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.loadingbar2)).into(holder.imageView);
                } else {
                    holder.imageView.setImageResource(R.drawable.image_link_icon);
                }
            }
        }
        // The last visible cell is dimmed and shows how many images are not shown
        holder.countView.setText("+" + (totalCount - visibleCount));
        // Example: totalCount 7 and visibleCount 4 put "+3" on cell 3, drawn at alpha 72 of 255;
        // other cells get full alpha and a hidden count. When totalCount does not exceed
        // visibleCount every cell is reset, which recycled holders need.
        if (totalCount > visibleCount) {
            if (i == visibleCount - 1) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.imageView.setAlpha(72);
                return;
            }
            holder.countView.setVisibility(View.INVISIBLE);
            holder.imageView.setAlpha(255);
            return;
        }
        holder.imageView.setAlpha(255);
        holder.countView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final AsymmetricItem getItem(int i) {
        return this.images.get(i);
    }

    @Override
    public final int getItemViewType(int i) {
        // Alternates type 1 for even positions and 0 for odd ones.
        return i % 2 == 0 ? 1 : 0;
    }
}
