/*
 * Shows an individually bought item from the serialized model passed in the intent, reusing the
 * kit item detail layout. The views meant for quantity and GST are repurposed. The quantity line
 * carries the chosen colour and size, and the GST line is always hidden.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.text.DecimalFormat;

/**
 * Details of an item bought on its own: image, group, chosen colour and size, price and MRP.
 */
public class SchoolStoreIndividualItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_item_detail);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        // The model arrives whole as a Serializable extra under "ItemsModel". It must be present,
        // because its fields are read at once.
        SchoolStoreIndividualItemsModelClass item =
                (SchoolStoreIndividualItemsModelClass) getIntent().getSerializableExtra("ItemsModel");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(item.itemName);

        DecimalFormat format = new DecimalFormat("##.##");
        ((TextView) findViewById(R.id.txv_item_name)).setText(item.itemName);
        ((TextView) findViewById(R.id.txv_category)).setText(item.itemGroupName);
        ((TextView) findViewById(R.id.txv_item_price)).setText("Rs." + format.format(item.itemPrice));
        TextView mrpText = (TextView) findViewById(R.id.txv_mrp);
        mrpText.setText("Rs." + format.format(item.mrp));
        mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The MRP shows struck through only when it is above the price, as on the kit item screen.
        mrpText.setVisibility(item.mrp > item.itemPrice ? View.VISIBLE : View.GONE);
        // A null colour or size counts as blank, and surrounding spaces are dropped. A blank part
        // is left out, so colour "Red" with no size gives "Colour: Red  ", and two blank parts
        // give an empty line.
        String colour = item.selectedColour == null ? "" : item.selectedColour.trim();
        String size = item.selectedSize == null ? "" : item.selectedSize.trim();
        ((TextView) findViewById(R.id.txv_quantity)).setText(
                (colour.length() > 0 ? "Colour: " + colour + "  " : "") + (size.length() > 0 ? "Size: " + size : ""));
        findViewById(R.id.txv_gst).setVisibility(View.GONE);

        ImageView itemImage = (ImageView) findViewById(R.id.img_item);
        // Unlike the kit item screen, no click listener is attached, so the image cannot be tapped
        // to zoom.
        if (item.imagePath != null && item.imagePath.length() > 0 && !item.imagePath.equalsIgnoreCase("null")) {
            Glide.with(getApplicationContext()).load(item.imagePath).into(itemImage);
        } else {
            itemImage.setImageResource(R.drawable.noimage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
