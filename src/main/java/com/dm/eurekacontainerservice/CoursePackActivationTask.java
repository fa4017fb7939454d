/*
 * Fetches course pack activation data for licenseKey and, on the UI thread, stores the packs whose
 * dates pass a check against today. After the progress dialog closes, onPostExecute screens the
 * reply for failure phrases and status keywords. It then reads a succeed#@# reply whose segment 1
 * carries ';'-separated pack fields holding '###'-separated per-pack lists. Each passing pack is
 * written with activity.licenceDatabase.upsertLicence. activity.completeActivation runs only when
 * the last stored pack's result is not -1.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CoursePackActivationTask extends AsyncTask
{
    final ActivationActivity activity;
    final String licenseKey;
    /**
     * Compared whole against 'date info not matched' on every run, independent of the reply. When
     * it matches, every non-null reply that gets past the first two checks ends with the expired
     * message.
     */
    final String statusMessage;
    ProgressDialog progressDialog;
    
    CoursePackActivationTask(ActivationActivity activationActivity, String s, String s1)
    {
        super();
    	progressDialog = null;
        activity = activationActivity;
        licenseKey = s;
        statusMessage = s1;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
    	String s1 = ActivationActivity.fetchUrlContent(licenseKey);
        return s1;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        super.onPostExecute(s);
        try
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (s != null)
            {
                // Checks run on the raw reply in this order, and the first hit returns.
                if (s.contains("checkyourdate"))
                {
                    activity.showToast(activity.getString(ResourceIds.invalid_date));
                    return;
                }
                if (s.contains("hardware info not matched"))
                {
                    activity.showToast(activity.getString(ResourceIds.lic_or_device_appear_tempared));
                    return;
                }
                if (statusMessage.equals("date info not matched"))
                {
                    activity.showToast(activity.getString(ResourceIds.lic_expired));
                    return;
                }
                // Any reply containing 'failed' anywhere shows the book_activated message, so this
                // check must stay after the more specific phrases above.
                if (s.contains("failed"))
                {
                    activity.showToast(activity.getString(ResourceIds.book_activated));
                    return;
                }
                if (s.contains("No address associated"))
                {
                    activity.showToast(activity.getString(ResourceIds.server_error));
                    return;
                }
                // Only the succeed#@# marker is removed before splitting, and quotes stay in the
                // text. After removal, segment 1 holds the pack fields and segment 2 the licence
                // fields.
                String parts[] = s.replace("succeed#@#", "").split("#@#");
                if (parts[1].trim().toLowerCase().equals("nolicencekey"))
                {
                    activity.showToast(activity.getString(ResourceIds.invalid_lic_id));
                    return;
                }
                if (s.contains("No address associated"))
                {
                    activity.showToast(activity.getString(ResourceIds.internet_error_lic));
                    return;
                }
                // A reactivation status is refused on this path.
                if (parts[1].trim().toLowerCase().equals("reactivation"))
                {
                    activity.showToast(activity.getString(ResourceIds.reactivation_erro));
                    return;
                }
                // Without the marker, the handler falls through to the final return and shows
                // nothing.
                if (s.contains("succeed#@#"))
                {
                    String packFields[] = parts[1].split(";");
                    String activationDates[] = null;
                    String expiryDates[] = null;
                    String packNames[] = null;
                    String totalDays[] = null;
                    for (int i = 0; i < packFields.length; i++)
                        if (packFields[i].contains("coursepackinfo="))
                        {
                            String packInfo = ActivationActivity.extractValue(packFields[i]);
                            if (packInfo.contains("###"))
                            {
                                // packNames keeps the raw split. coursePacks comes from the
                                // comma-joined names split again, and an empty join leaves
                                // coursePacks unchanged.
                                packNames = packInfo.split("###");
                                String names[] = packInfo.split("###");
                                String joinedNames;
                                if (names != null)
                                {
                                    joinedNames = null;
                                    for (int j = 0; j < names.length; j++)
                                        if (joinedNames == null)
                                        	joinedNames = names[j];
                                        else
                                        	joinedNames = (new StringBuilder(String.valueOf(joinedNames))).append(",").append(names[j]).toString();
                                } else
                                {
                                    joinedNames = null;
                                }
                                if (joinedNames != null && !joinedNames.equals(""))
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
                                continue;
                            }
                            // For a single pack, coursePacks and packNames each hold the one name.
                            activity.coursePacks = new String[1];
                            activity.coursePacks[0] = packInfo;
                            packNames = (new String[] {
                                packInfo
                            });
                            continue;
                        }
                        else if (packFields[i].contains("coursepackdetail="))
                        {
                            String str3 = ActivationActivity.extractValue(packFields[i]);
                            if (str3.contains("###"))
                                str3.split("###");
                            else
                                (new String[1])[0] = str3;
                            continue;
                        }
                        else if (packFields[i].contains("coursepackactivationdate="))
                        {
                            String activationDate = ActivationActivity.extractValue(packFields[i]);
                            if (activationDate.contains("###"))
                                activationDates = activationDate.split("###");
                            else
                                activationDates = (new String[] {
                                    activationDate
                                });
                            continue;
                        }
                        else if (packFields[i].contains("coursepackexpirydate="))
                        {
                            String expiryDate = ActivationActivity.extractValue(packFields[i]);
                            if (expiryDate.contains("###"))
                                expiryDates = expiryDate.split("###");
                            else
                                expiryDates = (new String[] {
                                    expiryDate
                                });
                            continue;
                        }
                        else if (packFields[i].contains("totaldays="))
                        {
                            String days = ActivationActivity.extractValue(packFields[i]);
                            if (days.contains("###"))
                                totalDays = days.split("###");
                            else
                                totalDays = (new String[] {
                                    days
                                });
                        }

                    String licenceFields[] = parts[2].split(";");
                    for (int k = 0; k < licenceFields.length; k++)
                        if (licenceFields[k].contains("lm_licensedays="))
                            ActivationActivity.extractValue(licenceFields[k]);
                        else
                        if (licenceFields[k].contains("currentdate="))
                            ActivationActivity.extractValue(licenceFields[k]);
                        else
                        if (licenceFields[k].contains("activationdate="))
                            ActivationActivity.extractValue(licenceFields[k]);
                        else
                        if (licenceFields[k].contains("expiryDate="))
                            ActivationActivity.extractValue(licenceFields[k]);
                        else
                        if (licenceFields[k].contains("lm_isclient="))
                            ActivationActivity.extractValue(licenceFields[k]);

                    if (activity.coursePacks != null)
                    {
                        // This path parses numeric dd-MM-yyyy dates, unlike the dd-MMM-yyyy used
                        // by the other tasks. Pack dates in another form throw into the catch
                        // block.
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = simpledateformat.parse(simpledateformat.format(new Date()));
                        // l holds only the latest upsert result among the packs that pass. A -1
                        // from the last stored pack counts as failure even if earlier packs were
                        // saved, and if no pack passes l stays -1.
                        long l = -1L;
                        // The parallel arrays are indexed by packNames. If activationDates,
                        // expiryDates or totalDays is null or shorter than packNames, the loop
                        // throws into the catch block.
                        for (int l1 = 0; l1 < packNames.length; l1++)
                        {
                            Date date1 = simpledateformat.parse(expiryDates[l1]);
                            Date date2 = simpledateformat.parse(activationDates[l1]);
                            // Reformatting the parsed date normalises its text, so a day or month
                            // written with one digit is stored with two. activationDates[l1] is
                            // passed on as received.
                            String formattedActivationDate = simpledateformat.format(date2);
                            Date date3 = ActivationActivity.twoDaysBefore(date2);
                            // store only packs that are active today and not yet expired
                            if ((date3.before(date) || date3.compareTo(date) == 0 || date.after(ActivationActivity.twoDaysAfter(date2))) && (date.before(date1) || date.compareTo(date1) == 0))
                            {
                                // Only the text before the first space of the expiry date is
                                // stored.
                                String expiryParts[] = expiryDates[l1].split(" ");
                                l = activity.licenceDatabase.upsertLicence(packNames[l1], activationDates[l1], ActivationActivity.getTrimmedText(activity.licenceIdField), expiryParts[0], "", "", activity.deviceId, formattedActivationDate, totalDays[l1]);
                            }
                        }

                        if (l != -1L)
                        {
                            activity.completeActivation();
                            return;
                        }
                        // With no pack stored, the key field is cleared and reopened, and the user
                        // is told the licence has expired.
                        activity.licenceIdField.setEnabled(true);
                        activity.licenceIdField.setText("");
                        activity.showToast(activity.getString(ResourceIds.lic_expired));
                        return;
                    } else
                    {
                        activity.showToast(activity.getString(ResourceIds.configuration_missing));
                        return;
                    }
                }
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
