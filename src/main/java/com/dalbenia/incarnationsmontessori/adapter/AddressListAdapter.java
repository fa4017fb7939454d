/*
 * Binds a list of StudentAddress records to address rows, hiding any field that is null, empty or
 * the literal text "null" in any letter case. getView inflates list_address only for a new row and
 * caches its views in a SizeChartViewHolder kept as the row tag. On every bind it writes the row
 * position into the tags of the deliver text and the menu image, which is how
 * AddressSelectClickListener and EditDeleteClickListener find the address. The two static helpers
 * check the adapter's context for a connected network before starting StudentAddressTask or
 * DeleteStudentAddressTask, and show a toast otherwise.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.StudentAddress;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
    private static final String TAG = "com.dalbenia.incarnationsmontessori.a.c";
    /**
     * Used for the inflater, the preferences and the typeface here, and by both static helpers for
     * the connectivity service and the toast.
     */
    Context context;
    private LayoutInflater inflater;
    Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list reference. Later changes the
     * caller makes to that list show up once the list view redraws.
     */
    ArrayList<StudentAddress> addresses = new ArrayList<>();
    int mode;
    int action;
    /**
     * Overwritten by every getView call, so after a pass it holds the last row bound, not a row
     * the user chose. Click handlers get their position from the view tags instead.
     */
    int selectedPosition;
    LoadingDialog loader;
    private Typeface typeface;
    long lastItemId = 0;
    ListView listView;
    RelativeLayout container;
    SharedPreferences preferences;
    private boolean showDeliverButton;


    /**
     * Builds the inflater, preferences, loading dialog and typeface once, so that every row reuses
     * them. The loading dialog is built on the activity, not on the context.
     */
    public AddressListAdapter(Context context, Activity activity,
                              ArrayList<StudentAddress> addresses, ListView listView, RelativeLayout container, boolean showDeliverButton) {

        this.context = context;
        this.activity = activity;
        this.addresses = addresses;
        this.listView = listView;
        this.container = container;
        this.showDeliverButton=showDeliverButton;


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        preferences = AppUtils.getPreferences(context);
        loader = new LoadingDialog(activity);

        typeface = AppUtils.loadCalibriTypeface(context);

    }

    // Reloads the addresses (StudentAddressTask) only when a network connection is available
    static void runAddressRequest(AddressListAdapter adapter) {
        // getActiveNetworkInfo is asked three times. The null check comes first so the two calls
        // after it are never made on a missing network.
        ConnectivityManager connectivityManager = (ConnectivityManager) adapter.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // The task is given the adapter itself and an empty argument array.
            new StudentAddressTask(adapter).execute(new String[0]);
            return;
        }
        // Offline, only the long toast appears and no request is started.
        Toast.makeText(adapter.context, "Check your Network Connection", Toast.LENGTH_LONG).show();
    }

    // Deletes the address whose id is in mode (DeleteStudentAddressTask) only when a network connection is available
    static void runAddressUpdate(AddressListAdapter adapter) {
        // Same connectivity gate as runAddressRequest, but it starts the delete task.
        ConnectivityManager connectivityManager = (ConnectivityManager) adapter.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new DeleteStudentAddressTask(adapter).execute(new String[0]);
            return;
        }
        Toast.makeText(adapter.context, "Check your Network Connection", Toast.LENGTH_LONG).show();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SizeChartViewHolder holder;
        // The row's position is copied into the field, and every lookup below indexes the list
        // with it.
        selectedPosition = position;

        if (convertView == null) {
            holder = new SizeChartViewHolder();

            convertView = inflater.inflate(R.layout.list_address, null);

            holder.titleText = (TextView) convertView.findViewById(R.id.txv_personname);
            holder.priceText = (TextView) convertView.findViewById(R.id.txv_personmobile);
            holder.sizeText = (TextView) convertView.findViewById(R.id.txv_address);
            holder.quantityText = (TextView) convertView.findViewById(R.id.txv_nearest_locality);
            holder.colourText = (TextView) convertView.findViewById(R.id.txv_city);
            holder.image = (ImageView) convertView.findViewById(R.id.img_menu);
            holder.detailText = (TextView) convertView.findViewById(R.id.txv_deliverthiaddress);
            holder.statusText = (TextView) convertView.findViewById(R.id.txv_deliver_not_address);

            holder.titleText.setTypeface(typeface);
            holder.priceText.setTypeface(typeface);
            holder.sizeText.setTypeface(typeface);
            holder.quantityText.setTypeface(typeface);
            holder.colourText.setTypeface(typeface);
            holder.detailText.setTypeface(typeface);
            holder.statusText.setTypeface(typeface);

            // Listeners are attached once per inflated row. A recycled row keeps them, and they
            // read the current position from the tags set below.
            holder.detailText.setOnClickListener(new AddressSelectClickListener(this));
            holder.image.setOnClickListener(new EditDeleteClickListener(this, holder));

           convertView.setTag(holder);
        } else {
            holder = (SizeChartViewHolder) convertView.getTag();

        }

        // The tags must be reset on every bind because a recycled row still carries the position
        // of the address it showed before.
        holder.detailText.setTag(selectedPosition);
        holder.image.setTag(selectedPosition);

        if (showDeliverButton){
            holder.detailText.setVisibility(View.VISIBLE);
        }else{
            holder.detailText.setVisibility(View.GONE);
        }

        // The status text is hidden on every row, whatever the address.
        holder.statusText.setVisibility(View.GONE);

        String addressTitle = addresses.get(selectedPosition).addressTitle;
        String selectedLocation = addresses.get(selectedPosition).selectedLocation;
        String address1 = addresses.get(selectedPosition).address1;
        String address2 = addresses.get(selectedPosition).address2;
        String cityName = addresses.get(selectedPosition).cityName;
        String pinCode = addresses.get(selectedPosition).pinCode;
        String mobile = addresses.get(selectedPosition).mobile;
        // Plain concatenation, so a null first or last name appears as the text "null" in the
        // name.
        String deliveryName = addresses.get(selectedPosition).firstName
                + " " + addresses.get(selectedPosition).lastName;

        // A title of "NULL" or "" hides the view and clears its text; any other non-null value is
        // shown as is.
        if (addressTitle != null && addressTitle.length() > 0
                && !addressTitle.equalsIgnoreCase("null")) {
            holder.titleText.setText(addressTitle);
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setText("");
            holder.titleText.setVisibility(View.GONE);
        }

        // The name is shown only together with the mobile. Missing mobile hides the whole line,
        // e.g. "A B - 98765" when both are present.
        if (mobile != null && mobile.length() > 0
                && !mobile.equalsIgnoreCase("null")) {
            holder.priceText.setText(deliveryName+ " - " + mobile);
            holder.priceText.setVisibility(View.VISIBLE);
        } else {
            holder.priceText.setVisibility(View.GONE);
        }

        if (selectedLocation != null && selectedLocation.length() > 0
                && !selectedLocation.equalsIgnoreCase("null")) {

            // Keeps only the text before the first comma, e.g. "Area, City, State" becomes "Area".
            if(selectedLocation.indexOf(",") >= 0) {
                selectedLocation = selectedLocation.substring(0, selectedLocation.indexOf(","));
            }
            holder.quantityText.setText(selectedLocation);
            holder.quantityText.setVisibility(View.VISIBLE);
        } else {
            holder.quantityText.setVisibility(View.GONE);
        }
        if (address1 != null && address1.length() > 0
                && !address1.equalsIgnoreCase("null")) {

            // address2 is appended only when address1 is usable, so an address with only address2
            // shows no address line.
            if (address2 != null && address2.length() > 0
                    && !address2.equalsIgnoreCase("null")) {
                address1 =address1 +", " + address2;
            }
            holder.sizeText.setText(address1);
            holder.sizeText.setVisibility(View.VISIBLE);
        } else {
            holder.sizeText.setVisibility(View.GONE);
        }
        if (cityName != null && cityName.length() > 0
                && !cityName.equalsIgnoreCase("null")) {
            // The pin code is appended only to a usable city, e.g. "CityA" with "12345" becomes
            // "CityA, 12345". A pin code alone is never shown.
            if(pinCode != null && pinCode.length() > 0
                    && !pinCode.equalsIgnoreCase("null")){
                cityName = cityName + ", " + pinCode;
            }
            holder.colourText.setText(cityName);
            holder.colourText.setVisibility(View.VISIBLE);
        } else {
            holder.colourText.setVisibility(View.GONE);
        }



        return convertView;
    }

}
