/*
 * Renders a list of FolderModel announcements in a RecyclerView: each card shows `name` as the
 * subject, `type` as the date line, `path` as an HTML description, and two attachment containers
 * filled from `files` and `subFiles`. bindFileView builds one row per attachment and sorts it by
 * extension into a video, image or generic-file card. It stores that row's widgets on the
 * FilePathModelClass, and tags each clickable view with the attachment's index, so the click
 * listeners can find and update the row later. The adapter's non-private fields (fileName,
 * fileExtension, clickedPosition, downloadTask, connectivityManager) are shared state that those
 * listeners overwrite on every click.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.model.FolderModel;
import com.dalbenia.incarnationsmontessori.utils.ConvolutionMatrix;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;
import com.dalbenia.incarnationsmontessori.utils.PicassoImageGetter;

import java.io.File;
import java.util.ArrayList;

public class AnnouncementAdapter2 extends RecyclerView.Adapter {

	/**
	 * Log tag, also used by the click listeners in this package when they log the content URI they
	 * build.
	 */
	static final String TAG = AnnouncementAdapter2.class.getCanonicalName();
	Context context;
	Typeface typeface;
	ConnectivityManager connectivityManager;
	/**
	 * The constructor replaces this with the caller's list reference and does not copy it, so the
	 * adapter reads whatever that list holds at bind time.
	 */
	ArrayList<FolderModel> announcements = new ArrayList<>();
	/**
	 * fileExtension and fileName hold only the last file handled: each bindFileView call and each
	 * listener click overwrites them, so they never describe a particular row.
	 */
	String fileExtension, fileName, pendingPath;
	/**
	 * Replaced by each listener that starts a download; it refers only to the most recently
	 * started task.
	 */
	DownloadFileTask downloadTask;
	Activity activity;
	/**
	 * Set by a listener from the clicked view's tag before it indexes the attachment list, and
	 * read back later in the same click handler.
	 */
	int clickedPosition;
	/**
	 * Index of the attachment currently being bound; bindFileView sets it on entry and uses it for
	 * every tag and for the list lookup.
	 */
	int currentPosition;

	public AnnouncementAdapter2(Context context, Activity activity, ArrayList<FolderModel> announcements) {
		this.context = context;
		this.activity = activity;
		this.announcements = announcements;
		// The font is loaded once here; AnnouncementViewHolder reads this field in its
		// constructor, so it must be set before any holder is created.
		this.typeface = Typeface.createFromAsset(this.context.getAssets(),
				"Calibri.ttf");
	}

	@Override
	public final int getItemCount() {
		// One RecyclerView item per announcement; attachments are nested rows inside the item, not
		// separate items.
		return this.announcements.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the item view itself.
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.list_item_full_announcements, parent, false);
		// The holder gets the adapter so it can apply the shared typeface to its text views.
		return new AnnouncementViewHolder(this, view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AnnouncementViewHolder viewHolder = (AnnouncementViewHolder) holder;
		FolderModel announcement = this.announcements.get(position);
		// Both subject and date are parsed as HTML, so entities and simple tags in name and type
		// render instead of showing raw.
		viewHolder.subjectView.setText(Html.fromHtml(announcement.name));
		viewHolder.dateView.setText(Html.fromHtml(announcement.type));
		String desc = announcement.path;
		// Set on every bind so links inside the description respond to taps.
		viewHolder.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		// Three cases: a non-empty description shows the "Description" heading; otherwise any
		// attachment in files or subFiles shows an "Attachments" heading with empty text;
		// otherwise the whole section is hidden.
		if (desc != null && desc.length() > 0) {
			viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
			viewHolder.descriptionHeading.setText("Description");
			// The image getter receives the target TextView, so inline <img> tags in the
			// description are loaded into it.
			PicassoImageGetter imageGetter = new PicassoImageGetter(context, viewHolder.descriptionView);
			Spannable html;
			// API 24 and above require a mode flag; FROM_HTML_MODE_LEGACY keeps the older
			// paragraph spacing, so output matches the pre-24 branch.
			if (Build.VERSION.SDK_INT >= 24) {
				html = (Spannable) Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
			} else {
				html = (Spannable) Html.fromHtml(desc, imageGetter, null);
			}
			viewHolder.descriptionView.setText(html);

		} else if((announcement.files != null && announcement.files.size() > 0)||(announcement.subFiles != null && announcement.subFiles.size() > 0)){
			// Clears any description left from the announcement this recycled holder showed
			// before.
			viewHolder.descriptionView.setText("");
			viewHolder.descriptionHeading.setText("Attachments");
			viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.descriptionLayout.setVisibility(View.GONE);
		}

		// Holders are recycled, so old attachment rows must be removed first; without this, rows
		// from earlier binds would pile up under the new announcement.
		viewHolder.attachmentsLayout.removeAllViews();
		for (int index = 0; index < announcement.files.size(); index++) {
			// Each attachment gets a freshly inflated row with no parent; addView below attaches
			// it to the container.
			final View rowView = LayoutInflater.from(this.context).inflate(R.layout.list_item_detail_diary, null);
			View view = bindFileView(rowView, announcement.files,index);
			viewHolder.attachmentsLayout.addView(view);
		}
		viewHolder.videoAttachmentsLayout.removeAllViews();
		// subFiles go into the second container, using the same row layout and binding as files.
		for (int index = 0; index < announcement.subFiles.size(); index++) {
			final View rowView = LayoutInflater.from(this.context).inflate(R.layout.list_item_detail_diary, null);
			View view = bindFileView(rowView, announcement.subFiles,index);
			viewHolder.videoAttachmentsLayout.addView(view);
		}
	}

	/**
	 * Returns the same row view after filling it. `position` is the index into `files`, and that
	 * index is what the listeners later read back from the view tags.
	 */
	private View bindFileView(View view, ArrayList<FilePathModelClass> files,int position) {
		currentPosition = position;
		CardView fileCard = (CardView) view.findViewById(R.id.cv_files);
		CardView imageCard = (CardView) view.findViewById(R.id.cv_images);
		CardView videoCard = (CardView) view.findViewById(R.id.cv_videos);
		ImageView _previewIcon = (ImageView) view.findViewById(R.id.img_file_icon);
		ImageView _downloadIcon = (ImageView) view.findViewById(R.id.img_file_download);
		ImageView _imagePreview = (ImageView) view.findViewById(R.id.img);
		ImageView _imageDownload = (ImageView) view.findViewById(R.id.img_download);
		ImageView _videoPreview = (ImageView) view.findViewById(R.id.img_video);
		ImageView _playerIcon = (ImageView) view.findViewById(R.id.img_play);
		ProgressBar _fileProgressBar = (ProgressBar) view.findViewById(R.id.pb_file);
		ProgressBar _imageProgressBar = (ProgressBar) view.findViewById(R.id.pb_img);
		TextView _fileName = (TextView) view.findViewById(R.id.txv_file_name);
		VideoView videoView = (VideoView) view.findViewById(R.id.vv);
		PlayerView playerView = (PlayerView) view.findViewById(R.id.exoplayer);

		// Every listener gets the same list, so the index stored in a tag resolves against this
		// attachment list and not against the announcement list.
		imageCard.setOnClickListener(new ImageClickListener(this, files));
		_downloadIcon.setOnClickListener(new FileDownloadListener(this, files));
		_imageDownload.setOnClickListener(new ImageDownloadListener(this, files));
		fileCard.setOnClickListener(new FileCardClickListener(this, files));
		_playerIcon.setOnClickListener(new VideoPlayListener(this, files));
		// Tags hold the Integer index; listeners call toString() and parse it back. For example,
		// index 2 becomes tag 2, then "2", then files.get(2).
		imageCard.setTag(currentPosition);
		_downloadIcon.setTag(currentPosition);
		_imageDownload.setTag(currentPosition);
		fileCard.setTag(currentPosition);
		_playerIcon.setTag(currentPosition);
		videoView.setTag(currentPosition);
		videoCard.setTag(currentPosition);
		FilePathModelClass fpmc = files.get(currentPosition);
		String pdfPath = fpmc.filePath;
		FilePathHelper filePathHelper = new FilePathHelper(pdfPath);
		// The extension alone selects the branch below, and it also overwrites the adapter's
		// shared fileExtension field.
		fileExtension = filePathHelper.getExtension();
		Log.e(TAG, "pdfPath:: " + pdfPath);
		Log.e(TAG, "extension:: " + fileExtension);
		fileName = fpmc.fileName;
		String name = fileName;
		// A name without a dot gets the extension added. For example, fileName "notes" with
		// extension "pdf" gives "notes.pdf", while "notes.pdf" is left as it is.
		if (!name.contains(".")) {
			name = fileName + "." + fileExtension;
		}
		// Local copy location under external storage; whether it exists decides if the download
		// icon is shown.
		File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ "MyClassBoard" + "/" + "HandBook" + "/" + name);

		_imagePreview.setImageResource(android.R.color.transparent);
		_previewIcon.setImageResource(android.R.color.transparent);
		// All three cards start hidden; exactly one of them is made visible by the branch that
		// matches the extension.
		fileCard.setVisibility(View.GONE);
		imageCard.setVisibility(View.GONE);
		videoCard.setVisibility(View.GONE);
		// Twelve video extensions, compared case-insensitively. AVI, M4P, FLV and 3G2 are not
		// listed here, so they fall through to the generic file card.
		if (fileExtension.equalsIgnoreCase("MP4") || fileExtension.equalsIgnoreCase("M4V") || fileExtension.equalsIgnoreCase("WMV")
				|| fileExtension.equalsIgnoreCase("MOV") || fileExtension.equalsIgnoreCase("WEBM") || fileExtension.equalsIgnoreCase("MPG")
				|| fileExtension.equalsIgnoreCase("MP2") || fileExtension.equalsIgnoreCase("MPEG") || fileExtension.equalsIgnoreCase("MPE")
				|| fileExtension.equalsIgnoreCase("MPV") || fileExtension.equalsIgnoreCase("OGG") || fileExtension.equalsIgnoreCase("MKV")) {
			videoCard.setVisibility(View.VISIBLE);
			// These view references are stored on the model so VideoPlayListener can swap the
			// preview for the player and back.
			fpmc.thumbnailView = _playerIcon;
			fpmc.previewView = _videoPreview;
			fpmc.videoView = videoView;
			fpmc.playerView = playerView;
			_videoPreview.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			playerView.setVisibility(View.GONE);
			_playerIcon.setVisibility(View.VISIBLE);

			try {
				com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop();
				// Glide loads a preview from the remote filePath; any Throwable is caught, so a
				// failed load setup does not stop the row from binding.
				Glide.with(context).load(pdfPath).apply(options).into(_videoPreview);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg")) {
			// Image rows register the image spinner, the download icon and the preview on the
			// model for use by the click listeners.
			imageCard.setVisibility(View.VISIBLE);
			fpmc.loadingBar = _imageProgressBar;
			fpmc.thumbnailView = _imageDownload;
			fpmc.previewView = _imagePreview;
			RequestBuilder requestBuilder;
			// Both branches load the same remote path. They differ only in whether the download
			// icon is shown and in the listener, which makes that icon visible again once the
			// image is ready.
			if (file.exists()) {
				_imageProgressBar.setVisibility(View.GONE);
				_imageDownload.setVisibility(View.GONE);
				requestBuilder = Glide.with(context).load(pdfPath);
			} else {
				_imageProgressBar.setVisibility(View.GONE);
				_imageDownload.setVisibility(View.VISIBLE);
				requestBuilder = Glide.with(context).load(pdfPath);
				requestBuilder.listener(new ImageRequestListener(this, _imageDownload));
			}

			requestBuilder.into(_imagePreview);
		} else {
			fileCard.setVisibility(View.VISIBLE);
			fpmc.loadingBar = _fileProgressBar;
			fpmc.thumbnailView = _downloadIcon;
			fpmc.previewView = _previewIcon;
			_fileName.setText(name);
			// When the file is stored locally, the type icon is set as a background. Any extension
			// not listed gets no icon.
			if (file.exists()) {
				_fileProgressBar.setVisibility(View.GONE);
				_downloadIcon.setVisibility(View.GONE);
				if (fileExtension.equalsIgnoreCase("pdf")) {
					_previewIcon.setBackgroundResource(R.drawable.pdf_icon);
				} else if (fileExtension.equalsIgnoreCase("epub")) {
					_previewIcon.setBackgroundResource(R.drawable.epub);
				} else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
					_previewIcon.setBackgroundResource(R.drawable.excel_icon);
				} else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
					_previewIcon.setBackgroundResource(R.drawable.doc_icon);
				} else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
					_previewIcon.setBackgroundResource(R.drawable.ppt_icon);
				} else if (fileExtension.equalsIgnoreCase("AVI") || fileExtension.equalsIgnoreCase("M4P") || fileExtension.equalsIgnoreCase("FLV") || fileExtension.equalsIgnoreCase("3G2")) {
					_previewIcon.setBackgroundResource(R.drawable.video_icon);
				}
			} else {
				_fileProgressBar.setVisibility(View.GONE);
				_downloadIcon.setVisibility(View.VISIBLE);
				// When the file is not yet local, the icon is decoded as a bitmap so it can be
				// filtered before display; it stays null for unlisted extensions.
				Bitmap bitmap = null;
				if (fileExtension.equalsIgnoreCase("pdf")) {
					bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.pdf_icon);
				} else if (fileExtension.equalsIgnoreCase("epub")) {
					bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.epub);
				} else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
					bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.excel_icon);
				} else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
					bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.doc_icon);
				} else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
					bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.ppt_icon);
				} else if (fileExtension.equalsIgnoreCase("AVI") || fileExtension.equalsIgnoreCase("M4P") || fileExtension.equalsIgnoreCase("FLV") || fileExtension.equalsIgnoreCase("3G2")) {
					bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.video_icon);
				}


				if (bitmap != null) {
					// Blurred, dimmed icon while the file is not downloaded yet
					double[][] value = new double[][]{{2, 4, 2}, {4, 8, 4}, {2, 4, 2}};
					ConvolutionMatrix convMatrix = new ConvolutionMatrix();
					convMatrix.setKernel(value);
					// The kernel weights add up to 32 against a divisor of 64, so each output
					// pixel gets half the weighted neighbourhood total.
					convMatrix.divisor = (double) 64;
					convMatrix.offset = (double) 0;
					bitmap = ConvolutionMatrix.applyConvolution(bitmap, convMatrix);
					_previewIcon.setImageBitmap(bitmap);
				}
			}
		}

		return view;
	}
}
