/*
 * Builds the home menu list. Each row holds one module's name and a grid of its entries, laid out
 * in horizontal lines of COLUMNS equal-width cells. The grid is rebuilt every time getView binds a
 * row. Every cell is tagged with its MenuModel and uses the adapter as its click listener, so
 * onClick reads the tag back and passes it to the MessageListener. bindEntry fills one cell from
 * the entry and the shared preferences, and unreadCount maps a menu name to the stored count shown
 * in its badge.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.MessageListener;
import com.dalbenia.incarnationsmontessori.model.MenuModel;
import com.dalbenia.incarnationsmontessori.model.ModuleDetails;

import java.util.ArrayList;

/**
 * The home menu: one row per module (its name over its entries, three to a line). Each entry
 * shows its icon, its title and, for announcements, messages and assignments, the unread count
 * stored by the badge count task. A tap hands the entry to the listener.
 */
public final class MenuSectionAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Cells per line, and also the weight sum of each line, so a cell of weight 1 always takes a
     * third of the width.
     */
    static final int COLUMNS = 3;

    final Context context;
    final Activity activity;
    final ArrayList<ModuleDetails> modules;
    final MessageListener listener;
    final LayoutInflater inflater;

    public MenuSectionAdapter(Context context, Activity activity, ArrayList<ModuleDetails> modules,
                              MessageListener listener) {
        this.context = context;
        this.activity = activity;
        // Gson gives null for an empty reply; an empty list shows nothing.
        this.modules = modules != null ? modules : new ArrayList<ModuleDetails>();
        this.listener = listener;
        // The inflater comes from the activity rather than the application context, so inflated
        // rows and cells use the activity's theme.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_menu_section, parent, false);
        }
        ModuleDetails module = modules.get(position);
        ((TextView) convertView.findViewById(R.id.txv_module_name)).setText(module.moduleName);
        LinearLayout itemsLayout = (LinearLayout) convertView.findViewById(R.id.ll_module_items);
        // A recycled row still holds the lines of the module it showed before; clearing them stops
        // old cells from staying under the new ones.
        itemsLayout.removeAllViews();

        // A module without an entry list shows only its name, with no lines under it.
        ArrayList<MenuModel> entries = module.moduleEntries != null ? module.moduleEntries : new ArrayList<MenuModel>();
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        LinearLayout line = null;
        // Worked example: 7 entries open new lines at i = 0, 3 and 6, holding 3, 3 and 1 cells.
        // The last line's single cell still gets a third of the width because the weight sum stays
        // 3.
        for (int i = 0; i < entries.size(); i++) {
            if (i % COLUMNS == 0) {
                line = new LinearLayout(activity);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setWeightSum(COLUMNS);
                itemsLayout.addView(line);
            }
            MenuModel entry = entries.get(i);
            // Passing the line as parent with attachToRoot false lets the layout's attributes be
            // resolved without adding the view yet; it is added below, after its params are
            // replaced.
            View entryView = inflater.inflate(R.layout.grid_item_menu, line, false);
            // Width 0 with weight 1 splits the line evenly among COLUMNS cells, whatever the
            // length of each title.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            entryView.setLayoutParams(params);
            bindEntry(entryView, entry, entry.iconUrl, prefs);
            // onClick hands this tag to the listener, so every cell, including those of recycled
            // rows, must get it here.
            entryView.setTag(entry);
            entryView.setOnClickListener(this);
            line.addView(entryView);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only cells tagged in getView have this adapter as their listener, so the cast to
        // MenuModel holds.
        listener.onMessageChosen((MenuModel) v.getTag());
    }

    /** Fills one entry view of grid_item_menu: icon, title and the unread count of its kind. */
    static void bindEntry(View entryView, MenuModel entry, String iconUrl, SharedPreferences prefs) {
        ImageView icon = (ImageView) entryView.findViewById(R.id.img_menu_icon);
        TextView title = (TextView) entryView.findViewById(R.id.txv_menu_title);
        TextView badge = (TextView) entryView.findViewById(R.id.txv_badge_count);
        title.setText(entry.menuTitle);

        // An empty URL or the literal text "null" counts as no icon and shows the noimage
        // placeholder instead of loading through Glide.
        if (iconUrl != null && iconUrl.length() > 0 && !iconUrl.equalsIgnoreCase("null")) {
            Glide.with(entryView.getContext()).load(iconUrl).into(icon);
        } else {
            icon.setImageResource(R.drawable.noimage);
        }

        // Zero hides the badge, and zero is what every menu other than the three counted kinds
        // gets.
        int count = unreadCount(prefs, entry.menuName);
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /** The stored unread count for a menu name, 0 for menus without one. */
    static int unreadCount(SharedPreferences prefs, String menuName) {
        // Names are compared ignoring case, so "Messages" and "MESSAGES" both read the Message
        // key; a null name matches none of the three and returns 0.
        if ("announcements".equalsIgnoreCase(menuName))
            return prefs.getInt("Announcement", 0);
        if ("messages".equalsIgnoreCase(menuName))
            return prefs.getInt("Message", 0);
        if ("assignments".equalsIgnoreCase(menuName))
            return prefs.getInt("Assignments", 0);
        return 0;
    }
}
