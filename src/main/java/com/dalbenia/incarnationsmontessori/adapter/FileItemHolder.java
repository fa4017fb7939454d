/*
 * Holds one inflated row's views so getView can reuse them through the view tag: three cards for
 * file, image and video rows, their icons and progress bars, the name label and both video views.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.PlayerView;

public final class FileItemHolder
{
        CardView cardFiles;
        CardView cardImages;
        CardView cardVideos;
        ImageView iconFile;
        ImageView iconFileDownload;
        ImageView imageDownload;
        ImageView videoThumb;
        ImageView playButton;
        ImageView imageView;
        ProgressBar fileProgress;
        ProgressBar imageProgress;
        TextView fileName;
        VideoView videoView;
        PlayerView exoPlayerView;
}
