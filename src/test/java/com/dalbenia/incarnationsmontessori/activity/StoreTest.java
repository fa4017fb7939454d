/*
 * Walks the school store under Robolectric against the fake school server, starting each journey
 * from a login and a child choice. It covers the store home, kit and single-item screens, item
 * details, measurements, notifications, the bill and checkout, delivery addresses and past orders.
 * Navigation reuses ProfilesAndHomeTest's helpers, and each next screen is built by hand through
 * open from the intent the previous screen started. later is placed between taps. List dialogs are
 * read and chosen through rows and choose, and inRow finds a control inside the list row that
 * shows a given label. Assertions read the server's recorded calls and tables, so the order of
 * steps inside each test matters.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.childList;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.home;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.pick;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.turned;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * Jobs of the school store, from the login on: the store's home, a kit's categories and items,
 * single items, item details, the baseline measurements, the bill and checkout, the delivery
 * addresses, my orders and the store's notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * JUnit builds a new instance per test method, so each test starts with its own server, call
     * log and tables.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Logs in, picks the child and opens the store from the home menu; waits for its kits. */
    static SchoolStoreHomeActivity store(int child) {
        // child is the child's position in the list returned after login; the home menu then leads
        // to the store.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), child), "Home");
        tappable(home.findViewById(R.id.content_navigation), "School Store").performClick();
        SchoolStoreHomeActivity store = Robolectric.buildActivity(SchoolStoreHomeActivity.class, next(home)).setup().get();
        // Ready when the kit list is visible with a cart count other than "0", or when the
        // category grid is visible. && binds tighter than ||, so the cart-count check applies only
        // to the kit-list case.
        until(() -> store.findViewById(R.id.lst_academic_year_kits).getVisibility() == View.VISIBLE
                && !"0".contentEquals(((TextView) store.findViewById(R.id.txv_cart_count)).getText())
                || store.findViewById(R.id.grid_categories).getVisibility() == View.VISIBLE);
        // One more idle runs anything the loads posted after the condition first held.
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    /**
     * Fails at once if the previous screen started a different class. Otherwise it builds the
     * expected screen from that real intent, so it gets the extras the app set.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Calls are logged in order, so the last entry is the latest request. For an operation never
     * called, get(-1) throws.
     */
    Map<String, String> lastCall(String operation) {
        return school.server.calls(operation).get(school.server.calls(operation).size() - 1);
    }

    /** The view with the given id in the smallest part of the screen that also shows the label. */
    static View inRow(View root, String label, int id) {
        // Children are searched before their parent, so the deepest group that both holds the id
        // and has text containing the label wins. This keeps a match inside one list row rather
        // than the whole list.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = inRow(((ViewGroup) root).getChildAt(i), label, id);
                if (found != null) {
                    return found;
                }
            }
        }
        // On a leaf, findViewById returns the view only if it carries the id itself. A null result
        // tells the parent's loop to try the next child.
        return root.findViewById(id) != null && text(root).contains(label) ? root.findViewById(id) : null;
    }

    /** Lets debounced taps through: the app ignores a tap within a second of the last one. */
    static void later() {
        // Two seconds of simulated time is twice the window, and it also runs any delayed messages
        // falling due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The rows of the app's list dialog. */
    static String rows(Dialog dialog) {
        // Rows are read from the adapter, not from laid-out views, each followed by a newline. For
        // example, two colours give "White\nBlue\n".
        ListView rows = dialog.findViewById(R.id.lstv_items);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.append(rows.getAdapter().getItem(i)).append('\n');
        }
        return out.toString();
    }

    /** Chooses a row of the app's list dialog (sizes, colours) and presses its OK. */
    static void choose(Dialog dialog, int position) {
        ListView rows = dialog.findViewById(R.id.lstv_items);
        // The click goes through the list's item-click listener with the row view at that position
        // and row id 0.
        rows.performItemClick(rows.getChildAt(position), position, 0);
        // The pause keeps the debounce from swallowing the OK tap that follows the row tap.
        later();
        dialog.findViewById(R.id.txv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ the store's home

    @Test
    public void theHomeShowsKitsCategoriesAndCartAndFiltersTheLanguages() {
        SchoolStoreHomeActivity store = store(1);
        String shown = text(store.findViewById(android.R.id.content));
        // A child's home shows each kit's item count, price and Buy control in one block of text.
        assertTrue(shown, shown.contains("Grade 3 Book Kit") && shown.contains("Total Items: 4")
                && shown.contains("Kit Price: Rs.1200") && shown.contains("Buy"));

        // The languages menu item opens a dialog whose subject spinner starts on the student's
        // saved language.
        shadowOf(store).clickMenuItem(R.id.action_languages);
        until(() -> store.languageDialog.isShowing());
        Spinner subjects = store.languagesLayout.findViewById(R.id.spn_subjects);
        assertEquals("Hindi", subjects.getSelectedItem().toString());
        // Choosing position 2 and applying sends the chosen ids as comma-separated tabledata to
        // Update_SchoolStoreStudentLanguages.
        subjects.setSelection(2);
        store.languageDialog.findViewById(R.id.btn_apply).performClick();
        until(() -> !school.server.calls("Update_SchoolStoreStudentLanguages").isEmpty());
        assertEquals("5,52", lastCall("Update_SchoolStoreStudentLanguages").get("tabledata"));
        // Applying reloads the kits, so a second GET_SchoolStore_StudentKits call follows the one
        // made on opening.
        until(() -> school.server.calls("GET_SchoolStore_StudentKits").size() == 2);
    }

    // ------------------------------------------------------------------ a kit's categories

    @Test
    public void aKitsCategoriesOpenTheirItemsByVendor() {
        // The store is opened only for the login and child choice. The kit screen is then started
        // with hand-built extras for the group, level, year and class.
        store(0);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchoolStoreKitCatsActivity.class)
                .putExtra("SchoolStoreItemGroupId", 1).putExtra("SchoolStoreItemGroupName", "Casa Starter Kit")
                .putExtra("AssignedLevel", 1).putExtra("AcademicYearId", 12).putExtra("ClassId", 301);
        SchoolStoreKitCatsActivity kit = open(SchoolStoreKitCatsActivity.class, intent);
        // Waits until the grid is visible and holds exactly the two categories.
        until(() -> kit.kitCatsGrid.getVisibility() == View.VISIBLE && kit.kitCatsGrid.getChildCount() == 2);
        String shown = text(kit.kitCatsGrid);
        assertTrue(shown, shown.contains("Uniform") && shown.contains("(2 items)") && shown.contains("Stationery"));

        // Tapping a category starts the vendor-wise items screen with that category's sub-category
        // id.
        tappable(kit.kitCatsGrid, "Uniform").performClick();
        Intent items = next(kit);
        assertEquals(1, items.getIntExtra("SchoolStoreSubCategoryId", 0));
        SchoolStoreKitCatVendorWiseItemsActivity vendors = open(SchoolStoreKitCatVendorWiseItemsActivity.class, items);
        until(() -> text(vendors.findViewById(R.id.lst_items)).contains("Uniform House"));
    }

    // ------------------------------------------------------------------ a kit's items

    @Test
    public void choosingAKitsItemsSizesAndQuantitiesThenCheckingOut() {
        SchoolStoreHomeActivity store = store(0);
        // Buy on the kit row opens the kit's items screen.
        tappable(store.findViewById(R.id.lst_academic_year_kits), "Buy").performClick();
        SchoolStoreKitCatWiseItemsActivity kit = open(SchoolStoreKitCatWiseItemsActivity.class, next(store));
        ListView list = kit.findViewById(R.id.lst_items);
        until(() -> text(list).contains("Half Sleeve Shirt"));

        // Checking out before a required size is chosen is refused with an alert.
        kit.findViewById(R.id.txv_checkout).performClick();
        assertEquals("Please select size of item", ProfilesAndHomeTest.message(ProfilesAndHomeTest.latestAlert()));
        ProfilesAndHomeTest.latestAlert().dismiss();

        later();
        // The size comes from the row's size control, then plus raises the quantity. later comes
        // before each tap so it gets past the debounce.
        inRow(list, "Half Sleeve Shirt", R.id.rl_size).performClick();
        choose(org.robolectric.shadows.ShadowDialog.getLatestDialog(), 1);
        later();
        inRow(list, "Half Sleeve Shirt", R.id.img_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The bill intent carries IsKit and the chosen items as a parcelable list. The asserts pin
        // the first item's size name and its quantity after one plus tap.
        kit.findViewById(R.id.txv_checkout).performClick();
        Intent bill = next(kit);
        assertTrue(bill.getBooleanExtra("IsKit", false));
        ArrayList<com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass> chosen = bill.getParcelableArrayListExtra("SelectedItems");
        assertEquals(2, chosen.size());
        assertEquals("28", chosen.get(0).sizeName);
        assertEquals(3, chosen.get(0).quantity);
    }

    // ------------------------------------------------------------------ single items

    @Test
    public void buyingASingleItemInAColourAndSizeAndSeeingItsSizeChart() {
        SchoolStoreHomeActivity store = store(0);
        // A category in the grid opens the single-item screen for that category.
        tappable(store.findViewById(R.id.grid_categories), "Uniform").performClick();
        SchoolStoreIndividualItemCatsActivity items = open(SchoolStoreIndividualItemCatsActivity.class, next(store));
        View screen = items.findViewById(android.R.id.content);
        until(() -> text(screen).contains("Half Sleeve Shirt"));
        SchoolServerRule.settle(); // the cart's load shows the items again, each row with a new dialog

        // The colour dialog lists both colours, and position 1 picks the second.
        inRow(screen, "Half Sleeve Shirt", R.id.rl_colour).performClick();
        Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("White\nBlue\n", rows(options));
        choose(options, 1);
        later();
        inRow(screen, "Half Sleeve Shirt", R.id.rl_size).performClick();
        // The size control reuses the same dialog object with new rows, so the earlier reference
        // now lists the sizes for the chosen colour.
        assertEquals("28 - Rs.450\n", rows(options));
        choose(options, 0);
        later();
        // Add to cart saves the item id for the chosen colour and size with quantity 1. Plus then
        // saves again with quantity 2.
        inRow(screen, "Half Sleeve Shirt", R.id.txv_add_to_cart).performClick();
        until(() -> !school.server.calls("Save_SchoolStore_CartItems").isEmpty());
        assertEquals("104", lastCall("Save_SchoolStore_CartItems").get("ItemID"));
        assertEquals("1", lastCall("Save_SchoolStore_CartItems").get("Quantity"));
        later();
        inRow(screen, "Half Sleeve Shirt", R.id.img_plus).performClick();
        until(() -> school.server.calls("Save_SchoolStore_CartItems").size() == 2);
        assertEquals("2", lastCall("Save_SchoolStore_CartItems").get("Quantity"));

        later();
        // The size chart opens in a dialog, and the wait ends once that dialog's chart layout
        // exists.
        inRow(screen, "Half Sleeve Shirt", R.id.txv_size_chart).performClick();
        until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_size_chart) != null);
        String chart = text(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_size_chart));
        assertTrue(chart, chart.contains("32") && chart.contains("13.5"));

        // The screen returned by turned must list the item again.
        View again = turned(items).findViewById(android.R.id.content);
        until(() -> text(again).contains("Half Sleeve Shirt"));
    }

    // ------------------------------------------------------------------ an item's details

    @Test
    public void anItemsDetailsAndItsPictureZoomed() {
        SchoolStoreHomeActivity store = store(0);
        tappable(store.findViewById(R.id.lst_academic_year_kits), "Buy").performClick();
        SchoolStoreKitCatWiseItemsActivity kit = open(SchoolStoreKitCatWiseItemsActivity.class, next(store));
        ListView list = kit.findViewById(R.id.lst_items);
        until(() -> text(list).contains("Half Sleeve Shirt"));

        // Tapping the item's image area opens the detail screen. There, tapping the image starts
        // the zoom screen with an ImagePath extra ending in .png, and open checks that screen
        // builds.
        inRow(list, "Half Sleeve Shirt", R.id.rl_img_item).performClick();
        SchoolStoreCatItemDetailActivity detail = open(SchoolStoreCatItemDetailActivity.class, next(kit));
        String shown = text(detail.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Half Sleeve Shirt") && shown.contains("Shirts"));
        detail.findViewById(R.id.img_item).performClick();
        Intent zoom = next(detail);
        assertTrue(zoom.getStringExtra("ImagePath").endsWith(".png"));
        open(ImageZoomInAndOutActivity.class, zoom);
    }

    // ------------------------------------------------------------------ baseline measurements

    @Test
    public void theStudentsBaselineMeasurements() {
        // The measurements screen is started with no extras, so what it shows depends on the
        // earlier login and child choice.
        pick(childList(login("maya.f", "Maya@123")), 0);
        BaseLineMeasurementsActivity baseline = open(BaseLineMeasurementsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BaseLineMeasurementsActivity.class));
        // Waiting for the shoe-size text to fill shows the server's reply has been displayed.
        until(() -> baseline.shoeSizeText.getText().length() > 0);
        String shown = text(baseline.findViewById(android.R.id.content));
        // Each measurement shows as a name, a centimetre value and an inch value on separate
        // lines. The Kurthi entry and the empty-state text must not appear.
        assertTrue(shown, shown.contains("Chest\n61 cm\n24 in") && shown.contains("Waist\n53 cm\n21 in")
                && !shown.contains("Kurthi") && !shown.contains("No uniform measurements yet"));
        assertEquals("Shoe size: 18 cm / 7 in (10/06/2026)", baseline.shoeSizeText.getText().toString());
    }

    // ------------------------------------------------------------------ the store's notifications

    @Test
    public void theStoresNotifications() {
        pick(childList(login("maya.f", "Maya@123")), 0);
        SchoolStoreNotificationsActivity notifications = open(SchoolStoreNotificationsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchoolStoreNotificationsActivity.class));
        ListView list = notifications.findViewById(R.id.lst_notifications);
        // One notification row, whose text joins date, message, phone number and title, each
        // followed by a newline.
        until(() -> list.getChildCount() == 1);
        assertEquals("14/06/2026\nYour school store order SS5600003 has been shipped.\n9876500011\nOrder Shipped\n", text(list));
        assertFalse(text(notifications.findViewById(android.R.id.content)).contains("No notifications"));
    }

    // ------------------------------------------------------------------ the bill and checkout

    /** The bill of the cart, opened from the store's cart, with its items and payment options shown. */
    static SchoolStoreBillSummaryActivity cartBill(SchoolStoreHomeActivity store) {
        // The cart icon opens the bill. It is ready once the payment spinner has an adapter and
        // the item list has laid out a row.
        store.findViewById(R.id.rl_cart).performClick();
        SchoolStoreBillSummaryActivity bill = open(SchoolStoreBillSummaryActivity.class, next(store));
        until(() -> bill.paymentTypeSpinner.getAdapter() != null && bill.itemsListView.getChildCount() > 0);
        return bill;
    }

    static void payBy(SchoolStoreBillSummaryActivity bill, String option) {
        SchoolServerRule.settle(); // a cart reloaded after a change sets the options again
        // The option is matched by adapter item. If the option is missing nothing is selected, and
        // the caller's later assertions fail.
        for (int i = 0; i < bill.paymentTypeSpinner.getAdapter().getCount(); i++) {
            if (option.equals(bill.paymentTypeSpinner.getAdapter().getItem(i))) {
                // as a tap on the spinner's row: the selection and its listener
                bill.paymentTypeSpinner.setSelection(i);
                // Calling the listener directly makes the app react in this same step; the
                // position doubles as the row id. The idle below runs whatever the listener
                // posted.
                bill.paymentTypeSpinner.getOnItemSelectedListener().onItemSelected(bill.paymentTypeSpinner, null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCartsBillRemovesAnItemAndPaysOnlineThroughTheGateway() {
        SchoolStoreBillSummaryActivity bill = cartBill(store(0));
        assertTrue(text(bill.itemsListView).contains("Ruled Notebook (pack of 6)"));
        // Deleting the notebook row sends its CartItemID and reloads the cart to one row, whose
        // total is what remains.
        inRow(bill.itemsListView, "Ruled Notebook (pack of 6)", R.id.img_delete).performClick();
        until(() -> !school.server.calls("Delete_SchoolStore_CartItems").isEmpty()
                && bill.itemsListView.getAdapter().getCount() == 1);
        assertEquals("2", lastCall("Delete_SchoolStore_CartItems").get("CartItemID"));
        assertEquals("Rs.600", ((TextView) bill.findViewById(R.id.txv_total)).getText().toString());

        // Cash on delivery shows the address block. Placing an order without an address only gives
        // a toast, and no order is saved.
        payBy(bill, "Cash On Delivery");
        assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_address).getVisibility());
        bill.placeOrderButton.performClick();
        assertEquals("Please choose the delivery address", ShadowToast.getTextOfLatestToast());
        assertTrue(school.server.calls("Save_SchoolStore_Order_New").isEmpty());

        // Online payment relabels the button. Placing then saves the order with PaymentModeID 0
        // and opens the gateway with the amount to two decimals and a transaction id.
        payBy(bill, "Online Payment");
        assertEquals("Place Order and Pay", bill.placeOrderButton.getText().toString());
        bill.placeOrderButton.performClick();
        Intent pay = next(bill);
        assertEquals("0", lastCall("Save_SchoolStore_Order_New").get("PaymentModeID"));
        assertEquals("600.00", pay.getStringExtra("payingAmount"));
        String transaction = pay.getStringExtra("transactionId");

        // The gateway lists its payment types once loaded. Proceeding starts online payment and
        // calls PayOnline_SchoolStore with the same amount.
        SelectPaymentGateWayActivity gateway = open(SelectPaymentGateWayActivity.class, pay);
        until(() -> ((android.view.ViewGroup) gateway.findViewById(R.id.paymenttype)).getChildCount() > 0);
        gateway.findViewById(R.id.proceed_pay_tv).performClick();
        assertEquals(OnlinePaymentActivity.class.getName(), next(gateway).getComponent().getClassName());
        assertEquals("600.00", lastCall("PayOnline_SchoolStore").get("Amount"));
        // The row at index 2 must be the new order, holding the same transaction id and
        // PaymentStatus -1.
        com.google.gson.JsonObject order = school.server.table("SchoolStoreSales").get(2).getAsJsonObject();
        assertEquals(transaction, order.get("MCBTransactionID").getAsString());
        assertEquals(-1, order.get("PaymentStatus").getAsInt());
    }

    // ------------------------------------------------------------------ delivery addresses

    @Test
    public void managingTheDeliveryAddressesAndDeliveringToOne() throws InterruptedException {
        SchoolStoreBillSummaryActivity bill = cartBill(store(0));
        payBy(bill, "Cash On Delivery");
        bill.findViewById(R.id.txv_select_address).performClick();
        Intent listIntent = next(bill);
        // The list screen is kept as a controller so it can be paused and resumed later to reload.
        org.robolectric.android.controller.ActivityController<DeliveryAddressListActivity> listScreen =
                Robolectric.buildActivity(DeliveryAddressListActivity.class, listIntent).setup();
        ListView list = listScreen.get().findViewById(R.id.lst_address);
        until(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertTrue(text(list).contains("Home\nDaniel Fernandes - 9876500011\n14 Lake View Road, Near the water tank\nLake View"));

        // a new address: a required field left empty is refused, the location comes from the suggestions
        later();
        // Every field but the first name is filled, so save is refused with a toast naming that
        // field.
        listScreen.get().findViewById(R.id.rl_new_address).performClick();
        AddDeliveryAddressActivity form = open(AddDeliveryAddressActivity.class, next(listScreen.get()));
        form.mobileEdit.setText("9876500022");
        form.address1Edit.setText("7 Park Lane");
        form.pincodeEdit.setText("700016");
        form.findViewById(R.id.txv_save_address).performClick();
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast());
        form.firstNameEdit.setText("Maria");
        // Suggestions are requested only after the form's location client reports connected.
        until(form.googleApiClient::isConnected);
        // typing "park": the platform filters on a worker thread, Robolectric on the caller's
        android.widget.Filter filter = ((android.widget.Filterable) form.addressField.getAdapter()).getFilter();
        Thread typing = new Thread(() -> filter.filter("park"));
        typing.start();
        // join waits for the filtering call to return; then until polls the adapter for its single
        // suggestion.
        typing.join();
        until(() -> form.addressField.getAdapter().getCount() == 1);
        assertEquals("Park Street, Kolkata, West Bengal, India", form.addressField.getAdapter().getItem(0));
        // The suggestion is picked through the field's item-click listener. locationVerified turns
        // true afterwards, and the next save then finishes the form.
        form.addressField.getOnItemClickListener().onItemClick(null, null, 0, 0);
        until(() -> form.locationVerified);
        form.findViewById(R.id.txv_save_address).performClick();
        until(form::isFinishing);
        // A new address is saved with detail id 0, the suggestion text as locality and its
        // latitude.
        Map<String, String> saved = lastCall("SAVE_SchoolStoreStudentAddress_New");
        assertEquals("Maria", saved.get("FirstName"));
        assertEquals("0", saved.get("SchoolStoreStudentAddressDetailsID"));
        assertEquals("Park Street, Kolkata, West Bengal, India", saved.get("Locality"));
        assertEquals("22.5514", saved.get("Latitude"));

        // Pausing and resuming the list screen makes it load again, now with the new address as a
        // second row.
        listScreen.pause().resume();
        until(() -> list.getChildCount() == 2);

        // edit and delete through the row's menu
        later();
        // Menu item 0 edits. The form opens filled, and saving sends the existing detail id 2
        // instead of 0.
        inRow(list, "Maria", R.id.img_menu).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AddDeliveryAddressActivity edit = open(AddDeliveryAddressActivity.class, next(listScreen.get()));
        assertEquals("7 Park Lane", edit.address1Edit.getText().toString());
        edit.address1Edit.setText("9 Park Lane");
        edit.findViewById(R.id.txv_save_address).performClick();
        until(edit::isFinishing);
        assertEquals("2", lastCall("SAVE_SchoolStoreStudentAddress_New").get("SchoolStoreStudentAddressDetailsID"));
        // The server's second address row holds the edited line.
        assertEquals("9 Park Lane", school.server.table("SchoolStoreStudentAddresses").get(1).getAsJsonObject().get("Address1").getAsString());

        later();
        // Menu item 1 deletes after a confirm alert. The first address's id 1 is sent, and one row
        // remains.
        inRow(list, "Daniel", R.id.img_menu).performClick();
        menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        android.support.v7.app.AlertDialog confirm = ProfilesAndHomeTest.latestAlert();
        assertEquals("Are you sure you want to delete?", ProfilesAndHomeTest.message(confirm));
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !school.server.calls("DeleteSchoolStoreStudentAddress").isEmpty() && list.getChildCount() == 1);
        assertEquals("1", lastCall("DeleteSchoolStoreStudentAddress").get("SchoolStoreStudentAddressDetailsID"));

        // the chosen address delivers the cash on delivery order
        later();
        // Deliver-to-this finishes the list screen with a result intent. That intent is handed to
        // the bill by hand with result code 200, since the bill is not the list's real caller.
        inRow(list, "Maria", R.id.txv_deliverthiaddress).performClick();
        assertTrue(listScreen.get().isFinishing());
        shadowOf(bill).receiveResult(listIntent, 200, shadowOf(listScreen.get()).getResultIntent());
        assertTrue(text(bill.findViewById(R.id.txv_address)).contains("9 Park Lane"));
        // Placing the order then saves the order address with id 2 and the order itself with
        // PaymentModeID 2.
        bill.placeOrderButton.performClick();
        until(() -> !school.server.calls("Save_SchoolStore_Order_New").isEmpty());
        assertEquals("2", lastCall("SAVE_SchoolStoreOrderAddressDetails").get("SchoolStoreStudentAddressDetailsID"));
        assertEquals("2", lastCall("Save_SchoolStore_Order_New").get("PaymentModeID"));
        // The confirmation alert arrives after the save, so the wait checks the latest dialog's
        // type before its message is read.
        until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(ProfilesAndHomeTest.message(ProfilesAndHomeTest.latestAlert()).startsWith("Your order SS5600003 is placed on "));
    }

    // ------------------------------------------------------------------ my orders

    @Test
    public void myOrdersFilteredViewedTrackedPaidAndCancelled() {
        SchoolStoreHomeActivity store = store(1);
        shadowOf(store).clickMenuItem(R.id.action_my_orders);
        MySchoolStoreOrdersActivity orders = open(MySchoolStoreOrdersActivity.class, next(store));
        ListView list = orders.findViewById(R.id.lst_orders);
        until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // The later order number must be listed above the earlier one.
        assertTrue(text(list).indexOf("SS10600002") < text(list).indexOf("SS10600001"));

        // The filter screen's status is chosen by its radio label. Apply finishes that screen, and
        // the orders screen is resumed by hand so it reloads.
        orders.findViewById(R.id.txv_filter).performClick();
        MySchoolStoreOrdersFilterActivity filter = open(MySchoolStoreOrdersFilterActivity.class, next(orders));
        until(() -> filter.findViewById(R.id.ll_academic_year).getVisibility() == View.VISIBLE);
        android.widget.RadioGroup statuses = filter.findViewById(R.id.rgp_status);
        for (int i = 0; i < statuses.getChildCount(); i++) {
            if ("Delivered".contentEquals(((TextView) statuses.getChildAt(i)).getText())) {
                statuses.getChildAt(i).performClick();
            }
        }
        filter.findViewById(R.id.btn_apply).performClick();
        assertTrue(filter.isFinishing());
        orders.onResume();
        until(() -> list.getChildCount() == 1 && text(list).contains("SS10600001"));

        // View items and Track start separate screens from the same row. next takes each started
        // intent in turn.
        inRow(list, "SS10600001", R.id.txv_view_items).performClick();
        MySchoolStoreOrdersItemsActivity items = open(MySchoolStoreOrdersItemsActivity.class, next(orders));
        until(() -> text(items.findViewById(R.id.lst_items)).contains("Half Sleeve Shirt"));
        inRow(list, "SS10600001", R.id.txv_track).performClick();
        TrackOrderActivity track = open(TrackOrderActivity.class, next(orders));
        until(() -> "Delivered".contentEquals(((TextView) track.findViewById(R.id.txv_status)).getText()));
        assertEquals("WB7788001", ((TextView) track.findViewById(R.id.txv_shipment_id)).getText().toString());

        // statusFilter is static and is read on resume. Setting it to 3 here lists only the second
        // order, which has the pay-now control.
        MySchoolStoreOrdersActivity.statusFilter = 3;
        orders.onResume();
        until(() -> list.getChildCount() == 1 && text(list).contains("SS10600002"));
        // Pay now opens the items-to-pay screen. Its pay button starts the gateway with the order
        // number as transaction id and the amount still owed.
        inRow(list, "SS10600002", R.id.txv_pay_now).performClick();
        MySchoolStoreOrdersItemsToPayActivity toPay = open(MySchoolStoreOrdersItemsToPayActivity.class, next(orders));
        until(() -> text(toPay.findViewById(R.id.lst_items)).contains("Ruled Notebook (pack of 6)"));
        toPay.findViewById(R.id.btn_pay).performClick();
        Intent gateway = next(toPay);
        assertEquals(SelectPaymentGateWayActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals("424.80", gateway.getStringExtra("payingAmount"));
        assertEquals("SS10600002", gateway.getStringExtra("transactionId"));

        // Cancelling needs a reason: an empty comment gets a toast. A filled one calls
        // Cancel_SchoolStore_Order, the row shows Cancelled and the server's order row stores the
        // reason.
        inRow(list, "SS10600002", R.id.txv_cancel_order).performClick();
        Dialog cancel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.txv_cancel).performClick();
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
        ((TextView) cancel.findViewById(R.id.edt_comment)).setText("Bought elsewhere");
        cancel.findViewById(R.id.txv_cancel).performClick();
        until(() -> !school.server.calls("Cancel_SchoolStore_Order").isEmpty() && text(list).contains("Cancelled"));
        assertEquals("Bought elsewhere", school.server.table("SchoolStoreSales").get(1).getAsJsonObject().get("CancelledReason").getAsString());
    }
}
