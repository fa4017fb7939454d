/*
 * Plain holder for one student's profile: identity and enrollment, class and section, branch and
 * organisation, parents' contacts and the school's social links. Every value is a string, filled
 * by the code that reads the server response.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.widget.ImageView;

/**
 * One linked student account (the logged-in child or a sibling): the profile the server sends,
 * which ProfileActivity copies into preferences when it is chosen. Ids are kept as text, as they
 * are stored in preferences.
 */
public final class AccountInfo {

    public String studentId;
    public String studentEnrollmentId;
    public String userId;
    public String userTypeId;
    public String name;
    public String code;
    public String enrollmentCode;
    public String studentReferencesCode;
    public String studentGuid;
    public String dob;
    public String doj;
    public String gender;
    public String bloodGroup;
    public String aadharNo;
    public String photoUrl;
    public String profilePicUrl;
    public String profilePicPath;

    /**
     * Class, section and academic year placement. The ids are text and must be parsed before any
     * numeric use.
     */
    public String classId;
    public String className;
    public String classGroupName;
    public String classTeacherName;
    public String branchSectionId;
    public String sectionName;
    public String academicYearId;
    public String academicYear;
    public String courseId;
    public String courseTypeId;
    public String courseYearId;

    /**
     * The branch, location and organisation the student belongs to.
     */
    public String branchId;
    public String branchName;
    public String branchAddress;
    public String branchGuid;
    public String branchWebsiteUrl;
    public String locId;
    public String locationName;
    public String organisationId;
    public String organisationName;
    public String orgGuid;

    /**
     * The parents' contact details as the profile shows them.
     */
    public String fatherName;
    public String fatherPhone;
    public String fatherEmail;
    public String motherName;
    public String motherPhone;
    public String motherEmail;
    public String address;

    /**
     * Link fields, each stored exactly as the server gives it.
     */
    public String facebookUrl;
    public String linkedInUrl;
    public String instagramUrl;
    public String tumblrUrl;
    public String twitterUrl;
    public String youTubeUrl;

    /** A profile without all menus opens only the fee screen. */
    public boolean isAllMenus;

    /** Set on the client: the row's check state in the siblings-to-add list and its check icon. */
    public boolean selected;
    /**
     * Holds a row view, so keeping this object after its list is gone also keeps that view in
     * memory.
     */
    public ImageView checkImage;
}
