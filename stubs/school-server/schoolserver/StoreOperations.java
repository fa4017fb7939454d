// Local stand-in for the school's backend: the school store (kits, items bought one by one, sizes,
// language subjects, the cart, delivery addresses, orders, cancellation and shipment tracking).
// Answers are computed from the tables below and the request; saves write rows. Paying an order goes
// to the payment gateway stand-in of FeesOperations, where every payment ends unpaid.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (dates yyyy-MM-dd, times yyyy-MM-ddTHH:mm:ss, amounts in rupees):
 * <ul>
 * <li>SchoolStores: SchoolStoreID, OrganisationID, BranchID, FeeAccountID, ItemDeliverySourceID,
 * IsCashDelivery.</li>
 * <li>SchoolStoreSubCategories: SchoolStoreSubCategoryID, SchoolStoreSubCategoryName;
 * SchoolStoreItemCategories: SchoolStoreItemCategoryID, SchoolStoreSubCategoryID,
 * SchoolStoreItemCategoryName, SchoolStoreSizeTypeID, SizeChartType (1 shirts ... 6 belts, 0 none),
 * TaxType (0 none, 1 included, 2 added), TaxValue, IsGenderSpecific (the size must be chosen).</li>
 * <li>SchoolStoreItems, one row a size and colour: SchoolStoreItemID, SchoolStoreID,
 * SchoolStoreItemCategoryID, ItemName, Size, Colour, ItemPrice, MRP, UseOwnPrice (the size's price
 * replaces a kit price), ItemDescription, ItemBrandName, VendorID, VendorName, ImagePath,
 * IsIndividual (sold one by one).</li>
 * <li>SchoolStoreItemGroups (kits): SchoolStoreItemGroupID, SchoolStoreID, ClassID, AcademicYearID,
 * ItemGroupName, AssignedLeval, OtherKitAmount; SchoolStoreKitItems: KitItemID,
 * SchoolStoreItemGroupID, SchoolStoreItemCategoryID, ItemName, AssignedItemQuantity,
 * AssignedItemPrice, IsEnableQtyModification, IsEnableItemSelection, IsLanguage, SubjectID (a
 * language book is in the kit when its subject is the student's choice).</li>
 * <li>LanguageTypes: LanguageTypeID, ClassID, LanguageTypeName; LanguageSubjects: SubjectID,
 * LanguageTypeID, SubjectName; StudentLanguages: StudentEnrollmentID, AcademicYearID,
 * LanguageTypeID, SubjectID.</li>
 * <li>SchoolStoreCart: CartId, StudentEnrollmentID, StudentGUID, SchoolStoreItemID, Quantity,
 * AcademicYearID.</li>
 * <li>SchoolStoreStudentAddresses: SchoolStoreStudentAddressDetailsID, StudentEnrollmentID,
 * Address1, Address2, Pincode, Mobile, FirstName, LastName, AddressTitle, SelectedLocation,
 * IsDefault; SchoolStoreOrderAddresses (written): StudentEnrollmentID,
 * SchoolStoreStudentAddressDetailsID, ItemDeliverySourceID, DeliveryCharges, CreatedDate.</li>
 * <li>SchoolStoreSales: SchoolStoreSaleID, MCBTransactionID, StudentEnrollmentID, UserID,
 * OrganisationID, BranchID, AcademicYearID, SchoolStoreID, SchoolStoreItemGroupID, IsKit, KitName,
 * SaleDate, SaleTotal, DeliveryCharges, PaymentModeID (0 online, 1 at school, 2 cash on delivery),
 * PaymentStatus (1 paid, -1 pending, 0 cash on delivery), StatusID (SchoolStoreOrderStatuses; 0
 * cancelled), SchoolStoreStudentAddressDetailsID, Items [{SchoolStoreItemID, ItemName, Size,
 * Colour, Quantity, Price, TaxType, TaxValue, FeeAccountID}], CancelledReason, Waybill, ReceiptNo,
 * PaidDate; SchoolStoreOrderStatuses: StatusID, Status; Shipments: Waybill, Status,
 * Instructions.</li>
 * <li>SizeCharts: SchoolStoreItemCategoryID, Chart (the size chart object the app reads).</li>
 * <li>StudentBaseLines: StudentEnrollmentID, UniformMeasurement [..], ShoeMeasurement [..] (the
 * measurement objects the app reads); SchoolStoreNotifications: StudentEnrollmentID, Message, Type,
 * Mobile, CreatedDate.</li>
 * </ul>
 */
final class StoreOperations {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String[] PAYMENT_MODES = {"Online Payment", "Pay At School", "Cash On Delivery"};

    private StoreOperations() {
    }

    static void register(SchoolServer s) {
        s.operation("GET_SchoolStore_StudentKits", p -> kits(s, p));
        s.operation("GET_SchoolStore_StudentItemCategories", p -> itemCategories(s, p));
        s.operation("GET_Language_SchoolStore", p -> languages(s, p));
        s.operation("Update_SchoolStoreStudentLanguages", p -> updateLanguages(s, p));
        s.operation("GET_SchoolStoreItemsByKit", p -> kitItems(s, p, false));
        s.operation("GET_SchoolStoreItemsByKitCategory", p -> kitItems(s, p, true));
        s.operation("GET_SchoolStore_ItemCatWiseItems", p -> individualItems(s, p));
        s.operation("GET_SchoolStore_CategorySizeChart_New", p -> sizeChart(s, p));
        s.operation("Get_SchoolStore_CartItems", p -> cart(s, p));
        s.operation("Save_SchoolStore_CartItems", p -> saveCart(s, p));
        s.operation("Delete_SchoolStore_CartItems", p -> deleteCart(s, p));
        s.operation("Get_SchoolStoreIsCashDelivery", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("IsCashDelivery", SchoolServer.num(s.first("SchoolStores", "SchoolStoreID",
                    SchoolServer.p(p, "SchoolStoreID")), "IsCashDelivery"));
            return GSON.toJson(o);
        });
        s.operation("SAVE_SchoolStoreStudentAddress_New", p -> saveStudentAddress(s, p));
        s.operation("SAVE_SchoolStoreOrderAddressDetails", p -> saveOrderAddress(s, p));
        s.operation("Save_SchoolStore_Order_New", p -> saveOrder(s, p));
        s.operation("GET_SchoolStoreSettings", p -> settings(s, p));
        s.operation("GET_SchoolStoreOrderDetails", p -> orders(s, p));
        s.operation("GET_SchoolStoreOrderAcademicYears", p -> orderYears(s, p));
        s.operation("GET_SchoolStoreOrderItems", p -> {
            JsonObject sale = s.first("SchoolStoreSales", "SchoolStoreSaleID", SchoolServer.p(p, "SchoolStoreSaleID"));
            return GSON.toJson(sale == null ? new JsonArray() : sale.getAsJsonArray("Items"));
        });
        s.operation("Cancel_SchoolStore_Order", p -> cancelOrder(s, p));
        s.operation("Track_SchoolStore_Order", p -> track(s, p));
        s.operation("PayOnline_SchoolStore", p -> payOnline(s, p));
        s.operation("GET_SchoolStoreItemCategoriesByKit", p -> kitCategories(s, p));
        s.operation("GET_SchoolStoreStudentAddress", p -> GSON.toJson(addressesOf(s, SchoolServer.p(p, "StudentEnrollmentID"))));
        s.operation("DeleteSchoolStoreStudentAddress", p -> deleteStudentAddress(s, p));
        s.operation("Get_SchoolStore_StudentBaseLine", p -> baseLine(s, p));
        s.operation("GET_SMSToStudent_SchoolStore", p -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : s.where("SchoolStoreNotifications", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
                JsonObject o = new JsonObject();
                o.addProperty("Message", SchoolServer.str(n, "Message"));
                o.addProperty("Type", SchoolServer.str(n, "Type"));
                o.addProperty("Mobile", SchoolServer.str(n, "Mobile"));
                o.addProperty("CreatedDate", SchoolServer.shownDate(SchoolServer.str(n, "CreatedDate").split("T")[0]));
                out.add(o);
            }
            return GSON.toJson(out);
        });
    }

    // ---------------------------------------------------------------- lookups

    private static JsonObject student(SchoolServer s, String seid) {
        return s.first("Students", "StudentEnrollmentID", seid);
    }

    private static JsonObject section(SchoolServer s, JsonObject student) {
        return s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
    }

    private static JsonObject storeOf(SchoolServer s, String branchId) {
        return s.first("SchoolStores", "BranchID", branchId);
    }

    private static JsonObject category(SchoolServer s, String categoryId) {
        return s.first("SchoolStoreItemCategories", "SchoolStoreItemCategoryID", categoryId);
    }

    private static double amount(String text) {
        try {
            return new BigDecimal(text.trim()).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * What one line costs with its GST: tax type 1 has the GST inside the price, other non-zero
     * types add it on top.
     */
    static double payable(double unitPrice, int quantity, int taxType, double taxValue) {
        double total = unitPrice * quantity;
        return taxType != 0 && taxType != 1 && taxValue > 0 ? total + total * taxValue / 100 : total;
    }

    // ---------------------------------------------------------------- kits and categories

    private static JsonObject saleOfKit(SchoolServer s, String seid, String groupId) {
        for (JsonObject sale : s.where("SchoolStoreSales", "StudentEnrollmentID", seid)) {
            if (SchoolServer.str(sale, "SchoolStoreItemGroupID").equals(groupId) && SchoolServer.num(sale, "StatusID") != 0) {
                return sale;
            }
        }
        return null;
    }

    /** GET_SchoolStore_StudentKits: the kits of the student's class for each academic year of the branch store. */
    private static String kits(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        JsonObject section = section(s, student(s, seid));
        JsonObject store = storeOf(s, SchoolServer.str(section, "BranchID"));
        JsonArray out = new JsonArray();
        if (section == null || store == null) {
            return GSON.toJson(out);
        }
        JsonObject year = s.first("AcademicYears", "AcademicYearID", SchoolServer.str(section, "AcademicYearID"));
        JsonArray kits = new JsonArray();
        for (JsonObject g : s.where("SchoolStoreItemGroups", "SchoolStoreID", SchoolServer.str(store, "SchoolStoreID"))) {
            if (!SchoolServer.str(g, "ClassID").equals(SchoolServer.str(section, "ClassID"))
                    || !SchoolServer.str(g, "AcademicYearID").equals(SchoolServer.str(section, "AcademicYearID"))) {
                continue;
            }
            String groupId = SchoolServer.str(g, "SchoolStoreItemGroupID");
            List<JsonObject> items = kitItemRows(s, seid, SchoolServer.str(section, "AcademicYearID"), groupId);
            int quantity = 0;
            for (JsonObject k : items) {
                quantity += SchoolServer.num(k, "AssignedItemQuantity");
            }
            JsonObject sale = saleOfKit(s, seid, groupId);
            JsonObject o = new JsonObject();
            o.addProperty("SchoolStoreItemGroupID", Integer.parseInt(groupId));
            o.addProperty("ItemGroupName", SchoolServer.str(g, "ItemGroupName"));
            o.addProperty("totalItems", items.size());
            o.addProperty("kitwiseItemQuantity", quantity);
            o.addProperty("otherKitAmount", amount(SchoolServer.str(g, "OtherKitAmount")));
            o.addProperty("AssignedLeval", SchoolServer.num(g, "AssignedLeval"));
            o.addProperty("IsPurchased", sale == null ? 0 : 1);
            o.addProperty("PaymentModeID", sale == null ? 0 : SchoolServer.num(sale, "PaymentModeID"));
            kits.add(o);
        }
        JsonObject row = new JsonObject();
        row.addProperty("AcademicYearID", SchoolServer.num(section, "AcademicYearID"));
        row.addProperty("AcademicYearName", SchoolServer.str(year, "AcademicYear"));
        row.addProperty("ClassID", SchoolServer.num(section, "ClassID"));
        row.addProperty("Status", kits.size() > 0 ? 1 : 0);
        row.addProperty("Message", kits.size() > 0 ? "" : "Kits are not available for this academic year.");
        row.add("data", kits);
        out.add(row);
        return GSON.toJson(out);
    }

    /** The kit's items for the student: language books only for the student's chosen subjects. */
    static List<JsonObject> kitItemRows(SchoolServer s, String seid, String academicYearId, String groupId) {
        List<String> chosen = new ArrayList<>();
        for (JsonObject l : s.where("StudentLanguages", "StudentEnrollmentID", seid)) {
            if (SchoolServer.str(l, "AcademicYearID").equals(academicYearId)) {
                chosen.add(SchoolServer.str(l, "SubjectID"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : s.where("SchoolStoreKitItems", "SchoolStoreItemGroupID", groupId)) {
            if (!SchoolServer.flag(k, "IsLanguage") || chosen.contains(SchoolServer.str(k, "SubjectID"))) {
                out.add(k);
            }
        }
        return out;
    }

    /**
     * GET_SchoolStoreItemCategoriesByKit: the kit's sub categories with the quantity and number of
     * its items, and whether an order of the kit (not cancelled) holds them.
     */
    private static String kitCategories(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        String groupId = SchoolServer.p(p, "SchoolStoreItemGroupID");
        Map<String, JsonObject> subs = new LinkedHashMap<>();
        for (JsonObject k : kitItemRows(s, seid, SchoolServer.p(p, "AcademicYearID"), groupId)) {
            String sub = SchoolServer.str(category(s, SchoolServer.str(k, "SchoolStoreItemCategoryID")), "SchoolStoreSubCategoryID");
            JsonObject o = subs.computeIfAbsent(sub, id -> {
                JsonObject c = new JsonObject();
                c.addProperty("SchoolStoreSubCategoryID", Integer.parseInt(id));
                c.addProperty("SchoolStoreSubCategoryName", SchoolServer.str(s.first("SchoolStoreSubCategories",
                        "SchoolStoreSubCategoryID", id), "SchoolStoreSubCategoryName"));
                c.addProperty("ItemQty", 0);
                c.addProperty("ItemsCount", 0);
                c.addProperty("IsPurchased", 0);
                return c;
            });
            o.addProperty("ItemQty", SchoolServer.num(o, "ItemQty") + SchoolServer.num(k, "AssignedItemQuantity"));
            o.addProperty("ItemsCount", SchoolServer.num(o, "ItemsCount") + 1);
            for (JsonObject sale : s.where("SchoolStoreSales", "StudentEnrollmentID", seid)) {
                if (SchoolServer.str(sale, "SchoolStoreItemGroupID").equals(groupId) && SchoolServer.num(sale, "StatusID") != 0) {
                    for (JsonElement line : sale.getAsJsonArray("Items")) {
                        if (SchoolServer.str(line.getAsJsonObject(), "ItemName").equals(SchoolServer.str(k, "ItemName"))) {
                            o.addProperty("IsPurchased", 1);
                        }
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        subs.values().forEach(out::add);
        return GSON.toJson(out);
    }

    /** Get_SchoolStore_StudentBaseLine: the student's measurements, or "0" when none are taken. */
    private static String baseLine(SchoolServer s, Map<String, String> p) {
        JsonObject row = s.first("StudentBaseLines", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        if (row == null) {
            return "0";
        }
        JsonObject out = new JsonObject();
        out.add("UniformMeasurement", row.get("UniformMeasurement"));
        out.add("ShoeMeasurement", row.get("ShoeMeasurement"));
        return GSON.toJson(out);
    }

    /** GET_SchoolStore_StudentItemCategories: sub categories with items sold one by one at the student's store. */
    private static String itemCategories(SchoolServer s, Map<String, String> p) {
        JsonObject section = section(s, student(s, SchoolServer.p(p, "StudentEnrollmentID")));
        JsonObject store = storeOf(s, SchoolServer.str(section, "BranchID"));
        Map<String, List<String>> names = new LinkedHashMap<>();
        if (store != null) {
            for (JsonObject item : s.where("SchoolStoreItems", "SchoolStoreID", SchoolServer.str(store, "SchoolStoreID"))) {
                if (SchoolServer.flag(item, "IsIndividual")) {
                    String sub = SchoolServer.str(category(s, SchoolServer.str(item, "SchoolStoreItemCategoryID")), "SchoolStoreSubCategoryID");
                    List<String> list = names.computeIfAbsent(sub, k -> new ArrayList<>());
                    if (!list.contains(SchoolServer.str(item, "ItemName"))) {
                        list.add(SchoolServer.str(item, "ItemName"));
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<String>> e : names.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("SchoolStoreSubCategoryID", Integer.parseInt(e.getKey()));
            o.addProperty("SchoolStoreSubCategoryName", SchoolServer.str(s.first("SchoolStoreSubCategories",
                    "SchoolStoreSubCategoryID", e.getKey()), "SchoolStoreSubCategoryName"));
            o.addProperty("ItemsCount", e.getValue().size());
            out.add(o);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- language subjects

    private static String chosenSubject(SchoolServer s, String seid, String academicYearId, String languageTypeId) {
        for (JsonObject l : s.where("StudentLanguages", "StudentEnrollmentID", seid)) {
            if (SchoolServer.str(l, "AcademicYearID").equals(academicYearId)
                    && SchoolServer.str(l, "LanguageTypeID").equals(languageTypeId)) {
                return SchoolServer.str(l, "SubjectID");
            }
        }
        return "";
    }

    /** GET_Language_SchoolStore: the class's language types with their subjects, the student's choice selected. */
    private static String languages(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        String year = SchoolServer.p(p, "AcademicYearID");
        JsonArray out = new JsonArray();
        for (JsonObject t : s.where("LanguageTypes", "ClassID", SchoolServer.p(p, "ClassID"))) {
            String typeId = SchoolServer.str(t, "LanguageTypeID");
            String chosen = chosenSubject(s, seid, year, typeId);
            JsonArray subs = new JsonArray();
            for (JsonObject sub : s.where("LanguageSubjects", "LanguageTypeID", typeId)) {
                JsonObject o = new JsonObject();
                o.addProperty("SubjectID", SchoolServer.num(sub, "SubjectID"));
                o.addProperty("SubjectName", SchoolServer.str(sub, "SubjectName"));
                o.addProperty("Selected", SchoolServer.str(sub, "SubjectID").equals(chosen) ? 1 : 0);
                subs.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("LanguageTypeID", Integer.parseInt(typeId));
            o.addProperty("LanguageTypeName", SchoolServer.str(t, "LanguageTypeName"));
            o.add("subs", subs);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Update_SchoolStoreStudentLanguages: "languageTypeId,subjectId" pairs joined by "/"; subject 0 clears a choice. */
    private static String updateLanguages(SchoolServer s, Map<String, String> p) throws IOException {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        String year = SchoolServer.p(p, "AcademicYearID");
        if (student(s, seid) == null) {
            return "0";
        }
        for (String pair : SchoolServer.p(p, "tabledata").split("/")) {
            String[] parts = pair.split(",");
            if (parts.length != 2) {
                continue;
            }
            String typeId = parts[0].trim();
            String subjectId = parts[1].trim();
            JsonObject subject = s.first("LanguageSubjects", "SubjectID", subjectId);
            if (!subjectId.equals("0") && (subject == null || !SchoolServer.str(subject, "LanguageTypeID").equals(typeId))) {
                continue;
            }
            JsonArray rows = s.rowsOf("StudentLanguages");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject l = rows.get(i).getAsJsonObject();
                if (SchoolServer.str(l, "StudentEnrollmentID").equals(seid) && SchoolServer.str(l, "AcademicYearID").equals(year)
                        && SchoolServer.str(l, "LanguageTypeID").equals(typeId)) {
                    rows.remove(i);
                }
            }
            if (!subjectId.equals("0")) {
                JsonObject l = new JsonObject();
                l.addProperty("StudentEnrollmentID", Integer.parseInt(seid));
                l.addProperty("AcademicYearID", SchoolServer.pInt(p, "AcademicYearID"));
                l.addProperty("LanguageTypeID", Integer.parseInt(typeId));
                l.addProperty("SubjectID", Integer.parseInt(subjectId));
                rows.add(l);
            }
        }
        s.save();
        return "1";
    }

    // ---------------------------------------------------------------- items

    private static List<JsonObject> sizesOf(SchoolServer s, String storeId, String categoryId, String itemName) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : s.where("SchoolStoreItems", "SchoolStoreItemCategoryID", categoryId)) {
            if (SchoolServer.str(item, "SchoolStoreID").equals(storeId) && SchoolServer.str(item, "ItemName").equals(itemName)) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject kitItemJson(SchoolServer s, JsonObject group, JsonObject k, JsonObject store) {
        JsonObject cat = category(s, SchoolServer.str(k, "SchoolStoreItemCategoryID"));
        JsonArray sizes = new JsonArray();
        for (JsonObject item : sizesOf(s, SchoolServer.str(store, "SchoolStoreID"), SchoolServer.str(k, "SchoolStoreItemCategoryID"),
                SchoolServer.str(k, "ItemName"))) {
            JsonObject z = new JsonObject();
            z.addProperty("IsAssigned", 0);
            z.addProperty("SchoolStoreItemID", SchoolServer.num(item, "SchoolStoreItemID"));
            z.addProperty("Size", SchoolServer.str(item, "Size"));
            z.addProperty("IsKitPrice", SchoolServer.flag(item, "UseOwnPrice") ? 0 : 1);
            z.addProperty("ItemPrice", amount(SchoolServer.str(item, "ItemPrice")));
            z.addProperty("MRP", amount(SchoolServer.str(item, "MRP")));
            z.addProperty("ItemDescription", SchoolServer.str(item, "ItemDescription"));
            z.addProperty("ItemBrandName", SchoolServer.str(item, "ItemBrandName"));
            z.addProperty("Colour", SchoolServer.str(item, "Colour"));
            z.addProperty("VendorName", SchoolServer.str(item, "VendorName"));
            sizes.add(z);
        }
        JsonObject o = new JsonObject();
        o.addProperty("IsEnableQtyModification", SchoolServer.num(k, "IsEnableQtyModification"));
        o.addProperty("IsEnableItemSelection", SchoolServer.num(k, "IsEnableItemSelection"));
        o.addProperty("FeeAccountID", SchoolServer.num(store, "FeeAccountID"));
        o.addProperty("SchoolStoreID", SchoolServer.num(store, "SchoolStoreID"));
        o.addProperty("ItemDeliverySourceID", SchoolServer.num(store, "ItemDeliverySourceID"));
        o.addProperty("IsKit", 1);
        o.addProperty("SchoolStoreItemGroupID", SchoolServer.num(group, "SchoolStoreItemGroupID"));
        String image = sizes.size() > 0 ? SchoolServer.str(sizesOf(s, SchoolServer.str(store, "SchoolStoreID"),
                SchoolServer.str(k, "SchoolStoreItemCategoryID"), SchoolServer.str(k, "ItemName")).get(0), "ImagePath") : "";
        o.addProperty("ImagePath", image.isEmpty() ? "" : s.url(image));
        o.addProperty("TaxValue", amount(SchoolServer.str(cat, "TaxValue")));
        o.addProperty("TaxType", SchoolServer.num(cat, "TaxType"));
        o.addProperty("SchoolStoreItemCategoryName", SchoolServer.str(cat, "SchoolStoreItemCategoryName"));
        o.addProperty("SchoolStoreItemCategoryID", SchoolServer.num(cat, "SchoolStoreItemCategoryID"));
        o.addProperty("ItemName", SchoolServer.str(k, "ItemName"));
        o.addProperty("AssignedItemPrice", amount(SchoolServer.str(k, "AssignedItemPrice")));
        o.addProperty("AssignedItemQuantity", SchoolServer.num(k, "AssignedItemQuantity"));
        o.addProperty("IsGenderSpecific", SchoolServer.flag(cat, "IsGenderSpecific"));
        o.addProperty("AssignedLeval", SchoolServer.num(group, "AssignedLeval"));
        o.addProperty("IsLanguage", SchoolServer.flag(k, "IsLanguage"));
        o.addProperty("IsDuringAcademicYear", 1);
        o.addProperty("SchoolStoreSizeTypeID", SchoolServer.num(cat, "SchoolStoreSizeTypeID"));
        o.add("schoolStoreItemSizes", sizes);
        return o;
    }

    /**
     * GET_SchoolStoreItemsByKit: the kit's items grouped by sub category; GET_SchoolStoreItemsByKitCategory
     * (byVendor): the items of one sub category grouped by vendor.
     */
    private static String kitItems(SchoolServer s, Map<String, String> p, boolean byVendor) {
        JsonObject group = s.first("SchoolStoreItemGroups", "SchoolStoreItemGroupID", SchoolServer.p(p, "SchoolStoreItemGroupID"));
        JsonObject store = group == null ? null : s.first("SchoolStores", "SchoolStoreID", SchoolServer.str(group, "SchoolStoreID"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        if (store != null && SchoolServer.str(store, "BranchID").equals(SchoolServer.p(p, "BranchID"))) {
            for (JsonObject k : kitItemRows(s, SchoolServer.p(p, "StudentEnrollmentID"), SchoolServer.str(group, "AcademicYearID"),
                    SchoolServer.str(group, "SchoolStoreItemGroupID"))) {
                JsonObject cat = category(s, SchoolServer.str(k, "SchoolStoreItemCategoryID"));
                String sub = SchoolServer.str(cat, "SchoolStoreSubCategoryID");
                if (byVendor && !sub.equals(SchoolServer.p(p, "SchoolStoreSubCategoryID"))) {
                    continue;
                }
                List<JsonObject> sizes = sizesOf(s, SchoolServer.str(store, "SchoolStoreID"), SchoolServer.str(cat, "SchoolStoreItemCategoryID"),
                        SchoolServer.str(k, "ItemName"));
                String key = byVendor ? (sizes.isEmpty() ? "0" : SchoolServer.str(sizes.get(0), "VendorID")) : sub;
                JsonObject g = groups.get(key);
                if (g == null) {
                    g = new JsonObject();
                    if (byVendor) {
                        g.addProperty("VendorID", Integer.parseInt(key));
                        g.addProperty("VendorName", sizes.isEmpty() ? "" : SchoolServer.str(sizes.get(0), "VendorName"));
                    } else {
                        g.addProperty("SchoolStoreSubCategoryID", Integer.parseInt(key));
                        g.addProperty("SchoolStoreSubCategoryName", SchoolServer.str(s.first("SchoolStoreSubCategories",
                                "SchoolStoreSubCategoryID", key), "SchoolStoreSubCategoryName"));
                    }
                    g.add("schoolStoreItems", new JsonArray());
                    groups.put(key, g);
                }
                g.getAsJsonArray("schoolStoreItems").add(kitItemJson(s, group, k, store));
            }
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return GSON.toJson(out);
    }

    /**
     * GET_SchoolStore_ItemCatWiseItems: the items of a sub category sold one by one, a group per item
     * category, each item with its colours and their sizes.
     */
    private static String individualItems(SchoolServer s, Map<String, String> p) {
        JsonObject store = storeOf(s, SchoolServer.p(p, "BranchID"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Map<String, JsonObject> items = new LinkedHashMap<>();
        if (store != null) {
            for (JsonObject row : s.where("SchoolStoreItems", "SchoolStoreID", SchoolServer.str(store, "SchoolStoreID"))) {
                JsonObject cat = category(s, SchoolServer.str(row, "SchoolStoreItemCategoryID"));
                if (!SchoolServer.flag(row, "IsIndividual")
                        || !SchoolServer.str(cat, "SchoolStoreSubCategoryID").equals(SchoolServer.p(p, "SchoolStoreSubCategoryID"))) {
                    continue;
                }
                String catId = SchoolServer.str(cat, "SchoolStoreItemCategoryID");
                JsonObject g = groups.computeIfAbsent(catId, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("SchoolStoreItemGroupID", Integer.parseInt(k));
                    o.addProperty("ItemGroupName", SchoolServer.str(cat, "SchoolStoreItemCategoryName"));
                    o.add("Items", new JsonArray());
                    return o;
                });
                String itemKey = catId + "/" + SchoolServer.str(row, "ItemName");
                JsonObject item = items.get(itemKey);
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("ItemName", SchoolServer.str(row, "ItemName"));
                    item.addProperty("SchoolStoreItemCategoryID", Integer.parseInt(catId));
                    item.addProperty("SizeChartType", SchoolServer.num(cat, "SizeChartType"));
                    item.addProperty("ImagePath", s.url(SchoolServer.str(row, "ImagePath")));
                    item.addProperty("MinQuantity", 1);
                    item.add("Colours", new JsonArray());
                    items.put(itemKey, item);
                    g.getAsJsonArray("Items").add(item);
                }
                JsonObject colour = null;
                for (JsonElement c : item.getAsJsonArray("Colours")) {
                    if (SchoolServer.str(c.getAsJsonObject(), "Colour").equals(SchoolServer.str(row, "Colour"))) {
                        colour = c.getAsJsonObject();
                    }
                }
                if (colour == null) {
                    colour = new JsonObject();
                    colour.addProperty("Colour", SchoolServer.str(row, "Colour"));
                    colour.add("Sizedt", new JsonArray());
                    item.getAsJsonArray("Colours").add(colour);
                }
                JsonObject z = new JsonObject();
                z.addProperty("Size", SchoolServer.str(row, "Size"));
                z.addProperty("TaxValue", amount(SchoolServer.str(cat, "TaxValue")));
                z.addProperty("TaxType", SchoolServer.num(cat, "TaxType"));
                z.addProperty("ItemPrice", amount(SchoolServer.str(row, "ItemPrice")));
                z.addProperty("MRP", amount(SchoolServer.str(row, "MRP")));
                z.addProperty("ItemDescription", SchoolServer.str(row, "ItemDescription"));
                z.addProperty("ImagePath", s.url(SchoolServer.str(row, "ImagePath")));
                z.addProperty("SchoolStoreItemID", SchoolServer.num(row, "SchoolStoreItemID"));
                z.addProperty("ItemBrandName", SchoolServer.str(row, "ItemBrandName"));
                z.addProperty("IsAssigned", 0);
                colour.getAsJsonArray("Sizedt").add(z);
            }
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return GSON.toJson(out);
    }

    /** GET_SchoolStore_CategorySizeChart_New: the category's size chart, or empty lists. */
    private static String sizeChart(SchoolServer s, Map<String, String> p) {
        JsonObject chart = s.first("SizeCharts", "SchoolStoreItemCategoryID", SchoolServer.p(p, "SchoolStoreItemCategoryID"));
        JsonObject out = chart != null && chart.has("Chart") ? chart.getAsJsonObject("Chart").deepCopy() : new JsonObject();
        for (String list : new String[] {"SchoolStoreBeltSizes", "SchoolStorePantsSizes", "SchoolStorePinosSizes",
                "SchoolStoreShirtsSizes", "SchoolStoreSkirtsSizes", "SchoolStoreShoeSizes"}) {
            if (!out.has(list)) {
                out.add(list, new JsonArray());
            }
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- cart

    private static String cart(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject line : s.where("SchoolStoreCart", "StudentGUID", SchoolServer.p(p, "StudentGUID"))) {
            JsonObject item = s.first("SchoolStoreItems", "SchoolStoreItemID", SchoolServer.str(line, "SchoolStoreItemID"));
            JsonObject cat = category(s, SchoolServer.str(item, "SchoolStoreItemCategoryID"));
            JsonObject store = s.first("SchoolStores", "SchoolStoreID", SchoolServer.str(item, "SchoolStoreID"));
            JsonObject o = new JsonObject();
            o.addProperty("CartId", SchoolServer.num(line, "CartId"));
            o.addProperty("FeeAccountID", SchoolServer.num(store, "FeeAccountID"));
            o.addProperty("SchoolStoreID", SchoolServer.num(store, "SchoolStoreID"));
            o.addProperty("ItemDeliverySourceID", SchoolServer.num(store, "ItemDeliverySourceID"));
            o.addProperty("IsKit", 0);
            o.addProperty("SchoolStoreItemGroupID", 0);
            o.addProperty("ImagePath", s.url(SchoolServer.str(item, "ImagePath")));
            o.addProperty("TaxValue", amount(SchoolServer.str(cat, "TaxValue")));
            o.addProperty("TaxType", SchoolServer.num(cat, "TaxType"));
            o.addProperty("SchoolStoreItemCategoryName", SchoolServer.str(cat, "SchoolStoreItemCategoryName"));
            o.addProperty("SchoolStoreItemCategoryID", SchoolServer.num(cat, "SchoolStoreItemCategoryID"));
            o.addProperty("ItemName", SchoolServer.str(item, "ItemName"));
            o.addProperty("Price", amount(SchoolServer.str(item, "ItemPrice")));
            o.addProperty("Quantity", SchoolServer.num(line, "Quantity"));
            o.addProperty("AssignedLeval", 0);
            o.addProperty("MRP", amount(SchoolServer.str(item, "MRP")));
            o.addProperty("SchoolStoreSizeTypeID", SchoolServer.num(cat, "SchoolStoreSizeTypeID"));
            o.addProperty("Size", SchoolServer.str(item, "Size"));
            o.addProperty("Colour", SchoolServer.str(item, "Colour"));
            o.addProperty("ItemId", SchoolServer.num(item, "SchoolStoreItemID"));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Save_SchoolStore_CartItems: sets the quantity of an item in the cart; 0 takes it out. */
    private static String saveCart(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject student = student(s, SchoolServer.p(p, "StudentEnrollmentID"));
        JsonObject item = s.first("SchoolStoreItems", "SchoolStoreItemID", SchoolServer.p(p, "ItemID"));
        if (student == null || item == null || !SchoolServer.flag(item, "IsIndividual")) {
            return "0";
        }
        int quantity = Math.min(SchoolServer.pInt(p, "Quantity"), 19);
        JsonArray rows = s.rowsOf("SchoolStoreCart");
        JsonObject line = null;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject();
            if (SchoolServer.str(r, "StudentGUID").equals(SchoolServer.str(student, "StudentGUID"))
                    && SchoolServer.str(r, "SchoolStoreItemID").equals(SchoolServer.str(item, "SchoolStoreItemID"))) {
                if (quantity <= 0) {
                    rows.remove(i);
                    s.save();
                    return "0";
                }
                line = r;
            }
        }
        if (quantity <= 0) {
            return "0";
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("CartId", s.nextId("SchoolStoreCart", "CartId"));
            line.addProperty("StudentEnrollmentID", SchoolServer.num(student, "StudentEnrollmentID"));
            line.addProperty("StudentGUID", SchoolServer.str(student, "StudentGUID"));
            line.addProperty("SchoolStoreItemID", SchoolServer.num(item, "SchoolStoreItemID"));
            rows.add(line);
        }
        line.addProperty("Quantity", quantity);
        line.addProperty("AcademicYearID", SchoolServer.pInt(p, "AcademicYearID"));
        s.save();
        return String.valueOf(quantity);
    }

    private static String deleteCart(SchoolServer s, Map<String, String> p) throws IOException {
        JsonArray rows = s.rowsOf("SchoolStoreCart");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject();
            if (SchoolServer.str(r, "CartId").equals(SchoolServer.p(p, "CartItemID"))
                    && SchoolServer.str(r, "StudentGUID").equals(SchoolServer.p(p, "StudentGUID"))) {
                rows.remove(i);
                s.save();
                return "1";
            }
        }
        return "0";
    }

    // ---------------------------------------------------------------- addresses and orders

    private static JsonArray addressesOf(SchoolServer s, String seid) {
        JsonArray out = new JsonArray();
        for (JsonObject a : s.where("SchoolStoreStudentAddresses", "StudentEnrollmentID", seid)) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"SchoolStoreStudentAddressDetailsID", "Address1", "Address2", "AddressTitle",
                    "FirstName", "LastName", "Mobile", "SelectedLocation"}) {
                o.add(k, a.get(k));
            }
            o.addProperty("PinCode", SchoolServer.str(a, "Pincode"));
            o.addProperty("CityName", "");
            o.addProperty("StateName", "");
            o.addProperty("Latitude", 0);
            o.addProperty("Langitude", 0);
            out.add(o);
        }
        return out;
    }

    /** SAVE_SchoolStoreStudentAddress_New: adds (id 0) or changes one of the student's addresses; answers them all. */
    private static String saveStudentAddress(SchoolServer s, Map<String, String> p) throws IOException {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        if (student(s, seid) == null || SchoolServer.p(p, "Address1").trim().isEmpty()) {
            return GSON.toJson(addressesOf(s, seid));
        }
        JsonObject a = s.first("SchoolStoreStudentAddresses", "SchoolStoreStudentAddressDetailsID",
                SchoolServer.p(p, "SchoolStoreStudentAddressDetailsID"));
        if (a == null || !SchoolServer.str(a, "StudentEnrollmentID").equals(seid)) {
            a = new JsonObject();
            a.addProperty("SchoolStoreStudentAddressDetailsID", s.nextId("SchoolStoreStudentAddresses", "SchoolStoreStudentAddressDetailsID"));
            a.addProperty("StudentEnrollmentID", Integer.parseInt(seid));
            s.rowsOf("SchoolStoreStudentAddresses").add(a);
        }
        for (String k : new String[] {"Address1", "Address2", "Pincode", "Mobile", "FirstName", "LastName", "AddressTitle"}) {
            a.addProperty(k, SchoolServer.p(p, k).trim());
        }
        a.addProperty("SelectedLocation", SchoolServer.p(p, "Locality").trim());
        a.addProperty("IsDefault", SchoolServer.pInt(p, "IsDefault") == 1);
        s.save();
        return GSON.toJson(addressesOf(s, seid));
    }

    /** DeleteSchoolStoreStudentAddress: removes one of the student's addresses. */
    private static String deleteStudentAddress(SchoolServer s, Map<String, String> p) throws IOException {
        JsonArray rows = s.rowsOf("SchoolStoreStudentAddresses");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject a = rows.get(i).getAsJsonObject();
            if (SchoolServer.str(a, "SchoolStoreStudentAddressDetailsID").equals(SchoolServer.p(p, "SchoolStoreStudentAddressDetailsID"))
                    && SchoolServer.str(a, "StudentEnrollmentID").equals(SchoolServer.p(p, "StudentEnrollmentID"))) {
                rows.remove(i);
                s.save();
                return "Address deleted";
            }
        }
        return "Address not found";
    }

    /** SAVE_SchoolStoreOrderAddressDetails: the delivery address and charges of the order about to be saved. */
    private static String saveOrderAddress(SchoolServer s, Map<String, String> p) throws IOException {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        JsonObject a = s.first("SchoolStoreStudentAddresses", "SchoolStoreStudentAddressDetailsID",
                SchoolServer.p(p, "SchoolStoreStudentAddressDetailsID"));
        if (a == null || !SchoolServer.str(a, "StudentEnrollmentID").equals(seid)) {
            return "0";
        }
        JsonObject row = new JsonObject();
        row.addProperty("StudentEnrollmentID", Integer.parseInt(seid));
        row.addProperty("SchoolStoreStudentAddressDetailsID", SchoolServer.num(a, "SchoolStoreStudentAddressDetailsID"));
        row.addProperty("ItemDeliverySourceID", SchoolServer.pInt(p, "ItemDeliverySourceID"));
        row.addProperty("DeliveryCharges", amount(SchoolServer.p(p, "DeliveryCharges")));
        row.addProperty("CreatedDate", SchoolServer.now());
        s.rowsOf("SchoolStoreOrderAddresses").add(row);
        s.save();
        return "1";
    }

    private static String saleFailure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("SchoolStoreSaleId", 0);
        o.addProperty("SchoolStorePaymentID", 0);
        o.addProperty("message", message);
        o.addProperty("Date", "");
        o.addProperty("MCBTransactionID", "");
        return GSON.toJson(o);
    }

    /**
     * Save_SchoolStore_Order_New: prices every item from the store's own data (a kit item at its kit
     * price unless its size has a price of its own), checks the amount the app computed, and saves
     * the order unpaid. A cart order empties the cart.
     */
    private static String saveOrder(SchoolServer s, Map<String, String> p) throws IOException {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        JsonObject student = student(s, seid);
        JsonObject store = s.first("SchoolStores", "SchoolStoreID", SchoolServer.p(p, "SchoolstroeID"));
        if (student == null || store == null || !SchoolServer.str(store, "BranchID").equals(SchoolServer.p(p, "BranchID"))) {
            return "0";
        }
        int mode = SchoolServer.pInt(p, "PaymentModeID");
        boolean cashOnDelivery = SchoolServer.pInt(p, "IsCashDelivery") == 1 || mode == 2;
        if (mode < 0 || mode > 2 || cashOnDelivery && !SchoolServer.flag(store, "IsCashDelivery")) {
            return saleFailure("This payment option is not available.");
        }
        JsonArray lines;
        try {
            lines = GSON.fromJson(SchoolServer.p(p, "itemsjson"), JsonArray.class);
        } catch (RuntimeException e) {
            lines = null;
        }
        if (lines == null || lines.size() == 0) {
            return saleFailure("No items were selected.");
        }
        boolean isKit = SchoolServer.pInt(p, "SaleTypeID") == 1;
        JsonObject group = null;
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = s.first("SchoolStoreItems", "SchoolStoreItemID", SchoolServer.str(line, "ItemId"));
            int quantity = SchoolServer.num(line, "Quantity");
            if (item == null || quantity <= 0 || !SchoolServer.str(item, "SchoolStoreID").equals(SchoolServer.str(store, "SchoolStoreID"))) {
                return saleFailure("An item of the order is not available.");
            }
            JsonObject cat = category(s, SchoolServer.str(item, "SchoolStoreItemCategoryID"));
            double price = amount(SchoolServer.str(item, "ItemPrice"));
            if (isKit) {
                group = s.first("SchoolStoreItemGroups", "SchoolStoreItemGroupID", SchoolServer.str(line, "SchoolStoreItemGroupID"));
                JsonObject kitItem = null;
                for (JsonObject k : s.where("SchoolStoreKitItems", "SchoolStoreItemGroupID", SchoolServer.str(line, "SchoolStoreItemGroupID"))) {
                    if (SchoolServer.str(k, "ItemName").equals(SchoolServer.str(item, "ItemName"))) {
                        kitItem = k;
                    }
                }
                if (kitItem == null) {
                    return saleFailure("An item of the order is not in the kit.");
                }
                if (!SchoolServer.flag(item, "UseOwnPrice") || price <= 0) {
                    price = amount(SchoolServer.str(kitItem, "AssignedItemPrice"));
                }
            } else if (!SchoolServer.flag(item, "IsIndividual")) {
                return saleFailure("An item of the order is sold only in a kit.");
            }
            total += payable(price, quantity, SchoolServer.num(cat, "TaxType"), amount(SchoolServer.str(cat, "TaxValue")));
            JsonObject saved = new JsonObject();
            saved.addProperty("SchoolStoreItemID", SchoolServer.num(item, "SchoolStoreItemID"));
            saved.addProperty("ItemName", SchoolServer.str(item, "ItemName"));
            saved.addProperty("Size", SchoolServer.str(item, "Size"));
            saved.addProperty("Colour", SchoolServer.str(item, "Colour"));
            saved.addProperty("Quantity", quantity);
            saved.addProperty("Price", price);
            saved.addProperty("TaxType", SchoolServer.num(cat, "TaxType"));
            saved.addProperty("TaxValue", amount(SchoolServer.str(cat, "TaxValue")));
            saved.addProperty("FeeAccountID", SchoolServer.num(store, "FeeAccountID"));
            items.add(saved);
        }
        double bill = cashOnDelivery ? Math.round(total) : round2(total);
        if (Math.abs(bill - amount(SchoolServer.p(p, "Amountttl"))) > 0.01) {
            return saleFailure("The order amount has changed, please try again.");
        }
        int addressId = SchoolServer.pInt(p, "SchoolStoreStudentAddressDetailsID");
        double delivery = 0;
        if (cashOnDelivery) {
            JsonObject address = s.first("SchoolStoreStudentAddresses", "SchoolStoreStudentAddressDetailsID", String.valueOf(addressId));
            if (address == null || !SchoolServer.str(address, "StudentEnrollmentID").equals(seid)) {
                return saleFailure("Please give the delivery address.");
            }
            // the charges saved with the order's address just before the order
            for (JsonObject row : s.where("SchoolStoreOrderAddresses", "SchoolStoreStudentAddressDetailsID", String.valueOf(addressId))) {
                delivery = amount(SchoolServer.str(row, "DeliveryCharges"));
            }
        }
        int id = s.nextId("SchoolStoreSales", "SchoolStoreSaleID");
        String transactionId = "SS" + SchoolServer.str(store, "BranchID") + String.format("%05d", id);
        JsonObject sale = new JsonObject();
        sale.addProperty("SchoolStoreSaleID", id);
        sale.addProperty("MCBTransactionID", transactionId);
        sale.addProperty("StudentEnrollmentID", Integer.parseInt(seid));
        sale.addProperty("UserID", SchoolServer.pInt(p, "UserID"));
        sale.addProperty("OrganisationID", SchoolServer.pInt(p, "OrganisationID"));
        sale.addProperty("BranchID", SchoolServer.pInt(p, "BranchID"));
        sale.addProperty("AcademicYearID", SchoolServer.pInt(p, "SaleAcademicYearID"));
        sale.addProperty("SchoolStoreID", SchoolServer.num(store, "SchoolStoreID"));
        sale.addProperty("SchoolStoreItemGroupID", group == null ? 0 : SchoolServer.num(group, "SchoolStoreItemGroupID"));
        sale.addProperty("IsKit", isKit);
        sale.addProperty("KitName", group == null ? "" : SchoolServer.str(group, "ItemGroupName"));
        sale.addProperty("SaleDate", SchoolServer.now());
        sale.addProperty("SaleTotal", round2(bill + delivery));
        sale.addProperty("DeliveryCharges", delivery);
        sale.addProperty("PaymentModeID", mode);
        sale.addProperty("PaymentStatus", cashOnDelivery ? 0 : -1);
        sale.addProperty("StatusID", 1);
        sale.addProperty("SchoolStoreStudentAddressDetailsID", cashOnDelivery ? addressId : 0);
        sale.add("Items", items);
        sale.addProperty("CancelledReason", "");
        sale.addProperty("Waybill", "");
        sale.addProperty("ReceiptNo", "");
        sale.addProperty("PaidDate", "");
        s.rowsOf("SchoolStoreSales").add(sale);
        if (!isKit) {
            JsonArray cart = s.rowsOf("SchoolStoreCart");
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (SchoolServer.str(cart.get(i).getAsJsonObject(), "StudentGUID").equals(SchoolServer.str(student, "StudentGUID"))) {
                    cart.remove(i);
                }
            }
        }
        s.save();
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("SchoolStoreSaleId", id);
        o.addProperty("SchoolStorePaymentID", id);
        o.addProperty("message", "Order placed");
        o.addProperty("Date", LocalDate.now().format(SchoolServer.SHOWN_DATE));
        o.addProperty("MCBTransactionID", transactionId);
        return GSON.toJson(o);
    }

    /** GET_SchoolStoreSettings: the store of the student's branch. */
    private static String settings(SchoolServer s, Map<String, String> p) {
        JsonObject section = section(s, student(s, SchoolServer.p(p, "StudentEnrollmentID")));
        JsonObject store = storeOf(s, SchoolServer.str(section, "BranchID"));
        JsonArray stores = new JsonArray();
        if (store != null) {
            JsonObject o = new JsonObject();
            o.addProperty("SchoolStoreID", SchoolServer.num(store, "SchoolStoreID"));
            o.addProperty("FeeAccountID", SchoolServer.num(store, "FeeAccountID"));
            o.addProperty("IsCashDelivery", SchoolServer.num(store, "IsCashDelivery"));
            stores.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("SchoolStore", stores);
        return GSON.toJson(out);
    }

    /** GET_SchoolStoreOrderDetails: the student's orders, newest first (AcademicYearID 0: every year). */
    private static String orders(SchoolServer s, Map<String, String> p) {
        int year = SchoolServer.pInt(p, "AcademicYearID");
        List<JsonObject> sales = new ArrayList<>();
        for (JsonObject sale : s.where("SchoolStoreSales", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
            if (SchoolServer.str(sale, "OrganisationID").equals(SchoolServer.p(p, "OrganisationID"))
                    && (year == 0 || SchoolServer.num(sale, "AcademicYearID") == year)) {
                sales.add(sale);
            }
        }
        sales.sort(Comparator.comparing((JsonObject o) -> SchoolServer.str(o, "SaleDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject sale : sales) {
            JsonObject address = s.first("SchoolStoreStudentAddresses", "SchoolStoreStudentAddressDetailsID",
                    SchoolServer.str(sale, "SchoolStoreStudentAddressDetailsID"));
            JsonObject status = s.first("SchoolStoreOrderStatuses", "StatusID", SchoolServer.str(sale, "StatusID"));
            int mode = SchoolServer.num(sale, "PaymentModeID");
            JsonObject o = new JsonObject();
            o.addProperty("MCBTransactionID", SchoolServer.str(sale, "MCBTransactionID"));
            o.addProperty("SaleDate", SchoolServer.shownDate(SchoolServer.str(sale, "SaleDate").split("T")[0]));
            o.addProperty("SaleTotal", amount(SchoolServer.str(sale, "SaleTotal")));
            o.addProperty("PaymentMode", PAYMENT_MODES[Math.max(0, Math.min(mode, 2))]);
            o.addProperty("SchoolStoreSaleID", SchoolServer.num(sale, "SchoolStoreSaleID"));
            o.addProperty("PaymentModeID", mode);
            o.addProperty("PaymentStatus", SchoolServer.num(sale, "PaymentStatus"));
            o.addProperty("AddressTitle", SchoolServer.str(address, "AddressTitle"));
            o.addProperty("FirstName", SchoolServer.str(address, "FirstName"));
            o.addProperty("LastName", SchoolServer.str(address, "LastName"));
            o.addProperty("Address1", SchoolServer.str(address, "Address1"));
            o.addProperty("Address2", SchoolServer.str(address, "Address2"));
            o.addProperty("Mobile", SchoolServer.str(address, "Mobile"));
            o.addProperty("SelectedLocation", SchoolServer.str(address, "SelectedLocation"));
            o.addProperty("SchoolStoreOrderStatus", SchoolServer.str(status, "Status"));
            o.addProperty("SchoolStoreOrderStatusID", SchoolServer.num(sale, "StatusID"));
            o.addProperty("MCBSchoolStoreOrderStatusID", SchoolServer.num(sale, "StatusID"));
            o.addProperty("AcademicYearID", SchoolServer.num(sale, "AcademicYearID"));
            o.addProperty("ReceiptNo", SchoolServer.str(sale, "ReceiptNo"));
            o.addProperty("KitName", SchoolServer.str(sale, "KitName"));
            o.addProperty("IsKit", SchoolServer.flag(sale, "IsKit"));
            o.addProperty("waybill", SchoolServer.str(sale, "Waybill"));
            o.addProperty("PaidDate", SchoolServer.str(sale, "PaidDate"));
            o.addProperty("DeliveryCharges", amount(SchoolServer.str(sale, "DeliveryCharges")));
            o.addProperty("IsCashOnDelivery", mode == 2);
            o.addProperty("DeliveryCharges_DisplayName", "Delivery Charges");
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GET_SchoolStoreOrderAcademicYears: the academic years the student has orders in. */
    private static String orderYears(SchoolServer s, Map<String, String> p) {
        List<String> years = new ArrayList<>();
        for (JsonObject sale : s.where("SchoolStoreSales", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
            if (!years.contains(SchoolServer.str(sale, "AcademicYearID"))) {
                years.add(SchoolServer.str(sale, "AcademicYearID"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject y : s.where("AcademicYears", "OrganisationID", SchoolServer.p(p, "OrganisationID"))) {
            if (years.contains(SchoolServer.str(y, "AcademicYearID"))) {
                JsonObject o = new JsonObject();
                o.addProperty("AcademicYear", SchoolServer.str(y, "AcademicYear"));
                o.addProperty("AcademicYearID", SchoolServer.num(y, "AcademicYearID"));
                out.add(o);
            }
        }
        return GSON.toJson(out);
    }

    /** Cancel_SchoolStore_Order: an unpaid order that has not left the store can be cancelled with a reason. */
    private static String cancelOrder(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject sale = s.first("SchoolStoreSales", "SchoolStoreSaleID", SchoolServer.p(p, "SchoolStoreSaleID"));
        if (sale == null || SchoolServer.p(p, "CancelledReason").trim().isEmpty()) {
            return "Order not found.";
        }
        if (SchoolServer.num(sale, "PaymentStatus") == 1 || SchoolServer.num(sale, "StatusID") == 0
                || SchoolServer.num(sale, "StatusID") >= 3) {
            return "This order can no longer be cancelled.";
        }
        sale.addProperty("StatusID", 0);
        sale.addProperty("CancelledReason", SchoolServer.p(p, "CancelledReason").trim());
        s.save();
        return "Order " + SchoolServer.str(sale, "MCBTransactionID") + " is cancelled.";
    }

    /** Track_SchoolStore_Order: the shipment of the order's waybill. */
    private static String track(SchoolServer s, Map<String, String> p) {
        JsonObject sale = s.first("SchoolStoreSales", "SchoolStoreSaleID", SchoolServer.p(p, "SchoolStoreSaleID"));
        JsonObject shipment = sale == null ? null : s.first("Shipments", "Waybill", SchoolServer.str(sale, "Waybill"));
        JsonObject out = new JsonObject();
        if (shipment == null) {
            out.addProperty("Error", "The order has not been shipped yet.");
            return GSON.toJson(out);
        }
        JsonObject status = new JsonObject();
        status.addProperty("Status", SchoolServer.str(shipment, "Status"));
        status.addProperty("Instructions", SchoolServer.str(shipment, "Instructions"));
        JsonObject sh = new JsonObject();
        sh.addProperty("AWB", SchoolServer.str(shipment, "Waybill"));
        sh.add("Status", status);
        JsonObject entry = new JsonObject();
        entry.add("Shipment", sh);
        JsonArray data = new JsonArray();
        data.add(entry);
        out.add("ShipmentData", data);
        return GSON.toJson(out);
    }

    /**
     * PayOnline_SchoolStore: starts the online payment of an unpaid order (its MCBTransactionID in
     * dtfeejson) through the gateway stand-in, which ends every payment unpaid.
     */
    private static String payOnline(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject o = new JsonObject();
        String problem = null;
        JsonObject sale = null;
        try {
            JsonArray rows = GSON.fromJson(SchoolServer.p(p, "dtfeejson"), JsonArray.class);
            sale = s.first("SchoolStoreSales", "MCBTransactionID", SchoolServer.str(rows.get(0).getAsJsonObject(), "MCBTransactionID"));
        } catch (RuntimeException e) {
            problem = "No order was selected for payment.";
        }
        if (problem == null && (sale == null || !SchoolServer.str(sale, "StudentEnrollmentID").equals(SchoolServer.p(p, "SID")))) {
            problem = "Order not found.";
        } else if (problem == null && (SchoolServer.num(sale, "PaymentStatus") != -1 || SchoolServer.num(sale, "StatusID") == 0)) {
            problem = "This order is not waiting for payment.";
        } else if (problem == null && s.where("PaymentGateways", "PaymentGatewayID", SchoolServer.p(p, "PaymentGatewayID")).isEmpty()) {
            problem = "Please select a valid payment option.";
        } else if (problem == null && Math.abs(amount(SchoolServer.p(p, "Amount")) - amount(SchoolServer.str(sale, "SaleTotal"))) > 0.01) {
            problem = "The amount does not match the order.";
        }
        o.addProperty("status", problem == null ? 1 : 0);
        o.addProperty("message", problem == null ? FeesOperations.startPayment(s, p) : problem);
        return GSON.toJson(o);
    }
}
