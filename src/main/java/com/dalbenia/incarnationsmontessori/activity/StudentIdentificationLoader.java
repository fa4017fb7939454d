/*
 * Builds the student's QR code and loads the student's identification numbers, then fills the
 * identification screen. doInBackground first generates the QR bitmap from the saved student GUID
 * and stores it in activity.qrBitmap. It then calls WebServiceClient.getStudentIdentifications
 * with the saved enrollment and academic-year ids and keeps the reply in result. onPostExecute
 * shows the main layout and the QR image, fills one row for each non-empty id field of the first
 * array element, and draws a barcode from the secret number. Both codes get a "/P" suffix for
 * logins starting with "p_" and "/S" for all others.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StudentIdentificationLoader extends AsyncTask<Object, Object, Object>
{

    final StudentQRAndBarCodeActivity activity;
    
    public StudentIdentificationLoader(StudentQRAndBarCodeActivity studentqrandbarcodeactivity)
    {
        super();
        activity = studentqrandbarcodeactivity;
    }
    
    /**
     * Returns null; the QR bitmap and the service reply reach onPostExecute through
     * activity.qrBitmap and result.
     */
    private String loadStudentData()
    {
        try 
        {
            String qrContent="";
            // The name is lower-cased first, so a login saved as "P_abc" also counts as a "p_"
            // login and gets "/P".
            String userName = activity.preferences.getString("usernamekey","").toLowerCase();
            String studentGuid  = activity.preferences.getString("StudentGUID","");
            if(userName.startsWith("p_"))
            {
                qrContent=studentGuid+"/P";
            }
            else
            {
                qrContent = studentGuid+"/S";
            }
            
            // A WriterException only skips the QR image; the service call below still runs.
            try
            {
                // generateQrCode runs here on the background thread. Only the bitmap is stored;
                // the image view is set later on the UI thread in onPostExecute.
                Bitmap bitmap  = activity.generateQrCode(qrContent);
                activity.qrBitmap = bitmap;
            }
            catch(com.google.zxing.WriterException codeException)
            {
                codeException.printStackTrace();
            }
            // Missing preferences default to "0", which parses to id 0 rather than throwing.
            String studentEnrollment = activity.preferences.getString("studentEnrollmentIdKey", "0");
            String acYearId = activity.preferences.getString("AcademicyearIdKey", "0");
            
            result = WebServiceClient.getStudentIdentifications(activity.appContext,Integer.parseInt(studentEnrollment),Integer.parseInt(acYearId));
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
        return loadStudentData();
    }

    @Override
    protected void onPreExecute()
    {
        activity.progressHelper.show();
    }
    
    /**
     * Set on the background thread; it stays null when the call, or the id parsing before it,
     * threw.
     */
    j result;
    
    @Override
    protected void onPostExecute(Object result2) 
    {
            // Null means the call failed or threw, for example on a non-numeric enrollment id in
            // the preferences.
            if(result!=null)
            {
                    // The progress dialog is dismissed here and, on a null result, in the else
                    // branch before the error dialog is shown.
                    if(activity.progressHelper.isShowing())
            {
                activity.progressHelper.dismiss();
            }
                    try
            {
                if(result.b("GetStudentIdentificationsResult")!=null)
                {
                    
                    String resultStr = result.b("GetStudentIdentificationsResult").toString();
                    // A reply of exactly "0" leaves the screen untouched: no layout is made
                    // visible and no error is shown.
                    if(!resultStr.equals("0"))
                    {
                        activity.mainLayout.setVisibility(View.VISIBLE);
                        // If QR generation failed in the background, qrBitmap is as it was before,
                        // and the image view keeps its previous content.
                        if(activity.qrBitmap!=null)
                        {
                            activity.qrCodeImage.setImageBitmap(activity.qrBitmap);
                        }
                        
                        // The reply must be a JSON array; anything else throws into the catch
                        // below, after the main layout and QR image are already shown.
                        JSONArray idsArray = new JSONArray(resultStr);
                        if(idsArray.length()>0)
                        {
                            activity.otherDetailsText.setVisibility(View.VISIBLE);
                            // Only the first element is used. All seven keys must be present,
                            // because getString throws on a missing key and sends control to the
                            // error dialog.
                            JSONObject idObject = idsArray.getJSONObject(0);
                            String grNo = idObject.getString("GRNO");
                            String govtId = idObject.getString("GovernmentID");
                            String smartCardNo = idObject.getString("SmartCardNo");
                            String rollNo = idObject.getString("RollNo");
                            String admissionNo = idObject.getString("AdmissionNo");
                            String enrollmentCode = idObject.getString("EnrollmentCode");
                            String secNo = idObject.getString("ScreteNumber");
                            
                            // A row is shown only when its value is non-empty and is not the text
                            // "null" in any case; for example, "NULL" hides the row just like an
                            // empty string does.
                            if(grNo!=null && grNo.length()>0 && !grNo.equalsIgnoreCase("null"))
                            {
                                activity.studentUniqueIdLayout.setVisibility(View.VISIBLE);
                                activity.studentUniqueIdText.setText(grNo);
                            }
                            else
                            {
                                activity.studentUniqueIdLayout.setVisibility(View.GONE);
                            }
                            if(govtId!=null && govtId.length()>0 && !govtId.equalsIgnoreCase("null"))
                            {
                                activity.governmentIdLayout.setVisibility(View.VISIBLE);
                                activity.governmentIdText.setText(govtId);
                            }
                            else
                            {
                                activity.governmentIdLayout.setVisibility(View.GONE);
                            }
                            if(smartCardNo!=null && smartCardNo.length()>0 && !smartCardNo.equalsIgnoreCase("null"))
                            {
                                activity.smartCardNoLayout.setVisibility(View.VISIBLE);
                                activity.smartCardNoText.setText(smartCardNo);
                            }
                            else
                            {
                                activity.smartCardNoLayout.setVisibility(View.GONE);
                            }
                            if(rollNo!=null && rollNo.length()>0 && !rollNo.equalsIgnoreCase("null"))
                            {
                                activity.rollNoLayout.setVisibility(View.VISIBLE);
                                activity.rollNoText.setText(rollNo);
                            }
                            else
                            {
                                activity.rollNoLayout.setVisibility(View.GONE);
                            }
                            if(admissionNo!=null && admissionNo.length()>0 && !admissionNo.equalsIgnoreCase("null"))
                            {
                                activity.admissionNoLayout.setVisibility(View.VISIBLE);
                                activity.admissionNoText.setText(admissionNo);
                            }
                            else
                            {
                                activity.admissionNoLayout.setVisibility(View.GONE);
                            }
                            if(enrollmentCode!=null && enrollmentCode.length()>0 && !enrollmentCode.equalsIgnoreCase("null"))
                            {
                                activity.enrollmentCodeLayout.setVisibility(View.VISIBLE);
                                activity.enrollmentCodeText.setText(enrollmentCode);
                            }
                            else
                            {
                                activity.enrollmentCodeLayout.setVisibility(View.GONE);
                            }
                            // The secret number is never shown as text. It is only encoded into
                            // the barcode image, using the same "/P" or "/S" rule as the QR
                            // content.
                            if(secNo!=null && secNo.length()>0 && !secNo.equalsIgnoreCase("null"))
                            {
                                // Example: secret number "123" with login "p_abc" gives "123/P";
                                // with login "abc" it gives "123/S".
                                String barContent="";
                                String loginName = activity.preferences.getString("usernamekey","").toLowerCase();
                                if(loginName.startsWith("p_"))
                                {
                                    barContent=secNo+"/P";
                                }
                                else
                                {
                                    barContent = secNo+"/S";
                                }
                                // A null bitmap from generateBarCode hides the image view instead
                                // of leaving it empty.
                                activity.barBitmap = activity.generateBarCode(barContent);
                                if(activity.barBitmap!=null)
                                {
                                    activity.barCodeImage.setImageBitmap(activity.barBitmap);
                                }
                                else
                                {
                                    activity.barCodeImage.setVisibility(View.GONE);
                                }
                                
                            }
                            else
                            {
                                activity.barCodeImage.setVisibility(View.GONE);
                            }
                            // Hidden on every path, including when the secret number was drawn as
                            // a barcode.
                            activity.secretNoLayout.setVisibility(View.GONE);
                            
                        }
                        else
                        {
                            // An empty array hides every detail row and the heading, but the QR
                            // image set above stays visible.
                            activity.otherDetailsText.setVisibility(View.GONE);
                            activity.studentUniqueIdLayout.setVisibility(View.GONE);
                            activity.governmentIdLayout.setVisibility(View.GONE);
                            activity.smartCardNoLayout.setVisibility(View.GONE);
                            activity.rollNoLayout.setVisibility(View.GONE);
                            activity.admissionNoLayout.setVisibility(View.GONE);
                            activity.enrollmentCodeLayout.setVisibility(View.GONE);
                            activity.secretNoLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            catch(Exception e)
            {
                // Any JSON or drawing failure ends here; views updated before the failure keep
                // their new state.
                AppUtils.showNetworkErrorDialog(activity.activity);
                e.printStackTrace();
            }
                }
                else
                {
                    if(activity.progressHelper.isShowing())
                    {
                        activity.progressHelper.dismiss();
                    }
                    AppUtils.showNetworkErrorDialog(activity.activity);
                }
    }

}
