/*
 * Fills a ListView with anecdotal records, one row for each entry of the list given to the
 * constructor. getView inflates the row layout once, caches its four views in an AnecdoteHolder
 * stored as the row's tag, and reads that holder back when a row is reused. It then writes the
 * name, the remarks, an author-and-date line and a 70x70 picture loaded by Picasso. The holder and
 * position from the latest bind stay in fields, and AnecdoteImageCallback reads that holder when a
 * remote image fails.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.AnecdotalRecord;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AnecdoteAdapter extends BaseAdapter 
{
	private static final String TAG = "com.dalbenia.incarnationsmontessori.a.m";
	private Context context;
	private LayoutInflater inflater;
	int position;
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter and the
	 * caller share one list object.
	 */
	ArrayList<AnecdotalRecord> anecdotes = new ArrayList<AnecdotalRecord>();
	/**
	 * Holder of the row most recently bound by getView; AnecdoteImageCallback reads it in onError.
	 */
	AnecdoteHolder holder = null;
	Activity activity;
	
	public AnecdoteAdapter(Context context,Activity activity,final ArrayList<AnecdotalRecord> anecdotes) 
	{
		this.context=context;
		this.activity = activity;
		this.anecdotes = anecdotes;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return anecdotes.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override 
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) 
	{
		this.position = position;
		// A null view means no row is being recycled, so the layout is inflated and its child
		// views are looked up once; a recycled row brings its holder back through its tag.
		if (view == null) 
		{
			holder = new AnecdoteHolder();
			view = inflater.inflate(R.layout.list_item_anecdotal_details, null);
			holder.nameView = (TextView) view.findViewById(R.id.txv_anecdote_name);
			holder.detailsView = (TextView) view.findViewById(R.id.txv_details);
			holder.remarksView = (TextView) view.findViewById(R.id.txv_remarks);
			holder.picView = (ImageView) view.findViewById(R.id.student_pic);
			
			view.setTag(holder);
		}
		else
		{
			holder = (AnecdoteHolder)view.getTag();
		}
		holder.nameView.setText(anecdotes.get(this.position).anecdotesName);
		holder.remarksView.setText(anecdotes.get(this.position).remarks);
		// The details line joins the two fields as "By <appliedBy> at <date>"; string
		// concatenation prints a null field as the text "null".
		holder.detailsView.setText("By "+anecdotes.get(this.position).appliedBy+" at "+anecdotes.get(this.position).date);
		
		String imageUrl = anecdotes.get(this.position).imageUrl;
		// A remote load happens only for a non-empty URL that contains "gif" nowhere; null, empty
		// and gif URLs get the bundled noimage drawable, which also replaces any picture a
		// recycled row still shows.
		if (imageUrl != null && imageUrl.length() > 0&&!imageUrl.contains("gif")) 
		{
			Picasso.get()
	        .load(imageUrl)
	        .resize(70,70)
	        .centerCrop()
	        .into(holder.picView,
	        		new AnecdoteImageCallback(this));
	    }
		else
		{
			Picasso.get()
	        .load(R.drawable.noimage)
	        .resize(70,70)
	        .centerCrop()
	        .into(holder.picView, null);
		}
		
		return view;
	}
}
