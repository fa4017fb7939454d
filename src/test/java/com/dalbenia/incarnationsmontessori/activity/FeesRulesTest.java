/*
 * Tests the fee screens' rules without a running server: Gson reading the fee accounts answer
 * through the app's type token, the receipt sort order, the class dropdown's choice of year, and
 * the payment rows built from the ticked installments. The fee activities are created with new and
 * have only the fields set that the tested static methods read. preparePayment is run offline, so
 * it builds the rows but sends nothing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalbenia.incarnationsmontessori.model.ExpandableGroup;
import com.dalbenia.incarnationsmontessori.model.FeeAccount;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the fee screens: the fee accounts answer read into the models, the order of the fee
 * receipts, the year picked in the class dropdown, and the payment rows built from the ticked
 * installments.
 */
@RunWith(RobolectricTestRunner.class)
public class FeesRulesTest {

    @Test
    public void feeAccountsAnswerFillsAccountsFeeTypesAndInstallments() {
        // The lower-case overallbalance key and the nested data and Installmentdata arrays are
        // read into overallBalance, feeData and installments.
        ArrayList<FeeAccount> accounts = new Gson().fromJson("[{\"FeeAccountID\":1,\"FeeAccountName\":\"School Fee Account\","
                + "\"FeeAccountBalance\":30500,\"overallbalance\":36500,\"ImmediateBalance\":30500,\"data\":[{\"FeeType\":"
                + "\"Tuition Fee\",\"TotalBalance\":28500,\"Installmentdata\":[{\"InstallmentName\":\"Term 2\","
                + "\"InstallBalance\":13500},{\"InstallmentName\":\"Term 3\",\"InstallBalance\":15000}]}]}]",
                new FeeListTypeToken(null).getType());
        FeeAccount account = accounts.get(0);
        // toString returns the account's name.
        assertEquals("School Fee Account", account.toString());
        assertEquals(36500.0, account.overallBalance, 0.0);
        assertEquals(30500.0, account.immediateBalance, 0.0);
        assertEquals("Tuition Fee", account.feeData.get(0).feeType);
        assertEquals(15000.0, account.feeData.get(0).installments.get(1).installBalance, 0.0);
    }

    @Test
    public void receiptsListNewestPaymentFirst() {
        List<FeeTransactionDetailsModelClass> receipts = new ArrayList<>();
        // The receipt dates are given out of order, and as plain strings "05 Jun" would come
        // before "12 Oct".
        for (String date : new String[] {"05 Jun 2024", "12 Oct 2024", "14 Jun 2023"}) {
            FeeTransactionDetailsModelClass receipt = new FeeTransactionDetailsModelClass();
            receipt.paidDate = date;
            receipts.add(receipt);
        }
        Collections.sort(receipts, new TransactionDateComparator(null));
        List<String> order = new ArrayList<>();
        for (FeeTransactionDetailsModelClass receipt : receipts) {
            order.add(receipt.paidDate);
        }
        // The newest payment comes first, and the 2023 receipt comes last although "14" is the
        // largest day number.
        assertEquals(Arrays.asList("12 Oct 2024", "05 Jun 2024", "14 Jun 2023"), order);
    }

    @Test
    public void classDropdownSelectsTheStoredYearOrElseTheFirst() {
        List<ProductDetail> classes = new ArrayList<>();
        for (int yearId : new int[] {12, 11}) {
            ProductDetail entry = new ProductDetail();
            // In the dropdown entries the academic year id is held in quantity.
            entry.quantity = yearId;
            classes.add(entry);
        }
        FeeActivity activity = new FeeActivity();
        activity.academicYearIdValue = "11";
        // The stored year, 11, is the second entry, so the position is 1.
        assertEquals(1, FeeActivity.findAcademicYearPosition(activity, classes));
        activity.academicYearIdValue = "9";
        // No entry holds year 9, so the first entry, position 0, is chosen.
        assertEquals(0, FeeActivity.findAcademicYearPosition(activity, classes));
    }

    @Test
    public void payingTickedInstallmentsSendsFeeAndGstRowsAndASummary() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Offline, so that only the rows are built and nothing is sent.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Created with new, not by Robolectric, so the fields preparePayment uses are set by hand.
        FeeDueDetailsActivity activity = new FeeDueDetailsActivity();
        activity.appContext = context;
        activity.activity = activity;
        // feeGroups is static, so it is replaced outright, leaving nothing from earlier tests.
        FeeDueDetailsActivity.feeGroups = new ArrayList<>(Arrays.asList(
                group(true, due("50004", "Activity Fee", "1000", "50", 18.0)),
                group(false, due("50006", "Tuition Fee", "15000", "0", 0.0))));

        FeeDueDetailsActivity.preparePayment(activity);

        // The ticked installment gives one fee row and one GST row; the unticked group gives none.
        assertEquals(2, activity.paymentDetails.length());
        JSONObject fee = activity.paymentDetails.getJSONObject(0);
        assertEquals("50004", fee.getString("FeeInstallmentID"));
        assertEquals("1000", fee.getString("PaidAmount"));
        assertEquals("50", fee.getString("FineAmount"));
        // Fee rows carry payment type 1, and GST rows payment type 10.
        assertEquals(1, fee.getInt("PaymentTypeID"));
        JSONObject gst = activity.paymentDetails.getJSONObject(1);
        assertEquals(10, gst.getInt("PaymentTypeID"));
        // GST is 18% of the balance only: 1000 × 18% = 180, not 189 on 1050 with the fine.
        assertEquals(180.0, gst.getDouble("PaidAmount"), 0.001);
        assertEquals(1, gst.getInt("Quantity"));

        assertEquals(1, activity.gstDetails.length());
        // The summary's balance adds the fine: 1000 + 50 = 1050.
        assertEquals(1050.0, activity.gstDetails.getJSONObject(0).getDouble("Balance"), 0.001);
        assertEquals(180.0, activity.gstDetails.getJSONObject(0).getDouble("GST"), 0.001);
        assertTrue(activity.hasSelectedInstallment);
    }

    /**
     * Wraps one installment in a group; whether it counts as ticked is carried by the expanded
     * flag.
     */
    private static ExpandableGroup group(boolean ticked, FeeDueItem fee) {
        ExpandableGroup group = new ExpandableGroup();
        group.setTitle(fee.installmentName);
        group.expanded = ticked;
        group.setChildren(new ArrayList<>(Collections.singletonList(fee)));
        return group;
    }

    /**
     * Builds one due installment named Term 2 in fee account 1, with the given id, fee type,
     * balance, fine and GST percentage.
     */
    private static FeeDueItem due(String id, String feeType, String balance, String fine, double gstPercentage) {
        FeeDueItem fee = new FeeDueItem();
        fee.setFeeInstallmentStudentId(id);
        fee.setInstallmentName("Term 2");
        fee.setFeeType(feeType);
        fee.setFeeAccountId("1");
        fee.setBalance(balance);
        fee.setFineAmount(fine);
        fee.setPType("1");
        fee.gstPercentage = gstPercentage;
        return fee;
    }
}
