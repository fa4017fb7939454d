/*
 * Lists the individual store items in the cart, one row per SchoolStoreItemsModelClass. Each row
 * shows the name, line price and quantity, and shows size and colour only when they are present. A
 * view holder caches the row's views and is kept in the row tag. Deleting goes through
 * RemoveItemClickListener2, which reads the item from the delete button's tag and reports its
 * cartId to the IndexListener given here. Removing the item and refreshing the list are left to
 * that listener.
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
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.IndexListener;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class SelectedIndividualItemsAdapter extends BaseAdapter
{

    /**
     * The list passed in is stored as is, so later changes to it show after notifyDataSetChanged.
     */
    public SelectedIndividualItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsModelClass> arraylist, IndexListener indexlistener)
    {
        items = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        items = arraylist;
        selectionListener = indexlistener;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = AppUtils.loadCalibriTypeface(context);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        // Returns null for every position, and getItemId returns 0; rows are reached only through
        // the items list.
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        SelectedIndividualItemViewHolder selectedindividualitemviewholder;
        // position is an adapter-wide field that each call overwrites; it is read only within the
        // same call.
        position = i;
        if (view == null)
        {
            selectedindividualitemviewholder = new SelectedIndividualItemViewHolder();
            view = inflater.inflate(R.layout.list_item_school_store_selected_individual_items, null);
            selectedindividualitemviewholder.nameText = (TextView)view.findViewById(R.id.txv_item_name);
            selectedindividualitemviewholder.priceText = (TextView)view.findViewById(R.id.txv_item_price);
            selectedindividualitemviewholder.sizeText = (TextView)view.findViewById(R.id.txv_size);
            selectedindividualitemviewholder.colourText = (TextView)view.findViewById(R.id.txv_colour);
            selectedindividualitemviewholder.quantityText = (TextView)view.findViewById(R.id.txv_quantity);
            selectedindividualitemviewholder.deleteButton = (ImageView)view.findViewById(R.id.img_delete);
            selectedindividualitemviewholder.nameText.setTypeface(typeface);
            selectedindividualitemviewholder.priceText.setTypeface(typeface);
            selectedindividualitemviewholder.sizeText.setTypeface(typeface);
            selectedindividualitemviewholder.colourText.setTypeface(typeface);
            selectedindividualitemviewholder.quantityText.setTypeface(typeface);
            // One listener is made per inflated row. It finds its item through the button tag, so
            // a recycled row needs no new listener.
            selectedindividualitemviewholder.deleteButton.setOnClickListener(new RemoveItemClickListener2(this));
            view.setTag(selectedindividualitemviewholder);
        } else
        {
            selectedindividualitemviewholder = (SelectedIndividualItemViewHolder)view.getTag();
        }
        SchoolStoreItemsModelClass schoolstoreitemsmodelclass = items.get(position);
        // Retagged on every bind, so a recycled row's delete button points at the item it now
        // shows.
        selectedindividualitemviewholder.deleteButton.setTag(schoolstoreitemsmodelclass);
        selectedindividualitemviewholder.nameText.setText(schoolstoreitemsmodelclass.itemName);
        // The line price is totalPrice times cartQuantity, so 250 and 2 give "Rs.500". "##.##"
        // drops a zero fraction and keeps at most two decimals, so 33.333 shows as "33.33".
        selectedindividualitemviewholder.priceText.setText((new StringBuilder("Rs.")).append((new DecimalFormat("##.##")).format(schoolstoreitemsmodelclass.totalPrice * schoolstoreitemsmodelclass.cartQuantity)).toString());
        // The quantity is the one in the cart.
        selectedindividualitemviewholder.quantityText.setText((new StringBuilder("Quantity: ")).append(schoolstoreitemsmodelclass.cartQuantity).toString());
        // Null, empty or the text "null" counts as no size.
        if (schoolstoreitemsmodelclass.sizeName == null || schoolstoreitemsmodelclass.sizeName.length() <= 0 || schoolstoreitemsmodelclass.sizeName.equalsIgnoreCase("null"))
        {
            // Size is made INVISIBLE rather than GONE, so the row keeps its space. Colour below is
            // GONE.
            selectedindividualitemviewholder.sizeText.setVisibility(View.INVISIBLE);
        } else
        {
            selectedindividualitemviewholder.sizeText.setVisibility(View.VISIBLE);
            // sizeName holds the chosen size, as set by the size picker.
            selectedindividualitemviewholder.sizeText.setText((new StringBuilder("Size: ")).append(schoolstoreitemsmodelclass.sizeName).toString());
        }
        // The same blank test applies to the colour, which is hidden entirely.
        if (schoolstoreitemsmodelclass.variantCode == null || schoolstoreitemsmodelclass.variantCode.length() <= 0 || schoolstoreitemsmodelclass.variantCode.equalsIgnoreCase("null"))
        {
            selectedindividualitemviewholder.colourText.setVisibility(View.GONE);
        } else
        {
            selectedindividualitemviewholder.colourText.setVisibility(View.VISIBLE);
            // variantCode holds the colour text.
            selectedindividualitemviewholder.colourText.setText((new StringBuilder("Colour: ")).append(schoolstoreitemsmodelclass.variantCode).toString());
        }
        return view;
    }

    private int position;
    private ArrayList<SchoolStoreItemsModelClass> items;
    /**
     * Package-visible so RemoveItemClickListener2 can reach it.
     */
    IndexListener selectionListener;
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;
}
