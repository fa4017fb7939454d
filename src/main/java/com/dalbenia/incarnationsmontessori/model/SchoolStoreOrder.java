/*
 * Holds one school store order as the server sends it. That covers the payment transaction and
 * mode, the sale date and total, the delivery address and contact, order status, kit details,
 * waybill and delivery charges. Keys are matched exactly as written in @SerializedName. A Gson set
 * to require @Expose reads only these annotated fields.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a school store order
 */

public final class SchoolStoreOrder {
    /**
     * The transaction id is a string, while the sale id below is an int.
     */
    @Expose
    @SerializedName("MCBTransactionID")
    public String transactionId;

    @Expose
    @SerializedName("SaleDate")
    public String saleDate;

    /**
     * Money amounts are doubles, as sent.
     */
    @Expose
    @SerializedName("SaleTotal")
    public double saleTotal;

    @Expose
    @SerializedName("PaymentMode")
    public String paymentMode;

    @Expose
    @SerializedName("SchoolStoreSaleID")
    public int schoolStoreSaleId;

    @Expose
    @SerializedName("PaymentModeID")
    public int paymentModeId;

    @Expose
    @SerializedName("AddressTitle")
    public String addressTitle;

    @Expose
    @SerializedName("FirstName")
    public String firstName;

    @Expose
    @SerializedName("LastName")
    public String lastName;

    @Expose
    @SerializedName("Address1")
    public String address1;

    @Expose
    @SerializedName("Address2")
    public String address2;

    @Expose
    @SerializedName("Mobile")
    public String mobile;

    @Expose
    @SerializedName("SelectedLocation")
    public String selectedLocation;

    /**
     * The status comes both as text and as ids, and a missing id reads as 0.
     */
    @Expose
    @SerializedName("SchoolStoreOrderStatus")
    public String orderStatus;

    @Expose
    @SerializedName("SchoolStoreOrderStatusID")
    public int orderStatusId;

    @Expose
    @SerializedName("MCBSchoolStoreOrderStatusID")
    public int mcbOrderStatusId;

    @Expose
    @SerializedName("AcademicYearID")
    public int academicYearId;

    @Expose
    @SerializedName("ReceiptNo")
    public String receiptNo;

    @Expose
    @SerializedName("KitName")
    public String kitName;

    /**
     * Reads false when absent, and kitName is then null.
     */
    @Expose
    @SerializedName("IsKit")
    public boolean isKit;

    /**
     * This key is lowercase, unlike the others, and must stay that way to match.
     */
    @Expose
    @SerializedName("waybill")
    public String waybill;

    @Expose
    @SerializedName("PaidDate")
    public String paidDate;

    @Expose
    @SerializedName("DeliveryCharges")
    public double deliveryCharges;

    /**
     * 1 paid, -1 payment pending (0 when cash on delivery or pay at school).
     */
    @Expose
    @SerializedName("PaymentStatus")
    public int paymentStatus;

    /**
     * Reads false when the key is absent.
     */
    @Expose
    @SerializedName("IsCashOnDelivery")
    public boolean isCashOnDelivery;

    /**
     * Label text for the delivery charge, kept apart from the amount in deliveryCharges.
     */
    @Expose
    @SerializedName("DeliveryCharges_DisplayName")
    public String deliveryChargesDisplayName;
}
