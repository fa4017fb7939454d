/*
 * Shows one item of a kit from values passed in the launching intent's extras: name, category,
 * unit price, MRP, quantity, a GST line and the image. Everything is read and bound once in
 * onCreate. Only the image is fetched, which Glide loads from its path. A tap on a loaded image
 * goes to ItemImageClickListener, which is given this activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.text.DecimalFormat;

/**
 * Details of one kit item: image (tap to zoom), category, unit price, MRP, quantity and GST.
 */
public class SchoolStoreCatItemDetailActivity extends AppCompatActivity {

    Context context;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_item_detail);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        context = getApplicationContext();

        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("ImagePath");
        String itemName = extras.getString("ItemName");
        double price = extras.getDouble("AssignedItemPrice");
        double mrp = extras.getDouble("Mrp");
        double taxValue = extras.getDouble("TaxValue");
        int taxType = extras.getInt("TaxType");
        int quantity = extras.getInt("AssignedItemQuantity");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(itemName);

        ImageView itemImage = (ImageView) findViewById(R.id.img_item);
        TextView nameText = (TextView) findViewById(R.id.txv_item_name);
        TextView categoryText = (TextView) findViewById(R.id.txv_category);
        TextView priceText = (TextView) findViewById(R.id.txv_item_price);
        TextView mrpText = (TextView) findViewById(R.id.txv_mrp);
        TextView quantityText = (TextView) findViewById(R.id.txv_quantity);
        TextView gstText = (TextView) findViewById(R.id.txv_gst);

        // The pattern drops trailing zeros and keeps at most two decimals, so 120.0 prints as
        // "120" and 99.456 as "99.46". The same format serves price, MRP and GST.
        DecimalFormat format = new DecimalFormat("##.##");
        nameText.setText(itemName);
        categoryText.setText(extras.getString("SchoolStoreItemCategoryName"));
        priceText.setText("Rs." + format.format(price));
        mrpText.setText("Rs." + format.format(mrp));
        mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through MRP only shows when it is above the unit price. With MRP 150 and
        // price 120 it shows; an equal or lower MRP is hidden.
        mrpText.setVisibility(mrp > price ? View.VISIBLE : View.GONE);
        quantityText.setText("Quantity: " + quantity);
        // A tax type of 0, or a zero or negative rate, hides the GST line. Type 1 reads as
        // included and every other type as extra, so type 2 at 18 gives "GST 18% (extra)".
        if (taxType == 0 || taxValue <= 0) {
            gstText.setVisibility(View.GONE);
        } else {
            gstText.setText("GST " + format.format(taxValue) + "% " + (taxType == 1 ? "(included)" : "(extra)"));
        }

        // A null, empty or literal "null" path shows the placeholder and leaves the image without
        // a click listener, so zoom is only offered for a real image.
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
            Glide.with(context).load(imagePath).into(itemImage);
            itemImage.setOnClickListener(new ItemImageClickListener(this));
        } else {
            itemImage.setImageResource(R.drawable.noimage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button, returning to the previous screen.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
