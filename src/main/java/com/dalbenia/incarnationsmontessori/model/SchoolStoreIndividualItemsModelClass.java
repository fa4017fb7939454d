/*
 * Carries one store item across screens, either as a Parcelable or through Java serialization.
 * Both paths cover only the data fields. The row views are dropped, so after either trip they are
 * null and must be bound again before a row can be refreshed. The Parcel constructor and
 * writeToParcel list the same fields in the same order, because order is all a Parcel uses to tell
 * them apart.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of the school store with its colours, the size and colour picked, the cart quantity
 * and the computed prices. While shown it also keeps the views of its row, so the store dialogs
 * and tasks can refresh the row directly.
 */
public class SchoolStoreIndividualItemsModelClass implements Parcelable, Serializable {
    public int itemId;
    public String itemName;
    public int categoryId;
    public int itemGroupId;
    public String itemGroupName;
    public int viewType;
    public String imagePath;
    public String size;
    public String colour;
    /**
     * Parcelling uses writeList and readArrayList, so every colour element must itself be writable
     * to a Parcel. A null list comes back null. Java serialization likewise needs Serializable
     * elements, or writing throws NotSerializableException.
     */
    public ArrayList<SchoolStoreIndividualItemColoursModelClass> colours;
    public String selectedSize;
    public String selectedColour;
    public int quantity;
    public int minQuantity;
    public int baseQuantity;
    /**
     * None of the price fields are derived in this class, so changing quantity leaves totalPrice
     * unchanged until other code recomputes it.
     */
    public double price;
    public double itemPrice;
    public double mrp;
    public int taxType;
    public double taxValue;
    public double gstAmount;
    public double totalPrice;

    /**
     * Row views are transient: they are neither serialized nor parcelled and come back null.
     */
    public transient TextView brandText;
    public transient ImageView itemImage;
    public transient TextView priceView;
    public transient TextView mrpView;
    public transient TextView gstView;
    public transient TextView totalView;
    public transient TextView quantityView;
    public transient TextView sizeText;
    public transient TextView colourText;
    public transient View addToCartView;
    public transient View quantityLayout;
    public transient View sizeLayout;
    public transient View colourLayout;

    /**
     * Android unparcels through this static CREATOR field.
     */
    public static final Parcelable.Creator<SchoolStoreIndividualItemsModelClass> CREATOR = new SchoolStoreIndividualItemCreator();

    /**
     * No-arg constructor for code that fills the fields one by one.
     */
    public SchoolStoreIndividualItemsModelClass() {
    }

    /**
     * Reads the data fields in the order writeToParcel writes them; the colour list is rebuilt
     * through the class loader of the colour model.
     */
    protected SchoolStoreIndividualItemsModelClass(Parcel in) {
        itemId = in.readInt();
        itemName = in.readString();
        categoryId = in.readInt();
        itemGroupId = in.readInt();
        itemGroupName = in.readString();
        viewType = in.readInt();
        imagePath = in.readString();
        size = in.readString();
        colour = in.readString();
        // readArrayList returns an untyped list, and the class loader lets Parcel rebuild the
        // colour objects.
        colours = in.readArrayList(SchoolStoreIndividualItemColoursModelClass.class.getClassLoader());
        selectedSize = in.readString();
        selectedColour = in.readString();
        quantity = in.readInt();
        minQuantity = in.readInt();
        baseQuantity = in.readInt();
        price = in.readDouble();
        itemPrice = in.readDouble();
        mrp = in.readDouble();
        taxType = in.readInt();
        taxValue = in.readDouble();
        gstAmount = in.readDouble();
        totalPrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Keep this sequence identical to the Parcel constructor, field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(itemName);
        dest.writeInt(categoryId);
        dest.writeInt(itemGroupId);
        dest.writeString(itemGroupName);
        dest.writeInt(viewType);
        dest.writeString(imagePath);
        dest.writeString(size);
        dest.writeString(colour);
        // writeList writes each element according to its runtime type, which readArrayList must be
        // able to read back.
        dest.writeList(colours);
        dest.writeString(selectedSize);
        dest.writeString(selectedColour);
        dest.writeInt(quantity);
        dest.writeInt(minQuantity);
        dest.writeInt(baseQuantity);
        dest.writeDouble(price);
        dest.writeDouble(itemPrice);
        dest.writeDouble(mrp);
        dest.writeInt(taxType);
        dest.writeDouble(taxValue);
        dest.writeDouble(gstAmount);
        dest.writeDouble(totalPrice);
    }
}
