/*
 * Binds the files list to rows that each show one of three cards, chosen by the extension
 * FilePathHelper reads from the entry's path: a video card with a Glide thumbnail and play button,
 * an image card, or a file card with a type icon. getView stores each row's views on its
 * FilePathModelClass and tags the tappable views with the row position. The click listeners read
 * that position back and act through the stored views, and FileDownloadTask updates them after a
 * download. Whether a local copy exists under ClassFolder/<folderName> decides whether download
 * icons show.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.ConvolutionMatrix;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter{

	Activity activity;
    Typeface typeface;
        /**
         * Shared by index with the listeners and FileDownloadTask; the constructor replaces this
         * initial list with the caller's.
         */
        ArrayList<FilePathModelClass> files=new ArrayList<FilePathModelClass>();
    /**
     * Holds the player that PlayVideoClickListener built last; that listener releases the old one
     * before building a new one.
     */
    SimpleExoPlayer player;
    public LayoutInflater inflater;

    /**
     * Written by getView for the row being bound; the listeners use their view tags, not this
     * field.
     */
    int position;
    public Context context;
    /**
     * Subfolder of ClassFolder where this list's files are saved.
     */
    String folderName;
    public static final String TAG = "com.dalbenia.incarnationsmontessori.a.az";
        public FileListAdapter(Context context, Activity activity, ArrayList<FilePathModelClass> files, String foldername) {
                this.context = context;
                this.activity = activity;
                this.folderName = foldername;
                this.files = files;
                inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        }
        @Override
        public int getCount() {
                // A null list shows no rows.
                if (files == null) {
                        return 0;
                }
            return files.size();
        }
        @Override
        public Object getItem(int position) {
                return null;
        }
        @Override
        public long getItemId(int position) {
                return 0;
        }
        @Override
public View getView(int position, View convertView, ViewGroup parent) {
    FileItemHolder holder;
    this.position = position;
    if (convertView == null) {
        holder = new FileItemHolder();
        convertView = inflater.inflate(R.layout.list_item_detail_diary, null);
        holder.cardFiles = (CardView) convertView.findViewById(R.id.cv_files);
        holder.cardImages = (CardView) convertView.findViewById(R.id.cv_images);
        holder.cardVideos = (CardView) convertView.findViewById(R.id.cv_videos);
        holder.iconFile = (ImageView) convertView.findViewById(R.id.img_file_icon);
        holder.iconFileDownload = (ImageView) convertView.findViewById(R.id.img_file_download);
        holder.imageView = (ImageView) convertView.findViewById(R.id.img);
        holder.imageDownload = (ImageView) convertView.findViewById(R.id.img_download);
        holder.videoThumb = (ImageView) convertView.findViewById(R.id.img_video);
        holder.playButton = (ImageView) convertView.findViewById(R.id.img_play);
        holder.fileProgress = (ProgressBar) convertView.findViewById(R.id.pb_file);
        holder.imageProgress = (ProgressBar) convertView.findViewById(R.id.pb_img);
        holder.fileName = (TextView) convertView.findViewById(R.id.txv_file_name);
        holder.videoView = (VideoView) convertView.findViewById(R.id.vv);
        holder.exoPlayerView = (PlayerView) convertView.findViewById(R.id.exoplayer);

        holder.cardImages.setOnClickListener(new ImagesClickListener(this));
        holder.iconFileDownload.setOnClickListener(new FileDownloadClickListener(this));
        holder.imageDownload.setOnClickListener(new ImageDownloadClickListener(this));
        holder.cardFiles.setOnClickListener(new FilesClickListener(this));
        holder.playButton.setOnClickListener(new PlayVideoClickListener(this));

        convertView.setTag(holder);
    } else {
        holder = (FileItemHolder) convertView.getTag();
    }
    // Tags are reset on every bind, recycled or new, so a view first inflated for row 0 and
    // rebound for row 12 sends 12 to its listener.
    holder.cardImages.setTag(this.position);
    holder.iconFileDownload.setTag(this.position);
    holder.imageDownload.setTag(this.position);
    holder.cardFiles.setTag(this.position);
    holder.playButton.setTag(this.position);
    holder.videoView.setTag(this.position);
    holder.cardVideos.setTag(this.position);
    FilePathModelClass fpmc =files.get(this.position);
    String filepath=files.get(this.position).filePath;
    FilePathHelper helper = new FilePathHelper(filepath);
    String extension = helper.getExtension();
    String fname= files.get(this.position).fileName;
    String filename;
    // Same local name rule the listeners and FileDownloadTask use: the extension is appended only
    // when the name has no dot.
    if (fname.contains(".")) {
        filename = fname;
    } else {
        filename = fname + "." + extension;
    }
    File file = new File(Environment.getExternalStorageDirectory() + "/ClassFolder/" + folderName + "/" + filename);

    // Clears both images and hides all three cards so nothing remains from the row this view
    // showed before; each branch below then shows exactly one card.
    holder.imageView.setImageResource(android.R.color.transparent);
    holder.iconFile.setImageResource(android.R.color.transparent);
    holder.cardFiles.setVisibility(View.GONE);
    holder.cardImages.setVisibility(View.GONE);
    holder.cardVideos.setVisibility(View.GONE);

    // Video-card extensions. Unlike the listeners' set, this one includes MKV and leaves out AVI,
    // M4P, FLV and 3G2; those fall to the file card and get video_icon.
    if (extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("MKV")) {
        holder.cardVideos.setVisibility(View.VISIBLE);
        // These stored views let PlayVideoClickListener switch this row between its thumbnail and
        // the player. loadingBar is not set in this branch.
        fpmc.thumbnailView = holder.playButton;
        fpmc.previewView = holder.videoThumb;
        fpmc.videoView = holder.videoView;
        fpmc.playerView = holder.exoPlayerView;
        holder.videoThumb.setVisibility(View.VISIBLE);
        holder.videoView.setVisibility(View.GONE);
        holder.exoPlayerView.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.VISIBLE);
        try {
            RequestOptions options = new RequestOptions();
            options = options.centerCrop();
            // Glide loads a frame from filepath, center-cropped; any Throwable from the call is
            // only logged.
            Glide.with(context).load(filepath).apply(options).into(holder.videoThumb);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
        holder.cardImages.setVisibility(View.VISIBLE);
        // The image listeners and FileDownloadTask reach this row through these three stored
        // views.
        fpmc.loadingBar = holder.imageProgress;
        fpmc.thumbnailView = holder.imageDownload;
        fpmc.previewView = holder.imageView;

        RequestBuilder<Drawable> request;
        // Both branches load the image from filepath. Only the not-yet-saved branch shows the
        // download icon and adds ImageLoadListener, which shows the icon again once the image is
        // ready.
        if (file.exists()) {
            holder.imageProgress.setVisibility(View.GONE);
            holder.imageDownload.setVisibility(View.GONE);
            request = Glide.with(context).load(filepath);
        } else {
            holder.imageProgress.setVisibility(View.GONE);
            holder.imageDownload.setVisibility(View.VISIBLE);
            request = Glide.with(context).load(filepath);
            request = request.listener(new ImageLoadListener(this, holder));
        }
        request.into(holder.imageView);
    } else {
        holder.cardFiles.setVisibility(View.VISIBLE);
        fpmc.loadingBar = holder.fileProgress;
        fpmc.thumbnailView = holder.iconFileDownload;
        fpmc.previewView = holder.iconFile;
        // mediaType is used as the label unless it is null, empty or the text "null"; in those
        // cases the local file name is shown.
        if (fpmc.mediaType != null && !fpmc.mediaType.equalsIgnoreCase("null") && fpmc.mediaType.length() > 0) {
            holder.fileName.setText(fpmc.mediaType);
        } else {
            holder.fileName.setText(filename);
        }
        // A saved file gets its type icon as a background, unblurred, with the download icon
        // hidden; an extension that matches no branch gets no icon.
        if (file.exists()) {
            holder.fileProgress.setVisibility(View.GONE);
            holder.iconFileDownload.setVisibility(View.GONE);
            if (extension.equalsIgnoreCase("pdf")) {
                holder.iconFile.setBackgroundResource(R.drawable.pdf_icon);
            } else if (extension.equalsIgnoreCase("epub")) {
                holder.iconFile.setBackgroundResource(R.drawable.epub);
            } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                holder.iconFile.setBackgroundResource(R.drawable.excel_icon);
            } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                holder.iconFile.setBackgroundResource(R.drawable.doc_icon);
            } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                holder.iconFile.setBackgroundResource(R.drawable.ppt_icon);
            } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                holder.iconFile.setBackgroundResource(R.drawable.video_icon);
            }
        } else {
            holder.fileProgress.setVisibility(View.GONE);
            holder.iconFileDownload.setVisibility(View.VISIBLE);
            // Stays null for extensions with no icon, in which case the blur step is skipped and
            // the transparent image remains.
            Bitmap bm = null;
            if (extension.equalsIgnoreCase("pdf")) {
                bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_icon);
            } else if (extension.equalsIgnoreCase("epub")) {
                bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.epub);
            } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.excel_icon);
            } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc_icon);
            } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt_icon);
            } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_icon);
            }
            if (bm != null) {
                // not yet downloaded: show the icon through a 3x3 blur kernel
                ImageView im = holder.iconFile;
                // The centre weight 8 is twice each edge weight and four times each corner weight;
                // the nine weights sum to 32, against a divisor of 64 and an offset of 0.
                double[][] myarray = new double[][]{{2.0, 4.0, 2.0}, {4.0, 8.0, 4.0}, {2.0, 4.0, 2.0}};
                ConvolutionMatrix convMatrix = new ConvolutionMatrix();
                convMatrix.setKernel(myarray);
                convMatrix.divisor = 64;
                convMatrix.offset = 0;
                im.setImageBitmap(ConvolutionMatrix.applyConvolution(bm, convMatrix));
            }
        }
    }
    return convertView;
}
}
