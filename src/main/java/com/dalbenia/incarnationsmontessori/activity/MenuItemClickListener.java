/*
 * Takes everything it needs from the clicked row's tag, so each row must carry its ModuleItem as
 * tag before it can be tapped. The URL checks treat null, "" and the text "null" alike. A web view
 * URL takes precedence over a redirect URL. An entry with neither goes to
 * NavigationActivity.openScreen with its menu name and title, which opens the matching screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ModuleItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * A side-menu entry: the clicked row carries its ModuleItem as tag. As on the home menu, a web
 * view URL opens in the app, a redirect URL goes to an outside app, and otherwise the entry's
 * screen is shown.
 */
final class MenuItemClickListener implements View.OnClickListener {

    final NavigationActivity activity;

    MenuItemClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ModuleItem item = (ModuleItem) v.getTag();
        String webViewUrl = item.webViewUrl, redirectUrl = item.redirectUrl;

        if (webViewUrl != null && webViewUrl.length() > 0 && !webViewUrl.equalsIgnoreCase("null")) {
            Intent webIntent = new Intent(activity, WebViewActivity.class);
            webIntent.putExtra("URL", AppUtils.replaceServicePlaceholders(activity, webViewUrl));
            webIntent.putExtra("Title", item.title);
            activity.startActivity(webIntent);
        } else if (redirectUrl != null && redirectUrl.length() > 0 && !redirectUrl.equalsIgnoreCase("null")) {
            Intent linkIntent = new Intent(Intent.ACTION_VIEW);
            linkIntent.setData(Uri.parse(AppUtils.replaceServicePlaceholders(activity, redirectUrl)));
            // The chooser always asks which app should open the link, even if a default is set.
            activity.startActivity(Intent.createChooser(linkIntent, "Choose"));
        } else {
            activity.openScreen(item.menuName, item.title);
        }
    }
}
