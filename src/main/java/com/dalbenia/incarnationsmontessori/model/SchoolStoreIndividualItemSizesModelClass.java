/*
 * Holds one size variant of a school-store item, read by Gson: size label, tax value and type,
 * item price, MRP, description, image path, item id, brand name and an int IsAssigned flag. The
 * object can be sent as a Parcelable or as a Serializable. toString builds the text used when the
 * variant is shown as a string.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;

public class SchoolStoreIndividualItemSizesModelClass implements Parcelable, Serializable {

    @Expose
    @SerializedName("Size")
    public String size;
    @Expose
    @SerializedName("TaxValue")
    public double taxValue;
    @Expose
    @SerializedName("TaxType")
    public int taxType;
    @Expose
    @SerializedName("ItemPrice")
    public double itemPrice;
    @Expose
    @SerializedName("MRP")
    public double mrp;
    @Expose
    @SerializedName("ItemDescription")
    public String itemDescription;
    @Expose
    @SerializedName("ImagePath")
    public String imagePath;
    @Expose
    @SerializedName("SchoolStoreItemID")
    public int itemId;
    @Expose
    @SerializedName("ItemBrandName")
    public String brandName;
    @Expose
    @SerializedName("IsAssigned")
    public int isAssigned;

    public SchoolStoreIndividualItemSizesModelClass() {

    }

    /**
     * The reads run string, double, int, double, double, string, string, int, string, int, which
     * is exactly the write sequence; a type mismatch at any step misreads every field that follows
     * it.
     */
    protected SchoolStoreIndividualItemSizesModelClass(Parcel in) {
        size = in.readString();
        taxValue = in.readDouble();
        taxType = in.readInt();
        itemPrice = in.readDouble();
        mrp = in.readDouble();
        itemDescription = in.readString();
        imagePath = in.readString();
        itemId = in.readInt();
        brandName = in.readString();
        isAssigned = in.readInt();
    }

    public static final Creator<SchoolStoreIndividualItemSizesModelClass> CREATOR = new Creator<SchoolStoreIndividualItemSizesModelClass>() {
        @Override
        public SchoolStoreIndividualItemSizesModelClass createFromParcel(Parcel in) {
            return new SchoolStoreIndividualItemSizesModelClass(in);
        }

        @Override
        public SchoolStoreIndividualItemSizesModelClass[] newArray(int size) {
            return new SchoolStoreIndividualItemSizesModelClass[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The pattern keeps at most two decimals and drops trailing zeros: size "M" priced 250.456
        // gives "M - Rs.250.46", and priced 250.0 gives "M - Rs.250".
        return size + " - Rs." + new DecimalFormat("##.##").format(itemPrice);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract that the Parcel constructor reads against, so any new field
        // must be added at the same position in both.
        dest.writeString(size);
        dest.writeDouble(taxValue);
        dest.writeInt(taxType);
        dest.writeDouble(itemPrice);
        dest.writeDouble(mrp);
        dest.writeString(itemDescription);
        dest.writeString(imagePath);
        dest.writeInt(itemId);
        dest.writeString(brandName);
        dest.writeInt(isAssigned);
    }
}
