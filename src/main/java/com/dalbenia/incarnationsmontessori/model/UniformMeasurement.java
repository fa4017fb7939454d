/*
 * Gson binds one uniform measurement record, each dimension as a pair of strings in centimetres
 * and inches. checkData reduces the whole record to one Android visibility constant, so one view
 * can be shown when the record holds values and another when it holds none, both from the same
 * object and the same field checks.
 */
package com.dalbenia.incarnationsmontessori.model;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UniformMeasurement {
    /**
     * Every field is a nullable String; Gson leaves it null when its key is absent, and checkData
     * treats null and "" alike.
     */
    @Expose
    @SerializedName(value =
            "ActualBottomSizeinCM")
    public String actualBottomSizeCm;

    @Expose
    @SerializedName(value =
            "ActualBottomSizeinINCHES")
    public String actualBottomSizeInches;

    @Expose
    @SerializedName(value =
            "ActualTopSizeinCM")
    public String actualTopSizeCm;

    @Expose
    @SerializedName(value =
            "ActualTopSizeinINCHES")
    public String actualTopSizeInches;

    @Expose
    @SerializedName(value =
            "BackLengthinCM")
    public String backLengthCm;

    @Expose
    @SerializedName(value =
            "BackLengthinINCHES")
    public String backLengthInches;

    @Expose
    @SerializedName(value =
            "ChestinCM")
    public String chestCm;

    @Expose
    @SerializedName(value =
            "ChestinINCHES")
    public String chestInches;

    @Expose
    @SerializedName(value =
            "FullSleeveinCM")
    public String fullSleeveCm;

    @Expose
    @SerializedName(value =
            "FullSleeveinINCHES")
    public String fullSleeveInches;

    @Expose
    @SerializedName(value =
            "HalfSleeveinCM")
    public String halfSleeveCm;

    @Expose
    @SerializedName(value =
            "HalfSleeveinINCHES")
    public String halfSleeveInches;

    @Expose
    @SerializedName(value =
            "KneeLengthinCM")
    public String kneeLengthCm;

    @Expose
    @SerializedName(value =
            "KneeLengthinINCHES")
    public String kneeLengthInches;

    /**
     * The kurthi and skirt keys start lower-case, unlike the rest; Gson matches case exactly, so
     * keep them as written.
     */
    @Expose
    @SerializedName(value =
            "kurthiinCM")
    public String kurthiCm;

    @Expose
    @SerializedName(value =
            "kurthiinINCHES")
    public String kurthiInches;

    @Expose
    @SerializedName(value =
            "MuscleinCM")
    public String muscleCm;

    @Expose
    @SerializedName(value =
            "MuscleinINCHES")
    public String muscleInches;

    @Expose
    @SerializedName(value =
            "PinaforeLengthinCM")
    public String pinaforeLengthCm;

    @Expose
    @SerializedName(value =
            "PinaforeLengthinINCHES")
    public String pinaforeLengthInches;

    @Expose
    @SerializedName(value =
            "skirtinCM")
    public String skirtCm;

    @Expose
    @SerializedName(value =
            "skirtinINCHES")
    public String skirtInches;

    /**
     * These keys read "TotalLengthinSizein", and the inches key ends in "Inches" rather than
     * "INCHES"; they must stay exactly as written to bind.
     */
    @Expose
    @SerializedName(value =
            "TotalLengthinSizeinCM")
    public String totalLengthCm;

    @Expose
    @SerializedName(value =
            "TotalLengthinSizeinInches")
    public String totalLengthInches;

    @Expose
    @SerializedName(value =
            "TrouserLengthinCM")
    public String trouserLengthCm;

    @Expose
    @SerializedName(value =
            "TrouserLengthinINCHES")
    public String trouserLengthInches;
    /**
     * checkData tests waist right after the sleeves; the order there does not change the result,
     * only how soon || stops.
     */
    @Expose
    @SerializedName(value =
            "WaistinCM")
    public String waistCm;

    @Expose
    @SerializedName(value =
            "WaistinINCHES")
    public String waistInches;

    // Returns a view visibility: for "data" it is visible when any measurement is present,
    // for any other type it is visible only when none is present.
    public final int checkData(String type) {
        // True when at least one of the 28 fields is non-null and non-empty, and || stops at the
        // first hit. A field holding only spaces counts as data, since only length is checked. A
        // new field must be added to this chain too, or checkData will ignore it.
        boolean containsData = (chestCm != null && chestCm.length() > 0 ||
                chestInches != null && chestInches.length() > 0 ||
                backLengthCm != null && backLengthCm.length() > 0 ||
                backLengthInches != null && backLengthInches.length() > 0 ||
                halfSleeveCm != null && halfSleeveCm.length() > 0 ||
                halfSleeveInches != null && halfSleeveInches.length() > 0 ||
                fullSleeveCm != null && fullSleeveCm.length() > 0 ||
                fullSleeveInches != null && fullSleeveInches.length() > 0 ||
                waistCm != null && waistCm.length() > 0 ||
                waistInches != null && waistInches.length() > 0 ||
                kneeLengthCm != null && kneeLengthCm.length() > 0 ||
                kneeLengthInches != null && kneeLengthInches.length() > 0 ||
                trouserLengthCm != null && trouserLengthCm.length() > 0 ||
                trouserLengthInches != null && trouserLengthInches.length() > 0 ||
                pinaforeLengthCm != null && pinaforeLengthCm.length() > 0 ||
                pinaforeLengthInches != null && pinaforeLengthInches.length() > 0 ||
                actualBottomSizeCm != null && actualBottomSizeCm.length() > 0 ||
                actualBottomSizeInches != null && actualBottomSizeInches.length() > 0 ||
                actualTopSizeCm != null && actualTopSizeCm.length() > 0 ||
                actualTopSizeInches != null && actualTopSizeInches.length() > 0 ||
                muscleCm != null && muscleCm.length() > 0 ||
                muscleInches != null && muscleInches.length() > 0 ||
                skirtCm != null && skirtCm.length() > 0 ||
                skirtInches != null && skirtInches.length() > 0 ||
                kurthiCm != null && kurthiCm.length() > 0 ||
                kurthiInches != null && kurthiInches.length() > 0 ||
                totalLengthCm != null && totalLengthCm.length() > 0 ||
                totalLengthInches != null && totalLengthInches.length() > 0);
        // type is compared ignoring case, and a null type throws NullPointerException. Example:
        // chestCm "30", all others null: "Data" gives VISIBLE and "empty" gives GONE. With every
        // field null or "", "data" gives GONE and any other type gives VISIBLE.
        return type.equalsIgnoreCase("data") ? containsData ? VISIBLE : GONE : containsData ? GONE : VISIBLE;
    }
}
