/*
 * Loads a student's fee details off the UI thread and shows them in the fragment's list.
 * onPreExecute shows the fragment's loading dialog. doInBackground makes the web-service call and
 * keeps its response in the soapResponse field instead of returning it. onPostExecute, back on the
 * UI thread, reads that field, rebuilds the static FeeDetailsFragment.feeDues list from the JSON
 * array under GetStudentFeeDetails_AppResult and binds a new FeeDetailsAdapter. Depending on the
 * outcome, the list or the alert text is shown, a network error dialog appears, or the activity is
 * finished after a toast.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.FeeDetailsAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeDetail;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeeDetailsLoadTask extends AsyncTask<Object, Object, Object> {
    /**
     * Fragment that supplies the request ids, the context, the loading dialog, the list views and
     * the activity this task acts on.
     */
    final FeeDetailsFragment fragment;
    /**
     * Set only by the background call and read in onPostExecute; it stays null if the call or the
     * id parsing throws, which sends onPostExecute to the network error dialog.
     */
    org.c.a.j soapResponse;

    public FeeDetailsLoadTask(FeeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always returns null; the result travels through soapResponse instead. studentEnrollmentId
     * must parse as an int: a value such as "12a" makes the logging line throw
     * NumberFormatException before the call is made, the catch only prints the trace, and
     * soapResponse stays null.
     */
    private String requestFeeDetails() {
        try {
            Log.e(FeeDetailsFragment.TAG, "mAcademicYearID:: " + fragment.academicYearId + " mClassId:: " + fragment.academicClassId + " mStudentEnrollmentID:: " + Integer.parseInt(fragment.studentEnrollmentId));
            // The enrollment id is parsed again here because the call takes an int, while the year
            // and class ids are passed as the fragment holds them.
            soapResponse = SchoolWebService.getStudentFeeDetails(this.fragment.context, Integer.parseInt(fragment.studentEnrollmentId), fragment.academicYearId, fragment.academicClassId);
            Log.v(FeeDetailsFragment.TAG, "soapObject ::" + soapResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestFeeDetails();
    }

    @Override
    protected final void onPreExecute() {
        // Shown before the background work starts; onPostExecute dismisses it first on every path.
        fragment.loadingDialog.show();
    }

    @Override
    protected final void onPostExecute(Object object) {
        FeeDetail fee;
        // The dialog is dismissed ahead of every branch, including the early returns and the
        // catches, and isShowing keeps dismiss from being called on a dialog that is not showing.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        try {
            if (soapResponse != null) {
                fragment.feeListView.j();
                // When b returns null for this key, parsing is skipped and the network error
                // dialog is shown at the end of this branch.
                if (soapResponse.b("GetStudentFeeDetails_AppResult") != null) {
                    String string = soapResponse.b("GetStudentFeeDetails_AppResult").toString();
                    try {
                        // The text must be a JSON array; anything else throws JSONException here
                        // and lands in the outer JSON catch, which shows a toast and finishes the
                        // activity.
                        JSONArray array = new JSONArray(string);
                        // Both static lists are cleared before feeDues is swapped for a new list;
                        // after an earlier successful load they refer to the same list because of
                        // the assignment further down. A null list at this point throws and
                        // reaches the final catch.
                        FeeDetailsFragment.feeDues.clear();
                        FeeDetailsFragment.feeTransactions.clear();
                        FeeDetailsFragment.feeDues = null;
                        FeeDetailsFragment.feeDues = new ArrayList();
                        if (array.length() > 0) {
                            try {
                                JSONObject Object;
                                for (int i = 0; i < array.length(); i++) {
                                    // A non-object element throws JSONException, caught by the
                                    // inner handler: toast, then the activity is finished, with
                                    // any entries already added left in feeDues.
                                    Object = array.getJSONObject(i);
                                    // every entry starts from empty values
                                    String mFeeAssignmentID = "";
                                    String mFeeType = "";
                                    String mFeePlanName = "";
                                    String mBalance = "";
                                    String mPlanAmount = "";
                                    String mFeeTypeAmt = "";
                                    String mOccuranceID = "";
                                    String mPaid = "";
                                    String mConcession = "";
                                    String mConcessionSettingID = "";
                                    String mConcessionType = "";
                                    String mIsConcessionApplicable = "";
                                    String mFeePlanFeeTypeID = "";
                                    String mDate = "";
                                    String mFeeTypeID = "";
                                    // Each key is optional and keeps the empty string when absent,
                                    // so a FeeDetail is built for every element; the key names,
                                    // FeeTypeAmmount included, must match the JSON exactly as
                                    // written.
                                    if (Object.has("DOA")) {
                                        mDate = Object.getString("DOA");
                                    }
                                    if (Object.has("FeeType")) {
                                        mFeeType = Object.getString("FeeType");
                                    }
                                    if (Object.has("Balance")) {
                                        mBalance = Object.getString("Balance");
                                    }
                                    if (Object.has("AssignFeeTypeID")) {
                                        mFeeAssignmentID = Object.getString("AssignFeeTypeID");
                                    }
                                    if (Object.has("Concession")) {
                                        mConcession = Object.getString("Concession");
                                    }
                                    if (Object.has("ConcessionSettingID")) {
                                        mConcessionSettingID = Object.getString("ConcessionSettingID");
                                    }
                                    if (Object.has("ConcessionType")) {
                                        mConcessionType = Object.getString("ConcessionType");
                                    }
                                    if (Object.has("FeePlanFeeTypeID")) {
                                        mFeePlanFeeTypeID = Object.getString("FeePlanFeeTypeID");
                                    }
                                    if (Object.has("FeePlanName")) {
                                        mFeePlanName = Object.getString("FeePlanName");
                                    }
                                    if (Object.has("FeeTypeAmmount")) {
                                        mFeeTypeAmt = Object.getString("FeeTypeAmmount");
                                    }
                                    if (Object.has("FeeTypeID")) {
                                        mFeeTypeID = Object.getString("FeeTypeID");
                                    }
                                    if (Object.has("IsConcessionApplicable")) {
                                        mIsConcessionApplicable = Object.getString("IsConcessionApplicable");
                                    }
                                    if (Object.has("OccuranceID")) {
                                        mOccuranceID = Object.getString("OccuranceID");
                                    }
                                    if (Object.has("Paid")) {
                                        mPaid = Object.getString("Paid");
                                    }
                                    if (Object.has("PlanAmount")) {
                                        mPlanAmount = Object.getString("PlanAmount");
                                    }
                                    fee = new FeeDetail();
                                    fee.date = mDate;
                                    fee.feeType = mFeeType;
                                    fee.balance = mBalance;
                                    // note never comes from the response and is always the empty
                                    // string.
                                    fee.note = "";
                                    fee.assignFeeTypeId = mFeeAssignmentID;
                                    fee.concession = mConcession;
                                    fee.concessionSettingId = mConcessionSettingID;
                                    fee.feePlanFeeTypeId = mFeePlanFeeTypeID;
                                    fee.feeTypeId = mFeeTypeID;
                                    fee.paid = mPaid;
                                    fee.planAmount = mPlanAmount;
                                    fee.feePlanName = mFeePlanName;
                                    fee.occurrenceId = mOccuranceID;
                                    fee.isConcessionApplicable = mIsConcessionApplicable;
                                    fee.feeTypeAmount = mFeeTypeAmt;
                                    fee.concessionType = mConcessionType;
                                    FeeDetailsFragment.feeDues.add(fee);
                                }
                                if (FeeDetailsFragment.feeDues.size() <= 0) {
                                    fragment.feeListView.setVisibility(View.GONE);
                                    fragment.alertText.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // feeTransactions becomes the same list object as feeDues, not a
                                // copy, so later changes to either are seen through both.
                                FeeDetailsFragment.feeTransactions = FeeDetailsFragment.feeDues;
                                fragment.feeAdapter = new FeeDetailsAdapter(fragment.context, FeeDetailsFragment.feeDues);
                                fragment.feeListView.setAdapter(this.fragment.feeAdapter);
                                fragment.feeListView.setVisibility(View.VISIBLE);
                                fragment.alertText.setVisibility(View.GONE);
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                                fragment.activity.finish();
                                return;
                            }
                        }
                        // Reached when the array is empty, for example the text "[]": the list is
                        // hidden and the alert text shown instead.
                        fragment.feeListView.setVisibility(View.GONE);
                        fragment.alertText.setVisibility(View.VISIBLE);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                        return;
                    }
                }
                AppUtils.showNetworkErrorDialog(fragment.activity);
                return;
            }
            // Here soapResponse is null, meaning the call threw or returned null; j() is still
            // called on the list before the network error dialog, as in the non-null branch.
            fragment.feeListView.j();
            AppUtils.showNetworkErrorDialog(fragment.activity);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }
}
