/*
 * Plain holder of one licence row's values as strings, dates and totalDays included; all are null
 * until assigned and none is parsed here.
 */
package unnamed;

/** One row of licence_detail: a course pack licensed to this device. */
public final class LicenceRecord {
    public String coursePack;
    public String deviceId;
    public String dateTime;
    public String licenceId;
    public String expDateTime;
    public String exSdcardId;
    public String standardName;
    public String totalDays;
    public String recordId;
}
