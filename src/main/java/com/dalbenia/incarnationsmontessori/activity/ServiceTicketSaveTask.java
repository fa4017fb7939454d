/*
 * Submits a parent concern as a service ticket, with an optional attachment sent as Base64 text.
 * onPreExecute shows the progress helper. doInBackground reads the attachment if one is named,
 * then calls WebServiceClient.saveServiceTicket with the form's ids, concern type, category,
 * details and file. onPostExecute reads status and message from the reply and shows them in a
 * dialog. Through TicketSaveDialogClickListener, that dialog's OK button closes the form only when
 * status is 1.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public final class ServiceTicketSaveTask extends AsyncTask<Object, Object, Object>
{

    final SubmitParentConcernFormActivity activity;
    
    public ServiceTicketSaveTask(SubmitParentConcernFormActivity submitparentconcernformactivity)
    {
        super();
        activity = submitparentconcernformactivity;
    }
    
    private String saveServiceTicket()
    {
        try 
        {
            String fileBase64 = "";
            // An empty attachment name skips the file, so an empty Base64 string is sent.
            if(activity.attachmentName.length()>0)
            {
                FileInputStream mFileInputStream = new FileInputStream(new File(activity.attachmentPath));
                // CHECK FILE LENGTH
                int size = mFileInputStream.available();
                // Caps the read at 1048576 bytes (1 MiB) as reported by available(). For a
                // 3,000,000-byte file at most the first 1048576 bytes are sent, which is about 1.4
                // million Base64 characters.
                if (size > 1048576) {
                   size = 1048576;
                }
                byte[] bytes = new byte[size];
                mFileInputStream.read(bytes, 0, size);
                mFileInputStream.close();
                // Base64.DEFAULT wraps the encoded output with line breaks.
                fileBase64=Base64.encodeToString(bytes, Base64.DEFAULT);
                System.out.println("mFileBase64::  "+fileBase64);
            }
            
            result = WebServiceClient.saveServiceTicket(activity.getApplicationContext(),
                 Integer.parseInt(activity.userId),Integer.parseInt(activity.enrollmentId),
                 Integer.parseInt(activity.organizationId),Integer.parseInt(activity.branchId),
                 activity.selectedConcernType,activity.selectedCategoryName,activity.concernDetails,
                 activity.submitAttempted,activity.attachmentName,fileBase64);
        } 
        catch (Exception e) 
        {
            // Any read or parse failure leaves result null, and onPostExecute then reports it
            // through the network error dialog.
            e.printStackTrace();
        }
        
        return null;
    }

    @Override
    protected Object doInBackground(Object[] arg0) 
    {
        return saveServiceTicket();
    }

    @Override
    protected void onPreExecute() 
    {
        activity.progressHelper.show();
    }
    
    j result;

    @Override
    protected void onPostExecute(Object result2) 
    {
        if(activity.progressHelper.isShowing())
        {
            activity.progressHelper.dismiss();
        }
        try 
        {
            if (result != null) 
            {
                if (result.b("Save_ServiceTicket_NewResult") != null) 
                {
                    String resultStr = result.b("Save_ServiceTicket_NewResult").toString();
                    JSONObject resultObject = new JSONObject(resultStr);
                    
                    // Missing keys fall back to status 0 and an empty message; only status 1
                    // closes the form later.
                    int status = 0;
                    if(resultObject.has("status"))
                    {
                        status = resultObject.getInt("status");
                    }
                    String msg="";
                    if(resultObject.has("message"))
                    {
                        msg = resultObject.getString("message");
                    }
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                    // The dialog is not cancelable, so it closes only through OK and the listener
                    // always sees the status.
                    builder.setMessage(msg).setPositiveButton("OK",new TicketSaveDialogClickListener(this,status)).setCancelable(false);
                    Dialog alertDialog = builder.create();
                    alertDialog.show(); 
                }
                else 
                {
                    AppUtils.showNetworkErrorDialog(activity);
                }
            } 
            else 
            {
                AppUtils.showNetworkErrorDialog(activity);
            }
        } 
        catch (Exception e) 
        {
            // A reply that is not a JSON object lands here: a short toast is shown and the form is
            // closed.
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

}
