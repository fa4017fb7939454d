/*
 * Runs one licence lookup off the UI thread and turns the server's reply into changes on the
 * ActivationActivity it was given. onPreExecute shows a blocking progress dialog. doInBackground
 * hands licenseKey to ActivationActivity.fetchUrlContent. onPostExecute closes the dialog, then
 * tests the reply against a chain of known phrases and '#@#'-separated segments. A validkey reply
 * checks the server date and the course pack list before enabling the activate button; a
 * reactivation reply also fills and locks the user form and saves the licence records through the
 * activity. Every outcome is written straight into the activity's fields and views.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.LicenceInfo;
import unnamed.LicenceUtils;

/**
 * Raw AsyncTask: the result travels as Object and onPostExecute casts it back to String, so
 * doInBackground must return a String or null.
 */
final class ActivationTask extends AsyncTask
{
    final ActivationActivity activity;
    final String licenseKey;
    /**
     * Null until onPreExecute creates it. onPostExecute and its catch block call isShowing on it
     * with no null check, so they rely on onPreExecute having run first, which AsyncTask does for
     * execute().
     */
    ProgressDialog progressDialog;
    
    ActivationTask(ActivationActivity activationActivity, String s)
    {
        super();
        progressDialog = null;
        activity = activationActivity;
        licenseKey = s;
    }

    /**
     * Any exception from fetchUrlContent is printed and turned into null. onPostExecute treats
     * null as nothing to report: the dialog is closed and no message appears.
     */
    private String fetchResponse()
    {
        try
        {
            return ActivationActivity.fetchUrlContent(licenseKey);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return fetchResponse();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        try
        {
            // The dialog is closed before any branch, so every early return below leaves it
            // dismissed.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Phrases are tested with contains on the whole raw reply, in this order, and the
            // first hit wins. A reply that holds two phrases gets only the first one's message.
            if (s != null)
                if (s.contains("hardware info not matched"))
                {
                    activity.showToast(activity.getString(ResourceIds.lic_consumed));
                } else
                {
                    if (s.contains("failed due to maximum number exceed"))
                    {
                        activity.showToast(activity.getString(ResourceIds.lic_max_used));
                        return;
                    }
                    if (s.contains("date info not matched"))
                    {
                        activity.showToast(activity.getString(ResourceIds.invalid_date));
                        return;
                    }
                    if (s.contains("No address associated") || s.contains("failed to connect"))
                    {
                        activity.showToast(activity.getString(ResourceIds.internet_error_lic));
                        return;
                    }
                    // Quotes are stripped from the whole reply before splitting, so no segment
                    // keeps them. Segment 1 selects the branch: nolicencekey and validkey are
                    // compared after trim and lower-casing, and segment 2 is tested for
                    // reactivation only when segment 1 matched neither. A reply with fewer
                    // segments than a branch indexes throws ArrayIndexOutOfBoundsException, which
                    // the catch below absorbs with no message.
                    String parts[] = s.replace("\"", "").split("#@#");
                    if (parts[1].trim().toLowerCase().equals("nolicencekey"))
                    {
                        activity.showToast(activity.getString(ResourceIds.lic_not_exist));
                        return;
                    }
                    if (parts[1].trim().toLowerCase().equals("validkey"))
                    {
                        // An empty date segment ends the handler silently, leaving the key field
                        // and the button as they were.
                        if (!parts[0].trim().equals(""))
                        {
                            SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MMM-yyyy");
                            // Formatting today and parsing it back drops the time of day, so the
                            // comparisons below work on whole days in the default time zone.
                            Date date = simpledateformat.parse(simpledateformat.format(new Date()));
                            // parts[0] must follow dd-MMM-yyyy. Text in another pattern throws
                            // ParseException and ends in the catch block.
                            Date date1 = simpledateformat.parse(parts[0]);
                            Date date2 = ActivationActivity.twoDaysBefore(date1);
                            Date date3 = ActivationActivity.twoDaysAfter(date1);
                            // accept the server date only within two days of today
                            if (((date2.before(date) || date2.compareTo(date) == 0) && (date.before(date3) || date.compareTo(date3) == 0)) || date1.compareTo(date) == 0)
                            {
                                // A three-segment reply whose third segment mentions student is
                                // refused before any pack is read.
                                if (parts[2].contains("student") && parts.length == 3)
                                {
                                    activity.showToast(activity.getString(ResourceIds.invalid_lic_id));
                                    return;
                                }
                                // Either segment may carry the coursepackname marker, but the pack
                                // list itself is always read from parts[3].
                                if (parts[2].contains("coursepackname") || parts[3].contains("coursepackname"))
                                {
                                    String coursePackNames[] = null;
                                    // A comma list is split without trimming its items, while a
                                    // single name is trimmed. For example ' algebra, geometry'
                                    // gives ' algebra' and ' geometry', which match coursePackName
                                    // only if it carries the same spaces.
                                    if (parts[3].trim().contains(","))
                                    {
                                        coursePackNames = parts[3].toString().split(",");
                                    } else
                                    {
                                        coursePackNames = (new String[] {
                                            parts[3].toString().trim()
                                        });
                                    }
                                    // i counts the names seen while pendingText is rebuilt as
                                    // their comma-joined list, so 'a,b' leaves pendingText as
                                    // 'a,b' whatever it held before. flag records whether any name
                                    // equals activity.coursePackName exactly.
                                    int i = 0;
                                    boolean flag = false;
                                    for (int j = 0; j < coursePackNames.length;)
                                    {
                                        i++;
                                        if (i == 1)
                                            activity.pendingText = coursePackNames[j];
                                        else
                                            activity.pendingText = (new StringBuilder(String.valueOf(activity.pendingText))).append(",").append(coursePackNames[j]).toString();
                                        if (coursePackNames[j].equals(activity.coursePackName))
                                            flag = true;
                                        j++;
                                    }

                                    // Without an exact match the key is rejected even though the
                                    // server called it valid.
                                    if (!flag)
                                    {
                                        activity.showToast(activity.getResources().getString(ResourceIds.invalid_lincense_key));
                                        return;
                                    }
                                    if (i == 0)
                                    {
                                        activity.licenceIdField.setText("");
                                        activity.licenceIdField.setEnabled(true);
                                        activity.showToast(activity.getString(ResourceIds.configuration_missing));
                                        return;
                                    } else
                                    {
                                        // On success the key field is locked against further edits
                                        // and the next step is left to the activate button. The
                                        // message-show flag is cleared through LicenceUtils.
                                        activity.licenceIdField.setEnabled(false);
                                        activity.activateButton.setEnabled(true);
                                        LicenceUtils.clearMessageShowFlag(activity);
                                        return;
                                    }
                                } else
                                {
                                    activity.showToast(activity.getString(ResourceIds.configuration_missing));
                                    return;
                                }
                            } else
                            {
                                // A date mismatch here uses a dialog rather than a toast.
                                activity.showMessageDialog(activity, activity.getString(ResourceIds.invalid_date));
                                return;
                            }
                        } else
                        {
                            return;
                        }
                    }
                    // Reactivation is recognised in segment 2, not segment 1. In this branch
                    // segment 1 holds the user record, segment 3 the pack fields and segment 4 the
                    // licence fields.
                    if (parts[2].trim().toLowerCase().equals("reactivation"))
                    {
                        SimpleDateFormat simpledateformat1 = new SimpleDateFormat("dd-MMM-yyyy");
                        Date date4 = simpledateformat1.parse(simpledateformat1.format(new Date()));
                        Date date5 = simpledateformat1.parse(parts[0]);
                        Date date6 = ActivationActivity.twoDaysBefore(date5);
                        Date date7 = ActivationActivity.twoDaysAfter(date5);
                        // This is the inverted form of the validkey window. It rejects when the
                        // lower bound is after today or today is after the upper bound, unless the
                        // server date is exactly today. For example, with bounds on days 8 and 12,
                        // today on day 12 passes because compareTo is 0, and day 13 is rejected.
                        if ((!date6.before(date4) && date6.compareTo(date4) != 0 || !date4.before(date7) && date7.compareTo(date4) != 0) && date5.compareTo(date4) != 0)
                        {
                            activity.showMessageDialog(activity, activity.getString(ResourceIds.invalid_date));
                            return;
                        }
                        // User fields are ';'-separated key=value items, matched by substring in
                        // this order. An item with none of the keys is ignored, a repeated key
                        // keeps its last value, and a missing key keeps its empty default.
                        String userFields[] = parts[1].split(";");
                        String password = "";
                        String mobileNo = "";
                        String birthday = "";
                        String securityQuestion = "";
                        String securityAnswer = "";
                        String userType = "";
                        String lastName = "";
                        String firstName = "";
                        String displayName = "";
                        String emailId = "";
                        String licenceId = "";
                        for (int k = 0; k < userFields.length; k++)
                            if (userFields[k].contains("u_licenseid="))
                            {
                                licenceId = ActivationActivity.extractValue(userFields[k]);
                                // The key field is locked as soon as the record names a licence
                                // id, before any later step has succeeded.
                                activity.licenceIdField.setEnabled(false);
                            } else
                            if (userFields[k].contains("u_emailid="))
                                emailId = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_password="))
                                password = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_displayname="))
                                displayName = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_firstname="))
                                firstName = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_lastname="))
                                lastName = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_usertype="))
                                userType = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_mobileno="))
                                mobileNo = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_birthday="))
                                birthday = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_securityquestion="))
                                securityQuestion = ActivationActivity.extractValue(userFields[k]);
                            else
                            if (userFields[k].contains("u_securityanswer="))
                                securityAnswer = ActivationActivity.extractValue(userFields[k]);

                        // Pack fields hold '###'-separated lists that line up by index, one entry
                        // per pack. packNames, activationDates, expiryDates and totalDays are
                        // later passed together to saveLicenceRecords, and any of them stays null
                        // if its key is absent.
                        String packFields[] = parts[3].split(";");
                        String packNames[] = null;
                        String activationDates[] = null;
                        String expiryDates[] = null;
                        String totalDays[] = null;
                        String expiryDateList = "";
                        for (int l = 0; l < packFields.length; l++)
                            if (packFields[l].contains("coursepackinfo="))
                            {
                                String packInfo = ActivationActivity.extractValue(packFields[l]);
                                if (packInfo.contains("###"))
                                {
                                    // packNames keeps the raw split. activity.coursePacks is
                                    // rebuilt by joining with ',' and splitting again, so a name
                                    // that itself contains a comma becomes two coursePacks entries
                                    // but stays one entry in packNames.
                                    packNames = packInfo.split("###");
                                    String names[] = packInfo.split("###");
                                    if (names != null)
                                    {
                                        String joinedNames = "";
                                        for (int i1 = 0; i1 < names.length; i1++)
                                            joinedNames = joinedNames.equals("") ? names[i1] : joinedNames + "," + names[i1];
                                        if (joinedNames != null)
                                        {
                                            if (joinedNames.contains(","))
                                            {
                                                activity.coursePacks = joinedNames.split(",");
                                            } else
                                            {
                                                activity.coursePacks = new String[1];
                                                activity.coursePacks[0] = joinedNames;
                                            }
                                        }
                                    }
                                } else
                                {
                                    // For a single pack, coursePacks and packNames each hold the
                                    // one name.
                                    activity.coursePacks = new String[1];
                                    activity.coursePacks[0] = packInfo;
                                    packNames = (new String[] {
                                        packInfo
                                    });
                                }
                            } else
                            if (packFields[l].contains("coursepackdetail="))
                            {
                                String packDetail = ActivationActivity.extractValue(packFields[l]);
                                if (packDetail.contains("###"))
                                    packDetail.split("###");
                                else
                                    (new String[1])[0] = packDetail;
                            } else
                            if (packFields[l].contains("coursepackactivationdate="))
                            {
                                String activationDate = ActivationActivity.extractValue(packFields[l]);
                                activationDates = activationDate.contains("###") ? activationDate.split("###") : new String[] {
                                    activationDate
                                };
                            } else
                            if (packFields[l].contains("coursepackexpirydate="))
                            {
                                // expiryDateList is kept as text, with ',' in place of '###', so
                                // the renew dialog below can show every expiry date.
                                expiryDateList = ActivationActivity.extractValue(packFields[l]);
                                if (expiryDateList.contains("###"))
                                {
                                    expiryDates = expiryDateList.split("###");
                                    expiryDateList = expiryDateList.replace("###", ",");
                                } else
                                {
                                    expiryDates = (new String[] {
                                        expiryDateList
                                    });
                                }
                            } else
                            if (packFields[l].contains("totaldays="))
                            {
                                String days = ActivationActivity.extractValue(packFields[l]);
                                totalDays = days.contains("###") ? days.split("###") : new String[] {
                                    days
                                };
                            }

                        String licenceFields[] = parts[4].split(";");
                        for (int j1 = 0; j1 < licenceFields.length; j1++)
                            if (licenceFields[j1].contains("lm_licensedays="))
                                ActivationActivity.extractValue(licenceFields[j1]);
                            else
                            if (licenceFields[j1].contains("currentdate="))
                                ActivationActivity.extractValue(licenceFields[j1]);
                            else
                            if (licenceFields[j1].contains("activationdate="))
                                ActivationActivity.extractValue(licenceFields[j1]);
                            else
                            if (licenceFields[j1].contains("expiryDate="))
                                ActivationActivity.extractValue(licenceFields[j1]);
                            else
                            if (licenceFields[j1].contains("lm_isclient="))
                                ActivationActivity.extractValue(licenceFields[j1]);

                        // The parsed user record is copied into a LicenceInfo and shown in the
                        // form. Every form input is then disabled, so the restored details are
                        // saved unchanged.
                        LicenceInfo eurekalicenceinfo = new LicenceInfo();
                        eurekalicenceinfo.licenceId = licenceId;
                        eurekalicenceinfo.userType = userType;
                        eurekalicenceinfo.firstName = firstName;
                        eurekalicenceinfo.lastName = lastName;
                        eurekalicenceinfo.displayName = displayName;
                        eurekalicenceinfo.emailId = emailId;
                        eurekalicenceinfo.password = password;
                        eurekalicenceinfo.mobileNo = mobileNo;
                        eurekalicenceinfo.securityQuestion = securityQuestion;
                        eurekalicenceinfo.securityAnswer = securityAnswer;
                        eurekalicenceinfo.birthday = birthday;
                        activity.firstNameField.setText(eurekalicenceinfo.firstName);
                        activity.lastNameField.setText(eurekalicenceinfo.lastName);
                        activity.displayNameField.setText(eurekalicenceinfo.displayName);
                        activity.mobileField.setText(eurekalicenceinfo.mobileNo);
                        activity.emailField.setText(eurekalicenceinfo.emailId);
                        activity.birthDateField.setText(eurekalicenceinfo.birthday);
                        activity.newPasswordField.setText(eurekalicenceinfo.password);
                        activity.confirmPasswordField.setText(eurekalicenceinfo.password);
                        activity.answerField.setText(eurekalicenceinfo.securityAnswer);
                        // The spinner moves only on an exact text match. An unknown question
                        // leaves its current selection.
                        for (int k1 = 0; k1 < activity.securityQuestions.length; k1++)
                            if (activity.securityQuestions[k1].equals(eurekalicenceinfo.securityQuestion))
                            {
                                activity.securityQuestionSpinner.setSelection(k1);
                                break;
                            }

                        activity.firstNameField.setEnabled(false);
                        activity.lastNameField.setEnabled(false);
                        activity.displayNameField.setEnabled(false);
                        activity.mobileField.setEnabled(false);
                        activity.emailField.setEnabled(false);
                        activity.birthDateField.setEnabled(false);
                        activity.newPasswordField.setEnabled(false);
                        activity.confirmPasswordField.setEnabled(false);
                        activity.answerField.setEnabled(false);
                        activity.securityQuestionSpinner.setEnabled(false);
                        // A result of -1 from saveLicenceRecords is treated as a failed save.
                        long l2 = activity.saveLicenceRecords(eurekalicenceinfo, packNames, activationDates, expiryDates, totalDays);
                        // coursePacks is an activity field, so a value left by an earlier run also
                        // passes this check when this reply lists no coursepackinfo.
                        if (activity.coursePacks != null)
                        {
                            if (l2 != -1L)
                            {
                                // This branch requires parts[2] to read reactivation after trim
                                // and lower-casing, so selectedPack is always set to
                                // 'reactivation' here.
                                activity.selectedPack = parts[2].trim().toLowerCase();
                                activity.activateButton.setEnabled(true);
                                LicenceUtils.clearMessageShowFlag(activity);
                                return;
                            }
                            // After a failed save, the renew dialog gets the current key text and
                            // the comma-joined expiry dates. The key field is then cleared and
                            // reopened for another key.
                            activity.showRenewDialog(ActivationActivity.getTrimmedText(activity.licenceIdField), expiryDateList, -1, true);
                            activity.licenceIdField.setEnabled(true);
                            activity.licenceIdField.setText("");
                            return;
                        } else
                        {
                            activity.showToast(activity.getString(ResourceIds.configuration_missing));
                            return;
                        }
                    }
                }
            // Reached after the hardware message, for a null reply, and for a reply whose segments
            // match no known keyword. The last two cases show nothing.
            return;
        }
        catch (Exception exception)
        {
            // Any parse or index failure above ends here. The dialog is closed if it is still
            // showing, and the user sees no message.
            exception.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // The dialog is created only once per task. setCancelable(false) keeps the user from
        // closing it while the request runs.
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
