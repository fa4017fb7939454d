/*
 * Gson-mapped menu entry with its name and title, redirect and web view URLs, icon URLs and a
 * status flag.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MenuModel {
	@Expose
	@SerializedName("MenuName")
	public String menuName;

	@Expose
	@SerializedName("MenuTitle")
	public String menuTitle;

	@Expose
	@SerializedName("RedirectURL")
	public String redirectUrl;

	@Expose
	@SerializedName("WebViewURL")
	public String webViewUrl;

	@Expose
	@SerializedName("FavouriteIconURL")
	public String favouriteIconUrl;

	@Expose
	@SerializedName("IconURL")
	public String iconUrl;

	@Expose
	@SerializedName("MenuStatus")
	public boolean menuStatus;
	public boolean isFavourite;
}
