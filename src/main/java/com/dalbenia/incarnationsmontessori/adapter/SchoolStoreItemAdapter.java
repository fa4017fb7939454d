/*
 * Binds a list or grid of school store items, where each row picks a colour and then a size
 * variant whose price, MRP, tax and image are copied onto the item model. getView picks the colour
 * and applyColour picks a size within it. applySize copies the variant and calls updateCartState,
 * which looks the variant up in the cart JSON and then calls calculatePrices to fill the price
 * texts. Row views are stored on each item so listeners and static helpers can update them later.
 * One options dialog serves both the colour and size choosers and shares selectedIndex with their
 * listeners; a second dialog shows size charts.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemColoursModelClass;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemSizesModelClass;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.incarnationsmontessori.model.ShoeSizeList;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchoolStoreItemAdapter extends BaseAdapter {
	/**
	 * The row being bound by getView; it is written at the start of each call and used as the tag
	 * of every clickable view in that row.
	 */
	private int position;
	/**
	 * The {@link Context}
	 */
	Context context;
	
	Activity activity;
	
	/**
	 * The {@link LayoutInflater}
	 */
	private LayoutInflater layoutInflater;
	
	/**
	 * Fetched again before each network check; listeners in this package also assign and read it.
	 */
	ConnectivityManager connectivityManager;
	
	/**
	 * Whether the items are shown with the list layout or the grid layout
	 */
	private boolean isListLayout;
	
	int academicYearId;
	
	/**
	 * {@link ArrayList} of {@link SchoolStoreIndividualItemsModelClass} shown by this adapter
	 */
	ArrayList<SchoolStoreIndividualItemsModelClass> items = new ArrayList<SchoolStoreIndividualItemsModelClass>();
	
	/**
	 * JSON array of cart entries, each with ItemName, Size, Colour, ItemId and Quantity keys,
	 * which updateCartState matches against the selected variant; the default "[]" holds no
	 * entries.
	 */
	String itemsJson = "[]"; 
	
	/**
	 * Custom fonts typeface
	 */
	private Typeface typeface;
	
	/**
	 * {@link SharedPreferences}
	 */
	private SharedPreferences sharedPreferences;
	
	/**
	 * {@link LoadingDialog}
	 */
	LoadingDialog appUtils;
	
	/**
	 * Reused by showColourDialog and showSizeDialog; each opening replaces its OK listener, row
	 * listener and list adapter.
	 */
	Dialog optionsDialog = null;
	
	/**
	 * headerText belongs to optionsDialog; noDataText and shoeSizeText belong to sizeChartDialog.
	 */
	TextView headerText, noDataText, shoeSizeText;
	
	LinearLayout sizeChartLayout, shoeSizeLayout;
	
	/**
	 * Built once in the constructor; SizeChartCloseListener dismisses it and showShoeSizes passes
	 * it on.
	 */
	Dialog sizeChartDialog = null;
	
	private ImageView sizeChartCloseButton;
	
	String studentGuid;
	
	/**
	 * selectedIndex is the row chosen in the open chooser, or -1 when there is none; each show
	 * method resets it and the item position listeners set it. selectedSizeId holds the item id of
	 * the preselected size.
	 */
	int organizationId, enrollmentId, selectedIndex, selectedSizeId;
	
	/**
	 * elapsedRealtime of the last accepted OK tap in milliseconds; ColourOkClickListener ignores
	 * taps within 1000 ms of it.
	 */
	long lastClickTime = 0;
	
	/**
	 * The ids are read from preferences as strings and parsed with Integer.parseInt, which throws
	 * if a stored value is not a number; a missing key gives the default "0", which parses to 0.
	 * Both dialogs are built here once and reused for the adapter's lifetime.
	 */
	public SchoolStoreItemAdapter(Context context, Activity activity, ArrayList<SchoolStoreIndividualItemsModelClass> items, boolean isListLayout, int academicYearId, String itemsJson) {
		this.context = context;
		this.activity = activity;
		this.items = items;
		this.isListLayout = isListLayout;
		this.academicYearId = academicYearId;
		this.itemsJson = itemsJson;
		layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = AppUtils.loadCalibriTypeface(context);
		sharedPreferences = AppUtils.getPreferences(context);
		appUtils = new LoadingDialog(activity);
		studentGuid = sharedPreferences.getString("StudentGUID", "");
		organizationId = Integer.parseInt(sharedPreferences.getString("orgnizationIdKey", "0"));
		enrollmentId = Integer.parseInt(sharedPreferences.getString("studentEnrollmentIdKey", "0"));
		
		optionsDialog = new Dialog(activity);
		// No title bar; the layout supplies its own header text.
		optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		optionsDialog.setContentView(R.layout.dialog_list);
		optionsDialog.setCancelable(true);
		
		headerText = (TextView) optionsDialog.findViewById(R.id.txv_header);
		headerText.setTypeface(typeface);
		

		sizeChartDialog = new Dialog(activity);
		sizeChartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sizeChartDialog.setContentView(R.layout.dialog_size_chart);
		sizeChartDialog.setCancelable(true);
		
		sizeChartCloseButton = (ImageView) sizeChartDialog.findViewById(R.id.img_close);
		sizeChartLayout = (LinearLayout) sizeChartDialog.findViewById(R.id.ll_size_chart);
		noDataText = (TextView) sizeChartDialog.findViewById(R.id.txv_no_data);
		
		shoeSizeLayout = (LinearLayout) sizeChartDialog.findViewById(R.id.ll_shoe_size_in_inches);
		shoeSizeText = (TextView) sizeChartDialog.findViewById(R.id.txv_shoe_size_in_inches);
		sizeChartCloseButton.setOnClickListener(new SizeChartCloseListener(this));
	}

	/**
	 * Shows the footwear size groups of the size chart.
	 */
	static void showShoeSizes(SchoolStoreItemAdapter adapter, ArrayList<ShoeSizeList> shoeSizeList) {
		AppUtils.populateFootSizeGroups(adapter.context, shoeSizeList, adapter.sizeChartLayout,
				adapter.noDataText, adapter.sizeChartDialog);
	}

	/**
	 * Updates the item count shown by the currently open {@link SchoolStoreIndividualItemCatsActivity}
	 * @param count The new item count
	 */
	static void updateItemCount(int count) {
		// The activity instance is kept in a static field; when it is null the count is dropped
		// without notice.
		if (SchoolStoreIndividualItemCatsActivity.currentInstance != null) {
			SchoolStoreIndividualItemCatsActivity catsActivity = SchoolStoreIndividualItemCatsActivity.currentInstance;
			catsActivity.itemCount = count;
			catsActivity.itemCountText.setText(String.valueOf(count));
		}
	}

	/**
	 * Each network-gated starter runs its task only when an active network exists and is both
	 * available and connected; otherwise it shows a toast and starts nothing.
	 */
	void startItemQuantityTask(SchoolStoreIndividualItemsModelClass item, int quantity) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new SaveCartItemTask(this, item, quantity).execute(new String[0]);
			return;
		}
		Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
	}

	void startItemListTask(ArrayList itemList) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null
				&& manager.getActiveNetworkInfo().isAvailable()
				&& manager.getActiveNetworkInfo().isConnected()) {
			new ItemListTask(this, itemList).execute(new String[0]);
			return;
		}
		Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
	}

	void startItemCartTask(SchoolStoreIndividualItemsModelClass item) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new CartItemsLoadTask(this, item).execute(new String[0]);
			return;
		}
		Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the size chooser for the sizes of the currently selected colour of {@code item}
	 * @param item The {@link SchoolStoreIndividualItemsModelClass}
	 */
	void showSizeDialog(SchoolStoreIndividualItemsModelClass item) {
		headerText.setText("Select Size:");
		selectedIndex = -1;
		// Sizes come from the item's selected colour, matched ignoring case; a blank or unmatched
		// colour falls back to the first colour, so colours must not be empty. For example,
		// selectedColour "blue" with colours Red and Blue uses Blue's sizes.
		String preSelectedColour = item.selectedColour;
		ArrayList<SchoolStoreIndividualItemColoursModelClass> colours = item.colours;
		int checkedPosition = 0;
		int colourIndex = 0;
		if (preSelectedColour != null && preSelectedColour.trim().length() > 0) {
			for (int i = 0; i < colours.size(); i++) {
				if (preSelectedColour.equalsIgnoreCase(colours.get(i).colour)) {
					colourIndex = i;
					break;
				}
			}
		}
		ArrayList<SchoolStoreIndividualItemSizesModelClass> sizes = colours.get(colourIndex).sizes;
		// While the dialog is already open, its listeners and list are left as they are, so a
		// second tap cannot swap the chooser under the user.
		if (!optionsDialog.isShowing()) {
			((TextView) optionsDialog.findViewById(R.id.txv_ok)).setOnClickListener(new AddToCartClickListener(this, sizes, item));
			ListView listView = (ListView) optionsDialog.findViewById(R.id.lstv_items);
			listView.setOnItemClickListener(new ItemPositionListener(this));
			listView.setAdapter(new ArrayAdapter<SchoolStoreIndividualItemSizesModelClass>(context, R.layout.custom, sizes));
			// Preselects the item's current size and records its row and item id, so selectedIndex
			// is valid before any row is tapped.
			if (item.selectedSize != null && item.selectedSize.length() > 0) {
				for (int i = 0; i < sizes.size(); i++) {
					if (item.selectedSize.equalsIgnoreCase(sizes.get(i).size)) {
						selectedIndex = i;
						selectedSizeId = sizes.get(i).itemId;
						checkedPosition = i;
						break;
					}
				}
				listView.setItemChecked(checkedPosition, true);
			}
			// An empty size list shows a toast instead of the dialog; the listeners attached above
			// stay on it.
			if (sizes.size() > 0) {
				optionsDialog.show();
				return;
			}
			Toast.makeText(context, "Size not available", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the colour chooser for {@code item}
	 * @param item The {@link SchoolStoreIndividualItemsModelClass}
	 */
	void showColourDialog(SchoolStoreIndividualItemsModelClass item) {
		headerText.setText("Select Colour:");
		// Cleared before preselection, so the OK handler sees -1 when the stored colour is not in
		// the list and skips applyColour.
		selectedIndex = -1;
		ArrayList<SchoolStoreIndividualItemColoursModelClass> colours = item.colours;
		if (!optionsDialog.isShowing()) {
			((TextView) optionsDialog.findViewById(R.id.txv_ok)).setOnClickListener(new ColourOkClickListener(this, colours, item));
			ListView listView = (ListView) optionsDialog.findViewById(R.id.lstv_items);
			listView.setOnItemClickListener(new ItemPositionListener2(this));
			listView.setAdapter(new ArrayAdapter<SchoolStoreIndividualItemColoursModelClass>(context, R.layout.custom, colours));
			if (item.selectedColour != null && item.selectedColour.length() > 0) {
				int checkedPosition = 0;
				for (int i = 0; i < colours.size(); i++) {
					if (item.selectedColour.equalsIgnoreCase(colours.get(i).colour)) {
						selectedIndex = i;
						checkedPosition = i;
						break;
					}
				}
				listView.setItemChecked(checkedPosition, true);
			}
			if (colours.size() > 0) {
				optionsDialog.show();
				return;
			}
			Toast.makeText(context, "Colours not available", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public int getCount() {
		return items.size();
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
		SchoolStoreItemViewHolder viewHolder;
		// Kept in a field as well as the parameter; everything below reads the field.
		this.position = position;
		// A row is inflated and wired only when there is nothing to recycle. The listeners find
		// their item through the position tag, so a recycled row keeps them.
		if (convertView == null) {
			viewHolder = new SchoolStoreItemViewHolder();
			if (isListLayout)
				convertView = layoutInflater.inflate(R.layout.list_item_school_store_individual_items, null);
			else
				convertView = layoutInflater.inflate(R.layout.grid_item_school_store_individual_items, null);
			
			viewHolder.brandNameView = (TextView) convertView.findViewById(R.id.txv_brand_name);
			viewHolder.itemNameView = (TextView) convertView.findViewById(R.id.txv_item_name);
			viewHolder.itemPriceView = (TextView) convertView.findViewById(R.id.txv_item_price);
			viewHolder.mrpView = (TextView) convertView.findViewById(R.id.txv_mrp);
			viewHolder.totalView = (TextView) convertView.findViewById(R.id.txv_total);
			viewHolder.gstView = (TextView) convertView.findViewById(R.id.txv_gst);
			viewHolder.quantityView = (TextView) convertView.findViewById(R.id.txv_quantity);
			viewHolder.colourView = (TextView) convertView.findViewById(R.id.txv_colour);
			viewHolder.sizeView = (TextView) convertView.findViewById(R.id.txv_size);
			viewHolder.sizeChartView = (TextView) convertView.findViewById(R.id.txv_size_chart);
			viewHolder.addToCartView = (TextView) convertView.findViewById(R.id.txv_add_to_cart);
			viewHolder.itemImageView = (ImageView) convertView.findViewById(R.id.img_item);
			viewHolder.minusView = (ImageView) convertView.findViewById(R.id.img_minus);
			viewHolder.plusView = (ImageView) convertView.findViewById(R.id.img_plus);
			viewHolder.sizeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_size);
			viewHolder.colourLayout = (RelativeLayout) convertView.findViewById(R.id.rl_colour);
			viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_img_item);
			viewHolder.quantityLayout = (RelativeLayout) convertView.findViewById(R.id.rl_quantity);
			
			viewHolder.brandNameView.setTypeface(typeface);
			viewHolder.itemNameView.setTypeface(typeface, Typeface.BOLD);
			viewHolder.itemPriceView.setTypeface(typeface, Typeface.BOLD);
			viewHolder.mrpView.setTypeface(typeface);
			viewHolder.totalView.setTypeface(typeface, Typeface.BOLD);
			viewHolder.gstView.setTypeface(typeface);
			viewHolder.quantityView.setTypeface(typeface, Typeface.BOLD);
			viewHolder.sizeChartView.setTypeface(typeface, Typeface.BOLD);
			viewHolder.addToCartView.setTypeface(typeface, Typeface.BOLD);
			viewHolder.sizeView.setTypeface(typeface, Typeface.BOLD);
			viewHolder.colourView.setTypeface(typeface, Typeface.BOLD);
			// Strike-through marks the MRP as the crossed-out price next to the selling price.
			viewHolder.mrpView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// New rows start in the not-in-cart state; updateCartState switches them once a
			// variant is applied.
			viewHolder.addToCartView.setVisibility(View.VISIBLE);
			viewHolder.quantityLayout.setVisibility(View.GONE);
			viewHolder.totalView.setVisibility(View.GONE);
			viewHolder.gstView.setVisibility(View.GONE);
			viewHolder.sizeChartView.setOnClickListener(new SizeChartClickListener(this));
			viewHolder.addToCartView.setOnClickListener(new ResetQuantityClickListener(this));
			viewHolder.plusView.setOnClickListener(new IncrementQuantityClickListener(this));
			viewHolder.minusView.setOnClickListener(new DecrementQuantityClickListener(this));
			viewHolder.sizeLayout.setOnClickListener(new RemoveItemClickListener(this));
			viewHolder.colourLayout.setOnClickListener(new WishlistClickListener(this));
			viewHolder.imageLayout.setOnClickListener(new ItemDetailClickListener(this));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SchoolStoreItemViewHolder) convertView.getTag();
		}

		// Tags are refreshed on every bind, recycled or not, because they are the only link from a
		// clicked view back to the item at this position.
		viewHolder.minusView.setTag(this.position);
		viewHolder.plusView.setTag(this.position);
		viewHolder.addToCartView.setTag(this.position);
		viewHolder.sizeLayout.setTag(this.position);
		viewHolder.colourLayout.setTag(this.position);
		viewHolder.imageLayout.setTag(this.position);
		viewHolder.sizeChartView.setTag(this.position);
		
		SchoolStoreIndividualItemsModelClass item = items.get(this.position);
		// The item keeps references to this row's views so applyColour, applySize and
		// calculatePrices can update it outside getView; each bind overwrites them with the row
		// that last showed the item.
		item.addToCartView = viewHolder.addToCartView;
		item.quantityLayout = viewHolder.quantityLayout;
		item.gstView = viewHolder.gstView;
		item.priceView = viewHolder.itemPriceView;
		item.mrpView = viewHolder.mrpView;
		item.quantityView = viewHolder.quantityView;
		item.totalView = viewHolder.totalView;
		
		item.sizeText = viewHolder.sizeView;
		item.colourText = viewHolder.colourView;
		item.sizeLayout = viewHolder.sizeLayout;
		item.colourLayout = viewHolder.colourLayout;
		item.brandText = viewHolder.brandNameView;
		item.itemImage = viewHolder.itemImageView;
		
		// Only items with a positive viewType offer a size chart link.
		if (item.viewType > 0)
			viewHolder.sizeChartView.setVisibility(View.VISIBLE);
		else
			viewHolder.sizeChartView.setVisibility(View.GONE);
		
		viewHolder.itemNameView.setText(item.itemName);
		
		String preSelectedColour = item.selectedColour;
		ArrayList<SchoolStoreIndividualItemColoursModelClass> colours = item.colours;
		if (colours.size() > 0) 
			item.colourLayout.setVisibility(View.VISIBLE);
		else 
			item.colourLayout.setVisibility(View.GONE);
		SchoolStoreIndividualItemColoursModelClass colour;
		// A blank stored colour, or one not found among the colours, falls back to the first
		// colour; a match, compared ignoring case, is applied again. With no colours the colour
		// row is hidden and nothing is applied, so size, price and image fields keep their earlier
		// values.
		if (preSelectedColour == null || preSelectedColour.trim().length() <= 0) {
			if (colours.size() > 0) {
				colour = colours.get(0);
				applyColour(colours.size(), colour, item);
			}
		} else {
			// Check for selected colour
			boolean isColourPresent = false;
			for (SchoolStoreIndividualItemColoursModelClass preSelectedColourClass : colours) {
				if (preSelectedColour.equalsIgnoreCase(preSelectedColourClass.colour)) {
					applyColour(colours.size(), preSelectedColourClass, item);
					isColourPresent = true;
					break;
				}
			}
			if (!isColourPresent) {
				if (colours.size() > 0) {
					colour = colours.get(0);
					applyColour(colours.size(), colour, item);
				}
			}
		}
		
		// Runs even when no colour was applied, so quantity and price texts are refreshed for the
		// bound item.
		calculatePrices(item);
		return convertView;
	}

	/**
	 * Applies the {@code colour} for the particular {@code item}
	 * by extracting the {@link ArrayList} of {@link SchoolStoreIndividualItemSizesModelClass}
	 * @param position The number of colours available for the item
	 * @param colour The colour to apply
	 * @param item The item to update
	 */
	void applyColour(int position, SchoolStoreIndividualItemColoursModelClass colour,
			SchoolStoreIndividualItemsModelClass item) {
		item.selectedColour = colour.colour;
		item.colourText.setText(item.selectedColour);
		// Size choice follows the same rule as colour in getView: keep the stored size if this
		// colour offers it, else use its first size. For example, switching from Red to Blue with
		// size M keeps M only if Blue lists M.
		ArrayList<SchoolStoreIndividualItemSizesModelClass> sizes = colour.sizes;
		if (sizes.size() > 0)
			item.sizeLayout.setVisibility(View.VISIBLE);
		else 
			item.sizeLayout.setVisibility(View.GONE);
		String preSelectedSize = item.selectedSize;
		SchoolStoreIndividualItemSizesModelClass size;
		if (preSelectedSize == null || preSelectedSize.trim().length() <= 0) {
			if (sizes.size() > 0) {
				size = sizes.get(0);
				applySize(sizes.size(), size, item);
			}
		} else {
			// Check for selected size
			boolean isSizePresent = false;
			for (SchoolStoreIndividualItemSizesModelClass preSelectedSizeClass : sizes) {
				if (preSelectedSize.equalsIgnoreCase(preSelectedSizeClass.size)) {
					applySize(sizes.size(), preSelectedSizeClass, item);
					isSizePresent = true;
					break;
				}
			}
			if (!isSizePresent) {
				if (sizes.size() > 0) {
					size = sizes.get(0);
					applySize(sizes.size(), size, item);
				}
			}
		}
		// With a single colour the colour row hides when that colour's name is blank, since there
		// is nothing to choose or show; with several colours it always shows.
		String colourText = "";
		if (item.selectedColour != null)
			colourText = item.selectedColour.trim();
		if (position == 1)
			if (colourText == null || colourText.length() == 0) {
				item.colourLayout.setVisibility(View.GONE);
			} else
				item.colourLayout.setVisibility(View.VISIBLE);
		else
			item.colourLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the {@code size} information
	 * @param position The number of sizes available for the selected colour
	 * @param size The size to apply
	 * @param item The item to update
	 */
	void applySize(int position, SchoolStoreIndividualItemSizesModelClass size,
			SchoolStoreIndividualItemsModelClass item) {
		// Copies the variant's id, prices, tax and image path onto the item, so later price and
		// cart lookups use the chosen size.
		item.selectedSize = size.size;
		item.itemId = size.itemId;
		item.itemPrice = size.itemPrice;
		item.mrp = size.mrp;
		item.taxValue = size.taxValue;
		item.taxType = size.taxType;
		item.imagePath = size.imagePath;
		item.sizeText.setText(item.selectedSize);
		String brandName = size.brandName;
		// The literal text "null" counts as missing, as it does for the image path below.
		if (brandName != null && brandName.length() > 0 
				&& !brandName.equalsIgnoreCase("null")) {
			item.brandText.setText(brandName);
			item.brandText.setVisibility(View.VISIBLE);
		} else
			item.brandText.setVisibility(View.GONE);
		String imagePath = size.imagePath;
		if (imagePath != null && imagePath.length() > 0
				&& !imagePath.equalsIgnoreCase("null")) {
			Glide.with(context).load(imagePath).into(item.itemImage);
		} else {
			item.itemImage.setImageResource(R.drawable.noimage);
		}
		String sizeText = "";
		if (item.selectedSize != null)
			sizeText = item.selectedSize.trim();
		// Same single-option rule as the colour row: a lone blank size hides the size row.
		if (position == 1)
			if (sizeText == null || sizeText.length() == 0) {
				item.sizeLayout.setVisibility(View.GONE);
			} else
				item.sizeLayout.setVisibility(View.VISIBLE);
		else
			item.sizeLayout.setVisibility(View.VISIBLE);
		// Must run after selectedSize and itemId are set, because the cart lookup matches on them.
		updateCartState(item);
	}
	
	/**
	 * Shows the quantity controls when the selected variant of {@code item} is found in {@code itemsJson},
	 * otherwise the add to cart button
	 * @param item
	 */
	final void updateCartState(SchoolStoreIndividualItemsModelClass item) {
		try {
			// The cart JSON is parsed on every call. A variant counts as in the cart only when
			// name, size and colour match ignoring case and the item id matches exactly; its
			// Quantity then replaces item.quantity. The item's name, selected size and selected
			// colour must be non-null here.
			JSONArray itemsJsonArray = new JSONArray(itemsJson);
			boolean found = false;
			for (int i = 0; i < itemsJsonArray.length(); i++) {
				JSONObject jsonObject = itemsJsonArray.getJSONObject(i);
				String itemName = jsonObject.getString("ItemName");
				String selectedSize = jsonObject.getString("Size");
				String selectedColour = jsonObject.getString("Colour");
				int itemid = jsonObject.getInt("ItemId");
				if (item.itemName.equalsIgnoreCase(itemName)
						&& item.selectedSize.equalsIgnoreCase(selectedSize)
						&& item.selectedColour.equalsIgnoreCase(selectedColour)
						&& item.itemId == itemid) {
					item.quantity = jsonObject.getInt("Quantity");
					found = true;
					break;
				}
			}
			if (found) {
				item.addToCartView.setVisibility(View.GONE);
				item.quantityLayout.setVisibility(View.VISIBLE);
				item.totalView.setVisibility(View.VISIBLE);
			} else {
				item.addToCartView.setVisibility(View.VISIBLE);
				item.quantityLayout.setVisibility(View.GONE);
				item.totalView.setVisibility(View.INVISIBLE);
			}
			calculatePrices(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows all the prices
	 * @param item
	 */
	static void calculatePrices(SchoolStoreIndividualItemsModelClass item) {
		// Quantity is the cart quantity when positive, else baseQuantity; for example, quantity 0
		// with baseQuantity 1 prices one unit.
		int quantity = item.baseQuantity;
		double tax = 0;
		if (item.quantity > 0)
			quantity = item.quantity;
		double price = item.itemPrice;
		
		if (item.itemPrice > 0)
			price = item.itemPrice;
		double totalPrice = quantity * price;
		// Total shown to the user; GST is added on top only for the default tax type
		double totalWithTax = totalPrice;
		
		// taxType 0 means no GST. Type 1 means GST is already inside the price and is extracted: 2
		// × 590 = 1180 at 18% gives 1180 / 118 × 100 = 1000 before GST and 180 tax, with 1180
		// shown as the total. Any other type adds GST on top: 1000 at 18% gives 180 tax and a
		// shown total of 1180.
		switch (item.taxType) {
		case 0:
			
			tax = 0;
			break;
		case 1:
			double priceBeforeGST = 0;
			if (item.taxValue > 0)
				priceBeforeGST = (totalPrice / (100 + item.taxValue)) * 100;
			else
				priceBeforeGST = totalPrice;
			tax = totalPrice - priceBeforeGST;
			break;
		default:
			if (item.taxValue > 0)
				tax = totalPrice * item.taxValue / 100;
			totalWithTax = totalPrice + tax;
			
			break;
		}	
		// The totalPrice stored on the item excludes tax added on top; only the displayed total
		// includes it.
		item.totalPrice = totalPrice;
		item.gstAmount = tax;
		item.quantityView.setText(String.valueOf(quantity));
		// The pattern ##.## prints at most two decimals and drops trailing zeros, so 1180.0 shows
		// as Rs.1180 and 12.5 as Rs.12.5.
		item.priceView.setText("Rs." + new DecimalFormat("##.##").format(price));
		item.mrpView.setText("Rs." + new DecimalFormat("##.##").format(item.mrp));
		item.totalView.setText("Rs." + new DecimalFormat("##.##").format(totalWithTax));
		item.gstView.setText("GST: Rs." + new DecimalFormat("##.##").format(tax));
		// The struck-through MRP shows only when it exceeds the selling price.
		if (item.mrp > price) {
			item.mrpView.setVisibility(View.VISIBLE);
		} else {
			item.mrpView.setVisibility(View.GONE);
		}
	}
}
