/*
 * Fetches the favourite menu entries for the home activity's school, role and branch in the
 * background and turns them into the menu grid. Each element of the response's JSON array becomes
 * a MenuModel, copying only the keys that are present. One extra entry is then appended for each
 * usable social link URL the activity holds. The rebuilt activity.menuList goes into a new
 * MenuGridAdapter, and the loading view is hidden. A parse failure closes the activity after a
 * toast, while a null result shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.MenuGridAdapter;
import com.dalbenia.incarnationsmontessori.model.MenuModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONObject;

public final class FavouriteMenuLoadTask extends AsyncTask {
	
	/**
	 * Set on the worker thread and read on the UI thread; null when the request or an id parse
	 * fails.
	 */
	j result;
	
	final MenuHomeActivity activity;
	
    public FavouriteMenuLoadTask(MenuHomeActivity menuhomeactivity)
    {
        activity = menuhomeactivity;
    }
    
    private String fetchFavouriteMenus()
    {
        try
        {
            // schoolId, roleId and branchId must be numeric strings; otherwise parseInt throws,
            // the exception is only printed, and result stays null.
            result = SchoolWebService.getFavouriteMenuList(activity.getApplicationContext(), Integer.parseInt(activity.schoolId), Integer.parseInt(activity.roleId), Integer.parseInt(activity.branchId));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return fetchFavouriteMenus();
    }

    protected final void onPostExecute(Object value)
    {
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if(result != null)
            try
            {
                if(result.b("Get_MobileApp_FavouriteMenuListResult") != null)
                {
                    String s = result.b("Get_MobileApp_FavouriteMenuListResult").toString();
                    // A response of "0" is not parsed, so the existing menu list, grid adapter and
                    // loading view are left as they were.
                    if(!s.equals("0"))
                    {
                        JSONArray jsonarray = new JSONArray(s);
                        // Cleared so that each successful load replaces the list instead of
                        // appending to it.
                        activity.menuList.clear();
                        for(int i = 0; i < jsonarray.length(); i++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            MenuModel menumodel = new MenuModel();
                            // Keys that are absent leave the MenuModel field at its default. A
                            // present value of the wrong type, such as a MenuStatus that
                            // getBoolean rejects, throws into the catch below.
                            if(jsonobject.has("MenuName"))
                                menumodel.menuName = jsonobject.getString("MenuName");
                            if(jsonobject.has("MenuTitle"))
                                menumodel.menuTitle = jsonobject.getString("MenuTitle");
                            if(jsonobject.has("MenuStatus"))
                                menumodel.menuStatus = jsonobject.getBoolean("MenuStatus");
                            if(jsonobject.has("RedirectURL"))
                                menumodel.redirectUrl = jsonobject.getString("RedirectURL");
                            if(jsonobject.has("WebViewURL"))
                                menumodel.webViewUrl = jsonobject.getString("WebViewURL");
                            if(jsonobject.has("FavouriteIconURL"))
                                menumodel.favouriteIconUrl = jsonobject.getString("FavouriteIconURL");
                            if(jsonobject.has("IconURL"))
                                menumodel.iconUrl = jsonobject.getString("IconURL");
                            activity.menuList.add(menumodel);
                        }

                        // Each social entry is added only when its URL is non-null, non-empty and
                        // not the text "null" in any letter case; a facebookUrl of "NULL", for
                        // example, adds nothing. These entries come after the server entries in
                        // the order facebook, youtube, tumbler, instagram, twitter, blog.
                        if(activity.facebookUrl != null && activity.facebookUrl.length() > 0 && !activity.facebookUrl.equalsIgnoreCase("null"))
                        {
                            MenuModel facebookMenu = new MenuModel();
                            // Social entries get only a name, a title and an enabled status; none
                            // of the URL or icon fields are set here.
                            facebookMenu.menuName = "facebook";
                            facebookMenu.menuTitle = "Facebook";
                            facebookMenu.menuStatus = true;
                            activity.menuList.add(facebookMenu);
                        }
                        if(activity.youtubeUrl != null && activity.youtubeUrl.length() > 0 && !activity.youtubeUrl.equalsIgnoreCase("null"))
                        {
                            MenuModel youtubeMenu = new MenuModel();
                            youtubeMenu.menuName = "youtube";
                            youtubeMenu.menuTitle = "Youtube";
                            youtubeMenu.menuStatus = true;
                            activity.menuList.add(youtubeMenu);
                        }
                        if(activity.tumblrUrl != null && activity.tumblrUrl.length() > 0 && !activity.tumblrUrl.equalsIgnoreCase("null"))
                        {
                            MenuModel tumblrMenu = new MenuModel();
                            tumblrMenu.menuName = "tumbler";
                            tumblrMenu.menuTitle = "Tumbler";
                            tumblrMenu.menuStatus = true;
                            activity.menuList.add(tumblrMenu);
                        }
                        if(activity.instagramUrl != null && activity.instagramUrl.length() > 0 && !activity.instagramUrl.equalsIgnoreCase("null"))
                        {
                            MenuModel instagramMenu = new MenuModel();
                            instagramMenu.menuName = "instagram";
                            instagramMenu.menuTitle = "Instagram";
                            instagramMenu.menuStatus = true;
                            activity.menuList.add(instagramMenu);
                        }
                        if(activity.twitterUrl != null && activity.twitterUrl.length() > 0 && !activity.twitterUrl.equalsIgnoreCase("null"))
                        {
                            MenuModel twitterMenu = new MenuModel();
                            twitterMenu.menuName = "twitter";
                            twitterMenu.menuTitle = "Twitter";
                            twitterMenu.menuStatus = true;
                            activity.menuList.add(twitterMenu);
                        }
                        if(activity.blogUrl != null && activity.blogUrl.length() > 0 && !activity.blogUrl.equalsIgnoreCase("null"))
                        {
                            MenuModel blogMenu = new MenuModel();
                            blogMenu.menuName = "blog";
                            blogMenu.menuTitle = "Blog";
                            blogMenu.menuStatus = true;
                            activity.menuList.add(blogMenu);
                        }
                        // The adapter is recreated on every load instead of being updated, so the
                        // grid shows exactly the list built above.
                        MenuGridAdapter menugridadapter = new MenuGridAdapter(activity, MenuHomeActivity.context, activity.menuList, activity.menuSettings);
                        activity.menuGridView.setAdapter(menugridadapter);
                        activity.menuLoadingView.setVisibility(View.GONE);
                    }
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                // Any exception while parsing or building the grid closes the activity after this
                // toast.
                Toast.makeText(activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        else
            AppUtils2.showNetworkErrorDialog(activity);
    }

    protected final void onPreExecute()
    {
        // Guarded so that a dialog which is already showing is not shown a second time.
        if(activity.progressDialog != null && !activity.progressDialog.isShowing())
            activity.progressDialog.show();
    }
}
