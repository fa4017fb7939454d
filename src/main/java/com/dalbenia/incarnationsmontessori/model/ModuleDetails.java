package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represents a module with entries
 */
public final class ModuleDetails {
    @Expose
    @SerializedName("ModuleName")
    public String moduleName;

    @Expose
    @SerializedName("data")
    public ArrayList<MenuModel> moduleEntries;

    /**
     * Sent as an int flag, not a boolean; a missing key leaves it 0.
     */
    @Expose
    @SerializedName("isvisitormngt_enable")
    public int visitorMgmtEnabled;

    /**
     * The module's entries as the side menu shows them; filled from "data" by the side menu's
     * loader, not by Gson.
     */
    public transient ArrayList<ModuleItem> items = new ArrayList<>();
}
