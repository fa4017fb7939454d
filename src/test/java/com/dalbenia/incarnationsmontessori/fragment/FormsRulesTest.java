/*
 * Checks rules that the concern, student form, gate pass and school store screens rely on, without
 * opening a screen. pass and ids build gate passes and read back their order under the two date
 * comparators. Gson is fed server JSON through the screens' type tokens to check the field
 * mapping. A kit item goes through a Parcel to check what reaches the bill summary, and
 * AppUtils.countStoreItems runs on a mixed category to check the selected count it writes into a
 * TextView.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.model.ConcernTypeCategory;
import com.dalbenia.incarnationsmontessori.model.DynamicForm;
import com.dalbenia.incarnationsmontessori.model.GatePass;
import com.dalbenia.incarnationsmontessori.model.ItemGroupsResponse;
import com.dalbenia.incarnationsmontessori.model.ProductInfo;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.model.ServiceRequestTicket;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the concern, student form, gate pass and school store screens that they rest on: gate
 * passes newest first, the server's JSON read into the models, kit items travelling intact to the
 * bill summary, and the count of selected kit items.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsRulesTest {

    private static GatePass pass(String id, String createdDate) {
        // Only the id and the created date are set, which is all the order checks need.
        GatePass g = new GatePass();
        g.gatePassId = id;
        g.createdDate = createdDate;
        return g;
    }

    private static List<String> ids(List<GatePass> passes) {
        List<String> out = new ArrayList<>();
        for (GatePass g : passes) {
            out.add(g.gatePassId);
        }
        return out;
    }

    @Test
    public void gatePassesSortNewestFirstAndRejectUnreadableDates() {
        // Parsed as dd MMM yyyy hh:mm a, the later day comes first, and on the same day 04:15 PM
        // (16:15) beats 09:30 AM, so the order is 2, 3, 1. A descending text sort would give 2, 1,
        // 3.
        List<GatePass> passes = new ArrayList<>(Arrays.asList(pass("1", "09 Feb 2026 09:30 AM"),
                pass("2", "10 Feb 2026 08:00 AM"), pass("3", "09 Feb 2026 04:15 PM")));
        Collections.sort(passes, new GatePassDateComparator(null));
        assertEquals(Arrays.asList("2", "3", "1"), ids(passes));
        // Shuffling first stops the second comparator from passing on the order the first one
        // left.
        Collections.shuffle(passes);
        Collections.sort(passes, new PreviousGatePassDateComparator(null));
        assertEquals(Arrays.asList("2", "3", "1"), ids(passes));

        // A date written year first does not fit that pattern, and the comparator lets the
        // IllegalArgumentException escape the sort.
        passes.add(pass("4", "2026-02-11"));
        try {
            Collections.sort(passes, new GatePassDateComparator(null));
            fail("a date not in dd MMM yyyy hh:mm a must stop the sort");
        } catch (IllegalArgumentException expected) {
            // the load task turns this into the network error dialog
        }
    }

    @Test
    public void serverJsonFillsTheConcernFormGatePassAndKitModels() {
        Gson gson = new Gson();

        // Gson maps the server's names onto the fields: ServiceRequestTicketID 7 lands in
        // ticketId, and IsSatisfied true lands in isSatisfied.
        ArrayList<ServiceRequestTicket> tickets = gson.fromJson("[{\"ServiceRequestTicketID\":7,\"CreatedDate\":\"02/12/2026\","
                + "\"ServiceName\":\"Bus timing\",\"TicketNumber\":\"TKT-2026-0007\",\"Status\":\"Closed\",\"Remarks\":\"Done\","
                + "\"Message\":\"Late bus\",\"IsZonal\":false,\"IsSatisfied\":true,\"FileName\":\"\"}]",
                new ServiceTicketListTypeToken(null).getType());
        assertEquals(7, tickets.get(0).ticketId);
        assertEquals("TKT-2026-0007", tickets.get(0).ticketNumber);
        assertTrue(tickets.get(0).isSatisfied);

        // The server's ConcernTypeCategory1 field is the one that fills categoryName.
        ArrayList<ConcernTypeCategory> categories = gson.fromJson("[{\"ConcernTypeCategoriesID\":2,"
                + "\"ConcernTypeCategory1\":\"Transport\"}]", new ConcernTypeListTypeToken(null).getType());
        assertEquals("Transport", categories.get(0).categoryName);

        ArrayList<DynamicForm> forms = gson.fromJson("[{\"DynamicFormID\":1,\"FormName\":\"Health\",\"IsFilled\":1,"
                + "\"EntryDate\":\"10/11/2026\"}]", new DynamicFormsTypeToken(null).getType());
        assertEquals(1, forms.get(0).isFilled);

        // GatePassID arrives as a string and IsApproved as a number held in an Integer, which Gson
        // leaves null when the field is absent.
        ArrayList<GatePass> passes = gson.fromJson("[{\"GatePassID\":\"3\",\"GoingWithParent\":false,\"IsApproved\":1,"
                + "\"Relationship\":\"Uncle\",\"Name\":\"Peter\",\"PointOfContactNum\":\"9876500077\",\"Time\":\"11:30 AM\"}]",
                new PendingGatePassListToken(null).getType());
        assertFalse(passes.get(0).goingWithParent);
        assertEquals(Integer.valueOf(1), passes.get(0).isApproved);
        assertEquals("11:30 AM", passes.get(0).time);

        // An anonymous TypeToken gives Gson the generic list type. The server's AssignedLeval
        // spelling fills assignedLevel, and a PaymentModeID of 0 stays 0.
        ArrayList<ItemGroupsResponse> kits = gson.fromJson("[{\"AcademicYearID\":12,\"AcademicYearName\":\"2024-2025\","
                + "\"ClassID\":303,\"Status\":1,\"Message\":\"\",\"data\":[{\"SchoolStoreItemGroupID\":2,\"ItemGroupName\":\"Book Kit\","
                + "\"totalItems\":4,\"kitwiseItemQuantity\":5,\"otherKitAmount\":1200.5,\"AssignedLeval\":1,\"IsPurchased\":1,"
                + "\"PaymentModeID\":0}]}]", new TypeToken<ArrayList<ItemGroupsResponse>>() {
                }.getType());
        assertEquals(303, kits.get(0).classId);
        assertEquals(1200.5, kits.get(0).data.get(0).otherKitAmount, 0.001);
        assertEquals(1, kits.get(0).data.get(0).assignedLevel);
        assertEquals(0, kits.get(0).data.get(0).paymentModeId);
    }

    @Test
    public void kitItemsReachTheBillSummaryWithTheirSizeAndPrices() {
        // Every field the bill summary reads is set, including one size whose variant matches the
        // item's.
        SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
        item.itemName = "Half Sleeve Shirt";
        item.sizeName = "28";
        item.variantId = 102;
        item.itemGroupId = 1;
        item.schoolStoreId = 1;
        item.quantity = 3;
        item.assignedItemPrice = 400;
        item.taxType = 1;
        item.taxValue = 12;
        item.hasSizes = true;
        item.isSelected = true;
        ProductInfo size = new ProductInfo();
        size.variantId = 102;
        size.sizeName = "28";
        item.sizes.add(size);

        // The write, rewind and read copy the list as it would travel to the bill summary. Without
        // setDataPosition(0), reading would start at the end of the written data.
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(Collections.singletonList(item));
        parcel.setDataPosition(0);
        ArrayList<SchoolStoreItemsModelClass> back = parcel.createTypedArrayList(SchoolStoreItemsModelClass.CREATOR);
        // The parcel is recycled only after the list has been read out of it.
        parcel.recycle();

        SchoolStoreItemsModelClass copy = back.get(0);
        assertEquals("Half Sleeve Shirt", copy.itemName);
        assertEquals("28", copy.sizeName);
        assertEquals(102, copy.variantId);
        assertEquals(1, copy.itemGroupId);
        assertEquals(3, copy.quantity);
        assertEquals(400, copy.assignedItemPrice, 0.001);
        assertEquals(12, copy.taxValue, 0.001);
        assertTrue(copy.hasSizes);
        // The nested sizes list survives the trip too.
        assertEquals("28", copy.sizes.get(0).sizeName);
    }

    @Test
    public void selectedCountHoldsTickedAndCompulsoryKitItems() {
        SchoolStoreCategory category = new SchoolStoreCategory();
        category.items = new ArrayList<>();
        // Each pair is {isOptional, isSelected}. Compulsory items count whether ticked or not, and
        // optional ones only when ticked. So 0/0, 1/1 and 0/1 count and 1/0 does not, giving 3.
        int[][] optionalSelected = {{0, 0}, {1, 1}, {1, 0}, {0, 1}};
        for (int[] flags : optionalSelected) {
            SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
            item.isOptional = flags[0];
            item.isSelected = flags[1] == 1;
            category.items.add(item);
        }
        // countStoreItems writes its result into the given TextView, so a plain view on the test
        // application collects it.
        TextView count = new TextView(RuntimeEnvironment.getApplication());
        AppUtils.countStoreItems(new ArrayList<>(Collections.singletonList(category)), count);
        assertEquals("3", count.getText().toString());
    }
}
