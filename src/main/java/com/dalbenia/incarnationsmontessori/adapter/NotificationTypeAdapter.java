/*
 * Lists notifications of one kind (general, attendance or transport) in rows showing date, message
 * and type. The constructor takes the kind as a class name and an untyped list. getView compares
 * that name with General and Attendance and casts each item to the matching model; any other name
 * makes it cast to Transport. Row views are reused through a NotificationTypeViewHolder kept in
 * the view tag, and every text is parsed as HTML before it is displayed.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Attendance;
import com.dalbenia.incarnationsmontessori.model.General;
import com.dalbenia.incarnationsmontessori.model.Transport;

import java.util.List;

public final class NotificationTypeAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Context context;
	Typeface typeface;
	/**
	 * A raw list: its elements must be instances of the class named by className, or the casts in
	 * getView throw ClassCastException.
	 */
	List items;
	/**
	 * Compared, ignoring case, with fully qualified class names such as General.class.getName(). A
	 * null or unmatched value selects the Transport branch.
	 */
	String className;
	int position;

	public NotificationTypeAdapter(Context context, String className, List items) {
		this.context = context;
		this.items = items;
		this.className = className;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// API level 16 and above get one bundled font and older devices another. The file is
		// loaded from assets each time an adapter is built, and createFromAsset throws if it is
		// missing.
		if (Build.VERSION.SDK_INT >= 16) {
			this.typeface = Typeface.createFromAsset(context.getAssets(),"museo_sans_500.ttf");
		} else {
			this.typeface = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
		}
	}

	public int getCount() { return items.size(); }

	/**
	 * Unlike the other adapters in this package, getItem returns the actual list element.
	 */
	public Object getItem(int position) { return items.get(position); }

	public long getItemId(int position) { return 0; }

	public View getView(int pos, View view, ViewGroup viewgroup) {
		this.position = pos;
		NotificationTypeViewHolder mViewHolder = null;

		if (view == null) {
			mViewHolder = new NotificationTypeViewHolder();
			view = inflater.inflate(R.layout.list_item_notification_type,null);
			mViewHolder.dateView = (TextView) view.findViewById(R.id.txv_date);
			mViewHolder.messageView = (TextView) view.findViewById(R.id.txv_message);
			mViewHolder.typeView = (TextView) view.findViewById(R.id.txv_notification_type);

			// Fonts are set only when a row is first inflated; recycled rows keep them.
			mViewHolder.dateView.setTypeface(this.typeface);
			mViewHolder.messageView.setTypeface(this.typeface);
			mViewHolder.typeView.setTypeface(this.typeface);

			view.setTag(mViewHolder);
		}else {mViewHolder = (NotificationTypeViewHolder) view.getTag();}

		if (className != null && className.equalsIgnoreCase(General.class.getName())) {
			mViewHolder.dateView.setText(Html.fromHtml(((General) items.get(position)).createdDateAlt));
			mViewHolder.messageView.setText(Html.fromHtml(((General) items.get(position)).notificationMessage));
			mViewHolder.typeView.setText(Html.fromHtml(((General) items.get(position)).notificationType));
			// Only general notifications show the type line; attendance and transport rows hide
			// it, although its text is still set.
			mViewHolder.typeView.setVisibility(View.VISIBLE);

		} else if(className != null && className.equalsIgnoreCase(Attendance.class.getName())) {
			mViewHolder.dateView.setText(Html.fromHtml(((Attendance) items.get(position)).createdDateAlt));
			mViewHolder.messageView.setText(Html.fromHtml(((Attendance) items.get(position)).notificationMessage));
			mViewHolder.typeView.setText(Html.fromHtml(((Attendance) items.get(position)).notificationType));
			mViewHolder.typeView.setVisibility(View.GONE);
		} else {
			mViewHolder.dateView.setText(Html.fromHtml(((Transport) items.get(position)).createdDateAlt));
			mViewHolder.messageView.setText(Html.fromHtml(((Transport) items.get(position)).notificationMessage));
			mViewHolder.typeView.setText(Html.fromHtml(((Transport) items.get(position)).notificationType));
			mViewHolder.typeView.setVisibility(View.GONE);
		}
		return view;
	}
}
