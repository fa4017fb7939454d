/*
 * Checks two price helpers directly, without opening any screen.
 * SchoolStoreBillSummaryActivity.lineAmounts turns a unit price, a quantity, a tax type and a GST
 * rate into an amount, a tax and a total. SchoolStoreKitCatWiseItemsActivity.calculateItemTotal
 * works out a kit item's total from its fields and can write the price it used back into the item.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store's price rules that the job tests pass over: how GST counts on the bill, and which
 * price a kit item takes.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void gstIsInsideThePriceForTaxTypeOneAndAddedOnTopForTheOthers() {
        // 560 × 2 = 1120; with tax type 1 the 12% is already in that amount, so the tax is 1120 ×
        // 12 / 112 = 120 and the total stays 1120.
        assertArrayEquals(new double[]{1120, 120, 1120}, SchoolStoreBillSummaryActivity.lineAmounts(560, 2, 1, 12), 0.001);
        // Tax type 2 adds 18% on top: 360 × 0.18 = 64.8, for a total of 424.8.
        assertArrayEquals(new double[]{360, 64.8, 424.8}, SchoolStoreBillSummaryActivity.lineAmounts(180, 2, 2, 18), 0.001);
        // Tax type 0 gives no tax at all, even with a rate of 18.
        assertArrayEquals(new double[]{300, 0, 300}, SchoolStoreBillSummaryActivity.lineAmounts(300, 1, 0, 18), 0.001);
    }

    @Test
    public void aKitItemTakesItsSizesOwnPriceOnlyWhenTheSizeHasOne() {
        SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
        item.itemPrice = 400;
        item.assignedItemQuantity = 2;
        item.taxType = 2;
        item.taxValue = 10;
        // 400 × 2 = 800, plus 10% tax = 880.
        assertEquals(880, SchoolStoreKitCatWiseItemsActivity.calculateItemTotal(item), 0.001);

        item.sizePrice = 520;
        item.priceType = 1;
        // With priceType 1 the size's 520 is ignored and the total stays 880.
        assertEquals(880, SchoolStoreKitCatWiseItemsActivity.calculateItemTotal(item), 0.001);
        item.priceType = 0;
        item.quantity = 3;
        // With priceType 0 the size's 520 is used with quantity 3: 1560 plus 10% = 1716.
        assertEquals(1716, SchoolStoreKitCatWiseItemsActivity.calculateItemTotal(item), 0.001);
        // The size price that was used is also written back into the item.
        assertEquals(520, item.assignedItemPrice, 0.001);
    }
}
