/*
 * Loads a student's fee dues when a network connection is up, draws the school dues as one table
 * per fee group inside feeDuesLayout, and keeps a "Pay (n)" label in step with the groups whose
 * expanded flag is set. The dues lists, the font and the current fragment live in static fields,
 * so the static methods updatePayLabel and displayFeeDues reach the fragment through getInstance()
 * and need onActivityCreated to have run first. onActivityCreated reads the student's ids from
 * shared preferences, binds the views and listeners, and then starts a FeeDueDetailsTask. onResume
 * clears both pay labels and starts another.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.FeeItem;
import com.dalbenia.incarnationsmontessori.model.ExpandableGroup;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FeeDueDetailsFragment extends Fragment {

    private static final String TAG = FeeDueDetailsFragment.class.getName();
    /**
     * Set to the fragment in onActivityCreated and read by the static methods. It is null until
     * then, and each later fragment replaces it.
     */
    public static FeeDueDetailsFragment instance;
    /**
     * Fee groups read by displayFeeDues and updatePayLabel. A group whose expanded flag is true is
     * drawn with the check image and counted in the pay total. The list is static, so it outlives
     * any one fragment, and resetDueDetails has to clear it.
     */
    public static ArrayList<ExpandableGroup> feeDues = new ArrayList<>();
    /**
     * Only its size is read here: an empty list shows the transport "No Data Available" text.
     */
    public static ArrayList<ExpandableGroup> transportDues = new ArrayList<>();
    /**
     * Loaded from the Calibri asset in onActivityCreated, so createCell and displayFeeDues depend
     * on that having run.
     */
    public static Typeface font;
    ArrayList<FeeDueItem> schoolFeeItems, transportFeeItems, paidFeeItems, dueFeeItems;
    LinearLayout schoolFeeLayout, transportFeeLayout;
    RadioGroup paymentTypeGroup;
    ArrayList<FeeDueItem> feeItems;
    /**
     * What the pay buttons hand over: the ids of the installments picked for payment and the
     * adapters' fee rows.
     */
    ArrayList<FeeDueItem> schoolInstallments = new ArrayList<>(), schoolPayItems = new ArrayList<>(), transportPayItems;
    ArrayList<FeeItem> schoolAdapterData, schoolPayData, transportPayData;
    ArrayList<TextHolder> feeDueRows;
    boolean loaded, paymentProcessing;
    LoadingDialog progressDialog;
    Context context;
    Activity activity;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    LinearLayout feeDuesLayout;
    SchoolDatabaseHelper progressHelper = null;
    int page = 1;
    /**
     * totalAmount holds the pay total as text written by updatePayLabel, e.g. "1550.0".
     * displayFeeDues parses it back with Double.parseDouble, so it must stay numeric;
     * resetDueDetails sets it to "0".
     */
    String totalAmount = "0", userId, studentEnrollmentId, branchId, organizationId, enrollmentCode;
    int academicClassId, academicYearId;
    public String selectedTotal = "0";
    TextView alertMessageText, transportAlertText, payingTotalText;
    public TextView payingTotalTransportText;
    private double pendingTotal = 0;

    PullToRefreshListView schoolFeeList, transportFeeList;
    Button payButton, transportPayButton;

    private ConnectivityManager connectivityManager;

    /**
     * Builds one styled table cell. A width of 0 with a weight lets the TableRow share out its
     * width by weight, so two cells of weight 2.0 each take half.
     */
    final TextView createCell(String text, float weight) {
        TextView cell = new TextView(context);
        cell.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        cell.setText(text);
        cell.setTextSize(16);
        cell.setTypeface(font);
        cell.setTextColor(context.getResources().getColor(R.color.black));
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(10, 5, 10, 5);
        return cell;
    }

    /**
     * Returns the fragment stored by the latest onActivityCreated, or null if none has run.
     */
    public static FeeDueDetailsFragment getInstance() {
        return instance;
    }

    /**
     * Sets the fragment's loaded flag; the result is true in every case.
     */
    static boolean markLoaded(FeeDueDetailsFragment fragment) {
        fragment.loaded = true;
        return true;
    }

    static void refreshPayLabel() {
        updatePayLabel();
    }

    /**
     * Shows the dues just loaded: the school dues as tables, and the transport message when there
     * are no transport dues.
     */
    final void populateData() {
        displayFeeDues(this);
        transportAlertText.setVisibility(transportDues.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Forgets the shown dues and the totals before a reload.
     */
    final void resetDueDetails() {
        feeDues.clear();
        transportDues.clear();
        feeDuesLayout.removeAllViews();
        totalAmount = "0";
        selectedTotal = "0";
    }

    /**
     * Both lists are made visible and both messages hidden before the network check, so this
     * happens even when no task is started.
     */
    final void loadFeeDues() {
        schoolFeeList.setVisibility(View.VISIBLE);
        alertMessageText.setVisibility(View.GONE);
        transportFeeList.setVisibility(View.VISIBLE);
        transportAlertText.setVisibility(View.GONE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A task starts only if there is an active network that reports itself both available and
        // connected. Otherwise a toast appears and the dues already drawn stay as they were.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new FeeDueDetailsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums balance plus fineAmount for every installment of each ticked group. E.g. one ticked
     * group with installments 1000+50 and 500+0 gives 1550 and the label "Pay (1550)".
     */
    static void updatePayLabel() {
        Double total = 0.0;
        for (int i = 0; i < feeDues.size(); i++) {
            if (feeDues.get(i).expanded) {
                for (int j = 0; j < feeDues.get(i).children.size(); j++) {
                    FeeDueItem childItem = feeDues.get(i).children.get(j);
                    // Double.valueOf throws on null or non-numeric strings, so every child must
                    // carry numeric balance and fineAmount.
                    total = total + Double.valueOf(childItem.balance) + Double.valueOf(childItem.fineAmount);
                }
            }
        }

        // Throws NullPointerException if no fragment has run onActivityCreated, since
        // getInstance() would then return null.
        FeeDueDetailsFragment dueFragment = getInstance();
        // String.valueOf on a Double, so a total of 1550 is stored as "1550.0".
        dueFragment.totalAmount = String.valueOf(total);
        // A zero total empties the label. Otherwise Math.round rounds half up before the int cast,
        // e.g. 1549.5 gives "Pay (1550)".
        dueFragment.payingTotalText.setText(total == 0 ? "" : "Pay (" + (int) Math.round(total) + ")");
    }

    // Builds one table per fee type, listing its installments with their amounts.
    static void displayFeeDues(FeeDueDetailsFragment fragment) {
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        String currentDate = dateFormat.format(calendar.getTime());
        try {
            dateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Clears earlier tables so that a repeated call redraws instead of appending.
        fragment.feeDuesLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no groups the loop is skipped and the alert text further down is shown instead.
        if (feeDues.size() > 0) {
            fragment.alertMessageText.setVisibility(View.GONE);
            for (int i = 0; i < feeDues.size(); i++) {
                // Each group gets a freshly inflated table, which is added to feeDuesLayout at the
                // end of its iteration.
                TableLayout feeDueTable = (TableLayout) inflater.inflate(R.layout.list_item_fee_dues, null);
                ArrayList<FeeDueItem> installments = feeDues.get(i).children;
                ImageView checkView = (ImageView) feeDueTable.findViewById(R.id.feeDueCheck_cb);
                TextView feeTypeText = (TextView) feeDueTable.findViewById(R.id.feeDueType_tv);
                TableLayout installmentsTable = (TableLayout) feeDueTable.findViewById(R.id.installments);
                feeTypeText.setTypeface(font);
                // The group's index is stored as the check view's tag, and each check view gets
                // its own InstallmentCheckClickListener bound to the fragment.
                checkView.setTag(Integer.valueOf(i));
                checkView.setOnClickListener(new InstallmentCheckClickListener(fragment));
                feeTypeText.setText(feeDues.get(i).title);
                installmentsTable.removeAllViews();
                // Keeps the check view on the group, so code holding the group can reach its
                // image.
                feeDues.get(i).icon = checkView;
                for (int j = 0; j < installments.size(); j++) {
                    String feeAmount = installments.get(j).feeTypeAmount;
                    String paidAmount = installments.get(j).paid;
                    String balanceAmount = installments.get(j).balance;
                    // The parsed values are not kept; these three calls throw for a null or
                    // non-numeric amount before any row for it is built.
                    Float.parseFloat(feeAmount);
                    Float.parseFloat(paidAmount);
                    Float.parseFloat(balanceAmount);
                    // Allows at most one decimal digit and no trailing zero: 1050.0 prints as
                    // "1050" and 99.5 as "99.5".
                    DecimalFormat decimalFormat = new DecimalFormat("###.#");
                    String installmentName = installments.get(j).installmentName;
                    // The shown amount is balance plus fine, the same sum updatePayLabel uses;
                    // e.g. 1000 and 50 show as "1050".
                    float installmentTotal = Float.parseFloat(installments.get(j).balance) + Float.parseFloat(installments.get(j).fineAmount);
                    TableRow row = new TableRow(fragment.context);
                    row.setPadding(40, 0, 40, 0);
                    fragment.createCell("", 3.0F);
                    TextView nameCell = fragment.createCell(installmentName, 2.0F);
                    fragment.createCell("", 2.0F);
                    String amountText = decimalFormat.format(installmentTotal);
                    // The amount cell repeats createCell's styling inline. It then takes right
                    // alignment below, while the name cell takes left.
                    TextView amountCell = new TextView(fragment.context);
                    amountCell.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2.0F));
                    amountCell.setText(amountText);
                    amountCell.setTextSize(16);
                    amountCell.setTypeface(font);
                    amountCell.setTextColor(fragment.context.getResources().getColor(R.color.black));
                    amountCell.setGravity(Gravity.CENTER);
                    amountCell.setPadding(10, 5, 10, 5);
                    nameCell.setGravity(Gravity.LEFT);
                    amountCell.setGravity(Gravity.RIGHT);
                    // Only the name and amount cells join the row, each with weight 2.0, so they
                    // split its width evenly.
                    row.addView(nameCell);
                    row.addView(amountCell);
                    installmentsTable.addView(row);
                }
                // Reads instance rather than the fragment argument, and throws
                // NumberFormatException if totalAmount is not numeric text.
                Double.valueOf(Double.parseDouble(instance.totalAmount));
                Resources resources;
                int drawableId;
                // The group's expanded flag picks the check or the uncheck image.
                if (feeDues.get(i).expanded) {
                    resources = fragment.context.getResources();
                    drawableId = R.drawable.check;
                } else {
                    resources = fragment.context.getResources();
                    drawableId = R.drawable.uncheck;
                }
                checkView.setImageDrawable(resources.getDrawable(drawableId));
                String dueDate = feeDues.get(i).subtitle;
                // A subtitle not in MM/dd/yyyy hh:mm:ss form only prints a stack trace, and
                // drawing goes on.
                try {
                    dateFormat.parse(dueDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Recomputes the total over all groups on each pass; the value left after the last
                // group is the one shown.
                updatePayLabel();
                fragment.feeDuesLayout.addView(feeDueTable);
            }
            // Returning here keeps the alert text hidden when at least one group was drawn.
            return;
        }
        fragment.alertMessageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The application context, not the activity, is kept for system services, resources and
        // preferences.
        context = activity.getApplicationContext();
        // Set before anything that can reach the static methods through getInstance().
        instance = this;
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        schoolFeeItems = new ArrayList<>();
        transportFeeItems = new ArrayList<>();
        paidFeeItems = new ArrayList<>();
        dueFeeItems = new ArrayList<>();
        // Each read falls back to the field's current value, which is null or 0 on first creation.
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        enrollmentCode = preferences.getString("EnrollmentCode", enrollmentCode);
        branchId = preferences.getString("BranchIdKey", branchId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        academicClassId = preferences.getInt("AcademicClassId", academicClassId);
        academicYearId = preferences.getInt("AcademicYearId", academicYearId);

        progressDialog = new LoadingDialog(activity);
        // Loaded before the views below are styled with it.
        font = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        schoolFeeLayout = (LinearLayout) getView().findViewById(R.id.school_fee);
        transportFeeLayout = (LinearLayout) getView().findViewById(R.id.transport_fee);
        payingTotalText = (TextView) getView().findViewById(R.id.payingTotalAmount_tv);
        payingTotalTransportText = (TextView) getView().findViewById(R.id.payingTotalAmount_tv_transport);
        feeDuesLayout = (LinearLayout) getView().findViewById(R.id.ll_fee_dues);
        schoolFeeList = (PullToRefreshListView) getView().findViewById(R.id.list_feepaiddetails);
        transportFeeList = (PullToRefreshListView) getView().findViewById(R.id.transport_feepaiddetails);
        payButton = (Button) getView().findViewById(R.id.proceed_pay_tv);
        transportPayButton = (Button) getView().findViewById(R.id.proceed_pay_tv_transport);

        progressDialog = new LoadingDialog(activity);

        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertMessageText.setText("No Data Available");
        alertMessageText.setVisibility(View.GONE);
        alertMessageText.setTypeface(font);

        payingTotalText.setTypeface(font);
        payButton.setTypeface(font);

        transportAlertText = (TextView) getView().findViewById(R.id.alert_message_text1);
        transportAlertText.setText("No Data Available");
        transportAlertText.setVisibility(View.GONE);
        transportAlertText.setTypeface(font);

        payingTotalTransportText.setTypeface(font);
        transportPayButton.setTypeface(font);

        // The two lists get separate refresh listeners, both bound to this fragment.
        schoolFeeList.setOnRefreshListener(new FeeDueRefreshListener(this));
        schoolFeeList.setMode(PullToRefreshBase.Mode.f);
        schoolFeeList.setVisibility(View.VISIBLE);

        transportFeeList.setOnRefreshListener(new FeeDueSecondaryRefreshListener(this));
        transportFeeList.setMode(PullToRefreshBase.Mode.f);
        transportFeeList.setVisibility(View.VISIBLE);

        // The school and transport pay buttons get separate click listeners, and a change of
        // payment type goes to PaymentModeChangeListener.
        payButton.setOnClickListener(new PayDueFeesClickListener(this));

        transportPayButton.setOnClickListener(new PayFeeDetailsClickListener(this));

        paymentTypeGroup = (RadioGroup) getView().findViewById(R.id.paymenttype_group);
        paymentTypeGroup.setOnCheckedChangeListener(new PaymentModeChangeListener(this));

        progressHelper = new SchoolDatabaseHelper(context);
        // Called last, because it touches the lists and text views bound above.
        loadFeeDues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fee_due_details, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        // Dismissing the loading dialog on pause keeps it from staying on screen while the
        // fragment is not active.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a PAGE_FEE_DUES analytics event tagged with the stored username on every resume.
        String username = getContext().getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_FEE_DUES", bundle);

        // Both pay labels are cleared before the reload; only the school label is filled again, by
        // updatePayLabel once displayFeeDues runs.
        payingTotalText.setText("");
        payingTotalTransportText.setText("");
        loadFeeDues();
    }

}
