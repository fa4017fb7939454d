/*
 * Loads the lookup lists for the profile edit form: religions, nationalities, mother tongues,
 * castes and blood groups. Each list comes from a named JSON array and is turned into NamedOption
 * id/name pairs. It then adds four fixed contact choices and calls loadProfileFields, so the form
 * is built only after every list is filled. All six lists are cleared first, so a retry replaces
 * their contents instead of appending. The background call stores its reply in the response field
 * and returns null.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.NamedOption;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadMasterDataTask
        extends AsyncTask {
    /**
     * Written by the background call and read on the UI thread; stays null if the call or id
     * parsing throws.
     */
    org.c.a.j response;
    final EditProfileDetailsActivity activity;

    public LoadMasterDataTask(EditProfileDetailsActivity editprofiledetailsactivity) {
        super();
        activity = editprofiledetailsactivity;
    }

    private String fetchMasterData() {
        try {
            response = WebServiceClient.getStudentEditMasterData(activity.context,
                    Integer.parseInt(activity.studentEnrollmentId), Integer.parseInt(activity.organizationId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchMasterData();
    }

    protected final void onPostExecute(Object obj) {
        if (activity.sessionManager != null && activity.sessionManager.isShowing())
            activity.sessionManager.dismiss();
        if (response != null) {
            try {
                if (response.b("Get_MasterData_StudentEditResult") != null) {
                    obj = response.b("Get_MasterData_StudentEditResult").toString();
                    // Clearing happens before parsing, so an error partway through leaves some
                    // lists empty or partly filled.
                    activity.religions.clear();
                    activity.nationalities.clear();
                    activity.tongues.clear();
                    activity.castes.clear();
                    activity.bloodGroups.clear();
                    activity.contacts.clear();
                    obj = new JSONObject(((String) (obj)));
                    JSONArray jsonarray = ((JSONObject) (obj)).getJSONArray("Religions");
                    int i = 0;
                    // Each do/while below is a plain index loop over one array. A missing array
                    // key or field throws and skips all the lists after it.
                    do {
                        if (i >= jsonarray.length())
                            break;
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        NamedOption namedoption = new NamedOption();
                        // The name and id keys differ for each array, for example
                        // Religion1/ReligionID here and MotherTongueName/MotherTongueID further
                        // down.
                        namedoption.name = jsonobject.getString("Religion1");
                        namedoption.id = jsonobject.getInt("ReligionID");
                        activity.religions.add(namedoption);
                        i++;
                    } while (true);
                    jsonarray = ((JSONObject) (obj)).getJSONArray("Nationalities");
                    i = 0;
                    do {
                        if (i >= jsonarray.length())
                            break;
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        NamedOption namedoption1 = new NamedOption();
                        namedoption1.name = jsonobject1.getString("Nationality1");
                        namedoption1.id = jsonobject1.getInt("NationalityID");
                        activity.nationalities.add(namedoption1);
                        i++;
                    } while (true);
                    jsonarray = ((JSONObject) (obj)).getJSONArray("MotherTongue");
                    i = 0;
                    do {
                        if (i >= jsonarray.length())
                            break;
                        JSONObject jsonobject2 = jsonarray.getJSONObject(i);
                        NamedOption namedoption2 = new NamedOption();
                        namedoption2.name = jsonobject2.getString("MotherTongueName");
                        namedoption2.id = jsonobject2.getInt("MotherTongueID");
                        activity.tongues.add(namedoption2);
                        i++;
                    } while (true);
                    jsonarray = ((JSONObject) (obj)).getJSONArray("Caste");
                    i = 0;
                    do {
                        if (i >= jsonarray.length())
                            break;
                        JSONObject jsonobject3 = jsonarray.getJSONObject(i);
                        NamedOption namedoption3 = new NamedOption();
                        namedoption3.name = jsonobject3.getString("CasteName");
                        namedoption3.id = jsonobject3.getInt("CasteID");
                        activity.castes.add(namedoption3);
                        i++;
                    } while (true);
                    jsonarray = ((JSONObject) (obj)).getJSONArray("BloodGroups");
                    i = 0;
                    do {
                        if (i >= jsonarray.length())
                            break;
                        JSONObject jsonobject4 = jsonarray.getJSONObject(i);
                        NamedOption namedoption4 = new NamedOption();
                        namedoption4.name = jsonobject4.getString("BloodGroup1");
                        namedoption4.id = jsonobject4.getInt("BloodGroupID");
                        activity.bloodGroups.add(namedoption4);
                        i++;
                    } while (true);
                    // Contact choices do not come from the server: they are added in this order
                    // with ids 1 to 4.
                    obj = new NamedOption();
                    ((NamedOption) (obj)).name = "Father";
                    ((NamedOption) (obj)).id = 1;
                    activity.contacts.add((NamedOption) (obj));
                    obj = new NamedOption();
                    ((NamedOption) (obj)).name = "Mother";
                    ((NamedOption) (obj)).id = 2;
                    activity.contacts.add((NamedOption) (obj));
                    obj = new NamedOption();
                    ((NamedOption) (obj)).name = "Gaurdian";
                    ((NamedOption) (obj)).id = 3;
                    activity.contacts.add((NamedOption) (obj));
                    obj = new NamedOption();
                    ((NamedOption) (obj)).name = "Sibling";
                    ((NamedOption) (obj)).id = 4;
                    activity.contacts.add((NamedOption) (obj));
                    // Runs only after every lookup list and the contacts are ready.
                    activity.loadProfileFields();
                    return;
                }
                // A reply without the result key is treated like a network failure.
                AppUtils2.showNetworkErrorDialog(activity.activity);
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Reached when parsing or loadProfileFields throws; the progress dialog was already
            // dismissed above.
            Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            return;
        } else {
            AppUtils2.showNetworkErrorDialog(activity.activity);
            return;
        }
    }

    protected final void onPreExecute() {
        activity.sessionManager.show();
    }
}
