/*
 * Fetches a student's dynamic form from the web service on a background thread and shows it in the
 * activity's form list. onPreExecute shows the loading dialog if one exists. doInBackground calls
 * WebServiceClient.getStudentDynamicFormData with the activity's enrollment, branch and
 * academic-year ids and keeps the reply in the result field. onPostExecute dismisses the dialog,
 * decodes the "Get_StudentDynamicFormDataResult" text into DataColumn items and hands them to a
 * DynamicFormsAdapter2.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.adapter.DynamicFormsAdapter2;
import com.dalbenia.incarnationsmontessori.model.DataColumn;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class DynamicFormLoader extends AsyncTask<Object, Object, Object>
{

    final ViewDynamicFormActivity activity;
    
    public DynamicFormLoader(ViewDynamicFormActivity viewdynamicformactivity)
    {
        super();
        activity = viewdynamicformactivity;
    }
    
    /**
     * Always returns null, because the reply reaches onPostExecute through the result field
     * instead. A non-numeric id makes parseInt throw; the exception is caught, result stays null,
     * and onPostExecute then shows the network error dialog.
     */
    private String loadDynamicForm()
    {
        try 
        {
            result = WebServiceClient.getStudentDynamicFormData(activity.appContext,Integer.parseInt(activity.studentEnrollmentId),
                    Integer.parseInt(activity.branchId),Integer.parseInt(activity.academicYearId),activity.formId);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] arg0) 
    {
        return loadDynamicForm();
    }

    @Override
    protected void onPreExecute() 
    {
        if(activity.loadingDialog!=null && !activity.loadingDialog.isShowing())
        {
            activity.loadingDialog.show();
        }
    }
    
    /**
     * Written on the background thread and read in onPostExecute; null means the call failed or
     * never ran.
     */
    j result;

    @Override
    protected void onPostExecute(Object result2) 
    {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
        {
            activity.loadingDialog.dismiss();
        }
        if(result!=null)
        {
            try
            {
                if(result.b("Get_StudentDynamicFormDataResult")!=null)
                {
                    String resultStr = result.b("Get_StudentDynamicFormDataResult").toString();
                    
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // The TypeToken subclass keeps the generic element type, so Gson builds
                    // DataColumn objects rather than untyped maps.
                    Type type = new DynamicFormTypeToken(this).getType();

                    ArrayList<DataColumn> data = (ArrayList) gson.fromJson(resultStr, type);  
                    
                    DynamicFormsAdapter2 adapter = new DynamicFormsAdapter2(activity.appContext,data);
                    activity.formListView.setAdapter(adapter);
                }
                else
                {
                    AppUtils.showNetworkErrorDialog(activity.hostActivity);
                }
            }
            catch(Exception e)
            {
                // A malformed reply only prints the stack trace; the loading dialog is already
                // gone and no error dialog follows.
                e.printStackTrace();
            }
        }
        else
        {
            AppUtils.showNetworkErrorDialog(activity.hostActivity);
        }
    }

}
