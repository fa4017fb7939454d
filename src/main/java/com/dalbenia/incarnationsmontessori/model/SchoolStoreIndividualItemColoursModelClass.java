/*
 * Holds one colour of a school-store item together with its available sizes, read by Gson from the
 * JSON keys Colour and Sizedt. It can be sent as a Parcelable or as a Serializable. The sizes go
 * through writeList and readArrayList, which write each element with its class name and rebuild it
 * with the class loader of the sizes class.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolStoreIndividualItemColoursModelClass implements Parcelable, Serializable {

    @Expose
    @SerializedName("Colour")
    public String colour;

    @Expose
    @SerializedName("Sizedt")
    public ArrayList<SchoolStoreIndividualItemSizesModelClass> sizes;

    public SchoolStoreIndividualItemColoursModelClass() {

    }

    protected SchoolStoreIndividualItemColoursModelClass(Parcel in) {
        colour = in.readString();
        // The loader has to be able to find SchoolStoreIndividualItemSizesModelClass, or the
        // elements cannot be rebuilt; a list written as null is read back as null.
        sizes = in.readArrayList(SchoolStoreIndividualItemSizesModelClass.class.getClassLoader());
    }

    public static final Creator<SchoolStoreIndividualItemColoursModelClass> CREATOR = new Creator<SchoolStoreIndividualItemColoursModelClass>() {
        @Override
        public SchoolStoreIndividualItemColoursModelClass createFromParcel(Parcel in) {
            return new SchoolStoreIndividualItemColoursModelClass(in);
        }

        @Override
        public SchoolStoreIndividualItemColoursModelClass[] newArray(int size) {
            return new SchoolStoreIndividualItemColoursModelClass[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returning only the colour means any view that renders the object as text shows just the
        // colour name.
        return colour;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colour);
        dest.writeList(sizes);
    }
}
