/*
 * Backs a ListView of attachments, where each row shows a preview and a download button; a file
 * already saved under EduDesk/ClassDiary is opened instead of being fetched again. getView binds a
 * FilePathModelClass to a recycled row, tags its views with the row index and points the model at
 * those views. ItemClickListener and ThumbnailClickListener2 read the tag, then open the file with
 * openFile or start a FileDownloadTask2. fileName, extension and selectedPosition are shared
 * fields written by getView and the listeners and read by openFile and the download task, so the
 * last write decides which file is meant.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.BlurTransformation;
import com.dalbenia.incarnationsmontessori.utils.ConvolutionMatrix;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter2 extends BaseAdapter {

    public static final String TAG = "com.dalbenia.incarnationsmontessori.a.bq";

    Typeface typeface;
    public LayoutInflater layoutInflater;
    ArrayList<FilePathModelClass> items = new ArrayList<FilePathModelClass>();
    public Context context;

    FileDownloadTask2 downloadTask;
    String statusMessage;
    /**
     * These hold the name and extension of the file that the last click or bind refers to;
     * openFile builds the local path from them.
     */
    String fileName, extension;
    ConnectivityManager connectivityManager;

    /**
     * Blurs a decoded icon with a 3x3 kernel through ConvolutionMatrix: the centre weight 8 is
     * twice each edge weight and four times each corner weight, and the nine weights sum to 32
     * while the divisor is set to 64.
     */
    private static Bitmap blurBitmap(Bitmap bmp2) {

        double[][] GaussianBlurConfig = new double[][] {
                { 2, 4, 2 },
                { 4, 8, 4 },
                { 2, 4, 2 }
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix();
        convMatrix.setKernel(GaussianBlurConfig);
        convMatrix.divisor = 64;
        convMatrix.offset = 0;
        return ConvolutionMatrix.applyConvolution(bmp2, convMatrix);
    }

    int position;

    public FileListAdapter2(Context mContext, ArrayList<FilePathModelClass> items) {
        this.context = mContext;
        this.items = items;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    /**
     * The row last clicked; the click listeners write it before they open or download, and
     * FileDownloadTask2.onPreExecute reads it.
     */
    int selectedPosition;

    /**
     * Opens the file named by fileName and extension in another app through a FileProvider content
     * URI, using the same first-dot name rule as getView. A click listener must set both fields
     * first.
     */
    public final void openFile() {

        try {
            String mime;
            String currentFile = fileName;
            if (currentFile.contains(".")) {
                currentFile = currentFile.substring(0, currentFile.indexOf("."));
            }
           currentFile = currentFile + "." + extension;

            File currentFileForm = new File(Environment.getExternalStorageDirectory() + "/EduDesk/ClassDiary/" + currentFile);
            MimeTypeMap map = MimeTypeMap.getSingleton();
            Intent target = new Intent(Intent.ACTION_VIEW);
            // getMimeTypeFromExtension returns null for an extension it does not know, and the
            // intent is then sent with a null type.
            mime = map.getMimeTypeFromExtension(extension);

            // getUriForFile throws when the file lies outside the paths configured for this
            // authority, and the outer catch turns that into a toast.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", currentFileForm);

            context.grantUriPermission(context.getPackageName()+".fileprovider",contentUri,Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // NEW_TASK lets startActivity work from a non-Activity context, and the read flag
            // gives the chosen viewer access to the content URI.
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            target.setDataAndType(contentUri, mime);
            try {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // intent; the inner catch shows the two toasts for that case.
                context.startActivity(target);
            } catch (Exception e) {
                Toast.makeText(context, "No handler for this type of file./ No file has found", 2000).show();
                Toast.makeText(context, "Please download the file support App from Play store to view the file", 3000).show();

            }
        } catch (Exception e) {
            Toast.makeText(context, "Please download the file support App from Play store to view the file./ No file has found", 4000).show();
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        FileViewHolder holder = null;
        position = pos;
        if (convertView == null) {
            holder = new FileViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_item_download_option, null);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_image);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
            holder.thumbnail.setOnClickListener(new ItemClickListener(this));
            holder.downloadIcon.setOnClickListener(new ThumbnailClickListener2(this));
            convertView.setTag(holder);

        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        // Each clickable view carries its row index, which the listeners parse back to find the
        // model.
        holder.thumbnail.setTag(position);
        holder.downloadIcon.setTag(position);
        holder.progressBar.setTag(position);

        FilePathModelClass current = items.get(position);

            // The model keeps references to the views now showing it, so the listeners and
            // FileDownloadTask2 can reach this row's progress bar, button and preview.
            current.loadingBar=holder.progressBar;
            current.thumbnailView=holder.downloadIcon ;
            current.previewView=holder.thumbnail;

        String path = current.filePath;

        FilePathHelper helper = new FilePathHelper(path);
        // Each bind overwrites the shared extension field with this row's extension. Three cases
        // follow: the row is already marked present, its file is found on disk now, or it gets a
        // blurred preview and a download button.
        extension = helper.getExtension();

        // isVideo is set once the file is present locally
        if (items.get(position).isVideo) {
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
            if (path == null) {
                return convertView;
            }

            // Cancelling any pending Picasso load keeps an earlier request for this recycled view
            // from replacing the icon.
            Picasso.get().cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
            if (extension.equalsIgnoreCase("PDF")) {
                holder.thumbnail.setBackgroundResource(R.drawable.pdf_icon);
            }
            else if (extension.equalsIgnoreCase("epub")) {
                holder.thumbnail.setBackgroundResource(R.drawable.epub);
            }
                    else if (extension.equalsIgnoreCase("xls")||extension.equalsIgnoreCase("xlsx")){
                holder.thumbnail.setBackgroundResource(R.drawable.excel_icon);
            }  else if (extension.equalsIgnoreCase("doc")||extension.equalsIgnoreCase("docx")){
                holder.thumbnail.setBackgroundResource(R.drawable.doc_icon);
            }  else if (extension.equalsIgnoreCase("ppt")||extension.equalsIgnoreCase("pptx")){
                holder.thumbnail.setBackgroundResource(R.drawable.ppt_icon);
            }
            else

                Picasso.get().load(path).into(holder.thumbnail, new FirstIconCallback(this));


        }

        else {

            // fileName is set only in this branch, to the row's base name, and is used to look for
            // a saved copy.
            fileName = helper.getBaseName();

            String localFileName = fileName;
            if (localFileName.contains(".")) {
                localFileName = localFileName.substring(0, localFileName.indexOf("."));
            }
            // The name is cut at the first dot and the extension appended, so "notes.v2" with
            // "docx" becomes "notes.docx", matching what FileDownloadTask2 writes.
            localFileName = localFileName + "." + extension;

        File    file = new File(Environment.getExternalStorageDirectory() + "/EduDesk/ClassDiary/" + localFileName);

            if (file.exists()) {

                items.get(position).isVideo = true;

                holder.progressBar.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.GONE);

                if (path == null) {
                    return convertView;
                }

                Picasso.get().cancelRequest(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
                if (extension.equalsIgnoreCase("PDF")) {
                    holder.thumbnail.setBackgroundResource(R.drawable.pdf_icon);
                }

                else if (extension.equalsIgnoreCase("epub")) {
                    holder.thumbnail.setBackgroundResource(R.drawable.epub);
                }


                else if (extension.equalsIgnoreCase("xls")||extension.equalsIgnoreCase("xlsx")){
                    holder.thumbnail.setBackgroundResource(R.drawable.excel_icon);
                }  else if (extension.equalsIgnoreCase("doc")||extension.equalsIgnoreCase("docx")){
                    holder.thumbnail.setBackgroundResource(R.drawable.doc_icon);
                }  else if (extension.equalsIgnoreCase("ppt")||extension.equalsIgnoreCase("pptx")){
                    holder.thumbnail.setBackgroundResource(R.drawable.ppt_icon);
                }
                else
                Picasso.get().load(path).into(holder.thumbnail, new SecondIconCallback(this));

                return convertView;

            }


            // Both views start hidden; the button is shown again below for icon types, or by
            // ThumbnailCallback once a remote image loads.
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
            Bitmap b=null;

            // With no path there is nothing to preview, so the row is returned with the bar and
            // the button hidden.
            if (path == null) {
                return convertView;
            }

            if (extension.equalsIgnoreCase("PDF")) {
                b = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_icon);
            }


            else if (extension.equalsIgnoreCase("epub")) {
                b = BitmapFactory.decodeResource(context.getResources(), R.drawable.epub);
            }


                    else if (extension.equalsIgnoreCase("xls")||extension.equalsIgnoreCase("xlsx")){
                b = BitmapFactory.decodeResource(context.getResources(), R.drawable.excel_icon);
            }   else if (extension.equalsIgnoreCase("doc")||extension.equalsIgnoreCase("docx")){
                b = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc_icon);
            }  else if (extension.equalsIgnoreCase("ppt")||extension.equalsIgnoreCase("pptx")){
                b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt_icon);
            }
            else {
                // Images and other types are loaded from the path with a blur, and the early
                // return skips the decoded-icon steps below.
                Picasso.get().load(path).transform(new BlurTransformation(context)).into(holder.thumbnail, new ThumbnailCallback(this, holder));

                return convertView;
            }

            // b holds one of the five decoded icons here, since every other extension returned
            // above.
            holder.thumbnail.setImageBitmap(blurBitmap(b));
            holder.downloadIcon.setVisibility(View.VISIBLE);



        }

        return convertView;
    }
}
