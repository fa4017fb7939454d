/*
 * Backs a list of library books, showing each book's title and author in a row inflated from
 * list_item_library. The typeface, loaded once from assets, is applied to both text views. Rows
 * are recycled through convertView, with a LibraryItemHolder stored as the view's tag so the views
 * are looked up only once.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.LibraryBook;

import java.util.ArrayList;

public final class LearningLibraryAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	ArrayList<LibraryBook> books = new ArrayList<>();
	Typeface typeface;

	public LearningLibraryAdapter(Context context, ArrayList<LibraryBook> books) {
		this.context = context;
		this.books = books;
		// The inflater and typeface are created once here and shared by every row.
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset((this.context).getAssets(),
				"Calibri.ttf");
	}

	@Override
	public final int getCount() {
		return books.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the LibraryBook; callers that want the book must
		// index books.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LibraryItemHolder holder;
		if (view == null) {
			holder = new LibraryItemHolder();
			// Inflated with a null parent, which is why the InflateParams lint warning is
			// suppressed above.
			view = inflater.inflate(R.layout.list_item_library, null);

			holder.titleView = (TextView) view.findViewById(R.id.title_name);
			holder.authorView = (TextView) view.findViewById(R.id.author_name);

			holder.titleView.setTypeface(typeface);
			holder.authorView.setTypeface(typeface);

			view.setTag(holder);
		} else {
			// A recycled row keeps its holder and typeface, so only the text is rebound below.
			holder = (LibraryItemHolder) view.getTag();
		}

		LibraryBook book = books.get(position);

		holder.titleView.setText(book.title);
		holder.authorView.setText(book.author);

		return view;
	}
}
