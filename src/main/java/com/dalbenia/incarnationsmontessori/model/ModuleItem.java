package com.dalbenia.incarnationsmontessori.model;

/**
 * One entry of a side-menu module: its label and icon, and where a tap leads (a screen name, an
 * in-app web page or an outside link, as for the home menu's MenuModel).
 */
public final class ModuleItem {
    public String menuName;
    public String title;
    public String imageUrl;
    public String webViewUrl;
    public String redirectUrl;
}
