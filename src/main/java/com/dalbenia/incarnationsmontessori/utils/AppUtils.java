/*
 * Static helpers shared by the app's screens: token substitution from stored preferences, stock
 * dialogs, size-chart builders, store-item counting, masking and text formatting, and network and
 * location checks. Each size-chart builder works the same way. When its list is non-empty it
 * appends header and data rows made by createHeaderTextView and createCellTextView, shows the
 * container and hides the no-sizes label; otherwise it does the reverse. It then shows the passed
 * dialog if that dialog is not already on screen. Dialog buttons are handled by
 * CancelClickListener and DismissFinishClickListener, and location checks report to
 * LocationSettingsCallback.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.location.LocationRequest;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.model.ItemSize;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemCategory;
import com.dalbenia.incarnationsmontessori.model.TrouserSize;
import com.dalbenia.incarnationsmontessori.model.DressSize;
import com.dalbenia.incarnationsmontessori.model.ShirtSize;
import com.dalbenia.incarnationsmontessori.model.ShoeSizeList;
import com.dalbenia.incarnationsmontessori.model.ShoeSize;
import com.dalbenia.incarnationsmontessori.model.SkirtSize;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class AppUtils {

    /**
     * Public, static and mutable, so their contents outlive any screen and are seen by every
     * caller in the process; code that reuses them has to clear them itself.
     */
    public static ArrayList<String> resultNames = new ArrayList<>();
    public static ArrayList<String> resultValues = new ArrayList<>();
    public static ArrayList<String> selectedItems = new ArrayList<>();
    public static ArrayList<String> pendingItems = new ArrayList<>();

    /**
     * Creates a new Typeface from the Calibri.ttf asset on every call with no caching, so each
     * header and cell built below loads the font again; createFromAsset throws if the asset is
     * missing.
     */
    public static Typeface loadCalibriTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    public static Spanned fromHtml(String html) {

        // On API 24+ FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument form, which
        // is deprecated from API 24 but is the only form on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);

        } else {

            return Html.fromHtml(html);

        }

    }

    /**
     * Expands @-tokens in a template using the login values stored in the app's preferences file
     * (the one getPreferences opens) plus the service URL resource. A missing preference becomes
     * an empty string, so its token is removed rather than left in the text. Each replace runs
     * over the whole string, so every occurrence of a token is replaced.
     */
    public static String replaceServicePlaceholders(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);

        String username = preferences.getString(
                "usernamekey", "");
        String password = preferences.getString(
                "passwordkey", "");
        String organisationName = preferences.getString(
                "OrganisationNameKey", "");
        String orgnizationId = preferences.getString(
                "orgnizationIdKey", "");
        String branchGUID = preferences.getString(
                "BranchGUID", "");
        String orgGUID = preferences.getString(
                "OrgGUID", "");
        String studentGUID = preferences.getString(
                "StudentGUID", "");

        String serviceUrl =
                context.getString(R.string.service_url);
        // @WEBURL is the service URL with the '/MCBMobileAppService.asmx' endpoint path cut out;
        // if the resource lacks that path, @SERVICEURL and @WEBURL get the same value.
        String webUrl = serviceUrl.replace(
                "/MCBMobileAppService.asmx", "");

        return data.replace("@UNAME", username)
                .replace("@PWD", password)
                .replace("@SERVICEURL", serviceUrl)
                .replace("@ORGNAME", organisationName)
                .replace("@ORGID", orgnizationId)
                .replace("@BGUID", branchGUID)
                .replace("@ORGGUID", orgGUID)
                .replace("@STUGUID", studentGUID)
                .replace("@WEBURL", webUrl);
    }

    /**
     * Shows the network_error_dialog layout without a title bar. Tapping txv_ok dismisses the
     * dialog and finishes the activity, while back (the dialog is cancelable) only closes the
     * dialog and leaves the activity running.
     */
    public static void showNetworkErrorDialog(Activity activity) {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_error_dialog);
        dialog.setCancelable(true);

        TextView textViewOK = dialog.findViewById(R.id.txv_ok);

        textViewOK.setOnClickListener(new DismissFinishClickListener(
                dialog, activity));
        dialog.show();

    }

    public static void showAlertDialog(Activity activity, String msg) {

        // non-cancelable message dialog whose button cancels it
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new CancelClickListener())
                .show();

    }

    /**
     * Appends a four-column shirt chart (size, chest, front length, across shoulder) to
     * ll_ShirtSizes. Rows are only ever added, never cleared, so a second call on the same
     * container adds a second header and repeated rows; callers must remove old children first.
     */
    public static void populateShirtSizeTable(Context context, ArrayList<ShirtSize> shirtSizesList,
                                              LinearLayout ll_ShirtSizes, TextView txv_NoSizes, Dialog dialog) {
        if (shirtSizesList.size() > 0) {
            LinearLayout linearLayout;
            // Each params object is created once and set on every row of this table. Column widths
            // come from the cells' own width 0, weight 1 params, so four cells each get a quarter
            // of the row.
            LinearLayout.LayoutParams layoutParamsForHeaders = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    4
            );
            LinearLayout.LayoutParams layoutParamsForDetails = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    4
            );

            linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(layoutParamsForHeaders);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txv_size = AppUtils.createHeaderTextView(context, "Size");
            TextView txv_chestInch = AppUtils.createHeaderTextView(context, "Chest (in)");
            TextView txv_frontLengthInch = AppUtils.createHeaderTextView(context, "Front Length (in)");
            TextView txv_acrossShoulderInch = AppUtils.createHeaderTextView(context, "Across Shoulder (in)");

            linearLayout.addView(txv_size);
            linearLayout.addView(txv_chestInch);
            linearLayout.addView(txv_frontLengthInch);
            linearLayout.addView(txv_acrossShoulderInch);

            ll_ShirtSizes.addView(linearLayout);

            for (ShirtSize shirtSize : shirtSizesList) {

                String size = shirtSize.size;
                // Numeric fields are turned into text with String.valueOf, so they appear exactly
                // as Java prints them.
                String chestInch = String.valueOf(shirtSize.chestInch);
                String frontLengthInch = String.valueOf(shirtSize.frontLengthInch);
                String acrossShoulderInch = String.valueOf(shirtSize.acrossShoulderInch);

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(layoutParamsForDetails);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                txv_size = AppUtils.createCellTextView(context, size);
                txv_chestInch = AppUtils.createCellTextView(context, chestInch);
                txv_frontLengthInch = AppUtils.createCellTextView(context, frontLengthInch);
                txv_acrossShoulderInch = AppUtils.createCellTextView(context, acrossShoulderInch);

                linearLayout.addView(txv_size);
                linearLayout.addView(txv_chestInch);
                linearLayout.addView(txv_frontLengthInch);
                linearLayout.addView(txv_acrossShoulderInch);

                ll_ShirtSizes.addView(linearLayout);
            }

            // Non-empty list: show the chart and hide the no-sizes label; the else branch swaps
            // them, so an empty list shows only the label.
            ll_ShirtSizes.setVisibility(View.VISIBLE);
            txv_NoSizes.setVisibility(View.GONE);
        } else {
            ll_ShirtSizes.setVisibility(View.GONE);
            txv_NoSizes.setVisibility(View.VISIBLE);
        }

        // The dialog is optional: passing null only fills the views, and a dialog that is already
        // showing is not shown again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Same pattern as populateShirtSizeTable but with two columns, size and brand size, each
     * taking half the row; both values are strings and are shown as stored.
     */
    public static void populateBrandSizeTable(Context context, ArrayList<ItemSize> brandSizesList,
                                              LinearLayout ll_BrandSizes, TextView txv_NoSizes, Dialog dialog) {
        if (brandSizesList.size() > 0) {
            LinearLayout layout;
            LinearLayout.LayoutParams layoutParamsForHeaders = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    3
            );
            LinearLayout.LayoutParams layoutParamsForDetails = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    3
            );

            layout = new LinearLayout(context);
            layout.setLayoutParams(layoutParamsForHeaders);
            layout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txv_size = AppUtils.createHeaderTextView(context, "Size");
            TextView txv_brandSize = AppUtils.createHeaderTextView(context, "Brand Size");

            layout.addView(txv_size);
            layout.addView(txv_brandSize);

            ll_BrandSizes.addView(layout);

            for (ItemSize brandSize : brandSizesList) {

                String size = brandSize.size;
                String brandSizeValue = brandSize.brandSize;


                layout = new LinearLayout(context);
                layout.setLayoutParams(layoutParamsForDetails);
                layout.setGravity(Gravity.CENTER_VERTICAL);

                TextView txv_sizeValue = AppUtils.createCellTextView(context, size);
                TextView txv_brandSizeValue = AppUtils.createCellTextView(context, brandSizeValue);

                layout.addView(txv_sizeValue);
                layout.addView(txv_brandSizeValue);

                ll_BrandSizes.addView(layout);
            }

            ll_BrandSizes.setVisibility(View.VISIBLE);
            txv_NoSizes.setVisibility(View.GONE);
        } else {
            ll_BrandSizes.setVisibility(View.GONE);
            txv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Three-column trouser chart (size, waist, inseam), each cell a third of the row; the dialog
     * argument is shown only when it is non-null and not already showing, as in the other
     * builders.
     */
    public static void populateWaistInseamTable(Context context, ArrayList<TrouserSize> trouserSizesList,
                                                LinearLayout ll_TrouserSizes, TextView txv_NoSizes, Dialog safetySuitDescDialog) {
        if (trouserSizesList.size() > 0) {
            LinearLayout linearLayout;
            LinearLayout.LayoutParams layoutParamsForHeaders = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    3
            );
            LinearLayout.LayoutParams layoutParamsForDetails = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    3
            );

            linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(layoutParamsForHeaders);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txv_size = AppUtils.createHeaderTextView(context, "Size");
            TextView txv_waistInch = AppUtils.createHeaderTextView(context, "To Fit Waist (in)");
            TextView txv_inseamLengthInch = AppUtils.createHeaderTextView(context, "Inseam Length (in)");

            linearLayout.addView(txv_size);
            linearLayout.addView(txv_waistInch);
            linearLayout.addView(txv_inseamLengthInch);

            ll_TrouserSizes.addView(linearLayout);

            for (TrouserSize trouserSize : trouserSizesList) {

                String size = trouserSize.size;
                String waisInch = String.valueOf(trouserSize.waistInch);
                String inseamLengthInch = String.valueOf(trouserSize.inseamLengthInch);

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(layoutParamsForDetails);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                txv_size = AppUtils.createCellTextView(context, size);
                txv_waistInch = AppUtils.createCellTextView(context, waisInch);
                txv_inseamLengthInch = AppUtils.createCellTextView(context, inseamLengthInch);

                linearLayout.addView(txv_size);
                linearLayout.addView(txv_waistInch);
                linearLayout.addView(txv_inseamLengthInch);

                ll_TrouserSizes.addView(linearLayout);
            }

            ll_TrouserSizes.setVisibility(View.VISIBLE);
            txv_NoSizes.setVisibility(View.GONE);
        } else {
            ll_TrouserSizes.setVisibility(View.GONE);
            txv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (safetySuitDescDialog != null && !safetySuitDescDialog.isShowing()) {
            safetySuitDescDialog.show();
        }

    }

    /**
     * Builds one block per footwear group: a full-width banner with the group's type in bold white
     * on the primary color, a two-column header, one row per shoe size, then a one-pixel gray
     * divider. A group with an empty size list still gets its banner, header and divider; only an
     * empty outer list hides the container.
     */
    public static void populateFootSizeGroups(Context context,
                                              ArrayList<ShoeSizeList> shoeSizeList,
                                              LinearLayout ll_FotwearSizes,
                                              TextView txv_NoSizes, Dialog dialog) {

        if (shoeSizeList.size() > 0) {
            for (ShoeSizeList sizes : shoeSizeList) {

                String type = sizes.type;

                // The typeface is reloaded for every group, just as createHeaderTextView and
                // createCellTextView reload it for each cell.
                Typeface typeface = AppUtils.loadCalibriTypeface(context);
                TextView txv_footwearType = new TextView(context);
                txv_footwearType.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                txv_footwearType.setText(type);
                txv_footwearType.setTextSize(18);
                txv_footwearType.setTextColor(context.getResources().getColor(R.color.white));
                txv_footwearType.setTypeface(typeface, Typeface.BOLD);
                txv_footwearType.setGravity(Gravity.CENTER);
                txv_footwearType.setPadding(20, 10, 10, 10);
                txv_footwearType.setBackgroundColor(
                        context.getResources().getColor(R.color.ColorPrimary)
                );

                ll_FotwearSizes.addView(txv_footwearType);

                LinearLayout linearLayout;
                LinearLayout.LayoutParams layoutParamsForHeaders = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        2
                );
                LinearLayout.LayoutParams layoutParamsForDetails = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        2
                );

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(layoutParamsForHeaders);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                TextView txv_size = AppUtils.createHeaderTextView(context, "Size");
                TextView txv_footLengthInch = AppUtils.createHeaderTextView(context, "To Fit Foot Length (Inches)");

                linearLayout.addView(txv_size);
                linearLayout.addView(txv_footLengthInch);

                ll_FotwearSizes.addView(linearLayout);

                // Each row pairs ukSize with the foot length in inches.
                for (ShoeSize shoeSize : sizes.sizes) {

                    String ukSize = shoeSize.ukSize;
                    String footLengthInch = String.valueOf(shoeSize.footLengthInch);

                    linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(layoutParamsForDetails);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                    TextView txv_ukSize = AppUtils.createCellTextView(context, ukSize);
                    TextView txv_footLength = AppUtils.createCellTextView(context, footLengthInch);

                    linearLayout.addView(txv_ukSize);
                    linearLayout.addView(txv_footLength);

                    ll_FotwearSizes.addView(linearLayout);
                }

                // Divider between groups: full width and a raw height of 1 pixel, not dp.
                View view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                ));
                view.setPadding(5, 5, 5, 5);
                view.setBackgroundColor(context.getResources().getColor(R.color.gray));

                ll_FotwearSizes.addView(view);
            }

            ll_FotwearSizes.setVisibility(View.VISIBLE);
            txv_NoSizes.setVisibility(View.GONE);
        } else {
            ll_FotwearSizes.setVisibility(View.GONE);
            txv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Four columns (size, brand size, skirt length, waist); brand size is already text, and the
     * two measurements go through String.valueOf.
     */
    public static void populateSkirtSizeTable(Context context, ArrayList<SkirtSize> skirtSizesList,
                                              LinearLayout ll_SkirtSizes, TextView txv_NoSizes, Dialog dialog) {
        if (skirtSizesList.size() > 0) {
            LinearLayout linearLayout;
            LinearLayout.LayoutParams layoutParamsForHeaders = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    4
            );
            LinearLayout.LayoutParams layoutParamsForDetails = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    4
            );

            linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(layoutParamsForHeaders);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txv_size = AppUtils.createHeaderTextView(context, "Size");
            TextView txv_brandSize = AppUtils.createHeaderTextView(context, "Brand Size");
            TextView txv_skirtLength = AppUtils.createHeaderTextView(context, "Skirt Length (in)");
            TextView txv_waistInch = AppUtils.createHeaderTextView(context, "To Fit Waist (in)");

            linearLayout.addView(txv_size);
            linearLayout.addView(txv_brandSize);
            linearLayout.addView(txv_skirtLength);
            linearLayout.addView(txv_waistInch);

            ll_SkirtSizes.addView(linearLayout);

            for (SkirtSize skirtSize : skirtSizesList) {

                String size = skirtSize.size;
                String brandSize = skirtSize.brandSize;
                String skirtLength = String.valueOf(skirtSize.skirtLength);
                String waist = String.valueOf(skirtSize.waist);

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(layoutParamsForDetails);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                txv_size = AppUtils.createCellTextView(context, size);
                txv_brandSize = AppUtils.createCellTextView(context, brandSize);
                txv_skirtLength = AppUtils.createCellTextView(context, skirtLength);
                txv_waistInch = AppUtils.createCellTextView(context, waist);

                linearLayout.addView(txv_size);
                linearLayout.addView(txv_brandSize);
                linearLayout.addView(txv_skirtLength);
                linearLayout.addView(txv_waistInch);

                ll_SkirtSizes.addView(linearLayout);
            }

            ll_SkirtSizes.setVisibility(View.VISIBLE);
            txv_NoSizes.setVisibility(View.GONE);
        } else {
            ll_SkirtSizes.setVisibility(View.GONE);
            txv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Five columns (size, brand size, bust, waist, hip), so each cell gets a fifth of the row
     * width.
     */
    public static void populateBustWaistHipTable(Context context, ArrayList<DressSize> dressSizeList,
                                                 LinearLayout ll_DressSizes, TextView txv_NoSizes, Dialog dialog) {
        if (dressSizeList.size() > 0) {
            LinearLayout linearLayout;
            LinearLayout.LayoutParams layoutParamsForHeaders = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    5
            );
            LinearLayout.LayoutParams layoutParamsForDetails = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    5
            );

            linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(layoutParamsForHeaders);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txv_size = AppUtils.createHeaderTextView(context, "Size");
            TextView txv_brandSize = AppUtils.createHeaderTextView(context, "Brand Size");
            TextView txv_bustInch = AppUtils.createHeaderTextView(context, "To Fit Bust (in)");
            TextView txv_waistInch = AppUtils.createHeaderTextView(context, "To Fit Waist (in)");
            TextView txv_hipInch = AppUtils.createHeaderTextView(context, "To Fit Hip (in)");


            linearLayout.addView(txv_size);
            linearLayout.addView(txv_brandSize);
            linearLayout.addView(txv_bustInch);
            linearLayout.addView(txv_waistInch);
            linearLayout.addView(txv_hipInch);

            ll_DressSizes.addView(linearLayout);

            for (DressSize dressSize : dressSizeList) {

                String size = dressSize.size;
                String brandSize = dressSize.brandSize;
                String bustInch = String.valueOf(dressSize.bustInch);
                String waistInch = String.valueOf(dressSize.waistInch);
                String hipInch = String.valueOf(dressSize.hipInch);

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(layoutParamsForDetails);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                txv_size = AppUtils.createCellTextView(context, size);
                txv_brandSize = AppUtils.createCellTextView(context, brandSize);
                txv_bustInch = AppUtils.createCellTextView(context, bustInch);
                txv_waistInch = AppUtils.createCellTextView(context, waistInch);
                txv_hipInch = AppUtils.createCellTextView(context, hipInch);

                linearLayout.addView(txv_size);
                linearLayout.addView(txv_brandSize);
                linearLayout.addView(txv_bustInch);
                linearLayout.addView(txv_waistInch);
                linearLayout.addView(txv_hipInch);

                ll_DressSizes.addView(linearLayout);
            }

            ll_DressSizes.setVisibility(View.VISIBLE);
            txv_NoSizes.setVisibility(View.GONE);
        } else {
            ll_DressSizes.setVisibility(View.GONE);
            txv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Header cell: width 0 with weight 1, so all cells in a row share its width equally whatever
     * their text length; bold black 14sp text, centered, with 10px padding.
     */
    private static TextView createHeaderTextView(Context context,
                                                 String label) {
        Typeface typeface = AppUtils.loadCalibriTypeface(context);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        ));
        textView.setText(label);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setTypeface(typeface, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 10, 10, 10);

        return textView;
    }


    /**
     * Data cell laid out like the header but in regular dark-gray text. TableRow.LayoutParams
     * extends LinearLayout.LayoutParams, so the width 0, weight 1 split also works in the plain
     * LinearLayout rows built above.
     */
    private static TextView createCellTextView(Context context,
                                               String value) {
        Typeface typeface = AppUtils.loadCalibriTypeface(context);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new TableRow.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        ));
        textView.setText(value);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        textView.setTypeface(typeface);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 10, 10, 10);

        return textView;
    }

    /**
     * Counts items that are selected or not optional (isOptional 0); the latter are always counted whether
     * selected or not.
     */
    public static void countStoreCategoryItems(ArrayList<SchoolStoreItemCategory> storeCategoriesList, TextView txv_samplesCount) {

        int selected_count = 0;
        for (SchoolStoreItemCategory schoolStoreItemCategory : storeCategoriesList) {

            for (SchoolStoreItemsModelClass schoolStoreItemsModelClass : schoolStoreItemCategory.items) {

                // Example: items (selected, optional 1), (not selected, optional 0) and (not
                // selected, optional 1) give a count of 2.
                if (schoolStoreItemsModelClass.isSelected || schoolStoreItemsModelClass.isOptional == 0) {
                    selected_count++;
                }
            }
        }

        txv_samplesCount.setText(String.valueOf(selected_count));

    }

    /**
     * Uses the same rule as countStoreCategoryItems but over SchoolStoreCategory lists: an item
     * counts when it is selected or its isOptional is 0. The total is written to the TextView, so
     * an empty list shows 0.
     */
    public static void countStoreItems(ArrayList<SchoolStoreCategory> storeCategoriesList, TextView txv_samplesCount) {
        int selected_count = 0;

        for (SchoolStoreCategory schoolStoreCategory : storeCategoriesList) {

            for (SchoolStoreItemsModelClass schoolStoreItemsModelClass : schoolStoreCategory.items) {

                if (schoolStoreItemsModelClass.isSelected || schoolStoreItemsModelClass.isOptional == 0) {
                    selected_count++;
                }
            }
        }

        txv_samplesCount.setText(String.valueOf(selected_count));

    }

    public static int getWhiteColorValue(Context context) {
        // API 23+ uses the theme-aware getColor overload; older releases only have the
        // one-argument form, which is deprecated from API 23.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return context.getResources().getColor(R.color.white, context.getTheme());
        } else {
            return context.getResources().getColor(R.color.white);
        }
    }

    /**
     * Broadcasts a media-scanner request for the file at this path so it gets indexed and becomes
     * visible to other apps. The file URI is built from the raw path without checking that the
     * file exists.
     */
    public static void scanMediaFile(Context context, String mFilePath) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(mFilePath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Pulls a video id out of several YouTube URL shapes and builds the default thumbnail image
     * URL from it. A URL that matches no shape, or any exception (for example a null url), leaves
     * the id empty, and a thumbnail URL is still returned.
     */
    public static String getYoutubeThumbnailUrl(String url) {
        String videoId = "";
        try {
            // The 'v=' case is tested first and wins over the prefixes. The id is the text between
            // the first and second 'v=', so a query 'v=abc&t=10' gives 'abc&t=10', which is
            // trimmed to 'abc' below.
            if (url.contains("v=")) {
                String[] split = url.split("v=");
                if (split.length > 1) {
                    videoId = split[1];
                }
            } else if (url.startsWith("https://youtu.be/")) {
                // Each substring offset is the length of the prefix it follows: 17, 30, 57 and 25
                // characters.
                videoId = url.substring(17);
            } else if (url.startsWith("https://www.youtube.com/embed/")) {
                videoId = url.substring(30);
            } else if (url.startsWith("http://www.youtube.com/user/IngridMichaelsonVEVO#p/a/u/1/")) {
                videoId = url.substring(57);
            } else if (url.startsWith("http://www.youtube.com/v/")) {
                videoId = url.substring(25);
            }
            // Trims at the first '&', then '#', then '?', dropping trailing parameters or
            // fragments; for example 'abc?t=5' becomes 'abc'.
            if (videoId.contains("&")) {
                videoId = videoId.substring(0, videoId.indexOf("&"));
            }
            if (videoId.contains("#")) {
                videoId = videoId.substring(0, videoId.indexOf("#"));
            }
            if (videoId.contains("?")) {
                videoId = videoId.substring(0, videoId.indexOf("?"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "https://img.youtube.com/vi/" + videoId + "/default.jpg";
    }

    /**
     * Keeps the first two characters of an e-mail's local part and replaces each later character
     * with X, so local part 'abcdef' becomes 'abXXXX'. Input with no '@', or with a local part of
     * at most two characters, comes back unchanged.
     */
    public static String maskEmailLocalPart(String email) {
        int length;
        if (email.contains("@")) {
            // Only split[1] is kept as the domain, so text after a second '@' is dropped. split
            // also drops a trailing empty piece, so input ending in '@' gives the masked local
            // part with no '@'.
            String[] split = email.split("@");
            String localPart = split[0];
            length = localPart.length();
            if (length > 2) {
                email = "";
                email += localPart.substring(0, 2);
                for (int i = 2; i < length; i++) {
                    email += "X";
                }
                // ADD DOMAIN NAME PART TO THE MASKED LOCAL PART
                if (split.length > 1) {
                    email += "@" + split[1];
                }
            }
        }
        return email;
    }

    /**
     * Replaces all but the last three characters with X, so '1234567' gives 'XXXX567', and a value
     * of exactly three characters is returned as is. The value needs at least three characters,
     * since substring(length - 3) throws on shorter input.
     */
    public static String maskAllButLastThree(String value) {
        String maskedValue = "";
        int length = value.length();

        for (int i = 0; i < length - 3; i++) {
            maskedValue += "X";
        }

        maskedValue += value.substring(length - 3);

        return maskedValue;
    }

    /**
     * Sets TextView's private mCursorDrawableRes field by reflection so the cursor uses
     * R.drawable.cursor. This only takes effect where the platform still has that field and allows
     * access to it; otherwise the default cursor stays.
     */
    public static void setCursorDrawable(EditText editText) {
        try {
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.set(editText, R.drawable.cursor);
        } catch (Exception e) {
            // degrade gracefully
        }
    }

    /**
     * Splits on single spaces and capitalizes each word of two or more characters while lowering
     * the rest, so 'hELLO wORLD' becomes 'Hello World ' with a trailing space, since every word is
     * followed by one. One-character words keep their case ('a' stays 'a'), and runs of spaces
     * survive because they split into empty words.
     */
    public static void setTitleCaseText(TextView textView, String text) {
        String words[];

        String strTitle = "";
        StringBuilder stringBuilder = new StringBuilder();

        words = text.split(" ");

        for (String word : words) {

            if (word.length() > 1) {
                strTitle = word.substring(0, 1).toUpperCase() +
                        word.substring(1).toLowerCase();
            } else {
                strTitle = word;
            }
            stringBuilder.append(strTitle + " ");

        }

        textView.setText(stringBuilder.toString());

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that is both available and connected; a null
        // active network short-circuits to false before the later calls.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Opens the same private preferences file that replaceServicePlaceholders reads, so values
     * written through it feed the @-token substitution.
     */
    public static SharedPreferences getPreferences(Context context){
        SharedPreferences preferences = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Asks Play services whether the device settings meet a high-accuracy request (an update every
     * 30 s, none faster than every 5 s). The answer goes to LocationSettingsCallback, which may
     * show a dialog so the user can change the settings.
     */
    public static void requestLocationSettings(com.google.android.gms.common.api.GoogleApiClient googleApiClient, Activity activity) {
        LocationRequest mLocationRequest = LocationRequest.create();

        // high accuracy priority
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30000L);
        mLocationRequest.setFastestInterval(5000L);

        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // setAlwaysShow(true) asks for the resolution dialog to be shown without a 'never' choice.
        builder.setAlwaysShow(true);

        com.google.android.gms.location.LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new LocationSettingsCallback(activity));
    }

}
