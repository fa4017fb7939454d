/*
 * Loads the student's cart from the web service in the background and rebuilds the bill summary
 * activity's cartItems list from the returned JSON array. onPreExecute shows sessionManager,
 * doInBackground stores the reply in response, and onPostExecute parses it on the UI thread. A
 * non-empty cart leads to the activity's binding and then its payment-gateway lookup; an empty
 * cart hides the main layout and opens a dialog whose button is handled by
 * CartEmptyDialogListener.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

// Referenced classes of package com.dalbenia.incarnationsmontessori.activity:
//            SchoolStoreBillSummaryActivity

public final class CartItemsLoadTask extends AsyncTask {

	final SchoolStoreBillSummaryActivity activity;

	org.c.a.j response;


	public CartItemsLoadTask(SchoolStoreBillSummaryActivity schoolstorebillsummaryactivity) {
		super();
		activity = schoolstorebillsummaryactivity;
	}

	private String loadCartItems() {

		try {

			// A non-numeric studentEnrollmentId or a failing call is caught here and leaves
			// response null, which onPostExecute reports as a network error.
			response = SchoolWebService.getSchoolStoreCartItems(activity.getApplicationContext(), activity.studentGuid, Integer.parseInt(activity.studentEnrollmentId));

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}


	protected Object doInBackground(Object aobj[]) {

		return loadCartItems();
	}

	protected void onPostExecute(Object obj) {

		if (activity.sessionManager != null && activity.sessionManager.isShowing()) {
			activity.sessionManager.dismiss();
		}

		try {

			if (response != null) {

				if (response.b("Get_SchoolStore_CartItemsResult") != null) {

					String cartItemsResult = response.b("Get_SchoolStore_CartItemsResult").toString();

					// Cleared before parsing so a repeated load does not duplicate entries; if
					// parsing fails part way, the list holds only the entries read before the
					// failure.
					activity.cartItems.clear();

					JSONArray cartItemsArray = new JSONArray(cartItemsResult);

					for (int i = 0; i < cartItemsArray.length(); i++) {

						JSONObject cartItem = cartItemsArray.getJSONObject(i);

						SchoolStoreItemsModelClass cartItemModelClass = new SchoolStoreItemsModelClass();

						// Every key read with getInt, getDouble or getString is required: a
						// missing key throws JSONException, which aborts the loop and ends in the
						// toast below.
						cartItemModelClass.feeAccountId = cartItem.getInt("FeeAccountID");

						cartItemModelClass.schoolStoreId = cartItem.getInt("SchoolStoreID");

						cartItemModelClass.itemDeliverySourceId = cartItem.getInt("ItemDeliverySourceID");

						cartItemModelClass.isKit = cartItem.getInt("IsKit");

						cartItemModelClass.itemGroupId = cartItem.getInt("SchoolStoreItemGroupID");

						cartItemModelClass.imagePath = cartItem.getString("ImagePath");

						cartItemModelClass.taxValue = cartItem.getDouble("TaxValue");

						cartItemModelClass.taxType = cartItem.getInt("TaxType");

						cartItemModelClass.categoryName = cartItem.getString("SchoolStoreItemCategoryName");

						cartItemModelClass.categoryId = cartItem.getInt("SchoolStoreItemCategoryID");

						cartItemModelClass.itemName = cartItem.getString("ItemName");

						cartItemModelClass.price = cartItem.getDouble("Price");

						cartItemModelClass.quantity = cartItem.getInt("Quantity");

						cartItemModelClass.assignedLevel = cartItem.getInt("AssignedLeval");

						// MRP is the only optional key here; when it is absent, mrp keeps the
						// model's default value.
						if (cartItem.has("MRP"))
							cartItemModelClass.mrp = cartItem.getDouble("MRP");

						cartItemModelClass.sizeTypeId = cartItem.getInt("SchoolStoreSizeTypeID");

						cartItemModelClass.sizeName = cartItem.getString("Size");

						cartItemModelClass.variantCode = cartItem.getString("Colour");

						cartItemModelClass.itemId = cartItem.getInt("ItemId");

						// cartQuantity starts from the server's Quantity, and isInCart is set to
						// true because each entry here comes from the cart itself.
						cartItemModelClass.cartQuantity = cartItem.getInt("Quantity");

						cartItemModelClass.isInCart = true;

						cartItemModelClass.cartStatus = 0;

						// totalPrice is set to the Price value as it is, with no multiplication by
						// Quantity.
						cartItemModelClass.totalPrice = cartItem.getDouble("Price");

						cartItemModelClass.cartId = cartItem.getInt("CartId");

						SchoolStoreBillSummaryActivity.generateJsonObject(cartItemModelClass);

						activity.cartItems.add(cartItemModelClass);
					}

					// The payment-gateway lookup starts only when at least one cart item was
					// parsed; an empty array never reaches it.
					if(activity.cartItems.size()>0)
					{
						activity.binding();
						activity.loadPaymentGatewaysTask();
					}
					else
					{
						activity.mainLayout.setVisibility(View.GONE);

						// setCancelable(false) keeps the back key from dismissing the dialog, so
						// the Go To Shopping button is the only way out.
						new android.support.v7.app.AlertDialog.Builder(activity).setMessage("Your cart is empty. Shop now.").setCancelable(false)
								.setPositiveButton("Go To Shopping", new CartEmptyDialogListener(CartItemsLoadTask.this)).setTitle("Cart").show();

					}
				}
			} else {

				// A null response means the background call failed.
				AppUtils.showNetworkErrorDialog(activity);

			}

		} catch (Exception e) {

			e.printStackTrace();

			// Malformed JSON or a missing required key ends here with a generic toast.
			Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

		}
	}

	protected void onPreExecute() {
		activity.sessionManager.show();
	}
}
