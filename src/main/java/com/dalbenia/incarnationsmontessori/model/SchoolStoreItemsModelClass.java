package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Store item with many parcelled fields plus view references that are never parcelled.
 */
public class SchoolStoreItemsModelClass implements Parcelable, Serializable {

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
     * View references are not written to the Parcel and are null after unparcelling.
     */
    public TextView priceView, nameView, sizeView, discountView, colourView, mrpView, stockView, taxView;
    public ImageView itemImageView, badgeImageView;
    public boolean isAvailable;
    /**
     * isSelected and isFavourite are not parcelled; only isAvailable travels.
     */
    public boolean isSelected;
    public boolean isFavourite;
    public String itemName;
    public String brandName;
    public String description;
    public String colour;
    public String size;
    public String imagePath;
    public String code;
    public String category;
    public ArrayList<ProductInfo> variants;
    public double price;
    public double mrp;
    public double taxRate;
    public double discount;
    public double finalPrice;
    public double shippingFee;
    public double rating;
    public int itemId;
    public int schoolId;
    public int storeId;
    public int quantity;
    public int minQuantity;
    public int maxQuantity;
    public int categoryId;
    public int brandId;
    public int taxTypeId;
    public int sizeId;
    public int pageIndex;
    public int itemTypeId;
    public int variantCount;
    public int colourId;
    public int stockCount;
    public int sortOrder;
    public int status;

    public SchoolStoreItemsModelClass() {
    }

    /**
     * Read order must mirror writeToParcel exactly: string array, boolean array, seven doubles,
     * seventeen ints, then the variant list.
     */
    public SchoolStoreItemsModelClass(Parcel in) {
        // Length must stay 8 to match the array written in writeToParcel; readStringArray rejects
        // a different length.
        String[] data = new String[8];
        in.readStringArray(data);
        itemName = data[0];
        brandName = data[1];
        description = data[2];
        colour = data[3];
        size = data[4];
        imagePath = data[5];
        code = data[6];
        category = data[7];
        // Single-element array pairing with writeBooleanArray; its length must also match.
        boolean[] boolData = new boolean[1];
        in.readBooleanArray(boolData);
        isAvailable = boolData[0];
        price = in.readDouble();
        mrp = in.readDouble();
        taxRate = in.readDouble();
        discount = in.readDouble();
        finalPrice = in.readDouble();
        shippingFee = in.readDouble();
        rating = in.readDouble();
        itemId = in.readInt();
        schoolId = in.readInt();
        storeId = in.readInt();
        quantity = in.readInt();
        minQuantity = in.readInt();
        maxQuantity = in.readInt();
        categoryId = in.readInt();
        brandId = in.readInt();
        taxTypeId = in.readInt();
        sizeId = in.readInt();
        pageIndex = in.readInt();
        itemTypeId = in.readInt();
        variantCount = in.readInt();
        colourId = in.readInt();
        stockCount = in.readInt();
        sortOrder = in.readInt();
        status = in.readInt();
        // The ProductInfo class loader is needed to rebuild list elements written with writeList.
        variants = in.readArrayList(ProductInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a string field means growing this array and the read array in the constructor
        // together.
        dest.writeStringArray(new String[]{itemName, brandName, description, colour, size, imagePath, code, category});
        dest.writeBooleanArray(new boolean[]{isAvailable});
        dest.writeDouble(price);
        dest.writeDouble(mrp);
        dest.writeDouble(taxRate);
        dest.writeDouble(discount);
        dest.writeDouble(finalPrice);
        dest.writeDouble(shippingFee);
        dest.writeDouble(rating);
        dest.writeInt(itemId);
        dest.writeInt(schoolId);
        dest.writeInt(storeId);
        dest.writeInt(quantity);
        dest.writeInt(minQuantity);
        dest.writeInt(maxQuantity);
        dest.writeInt(categoryId);
        dest.writeInt(brandId);
        dest.writeInt(taxTypeId);
        dest.writeInt(sizeId);
        dest.writeInt(pageIndex);
        dest.writeInt(itemTypeId);
        dest.writeInt(variantCount);
        dest.writeInt(colourId);
        dest.writeInt(stockCount);
        dest.writeInt(sortOrder);
        dest.writeInt(status);
        dest.writeList(variants);
    }
}
