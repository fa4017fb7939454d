/*
 * Click handler for the chat fragment that starts ComposeMessageActivity through an explicit
 * intent built with the fragment's context, with no extras.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.ComposeMessageActivity;

final class ComposeMessageClickListener implements View.OnClickListener {
	final ParentChatFragment chatFragment;
	
	ComposeMessageClickListener(ParentChatFragment chatFragment) {
		this.chatFragment = chatFragment;		
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(chatFragment.context, ComposeMessageActivity.class);
		chatFragment.startActivity(i);
	}
}
