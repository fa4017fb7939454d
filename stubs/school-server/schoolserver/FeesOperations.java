// Local stand-in for the school's backend: fee dues, fee details, offers, fee receipts, online
// payment status, the impress (deposit) account and the online payment gateway. Answers are computed
// from the tables below and the request; the gateway stand-in never takes money: every online
// payment it is handed ends unpaid, unless a test has itself marked it paid in the table. Also
// serves the receipt pages under /Receipt/ and the gateway pages (/OnlinePayment_App.aspx and its
// cancel and receipt pages).
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tables (dates yyyy-MM-dd, times yyyy-MM-ddTHH:mm:ss, amounts in rupees):
 * <ul>
 * <li>FeeAccounts: FeeAccountID, BranchID, FeeAccountName; FeeTypes: FeeTypeID, FeeAccountID,
 * FeeType, IsTransportFee, GST_Percentage.</li>
 * <li>FeeInstallments: InstallmentID, BranchID, AcademicYearID, InstallmentName, DueDate,
 * EffectStartDate, IsFrozen (an installment that must be paid, it cannot be left out).</li>
 * <li>StudentFees, one row a student, installment and fee type: FeeInstallmentStudentID,
 * StudentEnrollmentID, AcademicYearID, ClassID, InstallmentID, FeeTypeID, AssignFeeTypeID,
 * FeePlanFeeTypeID, FeePlanName, Amount, Concession, Paid, FineAmount, PType. The balance is
 * Amount - Concession - Paid; the fine is due while a balance is left.</li>
 * <li>FeeReceipts: MCBTransactionID, TransactionID, StudentEnrollmentID, AcademicYearID, ReceiptNo,
 * PaidDate, Amount, PaymentModeID, PaymentMode, PType, BankName, ChequeNo, ChequeDate, SWBankName,
 * MID, TID, SWDate, NetDate, NetRemarks; FeeReceiptDetails: MCBTransactionID,
 * FeeInstallmentStudentID, Amount.</li>
 * <li>FeeOffers: OfferID, OrganisationID, BranchID, AcademicYearID, Description, ExpiryDate,
 * OfferPercent (taken off the balance of every due fee while the offer runs).</li>
 * <li>PaymentGateways: PaymentGatewayID, OrganisationID, BranchID, FeeAccountID (0 = every
 * account), PaymentGatewayName.</li>
 * <li>OnlinePayments (written by PayOnline_AllFee / PayOnline_New_AllFee and the gateway page):
 * OPTransactionID, Token, StudentEnrollmentID, AcademicYearID, BranchID, PaymentGatewayID, UserID,
 * Amount, FeeJson, CreatedDate, TransactionStatus (Initiated, then Failed; Success only as a test sets it).</li>
 * <li>ImpressDeposits: DepositID, StudentEnrollmentID, BranchID, Date, Amount, ReceiptNo,
 * CategoryName, FeeAccountName; ImpressTransactions: TransactionID, StudentEnrollmentID, BranchID,
 * Date, Amount, CategoryName, Description.</li>
 * </ul>
 */
final class FeesOperations {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
    /** Receipt dates as the transactions list sorts them. */
    private static final DateTimeFormatter RECEIPT_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    /** Installment start dates as the fee dues tab sorts them. */
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM yyyy", Locale.US);
    private static final DateTimeFormatter STATUS_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.US);
    /** PaymentTypeID of the GST row that the app adds after a taxed fee. */
    private static final int GST_PAYMENT_TYPE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private FeesOperations() {
    }

    static void register(SchoolServer s) {
        s.operation("Get_ClassesForMakePayment", p -> classesForPayment(s, p));
        s.operation("Get_FeePayOfferDetails", p -> offerDetails(s, p));
        s.operation("Get_StudentFee_MakePay", p -> feeAccounts(s, p));
        s.operation("Get_StudentFee_FeeAccountwise", p -> accountDues(s, p));
        s.operation("GetStudentInstallment_AppRyan", p -> schoolInstallments(s, p));
        s.operation("GetStudentFeeDetails_App", p -> feeDetails(s, p));
        s.operation("GetStudentFeeDetailsForPayOnline_App", p -> feeTypeWise(s, p));
        s.operation("FeeDetails_InstallmentWise_App", p -> installmentWise(s, p));
        s.operation("FeeDetails_MonthWise_App", p -> monthWise(s, p));
        s.operation("Get_StudentFeeTypeOfferDetails", p -> offerDues(s, p));
        s.operation("GetStudentFeeTransactions_App", p -> receipts(s, p));
        s.operation("SendEmail_FeeReceipt", p -> emailReceipt(s, p));
        s.operation("GetViewTransactionsStatusForPayOnline_App", p -> onlineStatus(s, p));
        s.operation("get_StudentDepositsTransactions", p -> impressAccount(s, p));
        s.operation("GetPaymentGateWays", p -> gateways(s, p));
        s.operation("PayOnline_New_AllFee", p -> {
            JsonObject o = new JsonObject();
            String problem = checkPayment(s, p);
            o.addProperty("status", problem == null ? 1 : 0);
            o.addProperty("message", problem == null ? startPayment(s, p) : problem);
            return GSON.toJson(o);
        });
        s.operation("PayOnline_AllFee", p -> {
            String problem = checkPayment(s, p);
            return problem == null ? startPayment(s, p) : "0";
        });
        s.route("/OnlinePayment_App.aspx", ex -> {
            String token = query(ex).getOrDefault("postData", "");
            boolean known;
            boolean paid;
            synchronized (s) {
                known = endUnpaid(s, token);
                // Only a test's own change of the table records a payment as paid; this page never does.
                paid = known && SchoolServer.str(s.first("OnlinePayments", "Token", token), "TransactionStatus").equals("Success");
            }
            String next = (paid ? "/OnlinePaymentReceipt_app.aspx" : "/OnlinePaymentReceipt_AppCancel.aspx") + "?postData=" + token;
            html(ex, known ? 200 : 404, "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + next
                    + "\"></head><body><p>" + (paid ? "The payment was completed." : known ? "The payment was not completed."
                    : "Unknown payment.") + "</p></body></html>");
        });
        s.route("/OnlinePaymentReceipt_app.aspx", ex ->
                html(ex, 200, "<html><body><h3>Payment Received</h3><p>Thank you.</p></body></html>"));
        s.route("/OnlinePaymentReceipt_AppCancel.aspx", ex ->
                html(ex, 200, "<html><body><h3>Payment Cancelled</h3><p>No amount has been charged.</p></body></html>"));
        s.route("/Receipt/", ex -> {
            Map<String, String> q = query(ex);
            String path = ex.getRequestURI().getPath();
            JsonObject receipt;
            synchronized (s) {
                receipt = receiptFor(s, q);
                if (receipt != null && path.endsWith("/ReceiptPdf")) {
                    byte[] pdf = receiptPdf(s, receipt);
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\""
                            + SchoolServer.str(receipt, "MCBTransactionID") + ".pdf\"");
                    SchoolServer.send(ex, 200, "application/pdf", pdf);
                    return;
                }
            }
            if (receipt == null) {
                html(ex, 404, "<html><body><p>Receipt not found.</p></body></html>");
                return;
            }
            synchronized (s) {
                html(ex, 200, receiptPage(s, receipt, ex.getRequestURI().getRawQuery()));
            }
        });
    }

    // ---------------------------------------------------------------- classes, offers, accounts

    /** Get_ClassesForMakePayment: the student's current class, then the classes of earlier years. */
    static String classesForPayment(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        if (student == null) {
            return GSON.toJson(out);
        }
        JsonObject section = s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        out.add(paymentClass(s, student, SchoolServer.num(section, "AcademicYearID"), SchoolServer.num(section, "ClassID"), section));
        for (JsonObject h : s.where("StudentYearHistory", "StudentEnrollmentID", SchoolServer.str(student, "StudentEnrollmentID"))) {
            out.add(paymentClass(s, student, SchoolServer.num(h, "AcademicYearID"), SchoolServer.num(h, "ClassID"), null));
        }
        return GSON.toJson(out);
    }

    private static JsonObject paymentClass(SchoolServer s, JsonObject student, int yearId, int classId, JsonObject section) {
        JsonObject year = s.first("AcademicYears", "AcademicYearID", String.valueOf(yearId));
        JsonObject cls = s.first("Classes", "ClassID", String.valueOf(classId));
        BigDecimal earlier = BigDecimal.ZERO;
        for (JsonObject fee : fees(s, student, 0, 0)) {
            if (SchoolServer.num(fee, "AcademicYearID") < yearId) {
                earlier = earlier.add(balance(fee));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("AcademicYear", SchoolServer.str(year, "AcademicYear"));
        o.addProperty("AcademicYearID", yearId);
        o.addProperty("BranchSectionID", SchoolServer.num(section, "BranchSectionID"));
        o.addProperty("ClassID", classId);
        o.addProperty("ClassName", SchoolServer.str(cls, "ClassName"));
        o.addProperty("PrevBalance", earlier);
        o.addProperty("Section", SchoolServer.str(section, "Section"));
        o.addProperty("SectionID", SchoolServer.num(section, "BranchSectionID"));
        return o;
    }

    /** Get_FeePayOfferDetails: the branch's running offer for the year (OfferVisible 0 when none). */
    static String offerDetails(SchoolServer s, Map<String, String> p) {
        JsonObject offer = runningOffer(s, SchoolServer.pInt(p, "OrganisationID"), SchoolServer.pInt(p, "BranchID"),
                SchoolServer.pInt(p, "AcademicYearID"));
        JsonObject o = new JsonObject();
        o.addProperty("OfferVisible", offer == null ? 0 : 1);
        o.addProperty("ExpiryDate", offer == null ? "" : shown(SchoolServer.str(offer, "ExpiryDate")));
        o.addProperty("Description", offer == null ? "" : SchoolServer.str(offer, "Description"));
        return GSON.toJson(o);
    }

    private static JsonObject runningOffer(SchoolServer s, int orgId, int branchId, int yearId) {
        for (JsonObject offer : s.rows("FeeOffers")) {
            LocalDate until = SchoolServer.parseDate(SchoolServer.str(offer, "ExpiryDate"));
            if (SchoolServer.num(offer, "BranchID") == branchId && SchoolServer.num(offer, "AcademicYearID") == yearId
                    && (orgId == 0 || SchoolServer.num(offer, "OrganisationID") == orgId)
                    && until != null && !LocalDate.now().isAfter(until)) {
                return offer;
            }
        }
        return null;
    }

    /**
     * Get_StudentFee_MakePay: every fee account of the student's branch with what is left to pay,
     * by fee type and installment; overallbalance is the total of all accounts and ImmediateBalance
     * what is already due.
     */
    static String feeAccounts(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        List<JsonObject> fees = fees(s, student, SchoolServer.pInt(p, "AcademicYearID"), SchoolServer.pInt(p, "ClassID"));
        BigDecimal overall = BigDecimal.ZERO;
        for (JsonObject fee : fees) {
            overall = overall.add(balance(fee));
        }
        JsonArray out = new JsonArray();
        for (JsonObject account : s.where("FeeAccounts", "BranchID", String.valueOf(SchoolServer.num(s.branchOf(student), "BranchID")))) {
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal immediate = BigDecimal.ZERO;
            JsonArray types = new JsonArray();
            for (JsonObject type : s.where("FeeTypes", "FeeAccountID", SchoolServer.str(account, "FeeAccountID"))) {
                BigDecimal typeTotal = BigDecimal.ZERO;
                JsonArray installments = new JsonArray();
                for (JsonObject fee : fees) {
                    if (SchoolServer.num(fee, "FeeTypeID") != SchoolServer.num(type, "FeeTypeID")) {
                        continue;
                    }
                    JsonObject installment = installmentOf(s, fee);
                    LocalDate due = SchoolServer.parseDate(SchoolServer.str(installment, "DueDate"));
                    typeTotal = typeTotal.add(balance(fee));
                    if (due != null && !due.isAfter(LocalDate.now())) {
                        immediate = immediate.add(balance(fee));
                    }
                    JsonObject i = new JsonObject();
                    i.addProperty("InstallmentName", SchoolServer.str(installment, "InstallmentName"));
                    i.addProperty("InstallBalance", balance(fee));
                    installments.add(i);
                }
                JsonObject t = new JsonObject();
                t.addProperty("FeeType", SchoolServer.str(type, "FeeType"));
                t.addProperty("TotalBalance", typeTotal);
                t.add("Installmentdata", installments);
                types.add(t);
                total = total.add(typeTotal);
            }
            JsonObject a = new JsonObject();
            a.addProperty("FeeAccountID", SchoolServer.num(account, "FeeAccountID"));
            a.addProperty("FeeAccountName", SchoolServer.str(account, "FeeAccountName"));
            a.addProperty("FeeAccountBalance", total);
            a.addProperty("overallbalance", overall);
            a.addProperty("ImmediateBalance", immediate);
            a.add("data", types);
            out.add(a);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- dues to pay

    /** Get_StudentFee_FeeAccountwise: the account's unpaid fees grouped by installment, by due date. */
    static String accountDues(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        int accountId = SchoolServer.pInt(p, "FeeAccountID");
        JsonArray out = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> group : byInstallment(s, dues(s, student,
                SchoolServer.pInt(p, "AcademicYearID"), SchoolServer.pInt(p, "ClassID"), accountId, null)).entrySet()) {
            JsonObject installment = group.getKey();
            JsonObject g = new JsonObject();
            g.addProperty("DueDate1", shown(SchoolServer.str(installment, "DueDate")));
            g.addProperty("InstallmentName", SchoolServer.str(installment, "InstallmentName"));
            g.addProperty("freezebit", SchoolServer.flag(installment, "IsFrozen") ? 1 : 0);
            JsonArray data = new JsonArray();
            for (JsonObject fee : group.getValue()) {
                JsonObject d = dueRow(s, fee, installment);
                d.addProperty("GST_Percentage", amount(typeOf(s, fee), "GST_Percentage"));
                data.add(d);
            }
            g.add("data", data);
            out.add(g);
        }
        return GSON.toJson(out);
    }

    /** GetStudentInstallment_AppRyan: the unpaid school (not transport) fees by installment. */
    static String schoolInstallments(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray groups = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> group : byInstallment(s, dues(s, student,
                SchoolServer.pInt(p, "AcademicYearID"), SchoolServer.pInt(p, "ClassID"), 0, Boolean.FALSE)).entrySet()) {
            JsonObject installment = group.getKey();
            JsonObject g = new JsonObject();
            g.addProperty("DueDate1", shown(SchoolServer.str(installment, "DueDate")));
            g.addProperty("InstallmentName", SchoolServer.str(installment, "InstallmentName"));
            JsonArray data = new JsonArray();
            for (JsonObject fee : group.getValue()) {
                JsonObject d = dueRow(s, fee, installment);
                LocalDate start = SchoolServer.parseDate(SchoolServer.str(installment, "EffectStartDate"));
                d.addProperty("EffectStartDate", start == null ? "" : start.atStartOfDay().format(APP_TIME));
                data.add(d);
            }
            g.add("InstallmentsDetailsData", data);
            groups.add(g);
        }
        JsonObject out = new JsonObject();
        out.add("SchoolFeeInstallmentsData", groups);
        return GSON.toJson(out);
    }

    /** One unpaid fee as the fee due screens read it. */
    private static JsonObject dueRow(SchoolServer s, JsonObject fee, JsonObject installment) {
        JsonObject type = typeOf(s, fee);
        JsonObject account = s.first("FeeAccounts", "FeeAccountID", SchoolServer.str(type, "FeeAccountID"));
        JsonObject d = new JsonObject();
        d.addProperty("DueDate", shown(SchoolServer.str(installment, "DueDate")));
        d.addProperty("FeeType", SchoolServer.str(type, "FeeType"));
        d.addProperty("InstallmentName", SchoolServer.str(installment, "InstallmentName"));
        d.addProperty("FeeAccountID", SchoolServer.num(type, "FeeAccountID"));
        d.addProperty("Balance", balance(fee));
        d.addProperty("FineAmount", amount(fee, "FineAmount"));
        d.addProperty("AssignFeeTypeID", SchoolServer.str(fee, "AssignFeeTypeID"));
        d.addProperty("FeeTypeID", SchoolServer.num(fee, "FeeTypeID"));
        d.addProperty("InstallmentID", SchoolServer.str(installment, "InstallmentID"));
        d.addProperty("FeeTypeAmmount", amount(fee, "Amount"));
        d.addProperty("Concession", amount(fee, "Concession"));
        d.addProperty("Paid", amount(fee, "Paid"));
        d.addProperty("FeePlanFeeTypeID", SchoolServer.str(fee, "FeePlanFeeTypeID"));
        d.addProperty("FeeInstallmentStudentID", SchoolServer.str(fee, "FeeInstallmentStudentID"));
        d.addProperty("OccuranceID", SchoolServer.str(installment, "InstallmentID"));
        d.addProperty("FineStatus", amount(fee, "FineAmount").signum() > 0 ? "1" : "0");
        d.addProperty("PostponedDate", "");
        d.addProperty("FeeAccountName", SchoolServer.str(account, "FeeAccountName"));
        d.addProperty("PType", SchoolServer.num(fee, "PType"));
        d.addProperty("IsTransportFee", SchoolServer.flag(type, "IsTransportFee"));
        return d;
    }

    /**
     * Get_StudentFeeTypeOfferDetails: while an offer runs, every unpaid fee of the year with the
     * offer's share of its balance as OfferConcessionAmount; [] without an offer.
     */
    static String offerDues(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonObject branch = s.branchOf(student);
        int yearId = SchoolServer.pInt(p, "AcademicYearID");
        JsonObject offer = runningOffer(s, SchoolServer.num(branch, "OrganisationID"), SchoolServer.num(branch, "BranchID"), yearId);
        JsonArray out = new JsonArray();
        if (offer == null) {
            return GSON.toJson(out);
        }
        BigDecimal percent = amount(offer, "OfferPercent");
        for (JsonObject fee : dues(s, student, yearId, SchoolServer.pInt(p, "ClassID"), 0, null)) {
            JsonObject installment = installmentOf(s, fee);
            JsonObject type = typeOf(s, fee);
            JsonObject d = new JsonObject();
            d.addProperty("FeeAccountName", SchoolServer.str(s.first("FeeAccounts", "FeeAccountID", SchoolServer.str(type, "FeeAccountID")), "FeeAccountName"));
            d.addProperty("FeeAccountID", SchoolServer.num(type, "FeeAccountID"));
            d.addProperty("AssignFeeTypeID", SchoolServer.str(fee, "AssignFeeTypeID"));
            d.addProperty("Balance", balance(fee));
            d.addProperty("OfferConcessionAmount", decimal(balance(fee).multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString()));
            d.addProperty("DueDate", shown(SchoolServer.str(installment, "DueDate")));
            d.addProperty("EffectEndDate", shown(SchoolServer.str(offer, "ExpiryDate")));
            d.addProperty("EffectStartDate", shown(SchoolServer.str(installment, "EffectStartDate")));
            d.addProperty("FeeInstallmentStudentID", SchoolServer.str(fee, "FeeInstallmentStudentID"));
            d.addProperty("FeePlanName", SchoolServer.str(fee, "FeePlanName"));
            d.addProperty("FeeType", SchoolServer.str(type, "FeeType"));
            d.addProperty("FeeTypeAmmount", amount(fee, "Amount"));
            d.addProperty("FeeTypeID", SchoolServer.str(fee, "FeeTypeID"));
            d.addProperty("FineAmount", amount(fee, "FineAmount"));
            d.addProperty("InstallmentName", SchoolServer.str(installment, "InstallmentName"));
            d.addProperty("IsAllowPartialPayment", "false");
            d.addProperty("IsServiceBased", "false");
            d.addProperty("Paid", amount(fee, "Paid"));
            d.addProperty("StudentEnrollmentCode", SchoolServer.str(student, "StudentEnrollmentCode"));
            d.addProperty("StudentEnrollmentID", SchoolServer.str(student, "StudentEnrollmentID"));
            d.addProperty("StudentName", SchoolServer.str(student, "FullName"));
            d.addProperty("PType", SchoolServer.num(fee, "PType"));
            d.addProperty("FeePlanFeeTypeID", SchoolServer.str(fee, "FeePlanFeeTypeID"));
            d.addProperty("GST_Percentage", amount(type, "GST_Percentage"));
            out.add(d);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- fee details

    /** GetStudentFeeDetails_App: one row a fee type of the year with its fee, concession, paid and balance. */
    static String feeDetails(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> group : byFeeType(s, fees(s, student,
                SchoolServer.pInt(p, "AcademicYearID"), SchoolServer.pInt(p, "ClassID"))).entrySet()) {
            BigDecimal[] sums = sums(group.getValue());
            JsonObject first = group.getValue().get(0);
            JsonObject d = new JsonObject();
            d.addProperty("DOA", shown(SchoolServer.str(installmentOf(s, first), "EffectStartDate")));
            d.addProperty("FeeType", SchoolServer.str(group.getKey(), "FeeType"));
            d.addProperty("Balance", sums[3]);
            d.addProperty("AssignFeeTypeID", SchoolServer.str(first, "AssignFeeTypeID"));
            d.addProperty("Concession", sums[1]);
            d.addProperty("ConcessionSettingID", "0");
            d.addProperty("ConcessionType", sums[1].signum() > 0 ? "Amount" : "");
            d.addProperty("FeePlanFeeTypeID", SchoolServer.str(first, "FeePlanFeeTypeID"));
            d.addProperty("FeePlanName", SchoolServer.str(first, "FeePlanName"));
            d.addProperty("FeeTypeAmmount", sums[0]);
            d.addProperty("FeeTypeID", SchoolServer.str(group.getKey(), "FeeTypeID"));
            d.addProperty("IsConcessionApplicable", sums[1].signum() > 0 ? "1" : "0");
            d.addProperty("OccuranceID", String.valueOf(group.getValue().size()));
            d.addProperty("Paid", sums[2]);
            d.addProperty("PlanAmount", sums[0]);
            out.add(d);
        }
        return GSON.toJson(out);
    }

    /** GetStudentFeeDetailsForPayOnline_App: the fee details fee type wise (amount to pay, paid, balance). */
    static String feeTypeWise(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> group : byFeeType(s, fees(s, student,
                SchoolServer.pInt(p, "AcademicYearID"), SchoolServer.pInt(p, "ClassID"))).entrySet()) {
            out.add(detail(SchoolServer.str(group.getKey(), "FeeType"), "", "", sums(group.getValue())));
        }
        return GSON.toJson(out);
    }

    /** FeeDetails_InstallmentWise_App: per installment its totals and its fees. */
    static String installmentWise(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> group : byInstallment(s, fees(s, student,
                SchoolServer.pInt(p, "AcademicYearID"), classOfSection(s, p))).entrySet()) {
            JsonObject o = detail(null, null, SchoolServer.str(group.getKey(), "InstallmentName"), sums(group.getValue()));
            o.add("data", feeRows(s, group.getValue()));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** FeeDetails_MonthWise_App: per month of the due dates its totals and its fees. */
    static String monthWise(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        Map<String, List<JsonObject>> months = new LinkedHashMap<>();
        for (Map.Entry<JsonObject, List<JsonObject>> group : byInstallment(s, fees(s, student,
                SchoolServer.pInt(p, "AcademicYearID"), classOfSection(s, p))).entrySet()) {
            LocalDate due = SchoolServer.parseDate(SchoolServer.str(group.getKey(), "DueDate"));
            months.computeIfAbsent(due == null ? "" : due.format(MONTH), k -> new ArrayList<>()).addAll(group.getValue());
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> month : months.entrySet()) {
            JsonObject o = detail(null, month.getKey(), null, sums(month.getValue()));
            o.add("data", feeRows(s, month.getValue()));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    private static int classOfSection(SchoolServer s, Map<String, String> p) {
        return SchoolServer.num(s.first("BranchSections", "BranchSectionID", SchoolServer.p(p, "BranchSectionID")), "ClassID");
    }

    private static JsonArray feeRows(SchoolServer s, List<JsonObject> fees) {
        JsonArray rows = new JsonArray();
        for (JsonObject fee : fees) {
            JsonObject installment = installmentOf(s, fee);
            rows.add(detail(SchoolServer.str(typeOf(s, fee), "FeeType"), shown(SchoolServer.str(installment, "DueDate")),
                    SchoolServer.str(installment, "InstallmentName"), sums(List.of(fee))));
        }
        return rows;
    }

    /** {FeeType, DueDate, InstallmentName, AmountToBePaid, Paid, Balance}, leaving out the null names. */
    private static JsonObject detail(String feeType, String dueDate, String installmentName, BigDecimal[] sums) {
        JsonObject o = new JsonObject();
        if (feeType != null) {
            o.addProperty("FeeType", feeType);
        }
        if (dueDate != null) {
            o.addProperty("DueDate", dueDate);
        }
        if (installmentName != null) {
            o.addProperty("InstallmentName", installmentName);
        }
        o.addProperty("AmountToBePaid", sums[0].subtract(sums[1]));
        o.addProperty("Paid", sums[2]);
        o.addProperty("Balance", sums[3]);
        return o;
    }

    // ---------------------------------------------------------------- receipts and online payments

    /** GetStudentFeeTransactions_App: the student's receipts of the year with the fees each paid. */
    static String receipts(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        int yearId = SchoolServer.pInt(p, "AcademicYearID");
        JsonArray rows = new JsonArray();
        if (student != null) {
            String branchGuid = SchoolServer.str(s.branchOf(student), "BranchGUID");
            for (JsonObject r : s.where("FeeReceipts", "StudentEnrollmentID", SchoolServer.str(student, "StudentEnrollmentID"))) {
                if (SchoolServer.num(r, "AcademicYearID") != yearId) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("BranchGUID", branchGuid);
                o.addProperty("MCBTransactionID", SchoolServer.str(r, "MCBTransactionID"));
                o.addProperty("PaymentMode", SchoolServer.str(r, "PaymentMode"));
                o.addProperty("PaidDate", receiptDate(SchoolServer.str(r, "PaidDate")));
                o.addProperty("ReceiptNo", SchoolServer.str(r, "ReceiptNo"));
                o.addProperty("PaidAmmount", amount(r, "Amount"));
                o.addProperty("PType", SchoolServer.num(r, "PType"));
                o.addProperty("PaymentModeID", SchoolServer.num(r, "PaymentModeID"));
                for (String key : new String[] {"BankName", "ChequeNo", "SWBankName", "MID", "TID", "NetRemarks", "TransactionID"}) {
                    o.addProperty(key, SchoolServer.str(r, key));
                }
                o.addProperty("Date", shown(SchoolServer.str(r, "ChequeDate")));
                o.addProperty("SWDate", shown(SchoolServer.str(r, "SWDate")));
                o.addProperty("NetDate", shown(SchoolServer.str(r, "NetDate")));
                JsonArray details = new JsonArray();
                for (JsonObject d : s.where("FeeReceiptDetails", "MCBTransactionID", SchoolServer.str(r, "MCBTransactionID"))) {
                    JsonObject fee = s.first("StudentFees", "FeeInstallmentStudentID", SchoolServer.str(d, "FeeInstallmentStudentID"));
                    JsonObject detail = new JsonObject();
                    detail.addProperty("FeePeriod", SchoolServer.str(installmentOf(s, fee), "InstallmentName"));
                    detail.addProperty("FeeType", SchoolServer.str(typeOf(s, fee), "FeeType"));
                    detail.addProperty("InstallmentAmount", amount(d, "Amount"));
                    details.add(detail);
                }
                o.add("TransactionDetailsData", details);
                rows.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("StudentFeeTransactionsData", rows);
        return GSON.toJson(out);
    }

    /** SendEmail_FeeReceipt: mails the receipt to the family's e-mail addresses (table Outbox). */
    static String emailReceipt(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject receipt = s.first("FeeReceipts", "MCBTransactionID", SchoolServer.p(p, "MCBTransactionID"));
        if (receipt == null) {
            return "Receipt not found.";
        }
        if (SchoolServer.p(p, "FileBytes").trim().isEmpty()) {
            return "The receipt is not ready yet. Please open it again and retry.";
        }
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.str(receipt, "StudentEnrollmentID"));
        JsonObject family = s.first("Families", "FamilyID", SchoolServer.str(student, "FamilyID"));
        List<String> to = new ArrayList<>();
        for (String key : new String[] {"FatherEmailID", "MotherEmailID"}) {
            if (!SchoolServer.str(family, key).isEmpty()) {
                to.add(SchoolServer.str(family, key));
            }
        }
        if (to.isEmpty()) {
            return "No e-mail address is registered for " + SchoolServer.str(student, "FullName") + ".";
        }
        JsonObject user = s.first("Users", "StudentEnrollmentID", SchoolServer.str(student, "StudentEnrollmentID"));
        JsonObject row = new JsonObject();
        row.addProperty("MessageID", s.nextId("Outbox", "MessageID"));
        row.addProperty("Channel", "Email");
        row.addProperty("To", String.join(", ", to));
        row.addProperty("Subject", "Fee receipt " + SchoolServer.str(receipt, "ReceiptNo"));
        row.addProperty("Body", "Dear parent, please find attached the fee receipt " + SchoolServer.str(receipt, "ReceiptNo")
                + " of " + SchoolServer.str(student, "FullName") + ".");
        row.addProperty("Attachment", SchoolServer.p(p, "FileName"));
        row.addProperty("AttachmentSize", SchoolServer.p(p, "FileBytes").trim().length());
        row.addProperty("UserID", SchoolServer.num(user, "UserID"));
        row.addProperty("CreatedOn", SchoolServer.now());
        s.rowsOf("Outbox").add(row);
        s.save();
        return "The receipt has been sent to " + String.join(", ", to) + ".";
    }

    /** GetViewTransactionsStatusForPayOnline_App: the student's online payments of the year, newest first. */
    static String onlineStatus(SchoolServer s, Map<String, String> p) {
        int yearId = SchoolServer.pInt(p, "AcademicYearID");
        List<JsonObject> payments = new ArrayList<>();
        for (JsonObject op : s.where("OnlinePayments", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
            if (SchoolServer.num(op, "AcademicYearID") == yearId) {
                payments.add(op);
            }
        }
        payments.sort(Comparator.comparing((JsonObject op) -> SchoolServer.str(op, "CreatedDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject op : payments) {
            JsonObject o = new JsonObject();
            o.addProperty("CreatedDate", LocalDateTime.parse(SchoolServer.str(op, "CreatedDate")).format(STATUS_TIME));
            o.addProperty("OPTransactionID", SchoolServer.str(op, "OPTransactionID"));
            o.addProperty("Amount", amount(op, "Amount"));
            o.addProperty("TransactionStatus", SchoolServer.str(op, "TransactionStatus"));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GetPaymentGateWays: the gateways of the branch open for the fee account (or every account). */
    static String gateways(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject g : s.where("PaymentGateways", "BranchID", SchoolServer.p(p, "BranchID"))) {
            int account = SchoolServer.num(g, "FeeAccountID");
            if (SchoolServer.num(g, "OrganisationID") == SchoolServer.pInt(p, "OrganisationID")
                    && (account == 0 || account == SchoolServer.pInt(p, "FeeAccountID"))) {
                JsonObject o = new JsonObject();
                o.addProperty("PaymentGatewayID", SchoolServer.num(g, "PaymentGatewayID"));
                o.addProperty("PaymentGatewayName", SchoolServer.str(g, "PaymentGatewayName"));
                out.add(o);
            }
        }
        return GSON.toJson(out);
    }

    /**
     * Why the payment sent to PayOnline_(New_)AllFee cannot start, or null: every fee row must be a
     * due fee of the student at most its balance, and Amount must lie between what the fee rows pay
     * and that with the fines and GST rows added.
     */
    static String checkPayment(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "SID"));
        if (student == null) {
            return "Student not found.";
        }
        if (s.where("PaymentGateways", "PaymentGatewayID", SchoolServer.p(p, "PaymentGatewayID")).isEmpty()) {
            return "Please select a valid payment option.";
        }
        JsonArray rows;
        try {
            rows = GSON.fromJson(SchoolServer.p(p, "dtfeejson"), JsonArray.class);
        } catch (RuntimeException e) {
            rows = null;
        }
        if (rows == null || rows.size() == 0) {
            return "No fees were selected for payment.";
        }
        BigDecimal fees = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            BigDecimal paying = decimal(SchoolServer.str(row, "PaidAmount"));
            total = total.add(paying).add(decimal(SchoolServer.str(row, "FineAmount")));
            if (SchoolServer.num(row, "PaymentTypeID") == GST_PAYMENT_TYPE) {
                continue;
            }
            fees = fees.add(paying);
            JsonObject fee = s.first("StudentFees", "FeeInstallmentStudentID", SchoolServer.str(row, "FeeInstallmentID"));
            if (fee == null || !SchoolServer.str(fee, "StudentEnrollmentID").equals(SchoolServer.str(student, "StudentEnrollmentID"))) {
                return "The selected fees do not belong to " + SchoolServer.str(student, "FullName") + ".";
            }
            if (paying.signum() <= 0 || paying.compareTo(balance(fee)) > 0) {
                return "The amount for " + SchoolServer.str(typeOf(s, fee), "FeeType") + " is more than its balance.";
            }
        }
        BigDecimal amount = decimal(SchoolServer.p(p, "Amount"));
        if (amount.compareTo(fees.subtract(BigDecimal.ONE)) < 0 || amount.compareTo(total.add(BigDecimal.ONE)) > 0) {
            return "The amount to pay does not match the selected fees.";
        }
        return null;
    }

    /** Records the online payment as Initiated and answers the token that opens the gateway page. */
    static String startPayment(SchoolServer s, Map<String, String> p) throws IOException {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        JsonObject row = new JsonObject();
        int id = s.nextId("OnlinePayments", "PaymentID");
        row.addProperty("PaymentID", id);
        row.addProperty("OPTransactionID", "OP" + SchoolServer.p(p, "BranchID") + String.format("%06d", id));
        row.addProperty("Token", token.toString());
        row.addProperty("StudentEnrollmentID", SchoolServer.pInt(p, "SID"));
        row.addProperty("AcademicYearID", SchoolServer.pInt(p, "AcademicYearID"));
        row.addProperty("BranchID", SchoolServer.pInt(p, "BranchID"));
        row.addProperty("PaymentGatewayID", SchoolServer.pInt(p, "PaymentGatewayID"));
        row.addProperty("UserID", SchoolServer.pInt(p, "UserId"));
        row.addProperty("Amount", decimal(SchoolServer.p(p, "Amount")));
        row.addProperty("FeeJson", SchoolServer.p(p, "dtfeejson"));
        row.addProperty("CreatedDate", SchoolServer.now());
        row.addProperty("TransactionStatus", "Initiated");
        s.rowsOf("OnlinePayments").add(row);
        s.save();
        return token.toString();
    }

    /** The gateway page: the payment ends unpaid (no fee is marked paid). False for an unknown token. */
    static boolean endUnpaid(SchoolServer s, String token) throws IOException {
        JsonObject payment = token.isEmpty() ? null : s.first("OnlinePayments", "Token", token);
        if (payment == null) {
            return false;
        }
        if (SchoolServer.str(payment, "TransactionStatus").equals("Initiated")) {
            payment.addProperty("TransactionStatus", "Failed");
            s.save();
        }
        return true;
    }

    // ---------------------------------------------------------------- impress account

    /** get_StudentDepositsTransactions: deposits and spendings of the student's impress account. */
    static String impressAccount(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        int branchId = SchoolServer.pInt(p, "BranchID");
        JsonArray deposits = new JsonArray();
        JsonArray spent = new JsonArray();
        BigDecimal deposited = BigDecimal.ZERO;
        BigDecimal used = BigDecimal.ZERO;
        for (JsonObject d : s.where("ImpressDeposits", "StudentEnrollmentID", seid)) {
            if (SchoolServer.num(d, "BranchID") == branchId) {
                JsonObject o = new JsonObject();
                o.addProperty("Date", shown(SchoolServer.str(d, "Date")));
                o.addProperty("Amount", amount(d, "Amount"));
                o.addProperty("ReceiptNo", SchoolServer.str(d, "ReceiptNo"));
                o.addProperty("CategoryName", SchoolServer.str(d, "CategoryName"));
                o.addProperty("FeeAccountName", SchoolServer.str(d, "FeeAccountName"));
                deposits.add(o);
                deposited = deposited.add(amount(d, "Amount"));
            }
        }
        for (JsonObject t : s.where("ImpressTransactions", "StudentEnrollmentID", seid)) {
            if (SchoolServer.num(t, "BranchID") == branchId) {
                JsonObject o = new JsonObject();
                o.addProperty("Amount", amount(t, "Amount"));
                o.addProperty("CategoryName", SchoolServer.str(t, "CategoryName"));
                o.addProperty("Date", shown(SchoolServer.str(t, "Date")));
                o.addProperty("Description", SchoolServer.str(t, "Description"));
                o.addProperty("TransactionID", SchoolServer.str(t, "TransactionID"));
                spent.add(o);
                used = used.add(amount(t, "Amount"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("Deposits", deposits);
        out.add("Transactions", spent);
        out.addProperty("BalanceAmt", deposited.subtract(used));
        out.addProperty("TotalDepositAmt", deposited);
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- receipt pages

    /** The receipt of the page's query: mcbtransactionid of the student sid (its GUID or its id). */
    static JsonObject receiptFor(SchoolServer s, Map<String, String> q) {
        JsonObject receipt = s.first("FeeReceipts", "MCBTransactionID", q.getOrDefault("mcbtransactionid", ""));
        JsonObject student = receipt == null ? null
                : s.first("Students", "StudentEnrollmentID", SchoolServer.str(receipt, "StudentEnrollmentID"));
        String sid = q.getOrDefault("sid", "");
        if (student == null || !(sid.equals(SchoolServer.str(student, "StudentGUID"))
                || sid.equals(SchoolServer.str(student, "StudentEnrollmentID")))) {
            return null;
        }
        return receipt;
    }

    private static String receiptPage(SchoolServer s, JsonObject receipt, String rawQuery) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.str(receipt, "StudentEnrollmentID"));
        JsonObject branch = s.branchOf(student);
        StringBuilder b = new StringBuilder("<html><head><title>Fee Receipt</title></head><body>");
        b.append("<h3>").append(SchoolServer.escape(SchoolServer.str(branch, "BranchName"))).append("</h3>");
        b.append("<p>Receipt No: ").append(SchoolServer.escape(SchoolServer.str(receipt, "ReceiptNo")))
                .append("<br>Date: ").append(shown(SchoolServer.str(receipt, "PaidDate")))
                .append("<br>Student: ").append(SchoolServer.escape(SchoolServer.str(student, "FullName")))
                .append(" (").append(SchoolServer.escape(SchoolServer.str(student, "StudentEnrollmentCode"))).append(")")
                .append("<br>Payment mode: ").append(SchoolServer.escape(SchoolServer.str(receipt, "PaymentMode"))).append("</p><table>");
        for (JsonObject d : s.where("FeeReceiptDetails", "MCBTransactionID", SchoolServer.str(receipt, "MCBTransactionID"))) {
            JsonObject fee = s.first("StudentFees", "FeeInstallmentStudentID", SchoolServer.str(d, "FeeInstallmentStudentID"));
            b.append("<tr><td>").append(SchoolServer.escape(SchoolServer.str(installmentOf(s, fee), "InstallmentName")))
                    .append(" - ").append(SchoolServer.escape(SchoolServer.str(typeOf(s, fee), "FeeType")))
                    .append("</td><td>").append(amount(d, "Amount").toPlainString()).append("</td></tr>");
        }
        b.append("<tr><th>Total</th><th>").append(amount(receipt, "Amount").toPlainString()).append("</th></tr></table>");
        b.append("<p><a href=\"/Receipt/ReceiptPdf?").append(SchoolServer.escape(rawQuery == null ? "" : rawQuery))
                .append("\">Download PDF</a></p></body></html>");
        return b.toString();
    }

    /** A one-page PDF of the receipt (text only). */
    static byte[] receiptPdf(SchoolServer s, JsonObject receipt) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.str(receipt, "StudentEnrollmentID"));
        List<String> lines = new ArrayList<>();
        lines.add("Fee Receipt " + SchoolServer.str(receipt, "ReceiptNo"));
        lines.add("Student: " + SchoolServer.str(student, "FullName"));
        lines.add("Date: " + shown(SchoolServer.str(receipt, "PaidDate")));
        for (JsonObject d : s.where("FeeReceiptDetails", "MCBTransactionID", SchoolServer.str(receipt, "MCBTransactionID"))) {
            JsonObject fee = s.first("StudentFees", "FeeInstallmentStudentID", SchoolServer.str(d, "FeeInstallmentStudentID"));
            lines.add(SchoolServer.str(installmentOf(s, fee), "InstallmentName") + " - " + SchoolServer.str(typeOf(s, fee), "FeeType")
                    + ": " + amount(d, "Amount").toPlainString());
        }
        lines.add("Total: " + amount(receipt, "Amount").toPlainString());
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- tables

    /** The student's fee rows of the year and class (0 = any). */
    static List<JsonObject> fees(SchoolServer s, JsonObject student, int yearId, int classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fee : s.where("StudentFees", "StudentEnrollmentID", SchoolServer.str(student, "StudentEnrollmentID"))) {
            if ((yearId == 0 || SchoolServer.num(fee, "AcademicYearID") == yearId)
                    && (classId == 0 || SchoolServer.num(fee, "ClassID") == classId)) {
                out.add(fee);
            }
        }
        return out;
    }

    /** The fees with a balance left, of one account (0 = all) and of transport or school fees (null = both). */
    static List<JsonObject> dues(SchoolServer s, JsonObject student, int yearId, int classId, int accountId, Boolean transport) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fee : fees(s, student, yearId, classId)) {
            JsonObject type = typeOf(s, fee);
            if (balance(fee).signum() > 0 && (accountId == 0 || SchoolServer.num(type, "FeeAccountID") == accountId)
                    && (transport == null || SchoolServer.flag(type, "IsTransportFee") == transport)) {
                out.add(fee);
            }
        }
        return out;
    }

    /** Fees grouped by installment, the installments by due date. */
    static Map<JsonObject, List<JsonObject>> byInstallment(SchoolServer s, List<JsonObject> fees) {
        List<JsonObject> sorted = new ArrayList<>(fees);
        sorted.sort(Comparator.comparing((JsonObject f) -> SchoolServer.str(installmentOf(s, f), "DueDate"))
                .thenComparing(f -> SchoolServer.num(f, "FeeTypeID")));
        Map<String, JsonObject> installments = new LinkedHashMap<>();
        Map<JsonObject, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject fee : sorted) {
            JsonObject installment = installments.computeIfAbsent(SchoolServer.str(fee, "InstallmentID"), k -> installmentOf(s, fee));
            out.computeIfAbsent(installment, k -> new ArrayList<>()).add(fee);
        }
        return out;
    }

    /** Fees grouped by fee type, in fee type order. */
    static Map<JsonObject, List<JsonObject>> byFeeType(SchoolServer s, List<JsonObject> fees) {
        List<JsonObject> sorted = new ArrayList<>(fees);
        sorted.sort(Comparator.comparing((JsonObject f) -> SchoolServer.num(f, "FeeTypeID")));
        Map<String, JsonObject> types = new LinkedHashMap<>();
        Map<JsonObject, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject fee : sorted) {
            JsonObject type = types.computeIfAbsent(SchoolServer.str(fee, "FeeTypeID"), k -> typeOf(s, fee));
            out.computeIfAbsent(type, k -> new ArrayList<>()).add(fee);
        }
        return out;
    }

    /** {amount, concession, paid, balance} of the fees together. */
    static BigDecimal[] sums(List<JsonObject> fees) {
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonObject fee : fees) {
            sums[0] = sums[0].add(amount(fee, "Amount"));
            sums[1] = sums[1].add(amount(fee, "Concession"));
            sums[2] = sums[2].add(amount(fee, "Paid"));
            sums[3] = sums[3].add(balance(fee));
        }
        return sums;
    }

    static BigDecimal balance(JsonObject fee) {
        return amount(fee, "Amount").subtract(amount(fee, "Concession")).subtract(amount(fee, "Paid"));
    }

    static JsonObject installmentOf(SchoolServer s, JsonObject fee) {
        return s.first("FeeInstallments", "InstallmentID", SchoolServer.str(fee, "InstallmentID"));
    }

    static JsonObject typeOf(SchoolServer s, JsonObject fee) {
        return s.first("FeeTypes", "FeeTypeID", SchoolServer.str(fee, "FeeTypeID"));
    }

    static BigDecimal amount(JsonObject row, String key) {
        return decimal(SchoolServer.str(row, key));
    }

    static BigDecimal decimal(String text) {
        try {
            BigDecimal d = new BigDecimal(text.trim()).stripTrailingZeros();
            // Whole amounts as 15000, not 1.5E+4.
            return d.scale() < 0 ? d.setScale(0) : d;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String shown(String date) {
        LocalDate d = SchoolServer.parseDate(date);
        return d == null ? "" : d.format(SHOWN);
    }

    private static String receiptDate(String date) {
        LocalDate d = SchoolServer.parseDate(date);
        return d == null ? "" : d.format(RECEIPT_DATE);
    }

    private static void html(HttpExchange ex, int code, String page) throws IOException {
        SchoolServer.send(ex, code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
