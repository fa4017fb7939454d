/*
 * Fills a grid of kit cards from ItemGroup entries and forwards buy-button taps to a
 * PositionSelectListener. getView inflates a card once, caches its views in a KitViewHolder and
 * attaches a single KitClickListener to the button. On every bind it tags the button and the card
 * with the row's position. KitClickListener later reads that tag, fetches the kit from the kits
 * list and passes it on together with the subjectId and chapterId given to the constructor. The
 * button text and the price visibility follow each kit's purchase, payment-mode and amount fields.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.PositionSelectListener;
import com.dalbenia.incarnationsmontessori.model.ItemGroup;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class KitAdapter extends BaseAdapter {

    private Typeface typeface;
    /**
     * Set at the start of each getView call and used for the rest of that call, so outside getView
     * it only holds the position that was bound last.
     */
    private int currentPosition;
    private Context context;
    private LayoutInflater inflater;
    ArrayList<ItemGroup> kits = new ArrayList<>();
    PositionSelectListener listener;
    int subjectId;
    int chapterId;

    public KitAdapter(Context context, ArrayList<ItemGroup> kits, int subjectId, int chapterId, PositionSelectListener listener) {
        this.context = context;
        this.kits = kits;
        this.subjectId=subjectId;
        this.chapterId=chapterId;
        this.listener=listener;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is loaded once per adapter through the AppUtils helper and shared by every
        // card.
        typeface = AppUtils.loadCalibriTypeface(context);
    }

    @Override
    public int getCount() {
        return kits.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.currentPosition = position;
        View view;
        KitViewHolder holder;
        if (convertView == null) {
            holder = new KitViewHolder();
            view = inflater.inflate(
                    R.layout.grid_item_kit_wise, null);
            holder.kitName = (TextView) view.findViewById(R.id.txv_kit_name);
            holder.totalItems = (TextView) view.findViewById(R.id.txv_total_items);
            holder.totalQuantity = (TextView) view.findViewById(R.id.txv_total_quantity);
            holder.kitPrice = (TextView) view.findViewById(R.id.txv_kit_price);
            holder.buyButton = (TextView) view.findViewById(R.id.txv_buy);
            holder.cardView = (CardView) view.findViewById(R.id.cv);
            holder.kitName.setTypeface(typeface, Typeface.BOLD);
            holder.totalItems.setTypeface(typeface);
            holder.totalQuantity.setTypeface(typeface);
            holder.kitPrice.setTypeface(typeface);
            holder.buyButton.setTypeface(typeface, Typeface.BOLD);

            // Only one listener is attached per inflated card. It finds its kit through the
            // button's tag rather than a captured position, so it stays correct after the card is
            // recycled for another row.
            holder.buyButton.setOnClickListener(new KitClickListener(this));


            view.setTag(holder);
        } else {
            view = convertView;
            holder = (KitViewHolder) view.getTag();
        }

        // These tags are refreshed on every bind, whether the card is new or recycled, because
        // KitClickListener parses the button's tag to choose the kit.
        holder.buyButton.setTag(currentPosition);
        holder.cardView.setTag(currentPosition);

        ItemGroup kit = kits.get(currentPosition);

        holder.kitName.setText(kit.groupName);
        holder.totalItems.setText("Total Items: " + kit.totalItems);
        holder.totalQuantity.setText("Total Quantity: " + kit.kitwiseQuantity);
        // The price is shown only for a positive otherKitAmount; otherwise INVISIBLE keeps its
        // space so the card layout does not shift. The "##.##" pattern prints at most two fraction
        // digits and drops trailing zeros, so 1250.5 shows as 1250.5, 99.999 rounds to 100, and
        // 0.5 prints as .5.
        if (kit.otherKitAmount > 0d) {
            holder.kitPrice.setText("Kit Price: Rs." + new DecimalFormat("##.##").format(kit.otherKitAmount));
            holder.kitPrice.setVisibility(View.VISIBLE);
        } else {
            holder.kitPrice.setVisibility(View.INVISIBLE);
        }

        // There are three button states. isPurchased equal to 1 with paymentModeId 0 gives
        // "Proceed To Pay", isPurchased 1 with any other mode gives "View Items", and any other
        // isPurchased value gives "Buy".
        if(kit.isPurchased==1) {
            if(kit.paymentModeId==0) {
                holder.buyButton.setText("Proceed To Pay");


            }
            else {
                holder.buyButton.setText("View Items");
            }
        }
        else {
            holder.buyButton.setText("Buy");

        }
        holder.buyButton.setVisibility(View.VISIBLE);

        return view;
    }
}
