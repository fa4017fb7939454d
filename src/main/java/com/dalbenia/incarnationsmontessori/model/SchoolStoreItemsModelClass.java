/*
 * Holds one school-store line item: server data such as names, prices, tax, ids and flags, plus
 * screen state such as selection and cart status, and references to the views that show it.
 * Parcelling packs the eight strings into one string array and three flags into one boolean array,
 * then writes nine doubles and twenty-one ints one by one, then the sizes list. The Parcel
 * constructor reads these back in the same order. isInCart, cartStatus and the view fields are not
 * written, so a copy read from a Parcel has isInCart false and cartStatus 0.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolStoreItemsModelClass implements Parcelable, Serializable {

    /**
     * Rebuilds each item through the public Parcel constructor, which is the only path that
     * restores the parcelled fields.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<SchoolStoreItemsModelClass>() {
        @Override
        public SchoolStoreItemsModelClass createFromParcel(Parcel in) {
            return new SchoolStoreItemsModelClass(in);
        }

        @Override
        public SchoolStoreItemsModelClass[] newArray(int size) {
            return new SchoolStoreItemsModelClass[size];
        }
    };

    /**
     * Views of the row that last showed this item; never parcelled.
     */
    public transient TextView priceText, mrpText, totalText, gstText, quantityText, sizeText, brandNameText, vendorNameText;
    /**
     * Being transient also keeps these views out of Java serialization, which they could not pass
     * through since Android views are not Serializable.
     */
    public transient ImageView checkImage, itemImage;
    /**
     * isSelected and the cart state are screen state; only the server values below travel in the
     * Parcel.
     */
    public boolean isSelected;
    /**
     * isInCart and cartStatus are left out of the Parcel, unlike isSelected, cartId and
     * cartQuantity, which are carried across.
     */
    public boolean isInCart;
    public int cartStatus;
    public boolean hasSizes;
    public boolean isLanguage;
    public String itemName;
    public String categoryName;
    public String imagePath;
    // the chosen size (variant) of the item
    public String sizeName;
    public String brandName;
    public String vendorName;
    public String variantCode;
    public String variantDetail;
    /**
     * The empty list is only a starting value; the Parcel constructor replaces it with whatever
     * was read, which is null if null was written.
     */
    public ArrayList<ProductInfo> sizes = new ArrayList<>();
    public double taxValue;
    public double itemPrice;
    public double sizePrice;
    public double mrp;
    public double assignedItemPrice;
    public double itemTotal;
    public double gstAmount;
    public double price;
    public double totalPrice;
    public int itemId;
    public int isQuantityEditable;
    public int isOptional;
    public int feeAccountId;
    public int schoolStoreId;
    public int itemDeliverySourceId;
    public int isKit;
    public int itemGroupId;
    public int categoryId;
    public int taxType;
    public int assignedItemQuantity;
    public int assignedLevel;
    public int isDuringAcademicYear;
    public int sizeTypeId;
    public int sizeChartId;
    public int showHashtric;
    public int quantity;
    public int variantId;
    public int priceType;
    public int cartId;
    public int cartQuantity;

    public SchoolStoreItemsModelClass() {
    }

    /**
     * Read order must mirror writeToParcel exactly: string array, boolean array, doubles, ints,
     * then the size list.
     */
    public SchoolStoreItemsModelClass(Parcel in) {
        // The array lengths must match the ones written in writeToParcel.
        String[] data = new String[8];
        // Parcel checks the stored length against this array, and a mismatch such as 7 written
        // versus 8 expected throws instead of filling the array.
        in.readStringArray(data);
        itemName = data[0];
        categoryName = data[1];
        imagePath = data[2];
        sizeName = data[3];
        brandName = data[4];
        vendorName = data[5];
        variantCode = data[6];
        variantDetail = data[7];
        // The three flags are read in this order: hasSizes, isLanguage, isSelected. The array
        // length of 3 has to match the written array, just as with the strings.
        boolean[] boolData = new boolean[3];
        in.readBooleanArray(boolData);
        hasSizes = boolData[0];
        isLanguage = boolData[1];
        isSelected = boolData[2];
        // The nine doubles follow, from taxValue through totalPrice, each in the same position it
        // holds in writeToParcel.
        taxValue = in.readDouble();
        itemPrice = in.readDouble();
        sizePrice = in.readDouble();
        mrp = in.readDouble();
        assignedItemPrice = in.readDouble();
        itemTotal = in.readDouble();
        gstAmount = in.readDouble();
        price = in.readDouble();
        totalPrice = in.readDouble();
        // The twenty-one ints follow, from itemId through cartQuantity; cartStatus is not among
        // them.
        itemId = in.readInt();
        isQuantityEditable = in.readInt();
        isOptional = in.readInt();
        feeAccountId = in.readInt();
        schoolStoreId = in.readInt();
        itemDeliverySourceId = in.readInt();
        isKit = in.readInt();
        itemGroupId = in.readInt();
        categoryId = in.readInt();
        taxType = in.readInt();
        assignedItemQuantity = in.readInt();
        assignedLevel = in.readInt();
        isDuringAcademicYear = in.readInt();
        sizeTypeId = in.readInt();
        sizeChartId = in.readInt();
        showHashtric = in.readInt();
        quantity = in.readInt();
        variantId = in.readInt();
        priceType = in.readInt();
        cartId = in.readInt();
        cartQuantity = in.readInt();
        // The ProductInfo class loader rebuilds each element that writeList stored with its class
        // name.
        sizes = in.readArrayList(ProductInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it here and in the constructor above in the same place.
        dest.writeStringArray(new String[]{itemName, categoryName, imagePath, sizeName, brandName, vendorName,
                variantCode, variantDetail});
        // The flag order has to stay hasSizes, isLanguage, isSelected, because the reader assigns
        // by array index.
        dest.writeBooleanArray(new boolean[]{hasSizes, isLanguage, isSelected});
        dest.writeDouble(taxValue);
        dest.writeDouble(itemPrice);
        dest.writeDouble(sizePrice);
        dest.writeDouble(mrp);
        dest.writeDouble(assignedItemPrice);
        dest.writeDouble(itemTotal);
        dest.writeDouble(gstAmount);
        dest.writeDouble(price);
        dest.writeDouble(totalPrice);
        // These ints are written one after another with no markers, so both their count and their
        // order have to match the reads exactly.
        dest.writeInt(itemId);
        dest.writeInt(isQuantityEditable);
        dest.writeInt(isOptional);
        dest.writeInt(feeAccountId);
        dest.writeInt(schoolStoreId);
        dest.writeInt(itemDeliverySourceId);
        dest.writeInt(isKit);
        dest.writeInt(itemGroupId);
        dest.writeInt(categoryId);
        dest.writeInt(taxType);
        dest.writeInt(assignedItemQuantity);
        dest.writeInt(assignedLevel);
        dest.writeInt(isDuringAcademicYear);
        dest.writeInt(sizeTypeId);
        dest.writeInt(sizeChartId);
        dest.writeInt(showHashtric);
        dest.writeInt(quantity);
        dest.writeInt(variantId);
        dest.writeInt(priceType);
        dest.writeInt(cartId);
        dest.writeInt(cartQuantity);
        // Written last; a null list is recorded as null and is read back as null.
        dest.writeList(sizes);
    }
}
