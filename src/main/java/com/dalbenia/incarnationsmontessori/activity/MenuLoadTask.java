/*
 * Fetches the menu list off the main thread and rebuilds NavigationActivity's menuModules from the
 * JSON reply, then has the activity draw the drawer. The three ids are String fields on the
 * activity and are parsed as integers in the background step. The activity's loadingDialog, footer
 * and ids must be set before execute. State passes only through the result field and the
 * activity's fields. Unless the activity is finishing, onPostExecute always ends by opening the
 * target screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ModuleDetails;
import com.dalbenia.incarnationsmontessori.model.ModuleItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the school's module menu for the side menu (the same list as the home menu), then fills
 * the drawer and opens the screen the activity was started for.
 */
final class MenuLoadTask extends AsyncTask {

    /**
     * Written in doInBackground and read in onPostExecute; null means the call threw or the ids
     * did not parse.
     */
    j result;

    final NavigationActivity activity;

    MenuLoadTask(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        // Skips show when the dialog is already visible.
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing())
            activity.loadingDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            // Non-numeric stored ids throw here and leave result null.
            result = SchoolWebService.getMobileAppMenuList(activity.getApplicationContext(),
                    Integer.parseInt(activity.organisationId), Integer.parseInt(activity.userTypeId),
                    Integer.parseInt(activity.branchId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object value) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        // A finishing activity gets no drawer update and no navigation, not even the target
        // screen.
        if (activity.isFinishing())
            return;
        if (result != null) {
            try {
                if (result.b("GetMobileAppMenuList_NewResult") != null) {
                    String response = result.b("GetMobileAppMenuList_NewResult").toString();
                    // "0" means the school has no menu for this user; the drawer stays empty.
                    if (!response.equals("0")) {
                        JSONArray modules = new JSONArray(response);
                        // Cleared only once the reply has parsed as an array, so a reply of "0" or
                        // a failed reply keeps the modules already held.
                        activity.menuModules.clear();
                        for (int i = 0; i < modules.length(); i++) {
                            JSONObject moduleObject = modules.getJSONObject(i);
                            ModuleDetails module = new ModuleDetails();
                            // optString and optInt give "" and 0 for missing keys, so incomplete
                            // entries still become items; a module without isvisitormngt_enable
                            // counts as 0.
                            module.moduleName = moduleObject.optString("ModuleName");
                            module.visitorMgmtEnabled = moduleObject.optInt("isvisitormngt_enable");
                            // A module without a data array is kept with no items.
                            JSONArray entries = moduleObject.optJSONArray("data");
                            for (int k = 0; entries != null && k < entries.length(); k++) {
                                JSONObject entry = entries.getJSONObject(k);
                                ModuleItem item = new ModuleItem();
                                item.menuName = entry.optString("MenuName");
                                item.title = entry.optString("MenuTitle");
                                item.imageUrl = entry.optString("IconURL");
                                item.webViewUrl = entry.optString("WebViewURL");
                                item.redirectUrl = entry.optString("RedirectURL");
                                module.items.add(item);
                            }
                            activity.menuModules.add(module);
                        }
                        // As on the home screen, the first module carries the visitor-management
                        // flag that shows the gate pass item of the toolbar menu.
                        if (activity.menuModules.size() > 0) {
                            activity.gatePassEnabled = activity.menuModules.get(0).visitorMgmtEnabled;
                            // Saved under IsVisitorManagementEnabled and committed at once;
                            // invalidating the options menu rebuilds the toolbar so the gate pass
                            // item follows the new value.
                            NavigationActivity.prefsEditor.putInt("IsVisitorManagementEnabled", activity.gatePassEnabled);
                            NavigationActivity.prefsEditor.commit();
                            activity.supportInvalidateOptionsMenu();
                        }
                        NavigationActivity.loadMenuItems(activity);
                        // The footer is shown only after the drawer has been filled from a real
                        // list.
                        activity.footer.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // A parse failure shows the network-error dialog, and the code still goes on to
                // open the target screen.
                AppUtils2.showNetworkErrorDialog(activity);
            }
        } else {
            AppUtils2.showNetworkErrorDialog(activity);
        }
        // The screen asked for (or home) is shown whether or not the side menu could be filled.
        NavigationActivity.openTargetScreen(activity);
    }
}
