/*
 * Shows files as rows with a check mark, an icon chosen from the item's code, the name, and a line
 * with a time and a short size. Selection is not stored here: TextValidator.isValid decides the
 * check on each bind, and FileRowClickListener passes taps to showMessage and then redraws the
 * list. The code uses sortName as the shown name, id as the file path, startTime as seconds since
 * the epoch and endTime as the size in bytes.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.TextValidator;
import com.dalbenia.incarnationsmontessori.model.SortableItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class FileListAdapter3 extends BaseAdapter {

    ArrayList<SortableItem> files = new ArrayList<>();
    Context context;
    TextValidator listener;
    private SimpleDateFormat format;
    private LayoutInflater inflater;

    public FileListAdapter3(Context context, ArrayList<SortableItem> files, TextValidator listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Locale.US keeps month names and the AM/PM marker the same whatever the device language.
        format = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        if(files == null) {
            return 0;
        }
        return files.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FileRowHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_files_in_storage, null);
            holder = new FileRowHolder(this);
            holder.checkView = view.findViewById(R.id.img_check);
            holder.iconView = view.findViewById(R.id.img_icon);
            holder.fileNameView = view.findViewById(R.id.txv_file_name);
            holder.dateTimeView = view.findViewById(R.id.txv_date_time);

            holder.rowLayout = view.findViewById(R.id.rl_main);
            // The typeface is loaded from assets only for each newly inflated row, and recycled
            // rows keep theirs.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
            holder.fileNameView.setTypeface(typeface);
            holder.dateTimeView.setTypeface(typeface);

            holder.rowLayout.setOnClickListener(new FileRowClickListener(this));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FileRowHolder) view.getTag();
        }
        // The tag is refreshed each bind so the shared click listener reads the row's current
        // position from the layout tag.
        holder.rowLayout.setTag(position);
        SortableItem item = files.get(position);
        holder.fileNameView.setText(item.sortName);
        // startTime is multiplied by 1000 in long arithmetic because Date takes milliseconds, and
        // endTime goes to formatShortFileSize as a byte count.
        holder.dateTimeView.setText(format.format(new Date(item.startTime * 1000L)) + "       " + Formatter.formatShortFileSize(context, item.endTime));

        if (listener.isValid(item.id)) {
            holder.checkView.setImageResource(R.drawable.check);
        } else {
            holder.checkView.setImageResource(R.drawable.uncheck);
        }

        String code = item.code;
        // Cancelling any Glide request on the recycled view first keeps an earlier file's
        // thumbnail from landing on this row after its icon has been set.
        Glide.with(context).clear(holder.iconView);
        // Codes match case-insensitively, so PDF and pdf get the same icon. Only png, jpg and jpeg
        // load a thumbnail from the file itself, any other code gets the unknown-file icon, and a
        // null code would throw.
        if (code.equalsIgnoreCase("pdf")) {
            holder.iconView.setImageResource(R.drawable.pdf_icon);

        } else if (code.equalsIgnoreCase("doc") || code.equalsIgnoreCase("docx")) {
            holder.iconView.setImageResource(R.drawable.doc_icon);

        } else if (code.equalsIgnoreCase("xls") || code.equalsIgnoreCase("xlsx")) {
            holder.iconView.setImageResource(R.drawable.excel_icon);

        } else if (code.equalsIgnoreCase("AVI") || code.equalsIgnoreCase("MP4") || code.equalsIgnoreCase("M4P") || code.equalsIgnoreCase("M4V") ||
                code.equalsIgnoreCase("WMV") || code.equalsIgnoreCase("MOV") || code.equalsIgnoreCase("WEBM") || code.equalsIgnoreCase("MPG") || code.equalsIgnoreCase("MP2") || code.equalsIgnoreCase("MPEG") || code.equalsIgnoreCase("MPE") || code.equalsIgnoreCase("MPV") ||
                code.equalsIgnoreCase("OGG") || code.equalsIgnoreCase("FLV") || code.equalsIgnoreCase("MKV") || code.equalsIgnoreCase("3G2")) {
            holder.iconView.setImageResource(R.drawable.video_icon);

        } else if (code.equalsIgnoreCase("epub")) {
            holder.iconView.setImageResource(R.drawable.epub);

        } else if (code.equalsIgnoreCase("ppt") || code.equalsIgnoreCase("pptx")) {
            holder.iconView.setImageResource(R.drawable.ppt_icon);

        } else if (
                code.equalsIgnoreCase("png") || code.equalsIgnoreCase("jpg") || code.equalsIgnoreCase("jpeg")
        ) {
            Glide.with(context).load(new File(item.id)).into(holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_file_unknown);
        }
        return view;
    }
}
