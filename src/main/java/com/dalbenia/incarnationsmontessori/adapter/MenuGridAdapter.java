/*
 * Feeds a grid from a list of MenuModel items: each tile is inflated once, recycled when possible
 * and filled by MenuSectionAdapter.bindEntry, which receives the tile view, the menu, the icon URL
 * to show and the settings preferences. The adapter itself only decides which icon URL to pass.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.MenuHomeActivity;
import com.dalbenia.incarnationsmontessori.model.MenuModel;

import java.util.ArrayList;

/**
 * The favourite-menu grid: one tile per menu with its icon (the favourite icon when there is
 * one), its title and its unread count from the menu settings (the app's preferences).
 */
public final class MenuGridAdapter extends BaseAdapter {

    final MenuHomeActivity activity;
    final Context context;
    final ArrayList<MenuModel> menus;
    /**
     * Handed unchanged to bindEntry for every tile.
     */
    final SharedPreferences menuSettings;

    public MenuGridAdapter(MenuHomeActivity activity, Context context, ArrayList<MenuModel> menus,
                           SharedPreferences menuSettings) {
        this.activity = activity;
        this.context = context;
        this.menus = menus;
        this.menuSettings = menuSettings;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without attaching, because the grid adds the tile itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_menu, parent, false);
        }
        MenuModel menu = menus.get(position);
        // A favourite icon counts only when it is non-null, non-empty and not the text "null";
        // otherwise the regular iconUrl is passed, even if it is empty.
        boolean hasFavouriteIcon = menu.favouriteIconUrl != null && menu.favouriteIconUrl.length() > 0
                && !menu.favouriteIconUrl.equalsIgnoreCase("null");
        MenuSectionAdapter.bindEntry(convertView, menu, hasFavouriteIcon ? menu.favouriteIconUrl : menu.iconUrl,
                menuSettings);
        return convertView;
    }
}
