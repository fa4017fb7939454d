/*
 * Binds announcement messages to rows of a pull-to-refresh chat list, placing the signed-in user's
 * own messages on one side and everyone else's on the other, and shows an attachment preview for
 * each item that has a file URL. Row views are kept in a MessageViewHolder. getView also stores
 * the row's progress bar and images on the Announcement, so the click listeners and
 * AttachmentDownloadTask can reach them by list position. The adapter's fileName, fileExtension,
 * selectedPosition and reply fields are shared scratch state: listeners write them just before
 * calling openAttachment, starting a download or calling sendReply. Attachments live in a fixed
 * Announcements folder on external storage, and a file present there counts as downloaded.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Announcement;
import com.dalbenia.incarnationsmontessori.utils.BlurTransformation;
import com.dalbenia.incarnationsmontessori.utils.ConvolutionMatrix;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class AnnouncementAdapter3 extends BaseAdapter{

	public LayoutInflater inflater;
	public Context context;
	Activity activity;
	ArrayList<Announcement> items=new ArrayList<Announcement>();
	Typeface typeface;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	String organizationId;
	String userId;
	String academicYearId;
	String locationId;
	String branchId;
	String classId;
	String branchSectionId;
	String title, senderName, message, date, time, category, subject;
	int announcementId, announcementType;
	Dialog replyDialog;
	EditText replyEditText;
	/**
	 * Both are overwritten by every getView call and by each click listener. openAttachment reads
	 * whatever was written last, so set both just before calling it.
	 */
	String fileName, fileExtension;
	ConnectivityManager connectivityManager;
	AttachmentDownloadTask downloadTask;
	/**
	 * Position of the last tapped attachment row. AttachmentDownloadTask copies it when it is
	 * constructed, so it must be set before the task is built.
	 */
	int selectedPosition;
	ArrayList<Announcement> filteredItems = new ArrayList<Announcement>();
	int pageNumber=1;

	PullToRefreshListView pullToRefreshList;
	ListView listView;
	private static final String TAG = "com.dalbenia.incarnationsmontessori.a.iq";
	LoadingDialog helper;

	public AnnouncementAdapter3(Context context, Activity activity, ArrayList<Announcement> items, PullToRefreshListView pullToRefreshListView)
	{
		this.context = context;
		this.activity = activity;
		// The caller's list is kept by reference, so changes the caller makes to it show up after
		// notifyDataSetChanged.
		this.items = items;
		this.pullToRefreshList = pullToRefreshListView;

		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
		preferences = this.context.getSharedPreferences("", Context.MODE_PRIVATE);
		preferencesEditor=preferences.edit();
		// Each default is the field's own value, which is still null here, so a missing key leaves
		// the id null. getView needs userId to be a numeric string.
		organizationId=preferences.getString("orgnizationIdKey", organizationId);
		userId=preferences.getString("UseridKey", userId);
		academicYearId=preferences.getString("AcademicyearIdKey", academicYearId);
		locationId=preferences.getString("locationid",locationId);
		branchId=preferences.getString("BranchIdKey", branchId);
		classId=preferences.getString("ClassidKey", classId);
		branchSectionId= preferences.getString("BranchSectionIDKey", branchSectionId);

		listView= pullToRefreshList.d;
	}
	@Override
	public int getCount() {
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


	@SuppressLint("InflateParams") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final MessageViewHolder holder;

		if (vi == null) {
			holder = new MessageViewHolder();
			vi = inflater.inflate(R.layout.list_item_reply, null);

			holder.topRow = (LinearLayout) vi.findViewById(R.id.left);
			holder.bottomRow = (LinearLayout) vi.findViewById(R.id.right);
			holder.nameText = (TextView) vi.findViewById(R.id.from_time_duration);
			holder.descriptionText = (TextView) vi.findViewById(R.id.to_time_duration);
			holder.priceText = (TextView) vi.findViewById(R.id.from_messages);
			holder.dateText = (TextView) vi.findViewById(R.id.to_messages);
			holder.fromText = (TextView) vi.findViewById(R.id.from_reply_messages);
			holder.subjectText = (TextView) vi.findViewById(R.id.to_reply_messages);
			holder.deleteButton = (ImageButton) vi.findViewById(R.id.reply_chat);
			holder.avatarImage = (ImageView) vi.findViewById(R.id.download_image);
			holder.arrowImage = (ImageView) vi.findViewById(R.id.detail_event_imageview_listitem);
			holder.progressBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
			holder.container = (RelativeLayout) vi.findViewById(R.id.rl_attachment);
			holder.container.setVisibility(View.GONE);

			holder.priceText.setTypeface(typeface);
			holder.dateText.setTypeface(typeface);
			holder.nameText.setTypeface(typeface);
			holder.descriptionText.setTypeface(typeface);

			// Listeners are attached once per inflated row. They find their item through the view
			// tag set on each bind, not through a captured position.
			holder.arrowImage.setOnClickListener(new AttachmentOpenListener(this));

			holder.avatarImage.setOnClickListener(new AttachmentDownloadListener(this));

			vi.setTag(holder);
		} else {
			holder = (MessageViewHolder) vi.getTag();
		}

		String urlRegexPattern = "http";

		final MentionUrlFilter f = new MentionUrlFilter(this);
		Pattern mentions = Pattern.compile("@([A-Za-z0-9_-]+)");

		// Integer.parseInt throws NumberFormatException if userId is null or not numeric. Own
		// messages fill the bottomRow views (dateText, descriptionText, subjectText). Other users'
		// messages fill the topRow views and also get the reply button.
		if(items.get(position).fromId==Integer.parseInt(userId))
		{
			holder.dateText.setText(Html.fromHtml(items.get(position).message));
			holder.descriptionText.setText(Html.fromHtml(items.get(position).createdDate));

			String replyMessage=items.get(position).replyMessage;

			// Both Java null and the literal text "null" count as no reply. Either one hides the
			// reply view, so a recycled row never shows an earlier item's reply.
			if((replyMessage!=null)&&(!"null".equals(replyMessage)))
			{
				holder.subjectText.setVisibility(View.VISIBLE);
				holder.subjectText.setText(Html.fromHtml(replyMessage));
			}
			else
			{
				holder.subjectText.setVisibility(View.GONE);
			}

			holder.topRow.setVisibility(View.GONE);
			holder.bottomRow.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.priceText.setText(Html.fromHtml(items.get(position).message));
			holder.nameText.setText(Html.fromHtml(items.get(position).createdDate));

			String replyMessage=items.get(position).replyMessage;

			if((replyMessage!=null)&&(!"null".equals(replyMessage)))
			{
				holder.fromText.setVisibility(View.VISIBLE);
				holder.fromText.setText(Html.fromHtml(replyMessage));
			}
			else
			{
				holder.fromText.setVisibility(View.GONE);
			}

			holder.topRow.setVisibility(View.VISIBLE);
			holder.bottomRow.setVisibility(View.GONE);

			holder.deleteButton.setOnClickListener(new ReplyClickListener(this));
		}

		// Web links are added only when the raw message contains "http". Both text views are
		// linkified, although only one is visible for this row.
		if(items.get(position).message.contains("http"))
		{
			Linkify.addLinks(holder.priceText, Linkify.WEB_URLS);
			Linkify.addLinks(holder.dateText, Linkify.WEB_URLS);
		}


		// Turns @name mentions into links. MentionUrlFilter keeps only the captured name, so
		// "@anna" yields "anna", and Linkify then prefixes it with the "http" scheme string.
		Linkify.addLinks(holder.priceText, mentions, urlRegexPattern, null, f);
		Linkify.addLinks(holder.dateText, mentions, urlRegexPattern, null, f);

		// Tags are refreshed on every bind because recycled rows move between positions. The
		// listeners parse them back with Integer.parseInt.
		holder.deleteButton.setTag(position);
		holder.arrowImage.setTag(position);
		holder.avatarImage.setTag(position);
		holder.progressBar.setTag(position);

		// Storing this row's views on the item lets the listeners and AttachmentDownloadTask
		// update the row later by position.
		Announcement announcement = items.get(position);
		announcement.progressBar = holder.progressBar;
		announcement.downloadImage = holder.avatarImage;
		announcement.detailImage = holder.arrowImage;

		String imgUrl = announcement.fileUrl;
		FilePathHelper filePathHelper = new FilePathHelper(imgUrl);
		fileExtension = filePathHelper.getExtension();

		// Everything attachment-related starts hidden, because a recycled row may still show the
		// previous item's attachment state.
		holder.progressBar.setVisibility(View.GONE);
		holder.avatarImage.setVisibility(View.GONE);
		holder.arrowImage.setVisibility(View.GONE);
		holder.container.setVisibility(View.GONE);


		// Only a non-empty URL that isn't the text "null" gets a preview. imgUrl.length() throws
		// if fileUrl is null, so items need a non-null string here.
		if( (imgUrl.length()>0) && (!imgUrl.equalsIgnoreCase("null")) )
		{
			holder.container.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.VISIBLE);
			fileName = announcement.fileName;
			File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + fileName);
			// A file already present in the Announcements folder marks the item as downloaded. The
			// row then shows the sharp icon or image and no download button.
			if (file.exists()) {
				items.get(position).downloaded = true;
				if (imgUrl != null) {
					// Known document extensions get a bundled icon. Any other extension is treated
					// as an image and loaded from the URL by Picasso.
					if(fileExtension.equalsIgnoreCase("pdf"))
					{
						holder.arrowImage.setImageResource(R.drawable.pdf_icon);
					}
					else if(fileExtension.equalsIgnoreCase("epub"))
					{
						holder.arrowImage.setImageResource(R.drawable.epub);
					}
					else if(fileExtension.equalsIgnoreCase("xls")||fileExtension.equalsIgnoreCase("xlsx"))
					{
						holder.arrowImage.setImageResource(R.drawable.excel_icon);
					}
					else if(fileExtension.equalsIgnoreCase("doc")||fileExtension.equalsIgnoreCase("docx"))
					{
						holder.arrowImage.setImageResource(R.drawable.doc_icon);
					}
					else if(fileExtension.equalsIgnoreCase("ppt")||fileExtension.equalsIgnoreCase("pptx"))
					{
						holder.arrowImage.setImageResource(R.drawable.ppt_icon);
					}
					else {
						Picasso.get().load(imgUrl).into(holder.arrowImage, new NoOpImageCallback(this));
					}
				}

			} else {
				// Not downloaded yet: show a blurred preview and the download button
				if (imgUrl != null) {
					Bitmap newBm;
					// Document types show their icon blurred through applyBlur, and the download
					// button is made visible after this chain.
					if(fileExtension.equalsIgnoreCase("pdf"))
					{
						newBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_icon);
						holder.arrowImage.setImageBitmap(applyBlur(newBm));
					}
					else if(fileExtension.equalsIgnoreCase("epub"))
					{
						newBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.epub);
						holder.arrowImage.setImageBitmap(applyBlur(newBm));
					}
					else if(fileExtension.equalsIgnoreCase("xls")||fileExtension.equalsIgnoreCase("xlsx"))
					{
						newBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.excel_icon);
						holder.arrowImage.setImageBitmap(applyBlur(newBm));
					}
					else if(fileExtension.equalsIgnoreCase("doc")||fileExtension.equalsIgnoreCase("docx"))
					{
						newBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc_icon);
						holder.arrowImage.setImageBitmap(applyBlur(newBm));
					}
					else if(fileExtension.equalsIgnoreCase("ppt")||fileExtension.equalsIgnoreCase("pptx"))
					{
						newBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt_icon);
						holder.arrowImage.setImageBitmap(applyBlur(newBm));
					}
					else {
						// the callback shows the download button once the image has loaded
						Picasso.get().load(imgUrl).transform(new BlurTransformation(context)).into(holder.arrowImage, new ShowImageCallback(this, holder));
						// Returns early so the download button below stays hidden.
						// ShowImageCallback reveals it only once the blurred image has loaded.
						return vi;
					}

					holder.avatarImage.setVisibility(View.VISIBLE);
				}
			}
		}

		return vi;
	}


	/**
	 * Runs a 3×3 weighted kernel over the bitmap through ConvolutionMatrix. The weights sum to 32
	 * and the divisor is 64. If the helper divides the weighted sum by the divisor, a flat area of
	 * value 200 comes out as 200 × 32 / 64 = 100.
	 */
	private static Bitmap applyBlur(Bitmap image) {
		double[][] transMatrix = {{2, 4, 2}, {4, 8, 4}, {2, 4, 2}};
		ConvolutionMatrix cm = new ConvolutionMatrix();
		cm.setKernel(transMatrix);
		cm.divisor = 64;
		cm.offset = 0;
		return ConvolutionMatrix.applyConvolution(image, cm);
	}

	/**
	 * Opens the file named by the shared fileName field with an app that handles the MIME type for
	 * fileExtension, so both fields must be set first. The file is shared through a FileProvider
	 * content URI. Its authority is the package name plus ".fileprovider", which must match the
	 * provider declared for the app.
	 */
	public final void openAttachment()
	{
		try
		{
			File file = new File(Environment.getExternalStorageDirectory()+"/MyClassBoard/Announcements/"+fileName);
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String type = mime.getMimeTypeFromExtension(fileExtension);

			Uri uri3 = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

			context.grantUriPermission(context.getPackageName() + ".fileprovider", uri3, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			// FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
			// The read grant lets the receiving app open the content URI.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_GRANT_READ_URI_PERMISSION);

			intent.setDataAndType(uri3, type);
			// The inner catch covers the case where no app can start for the type. The outer catch
			// covers failures earlier on, such as getUriForFile rejecting a path outside the
			// provider's configured folders.
			try
			{
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				Toast.makeText(context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
				Toast.makeText(context, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			Toast.makeText(context, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a modal alert. Because setCancelable(false) is set, only the OK button, through
	 * DialogDismissListener, closes it.
	 */
	void showErrorMessage(String alertMessage)
	{
		new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(alertMessage).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogDismissListener(this)).show();
	}

	/**
	 * Starts ReplyMessageTask with this adapter only when an active network is both available and
	 * connected. Otherwise it only shows a toast.
	 */
	void sendReply()
	{
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager.getActiveNetworkInfo() !=null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
		{
			ReplyMessageTask getPostTask = new ReplyMessageTask(this);
			getPostTask.execute();
		}
		else
		{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Uses the same connectivity check as sendReply, then starts InboxLoadTask with this adapter.
	 */
	void onReplySent()
	{
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager.getActiveNetworkInfo() !=null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
		{
			new InboxLoadTask(this).execute();
		}
		else
		{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
}
