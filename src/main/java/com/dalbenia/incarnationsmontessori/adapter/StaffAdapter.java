/*
 * Binds ChatMessage entries to staff rows that show name, type, subjects, an unread message count
 * badge and a photo. Missing text fields show "--", and the literal text "null" counts as missing.
 * Views are cached in StaffViewHolder, and each field is written again on every bind, because rows
 * are recycled.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ChatMessage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class StaffAdapter extends BaseAdapter {
    ArrayList < ChatMessage > staff = new ArrayList < > ();
    Context context;
    Typeface typeface;
    private final LayoutInflater inflater;

    public StaffAdapter(Context context, ArrayList < ChatMessage > staff) {
        this.context = context;
        this.staff = staff;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // load Calibri typeface from assets directory
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return staff.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem, and every row reports id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaffViewHolder viewHolder = null;
        // creating row view
        if (convertView == null) {
            viewHolder = new StaffViewHolder();
            convertView = inflater.inflate(R.layout.list_item_staff, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.staff_name);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.staff_type);
            viewHolder.subjectView = (TextView) convertView.findViewById(R.id.staff_subject);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.message_count);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.staff_icon);
            // adding Calibri typeface to text views
            viewHolder.nameView.setTypeface(typeface);
            viewHolder.typeView.setTypeface(typeface);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StaffViewHolder) convertView.getTag();
        }
        // inserting info to respective fields
        String name = staff.get(position).staffName;
        // The length check already rules out "", so a field counts as blank when it is null, empty
        // or the text "null".
        if (name != null && name.length() > 0 && !name.equals("") && !name.equals("null")) {
            viewHolder.nameView.setText(name);
        } else {
            viewHolder.nameView.setText("--");
        }
        String type = staff.get(position).type;
        if (type != null && type.length() > 0 && !type.equals("") && !type.equals("null")) {
            viewHolder.typeView.setText(type);
        } else {
            viewHolder.typeView.setText("--");
        }
        String subject = staff.get(position).subjectName;
        if (subject != null && subject.length() > 0 && !subject.equals("") && !subject.equals("null")) {
            // Only the "Subjects : " label is drawn in colour #005be8, and the subject text
            // follows in the default colour.
            viewHolder.subjectView.setText(Html.fromHtml("<font color='#005be8'>Subjects : </font>" + subject));
        } else {
            viewHolder.subjectView.setText(Html.fromHtml("<font color='#005be8'>Subjects : </font>" + "--"));
        }
        String count = staff.get(position).messagesCount;
        // A count of "0" hides the badge too; for example "3" shows the badge, and "0" or "null"
        // hide it.
        if (count != null && count.length() > 0 && !count.equals("") && !count.equals("0") && !count.equals("null")) {
            viewHolder.countView.setText(count);
            viewHolder.countView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.countView.setText("");
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between rows with and without messages.
            viewHolder.countView.setVisibility(View.INVISIBLE);
        }
        // photoUrl must not be null here; an empty string shows the student drawable instead of
        // loading a picture.
        if (staff.get(position).photoUrl.length() > 0) {
            // loading image asynchronously
            Picasso.get().load(staff.get(position).photoUrl).resize(100, 100).centerCrop().into(viewHolder.iconView, null);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.student);
        }
        return convertView;
    }
}
