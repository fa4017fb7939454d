/*
 * Loads a student's fee installments off the main thread and rebuilds the fragment's shared static
 * list of installment groups for display. onPreExecute shows the progress dialog, doInBackground
 * calls the web service and keeps its reply in the response field, and onPostExecute, back on the
 * main thread, dismisses the dialog, parses the JSON under the result key into ExpandableGroup
 * objects holding FeeDueItem children, sorts the groups by date and asks the fragment to populate
 * its views. A missing reply or result key shows the network error dialog; an exception while
 * parsing shows a toast and finishes the host activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.ExpandableGroup;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeeDueDetailsTask extends AsyncTask {

    /**
     * Reply from the service, set on the background thread and read in onPostExecute; it stays
     * null when the call throws, which onPostExecute treats as a network failure.
     */
    org.c.a.j response;
    final FeeDueDetailsFragment fragment;

    public FeeDueDetailsTask(FeeDueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always returns null; the outcome travels through the response field rather than the task
     * result, so onPostExecute ignores its argument.
     */
    private String fetchInstallments() {
        try {
            // Integer.parseInt throws NumberFormatException for a non-numeric enrollment id; the
            // catch below swallows it and response stays null, which leads to the network error
            // dialog.
            response = WebServiceClient.getStudentInstallment(
                    fragment.context,
                    Integer.parseInt(fragment.studentEnrollmentId),
                    fragment.academicYearId,
                    fragment.academicClassId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchInstallments();
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            // The dialog is dismissed first so it comes down before either branch runs.
            if (fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            if (response == null) {
                fragment.schoolFeeList.j();
                fragment.transportFeeList.j();
                AppUtils2.showNetworkErrorDialog(fragment.getActivity());
            } else {
                fragment.schoolFeeList.j();
                fragment.transportFeeList.j();
                // The result is looked up twice, once for the null check and once to read it; a
                // null result is reported through the network error dialog in the else branch.
                if (response.b("GetStudentInstallment_AppRyanResult") != null) {
                    String details = response.b("GetStudentInstallment_AppRyanResult").toString();

                    // The result's string form must be a JSON object holding the
                    // SchoolFeeInstallmentsData array; a missing key or malformed text throws
                    // JSONException, caught below.
                    JSONObject jsonObj = new JSONObject(details);
                    JSONArray jsonArray = jsonObj.getJSONArray("SchoolFeeInstallmentsData");

                    // The shared static list is cleared and replaced before parsing, so a failure
                    // part way through leaves it holding only the groups added so far.
                    FeeDueDetailsFragment.feeDues.clear();
                    FeeDueDetailsFragment.feeDues = null;
                    FeeDueDetailsFragment.feeDues = new ArrayList<ExpandableGroup>();

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // These locals are declared inside the group loop, so values carried
                            // over from a previous entry never cross into the next group; each
                            // group starts from empty strings and zero.
                            String groupName = "";
                            String groupDueDate = "";

                            String dueDate = "";
                            String feeType = "";
                            String installmentName = "";
                            String feeAccountId = "";
                            String balance = "";
                            String fineAmount = "";
                            String assignFeeTypeId = "";
                            String installmentId = "";
                            String feeTypeAmount = "";
                            String concession = "";
                            String paid = "";
                            String feePlanFeeTypeId = "";
                            String feeInstallmentStudentId = "";
                            String occurrenceId = "";
                            String fineStatus = "";
                            String postponedDate = "";
                            String feeAccountName = "";
                            String dateF = "";

                            int pTypeValue = 0;
                            int isTransportFee = 0;

                            // DueDate1 only sets a provisional subtitle; it is overwritten after
                            // the entries are read.
                            if (jsonObject.has("DueDate1")) {
                                groupDueDate = jsonObject.getString("DueDate1");
                            }
                            if (jsonObject.has("InstallmentName")) {
                                groupName = jsonObject.getString("InstallmentName");
                            }

                            final ExpandableGroup group = new ExpandableGroup();
                            group.setSubtitle(groupDueDate);
                            group.setTitle(groupName);

                            // getJSONArray throws when InstallmentsDetailsData is absent, so every
                            // group must carry it; an empty array yields a group with no children.
                            JSONArray feeArray = jsonObject.getJSONArray("InstallmentsDetailsData");
                            ArrayList<FeeDueItem> installmentArray = new ArrayList<FeeDueItem>();

                            // Values missing from an entry keep the previous entry's value
                            for (int j = 0; j < feeArray.length(); j++) {

                                JSONObject installmentFeeObject = feeArray.getJSONObject(j);

                                if (installmentFeeObject.has("DueDate")) {
                                    dueDate = installmentFeeObject.getString("DueDate");
                                }
                                if (installmentFeeObject.has("FeeType")) {
                                    feeType = installmentFeeObject.getString("FeeType");
                                }
                                if (installmentFeeObject.has("InstallmentName")) {
                                    installmentName = installmentFeeObject.getString("InstallmentName");
                                }
                                if (installmentFeeObject.has("FeeAccountID")) {
                                    feeAccountId = installmentFeeObject.getString("FeeAccountID");
                                }
                                if (installmentFeeObject.has("Balance")) {
                                    balance = installmentFeeObject.getString("Balance");
                                }
                                if (installmentFeeObject.has("FineAmount")) {
                                    fineAmount = installmentFeeObject.getString("FineAmount");
                                }
                                if (installmentFeeObject.has("AssignFeeTypeID")) {
                                    assignFeeTypeId = installmentFeeObject.getString("AssignFeeTypeID");
                                }
                                if (installmentFeeObject.has("InstallmentID")) {
                                    installmentId = installmentFeeObject.getString("InstallmentID");
                                }
                                if (installmentFeeObject.has("FeeTypeAmmount")) {
                                    feeTypeAmount = installmentFeeObject.getString("FeeTypeAmmount");
                                }
                                if (installmentFeeObject.has("Concession")) {
                                    concession = installmentFeeObject.getString("Concession");
                                }
                                if (installmentFeeObject.has("Paid")) {
                                    paid = installmentFeeObject.getString("Paid");
                                }
                                if (installmentFeeObject.has("FeePlanFeeTypeID")) {
                                    feePlanFeeTypeId = installmentFeeObject.getString("FeePlanFeeTypeID");
                                }
                                if (installmentFeeObject.has("FeeInstallmentStudentID")) {
                                    feeInstallmentStudentId = installmentFeeObject.getString("FeeInstallmentStudentID");
                                }
                                if (installmentFeeObject.has("OccuranceID")) {
                                    occurrenceId = installmentFeeObject.getString("OccuranceID");
                                }
                                if (installmentFeeObject.has("FineStatus")) {
                                    fineStatus = installmentFeeObject.getString("FineStatus");
                                }
                                if (installmentFeeObject.has("PostponedDate")) {
                                    postponedDate = installmentFeeObject.getString("PostponedDate");
                                }
                                if (installmentFeeObject.has("FeeAccountName")) {
                                    feeAccountName = installmentFeeObject.getString("FeeAccountName");
                                }

                                // getInt accepts a number or a numeric string and throws
                                // JSONException otherwise.
                                if (installmentFeeObject.has("PType")) {
                                    pTypeValue = installmentFeeObject.getInt("PType");
                                }

                                if (installmentFeeObject.has("IsTransportFee")) {
                                    // The boolean is flattened to 1 or 0 for FeeDueItem; a true
                                    // value sets 1.
                                    if (installmentFeeObject.getBoolean("IsTransportFee") == true) {
                                        isTransportFee = 1;
                                    } else {
                                        isTransportFee = 0;
                                    }
                                }

                                // EffectStartDate feeds both the item's final due date and, from
                                // the last entry, the group's subtitle used for sorting.
                                if (installmentFeeObject.has("EffectStartDate")) {
                                    dateF = installmentFeeObject.getString("EffectStartDate");
                                }

                                final FeeDueItem fdiObj = new FeeDueItem();

                                // This due date is replaced below by setDueDate(dateF), so the
                                // item ends up with EffectStartDate rather than DueDate.
                                fdiObj.setDueDate(dueDate);
                                fdiObj.setFeeType(feeType);
                                fdiObj.setInstallmentName(installmentName);
                                fdiObj.setFeeAccountId(feeAccountId);
                                fdiObj.setBalance(balance);
                                fdiObj.setFineAmount(fineAmount);

                                fdiObj.setAssignFeeTypeId(assignFeeTypeId);
                                fdiObj.setInstallmentId(installmentId);
                                // PType is stored twice, as text here and as an int below; for
                                // example 3 becomes "3" and 3.
                                fdiObj.setPType(String.valueOf(pTypeValue));
                                fdiObj.setFeeTypeAmount(feeTypeAmount);
                                fdiObj.setConcession(concession);
                                fdiObj.setPaid(paid);
                                fdiObj.setfFeePlanFeeTypeId(feePlanFeeTypeId);
                                fdiObj.setFeeInstallmentStudentId(feeInstallmentStudentId);
                                fdiObj.setOccurrenceId(occurrenceId);
                                fdiObj.setFineStatus(fineStatus);
                                fdiObj.setPostponedDate(postponedDate);
                                fdiObj.setFeeAccountName(feeAccountName);

                                fdiObj.setPTypeValue(pTypeValue);
                                fdiObj.setIsTransportFee(isTransportFee);

                                fdiObj.setDueDate(dateF);

                                installmentArray.add(fdiObj);
                            }

                            // The subtitle becomes the last entry's EffectStartDate, replacing
                            // DueDate1; a group with no entries keeps its subtitle empty, and any
                            // subtitle the comparator cannot parse makes the sort below throw.
                            group.setSubtitle(dateF);
                            group.setChildren(installmentArray);
                            FeeDueDetailsFragment.feeDues.add(group);
                        }
                    }

                    // Sorting needs every subtitle to parse as MM/dd/yyyy hh:mm:ss a; the
                    // comparator turns a ParseException into IllegalArgumentException, caught by
                    // the generic handler.
                    Collections.sort(FeeDueDetailsFragment.feeDues, new InstallmentDateComparator());

                    // populateData runs only after the list is rebuilt and sorted.
                    fragment.populateData();
                } else {
                    AppUtils2.showNetworkErrorDialog(fragment.getActivity());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.context,
                    "Something went wrong, Try again",
                    Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context,
                    "Something went wrong, Try again",
                    Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    /**
     * Shows the dialog on the main thread before the background call; onPostExecute dismisses it.
     */
    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
    }
}
