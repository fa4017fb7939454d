/*
 * Plain holder with one public string field per profile value; all fields are null until assigned,
 * and birthday stays unparsed text.
 */
package unnamed;

/** The licence holder's profile, as the licence server sends it and profile_detail stores it. */
public final class LicenceInfo {
    public String licenceId;
    public String userType;
    public String firstName;
    public String lastName;
    public String displayName;
    public String emailId;
    public String password;
    public String mobileNo;
    public String securityQuestion;
    public String securityAnswer;
    public String birthday;
}
