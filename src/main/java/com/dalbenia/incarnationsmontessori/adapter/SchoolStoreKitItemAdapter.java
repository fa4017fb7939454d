/*
 * Binds the rows of a school store kit list, one SchoolStoreItemsModelClass per row, inflating a
 * list or grid layout and wiring each row's check, plus, minus, size, size chart and image views
 * to the package's click listeners. Each listener reads the row position from a view tag rewritten
 * on every bind, edits the shared items list, then calls updatePriceViews or notifyDataSetChanged.
 * getView also stores the row's views on the model item, so listeners update the screen through
 * the item. The size select and size chart dialogs are built once in the constructor and shared by
 * all rows, along with selectedSizeIndex.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ProductInfo;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.model.ShoeSizeList;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Display options are read from preferences once at construction, so later preference changes take
 * effect only in a new adapter.
 */
public final class SchoolStoreKitItemAdapter extends BaseAdapter {

    int organizationId;

    // school store items
    ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<>();

    private Typeface typeface;

    private SharedPreferences preferences;

    /**
     * Controls MRP visibility in getView, and together with the price comparison in
     * updatePriceViews.
     */
    private boolean showMrp;

    /**
     * When false, price, total and GST are all hidden whatever showGst says.
     */
    private boolean showItemPrice;

    /**
     * Only takes effect while showItemPrice is true.
     */
    private boolean showGst;

    private LayoutInflater layoutInflater;

    Activity activity;

    Context context;

    /**
     * Chooses between the list and grid row layout when a row is first inflated; recycled rows
     * keep the layout they were made with.
     */
    private boolean isListLayout;

    private String storeTitle;

    // dialog for size selection
    Dialog sizeSelectDialog = null;

    /**
     * Built once and reused for every row; its footwear groups are filled by
     * getFootSizesFromResponse and it is closed by SizeChartCloseListener2.
     */
    Dialog sizeChartDialog = null;

    LoadingDialog progressHelper;

    // used to check netwrok connection
    ConnectivityManager connectivityManager;

    long lastUpdateTime = 0;

    /**
     * Position of the row being bound; getView sets it first and uses it for all tags and for the
     * item lookup.
     */
    private int itemPosition;

    // true while getView is binding a row
    private boolean isBinding;

    /**
     * Package-visible view of the size chart dialog, looked up once in the constructor.
     */
    TextView shoeSizeInchesText;

    private ImageView sizeChartCloseButton;

    TextView noDataText;

    /**
     * Package-visible view of the size chart dialog, looked up once in the constructor.
     */
    LinearLayout shoeSizeInchesLayout;

    LinearLayout sizeChartList;
    /**
     * Index of the size chosen in the size select dialog, or -1 when none; SizeSelectClickListener
     * resets it each time the dialog opens, and one value serves all rows.
     */
    int selectedSizeIndex;
    int columnCount;

    // constructor
    public SchoolStoreKitItemAdapter(Context context, Activity activity,
                                     ArrayList<SchoolStoreItemsModelClass> items,
                                     String title, boolean isListLayout, int columnCount) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.storeTitle = title;
        this.isListLayout = isListLayout;
        this.columnCount = columnCount;

        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        typeface = AppUtils.loadCalibriTypeface(context);

        preferences = AppUtils.getPreferences(context);

        // initialize progress dialog
        progressHelper = new LoadingDialog(activity);

        showMrp = preferences.getBoolean("ShowMRP", false);

        showItemPrice = preferences.getBoolean("ShowItemPrice",
                false);

        showGst = preferences.getBoolean("ShowGST", false);
        // The id is stored as a string; a missing key gives 0, and a non-numeric stored value
        // would make parseInt throw here.
        organizationId = Integer.parseInt(preferences.getString("orgnizationIdKey", "0"));

        // initialize size select dialog
        sizeSelectDialog = new Dialog(activity);
        // FEATURE_NO_TITLE has to be requested before setContentView, so this order is required
        // for both dialogs.
        sizeSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeSelectDialog.setContentView(R.layout.dialog_list);
        sizeSelectDialog.setCancelable(true);

        // size select dialog components
        TextView txvHeader = sizeSelectDialog.findViewById(R.id.txv_header);
        txvHeader.setTypeface(typeface);
        txvHeader.setText("Select Size:");

        sizeChartDialog = new Dialog(this.activity);
        sizeChartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeChartDialog.setContentView(R.layout.dialog_size_chart);
        sizeChartDialog.setCancelable(true);

        sizeChartCloseButton = sizeChartDialog.findViewById(R.id.img_close);
        sizeChartList = sizeChartDialog.findViewById(R.id.ll_size_chart);

        noDataText = sizeChartDialog.findViewById(R.id.txv_no_data);

        shoeSizeInchesLayout = sizeChartDialog.findViewById(R.id.ll_shoe_size_in_inches);
        shoeSizeInchesText = sizeChartDialog.findViewById(R.id.txv_shoe_size_in_inches);

        // The close button only dismisses the shared chart dialog.
        sizeChartCloseButton.setOnClickListener(new SizeChartCloseListener2(this));
    }

    // runs the item list task when the device is online
    void executeItemListTask(ArrayList list) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no network the active network info is null, and the toast is shown instead of
        // starting the task.
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected()) {
            // ItemListTask receives this adapter and the given list; the return skips the offline
            // toast.
            new ItemListTask(this, list).execute(new String[0]);
            return;
        }

        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
    }

    // shows the footwear size groups of the size chart
    final void getFootSizesFromResponse(ArrayList<ShoeSizeList> footSizeList) {
        // Delegates to AppUtils with the chart dialog's list container, its empty-state text and
        // the dialog itself.
        AppUtils.populateFootSizeGroups(context, footSizeList, sizeChartList, noDataText, sizeChartDialog);
    }

    // recalculates quantity, price, gst and total of an item and shows them
    final void updatePriceViews(SchoolStoreItemsModelClass ssimc) {
        // Effective quantity is the chosen quantity when positive, else the assigned quantity,
        // e.g. quantity 0 and assigned 3 gives 3.
        int quantity = ssimc.assignedItemQuantity;

        double price;

        if (ssimc.quantity > 0)
            quantity = ssimc.quantity;

        // Base price is itemPrice; only priceType 0 with a positive sizePrice replaces it with the
        // size's price.
        price = ssimc.itemPrice;

        // if variant price is greater than 0 then set variant price
        if (ssimc.priceType == 0 && ssimc.sizePrice > 0)
            price = ssimc.sizePrice;

        // The effective unit price is written back, so ItemDetailClickListener2 passes this same
        // price to the detail screen.
        ssimc.assignedItemPrice = price;

        // Example: quantity 2 at 59 gives totalPrice 118.
        double totalPrice = quantity * price;

        double gstPrice = 0;

        // amount shown as total, gst added on top for exclusive tax
        double payablePrice = totalPrice;

        // tax type 1: gst included in price, other non zero types: gst added to price
        if (ssimc.taxType != 0) {
            // Inclusive tax takes GST out of the total, e.g. 118 at rate 18 gives price1 100 and
            // gstPrice 18, while payablePrice stays 118.
            if (ssimc.taxType == 1) {
                double price1;

                if (ssimc.taxValue > 0) {
                    price1 = (totalPrice / (100 + ssimc.taxValue)) * 100;
                }
                else {
                    price1 = totalPrice;
                }

                gstPrice = totalPrice - price1;
            }
            else {
                // Exclusive tax adds GST on top, e.g. 100 at rate 18 gives gstPrice 18 and
                // payablePrice 118; a zero or negative rate adds nothing.
                if (ssimc.taxValue > 0) {
                    gstPrice = (ssimc.taxValue * totalPrice) / 100;
                }

                payablePrice = totalPrice + gstPrice;
            }
        }

        // itemTotal is stored before any exclusive GST is added, so it can differ from the shown
        // payablePrice.
        ssimc.itemTotal = totalPrice;
        ssimc.gstAmount = gstPrice;

        // set quantity and prices
        ssimc.quantityText.setText(String.valueOf(quantity));
        // The ##.## pattern prints at most two decimals and drops trailing zeros, e.g. 118.0 shows
        // as Rs.118 and 59.999 as Rs.60.
        ssimc.priceText.setText("Rs." + new DecimalFormat("##.##").format(price));
        ssimc.mrpText.setText("Rs." + new DecimalFormat("##.##").format(ssimc.mrp));
        ssimc.totalText.setText("Rs." + new DecimalFormat("##.##").format(payablePrice));
        ssimc.gstText.setText("GST: Rs." + new DecimalFormat("##.##").format(gstPrice));

        // This runs after getView's own showMrp check and overrides it, so the struck MRP appears
        // only when it is above the effective price.
        if (showMrp && ssimc.mrp > price)
            ssimc.mrpText.setVisibility(View.VISIBLE);
        else
            ssimc.mrpText.setVisibility(View.GONE);

        // Called on every bind through getView; the list is only refreshed for calls made outside
        // a bind.
        if (!isBinding)
            notifyDataSetChanged();
    }

    @Override
    public final int getCount() { // total number of elements in the list

        return items.size();

    }

    @Override
    public final Object getItem(int position) { // single list item

        return null;

    }

    @Override
    public final long getItemId(int position) { // id of list item

        return 0;

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) { // view of each row, called for every
        // row
        ItemViewHolder holder;

        // All tags and the item lookup below use this field, so it must be set before anything
        // else in the bind.
        itemPosition = position;

        // A new row gets its views looked up, styled and given listeners once; those listeners
        // serve whatever item the row later shows, since they find the item through the position
        // tag.
        if (convertView == null) {
            // get the reference of the layout
            holder = new ItemViewHolder();

            if (isListLayout)
                convertView = layoutInflater.inflate(R.layout.list_item_school_store_kit_items, null);
            else
                convertView = layoutInflater.inflate(R.layout.grid_item_school_store_kit_items, null);

            holder.subCatNameView = convertView.findViewById(R.id.txv_sub_cat_name);
            holder.itemNameView = convertView.findViewById(R.id.txv_item_name);
            holder.brandNameView = convertView.findViewById(R.id.txv_brand_name);
            holder.vendorNameView = convertView.findViewById(R.id.txv_vendor_name);
            holder.itemPriceView = convertView.findViewById(R.id.txv_item_price);
            holder.mrpView = convertView.findViewById(R.id.txv_mrp);
            holder.totalView = convertView.findViewById(R.id.txv_total);
            holder.gstView = convertView.findViewById(R.id.txv_gst);
            holder.quantityView = convertView.findViewById(R.id.txv_quantity);
            holder.sizeView = convertView.findViewById(R.id.txv_size);
            holder.sizeChartView = convertView.findViewById(R.id.txv_size_chart);
            holder.hashtricView = convertView.findViewById(R.id.txv_hashtric);

            holder.checkView = convertView.findViewById(R.id.img_check);
            holder.itemImageView = convertView.findViewById(R.id.img_item);
            holder.minusView = convertView.findViewById(R.id.img_minus);
            holder.plusView = convertView.findViewById(R.id.img_plus);

            holder.sizeLayout = convertView.findViewById(R.id.rl_size);
            holder.itemImageLayout = convertView.findViewById(R.id.rl_img_item);

            holder.subCatNameView.setTypeface(typeface);
            holder.itemNameView.setTypeface(typeface, Typeface.BOLD);
            holder.brandNameView.setTypeface(typeface);
            holder.vendorNameView.setTypeface(typeface);
            holder.itemPriceView.setTypeface(typeface);
            holder.mrpView.setTypeface(typeface);
            holder.totalView.setTypeface(typeface, Typeface.BOLD);
            holder.gstView.setTypeface(typeface);
            holder.quantityView.setTypeface(typeface, Typeface.BOLD);
            holder.sizeChartView.setTypeface(typeface, Typeface.BOLD);
            holder.hashtricView.setTypeface(typeface, Typeface.BOLD);

            // strike through the MRP text
            holder.mrpView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // gone the views on load
            holder.brandNameView.setVisibility(View.GONE);
            holder.vendorNameView.setVisibility(View.GONE);

            // attach onclick listener to size chart view
            holder.sizeChartView.setOnClickListener(new SizeFetchClickListener(this));

            // on check views click initialize the values
            holder.checkView.setOnClickListener(new CheckToggleClickListener(this));

            holder.plusView.setOnClickListener(new SizeIncreaseClickListener(this));

            holder.minusView.setOnClickListener(new SizeDecreaseClickListener(this));

            // initialize size select dialog
            holder.sizeLayout.setOnClickListener(new SizeSelectClickListener(this));

            // initialize detail view
            holder.itemImageLayout.setOnClickListener(new ItemDetailClickListener2(this));

            // The holder is kept in the row's tag so recycled rows skip the lookups and listener
            // setup.
            convertView.setTag(holder);

        }
        else {
            // get the saved view holder
            holder = (ItemViewHolder) convertView.getTag();

        }

        // Tags are rewritten on every bind, including recycled rows, so each listener reads the
        // position this row now shows.
        holder.minusView.setTag(itemPosition);
        holder.plusView.setTag(itemPosition);
        holder.checkView.setTag(itemPosition);
        holder.sizeLayout.setTag(itemPosition);
        holder.itemImageLayout.setTag(itemPosition);
        holder.sizeChartView.setTag(itemPosition);

        // current item
        SchoolStoreItemsModelClass currentItem = items.get(itemPosition);

        // The item keeps references to this row's views so listeners and updatePriceViews can
        // write to them; they stay tied to the row this item was bound to most recently.
        currentItem.checkImage = holder.checkView;
        currentItem.gstText = holder.gstView;
        currentItem.priceText = holder.itemPriceView;
        currentItem.mrpText = holder.mrpView;
        currentItem.quantityText = holder.quantityView;
        currentItem.totalText = holder.totalView;
        currentItem.sizeText = holder.sizeView;
        currentItem.itemImage = holder.itemImageView;
        currentItem.brandNameText = holder.brandNameView;
        currentItem.vendorNameText = holder.vendorNameView;

        // The size chart link appears only for items with a positive sizeChartId, which
        // SizeFetchClickListener passes to its task.
        if (currentItem.sizeChartId > 0)
            holder.sizeChartView.setVisibility(View.VISIBLE);
        else
            holder.sizeChartView.setVisibility(View.GONE);

        // if product is hashtric then visible hashtric text view
        if (currentItem.showHashtric == 1)
            holder.hashtricView.setVisibility(View.VISIBLE);
        else
            holder.hashtricView.setVisibility(View.GONE);

        // A first pass only; updatePriceViews at the end of the bind hides the MRP again unless it
        // exceeds the price.
        if (showMrp)
            holder.mrpView.setVisibility(View.VISIBLE);
        else
            holder.mrpView.setVisibility(View.GONE);

        if (showItemPrice) {
            holder.itemPriceView.setVisibility(View.VISIBLE);
            holder.totalView.setVisibility(View.VISIBLE);

            if (showGst)
                holder.gstView.setVisibility(View.VISIBLE);
            else
                holder.gstView.setVisibility(View.GONE);
        }
        else {
            holder.itemPriceView.setVisibility(View.GONE);
            holder.totalView.setVisibility(View.GONE);
            holder.gstView.setVisibility(View.GONE);
        }

        holder.subCatNameView.setText(currentItem.categoryName);
        holder.itemNameView.setText(currentItem.itemName);

        // hide plus and minus views when the quantity cannot be changed
        if (currentItem.isQuantityEditable == 0) {
            holder.plusView.setVisibility(View.GONE);
            holder.minusView.setVisibility(View.GONE);
        } else {
            holder.plusView.setVisibility(View.VISIBLE);
            holder.minusView.setVisibility(View.VISIBLE);
        }

        // optional items can be checked by the user, other items are always
        // selected
        if (currentItem.isOptional == 1) {
            holder.checkView.setEnabled(true);

            if (currentItem.isSelected)
                holder.checkView.setImageResource(R.drawable.check);
            else
                holder.checkView.setImageResource(R.drawable.uncheck);
        }
        else {
            // A required item never shows fewer than its assigned quantity, e.g. quantity 0 with
            // assigned 2 becomes 2.
            if (currentItem.quantity < currentItem.assignedItemQuantity) {
                currentItem.quantity = currentItem.assignedItemQuantity;
            }

            // Required items are always selected, and the disabled check view keeps
            // CheckToggleClickListener from being fired by a tap on it.
            currentItem.isSelected = true;

            holder.checkView.setImageResource(R.drawable.check);
            holder.checkView.setEnabled(false);

            // current item sizes
            ArrayList<ProductInfo> sizes = currentItem.sizes;

            // As in CheckToggleClickListener, a single size is applied automatically; its labels
            // are set just below.
            if (sizes.size() == 1) {
                currentItem.sizeName = sizes.get(0).sizeName;
                currentItem.brandName = sizes.get(0).brandName;
                currentItem.vendorName = sizes.get(0).vendorName;
                currentItem.variantCode = sizes.get(0).variantCode;
                currentItem.variantId = sizes.get(0).variantId;
                currentItem.priceType = sizes.get(0).priceType;
                currentItem.sizePrice = sizes.get(0).price;
                currentItem.mrp = sizes.get(0).mrp;
                currentItem.variantDetail = sizes.get(0).variantDetail;
            }
        }

        // An empty, blank or literal null size name shows Select.
        if (currentItem.sizeName == null || currentItem.sizeName.trim().length() == 0
                || currentItem.sizeName.trim().equalsIgnoreCase("null")) {
            currentItem.sizeText.setText("Select");
        }
        else {
            currentItem.sizeText.setText(currentItem.sizeName);
        }

        if (currentItem.brandName != null
                && currentItem.brandName.length() > 0 && !currentItem.brandName.equalsIgnoreCase("null")) {
            currentItem.brandNameText.setText(currentItem.brandName);
            currentItem.brandNameText.setVisibility(View.VISIBLE);
        }
        else {
            currentItem.brandNameText.setVisibility(View.GONE);
        }

        if (currentItem.vendorName != null
                && currentItem.vendorName.length() > 0 && !currentItem.vendorName.equalsIgnoreCase("null")) {
            currentItem.vendorNameText.setText(currentItem.vendorName);
            currentItem.vendorNameText.setVisibility(View.VISIBLE);
        }
        else {
            currentItem.vendorNameText.setVisibility(View.GONE);
        }

        // Items without sizes hide the size picker and take the first entry of sizes even when
        // there are several; because this runs after the labels above, its labels replace them.
        if (currentItem.hasSizes)
            holder.sizeLayout.setVisibility(View.VISIBLE);
        else {
            holder.sizeLayout.setVisibility(View.GONE);

            // current item sizes
            ArrayList<ProductInfo> sizes = currentItem.sizes;

            if (sizes.size() > 0) {
                currentItem.sizeName = sizes.get(0).sizeName;
                currentItem.brandName = sizes.get(0).brandName;
                currentItem.vendorName = sizes.get(0).vendorName;
                currentItem.variantCode = sizes.get(0).variantCode;
                currentItem.variantId = sizes.get(0).variantId;
                currentItem.priceType = sizes.get(0).priceType;
                currentItem.sizePrice = sizes.get(0).price;
                currentItem.mrp = sizes.get(0).mrp;
                currentItem.variantDetail = sizes.get(0).variantDetail;

                currentItem.sizeText.setText(currentItem.sizeName);

                if (currentItem.brandName != null
                        && currentItem.brandName.length() > 0 && !currentItem.brandName.equalsIgnoreCase("null")) {
                    currentItem.brandNameText.setText(currentItem.brandName);
                    currentItem.brandNameText.setVisibility(View.VISIBLE);
                }
                else {
                    currentItem.brandNameText.setVisibility(View.GONE);
                }

                if (currentItem.vendorName != null
                        && currentItem.vendorName.length() > 0 && !currentItem.vendorName.equalsIgnoreCase("null")) {
                    currentItem.vendorNameText.setText(currentItem.vendorName);
                    currentItem.vendorNameText.setVisibility(View.VISIBLE);
                }
                else {
                    currentItem.vendorNameText.setVisibility(View.GONE);
                }
            }
        }

        // if image url is valid set image from image url else set default image
        String imagePath = currentItem.imagePath;

        // Glide loads the URL into the item's image view; an empty or literal null path shows the
        // bundled noimage drawable.
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
            Glide.with(context).load(imagePath).into(
                    currentItem.itemImage);
        }
        else {
            currentItem.itemImage.setImageResource(R.drawable.noimage);
        }

        // The flag makes updatePriceViews skip notifyDataSetChanged here, since notifying from
        // inside a bind would request yet another full rebind on every row bound.
        isBinding = true;
        updatePriceViews(currentItem);
        isBinding = false;

        return convertView;

    }
}
