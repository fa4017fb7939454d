/*
 * Fetches the column definitions of a dynamic form for a student enrollment and builds the
 * activity's fields list from them. onPreExecute shows the helper dialog, and doInBackground keeps
 * the web service reply in result. onPostExecute parses a JSON array of columns, each with nested
 * pick list and radio button options, then renders the form or shows the empty view. A null
 * result, or one without Get_DynamicFormColumnsDataResult, shows the network error dialog; a parse
 * failure shows a toast.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.DynamicFormColumn;
import com.dalbenia.incarnationsmontessori.model.PickListItem;
import com.dalbenia.incarnationsmontessori.model.RadioButtonOption;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadFormColumnsTask extends AsyncTask {
    org.c.a.j result;
    final FillDynamicFormActivity activity;

    public LoadFormColumnsTask(FillDynamicFormActivity activity) {
        this.activity = activity;
    }
    
    private String fetchColumns() {
        try {
            // enrollmentId is a string parsed here. A non-numeric value throws
            // NumberFormatException, which is caught and leaves result null.
            this.result = WebServiceClient.getDynamicFormColumnsData(this.activity.appContext, Integer.parseInt(this.activity.enrollmentId), this.activity.formId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchColumns();
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (this.activity.helper != null && this.activity.helper.isShowing()) {
            this.activity.helper.dismiss();
        }
        if (this.result != null) {
            try {
                if (this.result.b("Get_DynamicFormColumnsDataResult") != null) {
                    String response = this.result.b("Get_DynamicFormColumnsDataResult").toString();
                    // Clearing first means a reload replaces the columns instead of adding to
                    // them. If parsing fails midway, fields keeps only the columns read before the
                    // error.
                    this.activity.fields.clear();

                    JSONArray dataArray = new JSONArray(response);
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        DynamicFormColumn column = new DynamicFormColumn();
                        column.columnId = obj.getInt("DynamicFormColumnID");
                        column.formId = obj.getInt("DynamicFormID");
                        column.columnName = obj.getString("ColumnName");
                        column.displayText = obj.getString("ColumnDisplayText");
                        column.isMandatory = obj.getBoolean("IsMandatory");
                        column.defaultValue = obj.getString("DefaultValue");
                        column.columnDetails = obj.getString("ColumnDetails");

                        // Every column object must have both arrays; getJSONArray throws if either
                        // key is missing, which ends the whole parse and shows the toast.
                        JSONArray pickListData = obj.getJSONArray("PickListData");
                        JSONArray radioButtonData = obj.getJSONArray("RadioButtonListData");

                        ArrayList<PickListItem> pickListItems = new ArrayList<>();
                        ArrayList<RadioButtonOption> radioButtonOptions = new ArrayList<>();

                        for (int j = 0; j < pickListData.length(); j++) {
                            JSONObject pickObj = pickListData.getJSONObject(j);
                            PickListItem item = new PickListItem();
                            item.name = pickObj.getString("PickListName");
                            item.value = pickObj.getInt("PickListValue");
                            item.isDefault = pickObj.getBoolean("IsDefaultValue");
                            // selected starts out equal to IsDefaultValue, so default items show
                            // as chosen until the user toggles them.
                            item.selected = pickObj.getBoolean("IsDefaultValue");
                            pickListItems.add(item);
                        }

                        for (int k = 0; k < radioButtonData.length(); k++) {
                            JSONObject radioObj = radioButtonData.getJSONObject(k);
                            RadioButtonOption option = new RadioButtonOption();
                            option.name = radioObj.getString("RadioButtonName");
                            option.value = radioObj.getInt("RadioButtonValue");
                            option.isDefault = radioObj.getBoolean("IsDefaultValue");
                            radioButtonOptions.add(option);
                        }

                        column.pickListData = pickListItems;
                        column.radioButtonData = radioButtonOptions;
                        this.activity.fields.add(column);
                    }

                    // For example, a reply of [] leaves fields empty, hides the save item and the
                    // container, and shows noDataView.
                    if (this.activity.fields.size() > 0) {
                        FillDynamicFormActivity.populateFormFields(this.activity);
                        this.activity.saveMenuItem.setVisible(true);
                        this.activity.container.setVisibility(View.VISIBLE);
                        this.activity.noDataView.setVisibility(View.GONE);
                        return;
                    }
                    this.activity.saveMenuItem.setVisible(false);
                    this.activity.container.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                // Reached when result exists but holds nothing under the expected key.
                AppUtils2.showNetworkErrorDialog(this.activity.activity);
            } catch (Exception e) {
                e.printStackTrace();
                // Any JSON or view error while building the form ends up here.
                Toast.makeText(this.activity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            AppUtils2.showNetworkErrorDialog(this.activity.activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        // helper must not be null here, although onPostExecute checks it.
        this.activity.helper.show();
    }
}
