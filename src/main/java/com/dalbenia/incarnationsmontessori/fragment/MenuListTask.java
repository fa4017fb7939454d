/*
 * Loads the menu modules for the organisation, user type and branch, shows them through a
 * MenuSectionAdapter and records whether visitor management is enabled. loadMenuList makes the
 * call in the background and stores the reply in result. onPostExecute dismisses the dialog first,
 * then uses Gson with MenuListTypeToken to turn the JSON into a list of ModuleDetails. The first
 * module's visitorMgmtEnabled value is saved under "IsVisitorManagementEnabled" and shows or hides
 * the gate pass menu item. A null result or any exception leads to the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.MenuSectionAdapter;
import com.dalbenia.incarnationsmontessori.model.ModuleDetails;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.lang.reflect.Type;

public final class MenuListTask extends AsyncTask {

	final MenuHomeFragment	fragment;
	org.c.a.j	result;

	public MenuListTask(MenuHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog.show();

	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadMenuList();
	}

	@Override
	protected void onPostExecute(Object param) {

		if (fragment.progressDialog != null
				&& fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();

		if (result != null) {

			try {

				if (result.b("GetMobileAppMenuList_NewResult") != null) {
					String response = result
							.b("GetMobileAppMenuList_NewResult").toString();

					// A reply of exactly "0" leaves the current list and adapter untouched and
					// shows no error.
					if (!response.equals("0")) {
						
						Gson gson = new Gson();
						Type type = new MenuListTypeToken(this).getType();
						fragment.menuItems.clear();
						// Gson returns null for an empty reply, which is why menuItems is checked
						// for null below.
						fragment.menuItems = gson.fromJson(response, type);

						// Display Menu items
						MenuSectionAdapter adapter = new MenuSectionAdapter(
								fragment.context, fragment.activity,
								fragment.menuItems, fragment.itemListener);
						fragment.menuList.setAdapter(adapter);
						fragment.scrollView.smoothScrollTo(0, 0);

						if (fragment.menuItems != null) {
							if (fragment.menuItems.size() > 0) {

								// The flag is read from the first module only.
								final ModuleDetails module = fragment.menuItems
										.get(0);

								if (module != null) {
									fragment.gatePassFlag = module.visitorMgmtEnabled;

									fragment.prefsEditor.putInt(
											"IsVisitorManagementEnabled",
											fragment.gatePassFlag);
									fragment.prefsEditor.commit();

									if (fragment.gatePassItem != null) {
										// Any value other than 1 hides the item; when gatePassItem
										// is null, only the stored flag changes.
										if (fragment.gatePassFlag == 1) {
											fragment.gatePassItem
													.setVisible(true);

										} else {
											fragment.gatePassItem
													.setVisible(false);

										}
									}
								}
							}

						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				AppUtils2.showNetworkErrorDialog(fragment.activity);
			}

		} else {
			AppUtils2.showNetworkErrorDialog(fragment.activity);
		}
	}

	private String loadMenuList() {

		try {

			// A non-numeric ID throws in parseInt; the catch leaves result null, which leads to
			// the network error dialog.
			result = SchoolWebService.getMobileAppMenuList(fragment.context, Integer
					.parseInt(fragment.orgId), Integer
					.parseInt(fragment.userTypeId), Integer
					.parseInt(fragment.branchId));

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
