/*
 * Retrofit callback for the home screen's module request. Either outcome first dismisses the
 * fragment's progress dialog. A body replaces the menu's content with that single module under a
 * new MenuSectionAdapter; a missing body or a failed call shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.adapter.MenuSectionAdapter;
import com.dalbenia.incarnationsmontessori.model.ModuleDetails;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the module details request of the home screen: shows the student's module in the menu
 * list.
 */
final class ModuleDetailsCallback implements Callback<ModuleDetails> {

    final MenuHomeFragment fragment;

    ModuleDetailsCallback(MenuHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<ModuleDetails> call, Response<ModuleDetails> response) {
        if ((fragment.progressDialog != null) && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        ModuleDetails module = response.body();
        // A body that arrives with no menu list also falls through to the error dialog.
        if (module != null && fragment.menuList != null) {
            // Clearing first keeps exactly one module in menuItems, so a repeated request does not
            // add a second section.
            fragment.menuItems.clear();
            fragment.menuItems.add(module);
            fragment.menuList.setAdapter(new MenuSectionAdapter(fragment.context, fragment.activity,
                    fragment.menuItems, fragment.itemListener));
        } else {
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
    }

    @Override
    public final void onFailure(Call<ModuleDetails> call, Throwable throwable) {
        if ((fragment.progressDialog != null) && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        AppUtils.showNetworkErrorDialog(fragment.activity);
    }
}
