/*
 * Picasso callback for an anecdote picture. Success does nothing, while a failed load puts the
 * noimage drawable, sized 40x70, into the picture view of the holder that the adapter bound most
 * recently.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.dalbenia.incarnationsmontessori.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

final class AnecdoteImageCallback implements Callback 
{
	final AnecdoteAdapter adapter;
	AnecdoteImageCallback(AnecdoteAdapter adapter) 
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onSuccess() 
	{
		
	}

	@Override
	public void onError(Exception e) 
	{
		 Picasso.get()
         .load(R.drawable.noimage)
         .resize(40,70)
         .centerCrop()
         .into(adapter.holder.picView, null);
	}
}
