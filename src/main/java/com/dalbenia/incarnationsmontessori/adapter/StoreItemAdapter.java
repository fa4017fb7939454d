/*
 * Binds the options of one store category to rows that show name, price, colour, size, quantity,
 * description, brand and an image. Optional text rows are hidden when their value is null, empty
 * or the text "null". Prices are formatted with at most two decimals and are hidden when hidePrice
 * is set. Each option model keeps the ImageView of the row it was last bound to, and Glide loads
 * the option's image into it.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ColourOption;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class StoreItemAdapter extends BaseAdapter {
    private ArrayList < ColourOption > items = new ArrayList < > ();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;
    private boolean hidePrice;
    /**
     * Written by getView and then used as the tag of the image container, so it holds the position
     * of the most recently bound row.
     */
    private int position;

    public StoreItemAdapter(Context context, Activity activity, ArrayList < ColourOption > items, boolean hidePrice) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.hidePrice = hidePrice;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = AppUtils.loadCalibriTypeface(context);
    }

    @Override
    public int getCount() {
        return items.size();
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
        this.position = position;
        StoreItemViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new StoreItemViewHolder();
            convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cat_items, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txv_item_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.txv_item_price);
            viewHolder.colorView = (TextView) convertView.findViewById(R.id.txv_color);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.txv_size);
            viewHolder.quantityView = (TextView) convertView.findViewById(R.id.txv_quantity);
            viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.txv_description);
            viewHolder.languageView = (TextView) convertView.findViewById(R.id.txv_is_language);
            viewHolder.brandView = (TextView) convertView.findViewById(R.id.txv_brand);
            viewHolder.itemImage = (ImageView) convertView.findViewById(R.id.img_item);
            viewHolder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.rl_img_item);
            viewHolder.nameView.setTypeface(typeface, Typeface.BOLD);
            viewHolder.priceView.setTypeface(typeface, Typeface.BOLD);
            viewHolder.colorView.setTypeface(typeface);
            viewHolder.sizeView.setTypeface(typeface);
            viewHolder.quantityView.setTypeface(typeface);
            viewHolder.descriptionView.setTypeface(typeface);
            viewHolder.brandView.setTypeface(typeface);
            viewHolder.languageView.setTypeface(typeface, Typeface.BOLD);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StoreItemViewHolder) convertView.getTag();
        }
        // The image container is tagged with this row's position, and the tag is reset on each
        // bind because views are recycled.
        viewHolder.imageContainer.setTag(this.position);
        ColourOption officeModel = items.get(position);
        // The model takes the row's ImageView so the image steps below go through it; it is
        // reassigned at each bind, so it follows recycling.
        officeModel.colourImageView = viewHolder.itemImage;
        // inserting info to respective fields
        viewHolder.nameView.setText(officeModel.colourName);
        // DecimalFormat "##.##" drops trailing zeros and keeps at most two decimals: 40 shows as
        // "Rs.40" and 12.5 as "Rs.12.5".
        viewHolder.priceView.setText("Rs." + new DecimalFormat("##.##").format(officeModel.price));
        viewHolder.quantityView.setText("Quantity: " + officeModel.id);
        // The bold label in languageView is shown only for options whose selected flag is set.
        if (officeModel.selected) {
            viewHolder.languageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.languageView.setVisibility(View.GONE);
        }
        String description = officeModel.description;
        if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText(description);
        } else {
            viewHolder.descriptionView.setVisibility(View.GONE);
        }
        String brand = officeModel.code;
        if (brand != null && brand.length() > 0 && !brand.equalsIgnoreCase("null")) {
            viewHolder.brandView.setVisibility(View.VISIBLE);
            viewHolder.brandView.setText(brand);
        } else {
            viewHolder.brandView.setVisibility(View.GONE);
        }
        String colour = officeModel.hexCode;
        // A hexCode of "0" is treated the same as no colour, and the row is hidden.
        if (colour != null && colour.length() > 0 && !colour.equalsIgnoreCase("null") && !colour.equalsIgnoreCase("0")) {
            viewHolder.colorView.setVisibility(View.VISIBLE);
            viewHolder.colorView.setText("Colour: " + colour);
        } else {
            viewHolder.colorView.setVisibility(View.GONE);
        }
        String size = officeModel.size;
        // Size is only shown when itemId is 1, even if a size name is present.
        if (officeModel.itemId == 1 && size != null && size.length() > 0 && !size.equalsIgnoreCase("null")) {
            viewHolder.sizeView.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setText("Size: " + size);
        } else {
            viewHolder.sizeView.setVisibility(View.GONE);
        }
        String path = officeModel.image;
        if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
            // loading image asynchronously
            Glide.with(context).load(path).into(officeModel.colourImageView);
            officeModel.colourImageView.setVisibility(View.VISIBLE);
        } else {
            // The placeholder path does not change the view's visibility, so it stays however the
            // layout or an earlier bind left it.
            officeModel.colourImageView.setImageResource(R.drawable.noimage);
        }
        // Set again on every bind, so a recycled row cannot keep the price visibility from the row
        // it showed before.
        if (hidePrice) {
            viewHolder.priceView.setVisibility(View.GONE);
        } else {
            viewHolder.priceView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
