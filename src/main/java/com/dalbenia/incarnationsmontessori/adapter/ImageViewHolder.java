/*
 * Holds the image, count label and optional play button of one grid cell inflated from
 * adapter_item, plus the owning ImageAdapter whose context Glide uses when binding.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    final ImageAdapter adapter;
    TextView countView;
    ImageView imageView;
    ImageView playButton;

    public ImageViewHolder(ImageAdapter imageAdapter, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item, viewGroup, false));
        this.adapter = imageAdapter;
        this.imageView = (ImageView) this.itemView.findViewById(R.id.mImageView);
        this.countView = (TextView) this.itemView.findViewById(R.id.tvCount);
        this.playButton = (ImageView) this.itemView.findViewById(R.id.play_button);
    }
}
