/*
 * Backs a list of announcement attachments, where each row shows a preview or type icon, a
 * download button and a progress bar, chosen by whether the file already sits in the Announcements
 * folder on external storage. getView binds each row, tags its three views with the row position
 * and writes those views into the row's FilePathModelClass. The click listeners and DownloadTask
 * later reach that row through the tag and the model. The listeners, DownloadTask and openFile
 * share this adapter's package-visible fields (selectedPosition, fileName, fileExtension), so
 * fileName and fileExtension must be set for the chosen row before openFile runs.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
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

public class AnnouncementAdapter extends BaseAdapter {
    /**
     * Log tag used by DownloadTask when it logs download progress.
     */
    public static final String TAG = "com.dalbenia.incarnationsmontessori.a.bi";
    public Context context;
    public LayoutInflater inflater;
    ConnectivityManager connectivityManager;
    /**
     * Shared scratch state: getView overwrites fileName and fileExtension for each row it binds,
     * and the click listeners and DownloadTask overwrite them for the tapped row, so they hold
     * whichever of these ran last.
     */
    String statusMessage, fileName, fileExtension;
    DownloadTask downloadTask;
    /**
     * selectedPosition is parsed from a tapped view's tag and read by DownloadTask.onPreExecute;
     * currentPosition is the row most recently bound by getView.
     */
    int selectedPosition, currentPosition;
    Typeface typeface;
    ArrayList<FilePathModelClass> items = new ArrayList<>();

    public AnnouncementAdapter(Context context, ArrayList<FilePathModelClass> results) {

        this.context = context;
        // The caller's list object is kept, not copied, so the isVideo flags and view references
        // written into its rows here are visible to the caller too.
        this.items = results;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int currentapiVersion = Build.VERSION.SDK_INT;
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

    }


    /**
     * Blurs a document icon before it is shown for a file that is not yet on the device; the nine
     * kernel weights sum to 32 while the divisor is 64.
     */
    private static Bitmap applyConvolution(Bitmap bmp) {
        // Gaussian blur kernel
        double[][] gaussianBlur = new double[][]{{2.0, 4.0, 2.0}, {4.0, 8.0, 4.0},
                {2.0, 4.0, 2.0}};

        ConvolutionMatrix convMatrix = new ConvolutionMatrix();
        convMatrix.setKernel(gaussianBlur);
        convMatrix.divisor = 64.0;
        convMatrix.offset = 0.0;

        // applying the convolution
        return ConvolutionMatrix.applyConvolution(bmp, convMatrix);
    }

    @Override
    public int getCount() {
        // Rows are located through the position tags set in getView, not through getItem or
        // getItemId.
        return items.size();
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

        currentPosition = position;
        ViewHolder viewHolder = null;

        // Listeners are attached only when a row view is first inflated; they read the position
        // from the view tag at click time, so on a recycled view they act on the row the view
        // currently shows.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(
                    R.layout.list_item_download_option, null);

            viewHolder.downloadImage = (ImageView) convertView
                    .findViewById(R.id.download_image);
            viewHolder.thumbnailView = (ImageView) convertView
                    .findViewById(R.id.detail_event_imageview_listitem);
            viewHolder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progressBar1);


            viewHolder.thumbnailView.setOnClickListener(new ThumbnailClickListener(this));

            viewHolder.downloadImage
                    .setOnClickListener(new DownloadClickListener(this));
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Tags are refreshed on every bind because a recycled view may still carry the position of
        // an earlier row.
        viewHolder.thumbnailView.setTag(currentPosition);
        viewHolder.downloadImage.setTag(currentPosition);
        viewHolder.progressBar.setTag(currentPosition);


        FilePathModelClass mFilePathModelClass = items.get(currentPosition);
        // The model's thumbnailView field receives the download button and previewView receives
        // the preview image; DownloadTask and the listeners use these references to change this
        // row's views.
        mFilePathModelClass.loadingBar = viewHolder.progressBar;
        mFilePathModelClass.thumbnailView = viewHolder.downloadImage;
        mFilePathModelClass.previewView = viewHolder.thumbnailView;
        String filePath = mFilePathModelClass.filePath;

        // FilePathHelper supplies both the extension used for the icon choice and the base name
        // used for the local file name.
        FilePathHelper helper = new FilePathHelper(filePath);
        fileExtension = helper.getExtension();

        // isVideo is used here as a "file is on the device" flag; it is set after a download
        // succeeds or when the file is found on storage.
        if (items.get(currentPosition).isVideo) {
            // A file already on the device needs neither a download button nor a progress bar;
            // documents get a type icon as background and other types load filePath through
            // Picasso.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downloadImage.setVisibility(View.GONE);
            if (filePath != null) {

                if (fileExtension.equalsIgnoreCase("pdf")) {
                    viewHolder.thumbnailView.setBackgroundResource(R.drawable.pdf_icon);
                } else if (fileExtension.equalsIgnoreCase("epub")) {
                    viewHolder.thumbnailView.setBackgroundResource(R.drawable.epub);
                } else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
                    viewHolder.thumbnailView.setBackgroundResource(R.drawable.excel_icon);
                } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
                    viewHolder.thumbnailView.setBackgroundResource(R.drawable.doc_icon);
                } else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
                    viewHolder.thumbnailView.setBackgroundResource(R.drawable.ppt_icon);
                } else {
                    Picasso.get().load(filePath).into(viewHolder.thumbnailView,
                            new IconLoadCallback(this));
                }

            }

        } else {
            /*************************************************************************************
             * checks whether file is already exists or not
             */
            String mFileName = helper.getBaseName();
            // Left in the shared field; openFile and DownloadTask build paths from it later.
            fileName = mFileName;

            String fileN;
            fileN = mFileName;

            // Everything from the first dot on is dropped and the URL's extension appended, e.g.
            // base name "report.final" with extension "pdf" becomes "report.pdf"; DownloadTask and
            // both listeners apply the same rule so they agree on the path.
            if (fileN.contains(".")) {
                fileN = fileN.substring(0, fileN.indexOf("."));
            }

            fileN = fileN + "." + fileExtension;

            File file = new File(
                    Environment.getExternalStorageDirectory()
                            + "/Schoolhub/Announcements/"
                            + fileN);

            if (file.exists()) {

                // Recording the find lets later binds of this row take the first branch without
                // checking storage again.
                items.get(currentPosition).isVideo = true;


			/*************************************************************************************
             * hide the progress bar and down button while file is already
			 * downloaded
			 */
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.downloadImage.setVisibility(View.GONE);

                if (filePath != null) {

                    if (fileExtension.equalsIgnoreCase("pdf")) {
                        viewHolder.thumbnailView.setBackgroundResource(R.drawable.pdf_icon);
                    } else if (fileExtension.equalsIgnoreCase("epub")) {
                        viewHolder.thumbnailView.setBackgroundResource(R.drawable.epub);
                    } else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
                        viewHolder.thumbnailView.setBackgroundResource(R.drawable.excel_icon);
                    } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
                        viewHolder.thumbnailView.setBackgroundResource(R.drawable.doc_icon);
                    } else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
                        viewHolder.thumbnailView.setBackgroundResource(R.drawable.ppt_icon);
                    } else {
                        Picasso.get().load(filePath).into(viewHolder.thumbnailView,
                                new ImageLoadCallback(this));
                    }

                }
            } else {
                // Both controls start hidden; the download button reappears after a document icon
                // is drawn below, or, for images, only when ThumbnailLoadCallback reports a
                // successful load.
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.downloadImage.setVisibility(View.GONE);
                if (filePath != null) {
                    Bitmap b = null;

                    if (fileExtension.equalsIgnoreCase("pdf")) {
                        b = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_icon);
                    } else if (fileExtension.equalsIgnoreCase("epub")) {
                        b = BitmapFactory.decodeResource(context.getResources(), R.drawable.epub);
                    } else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
                        b = BitmapFactory.decodeResource(context.getResources(), R.drawable.excel_icon);
                    } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
                        b = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc_icon);
                    } else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
                        b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt_icon);
                    } else {
                        // Image types get a blurred remote preview; the early return skips the
                        // convolution step below, which needs the decoded icon b.
                        Picasso.get().load(filePath).transform(new BlurTransformation(context)).into(viewHolder.thumbnailView,
                                new ThumbnailLoadCallback(this, viewHolder));
                        return convertView;
                    }

                    // The not-downloaded icon is blurred and set as the image, while downloaded
                    // files show the plain icon as background.
                    b = AnnouncementAdapter.applyConvolution(b);
                    viewHolder.thumbnailView.setImageBitmap(b);
                    viewHolder.downloadImage.setVisibility(View.VISIBLE);
                }

            }

        }
        return convertView;
    }

    /**
     * Opens the local copy of the row last chosen, rebuilding its path from the shared fileName
     * and fileExtension fields, so a click listener must set them first.
     * FileProvider.getUriForFile turns the file into a content URI under the authority package
     * name plus ".fileprovider", and it throws if no matching provider or path is configured. That
     * failure lands in the outer catch and shows a toast.
     */
    public final void openFile() {
        try {
            String fileN;
            fileN = fileName;

            if (fileName.contains(".")) {
                fileN = fileName.substring(0, fileName.indexOf("."));
            }

            fileN = fileN + "." + fileExtension;

            File file = new File(
                    Environment.getExternalStorageDirectory()
                            + "/Schoolhub/Announcements/"
                            + fileN);

            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // MimeTypeMap returns null for an extension it does not know, leaving the intent
            // without a type.
            String mimeType = myMime.getMimeTypeFromExtension(fileExtension);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission(context.getPackageName() + ".fileprovider", uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK lets the context start an activity even when it is not an
            // Activity, and the read grant lets the receiving app open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(uri, mimeType);

            try {
                // Throws ActivityNotFoundException when no installed app handles the type; the
                // inner catch turns that into two toasts.
                context.startActivity(newIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "No handler for this type of file./ No file has found",
                        Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Please download the file supported  App from Play store to view the file",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Please download the file supported  App from Play store to view the file./ No file has found",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
