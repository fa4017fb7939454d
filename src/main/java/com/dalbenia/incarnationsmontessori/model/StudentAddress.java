/*
 * Gson binds one student address record: name, mobile, address lines, city, state, pin code, a
 * selected location label and map coordinates.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StudentAddress {

    @Expose
    @SerializedName(value =
            "Address1")
    public String address1;

    @Expose
    @SerializedName(value =
            "Address2")
    public String address2;

    @Expose
    @SerializedName(value =
            "AddressTitle")
    public String addressTitle;

    @Expose
    @SerializedName(value =
            "CityName")
    public String cityName;

    @Expose
    @SerializedName(value =
            "FirstName")
    public String firstName;

    /**
     * Bound from the key "Langitude" exactly as spelled; Gson matches keys exactly, so changing
     * that string would stop the value from binding.
     */
    @Expose
    @SerializedName(value =
            "Langitude")
    public double longitude;

    @Expose
    @SerializedName(value =
            "LastName")
    public String lastName;

    /**
     * Primitive doubles, so a missing coordinate reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    @Expose
    @SerializedName(value =
            "Latitude")
    public double latitude;

    @Expose
    @SerializedName(value =
            "Mobile")
    public String mobile;

    /**
     * An int, so 0 when the key is absent.
     */
    @Expose
    @SerializedName(value =
            "SchoolStoreStudentAddressDetailsID")
    public int studentAddressDetailId;

    @Expose
    @SerializedName(value =
            "SelectedLocation")
    public String selectedLocation;

    @Expose
    @SerializedName(value =
            "StateName")
    public String stateName;

    @Expose
    @SerializedName(value =
            "PinCode")
    public String pinCode;

}
