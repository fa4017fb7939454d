/*
 * Builds an editable form from a list of profile field entries and sends the edited values back as
 * one JSON array. onCreate reads the stored user, enrollment and organization ids and starts
 * LoadMasterDataTask when the network is up, and loadProfileFields starts LoadEditSettingsTask the
 * same way. buildFormViews turns each EditSettingsEntry in formFields into a yes/no group, photo
 * picker, option spinner, text box or date box, and stores that view back on the entry. Date boxes
 * use showDatePicker, whose onDateSet writes into dateEntry, and a picked gallery image is encoded
 * by onActivityResult. On save, each entry's view is read back into a table, column, file name and
 * data object, and the array goes to UpdateStudentDataTask.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.EditSettingsEntry;
import com.dalbenia.incarnationsmontessori.model.NamedOption;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*Edit StudentData Activity
 * to facilitate user to update Data.
 */
public class EditProfileDetailsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener
{
    Activity activity;
    Context context;
    SharedPreferences preferences;
    ImageView profileImageView;
    LoadingDialog sessionManager;
    ConnectivityManager connectivityManager;

    LinearLayout container;
    TextView emptyView;

    /**
     * Field descriptions in display order. buildFormViews attaches one view to each entry, and the
     * save action reads the values back in the same order. The list's size also decides whether
     * the save item is shown.
     */
    ArrayList<EditSettingsEntry> formFields = new ArrayList<EditSettingsEntry>();
    /**
     * Option lists for the spinner fields. buildFormViews picks a list by a keyword in the label,
     * then selects the option whose id matches the stored value.
     */
    ArrayList<NamedOption> religions = new ArrayList<>();
    ArrayList<NamedOption> nationalities = new ArrayList<>();
    ArrayList<NamedOption> tongues = new ArrayList<>();
    ArrayList<NamedOption> castes = new ArrayList<>();
    ArrayList<NamedOption> bloodGroups = new ArrayList<>();
    ArrayList<NamedOption> contacts = new ArrayList<>();


    /**
     * Display format set in onCreate as dd MMM yyyy in the US locale. It is used to show, parse
     * and re-format every date box, so 5 March 2010 shows as 05 Mar 2010.
     */
    SimpleDateFormat dateFormat;
    /**
     * The date entry whose box the picker edits. onDateSet writes into its textField, so it must
     * be set before a date is picked.
     */
    EditSettingsEntry dateEntry;
    /**
     * Name of the last picked image file, sent as filename together with encodedImage.
     */
    String uploadedFileName;
    Typeface  typeface;
    /**
     * True only after onActivityResult has decoded a picked image and shown it. The save loop
     * sends encodedImage for the first photo column while this is true, then clears it.
     */
    boolean hasNewImage;
    DatePickerDialog datePicker;
    /**
     * Shared by showDatePicker, which seeds it with the starting date, and onDateSet, which
     * overwrites its year, month and day.
     */
    Calendar calendar=Calendar.getInstance();

    /**
     * The picked image as Base64 text of a JPEG re-compressed at quality 90. It stays empty until
     * a pick succeeds.
     */
    String encodedImage="";
    /**
     * onActivityResult handles a result only when it carries this request code, so the gallery
     * pick must be started with 6.
     */
    int imageRequestCode=6;

    /**
     * Each id keeps "0" when the preferences lack its key.
     */
    String userId = "0", studentEnrollmentId = "0",organizationId="0";

    /**
     * Taken from the EntryGroupType extra and shown in the title, so "Student" gives "Edit Student
     * Details".
     */
    String entryGroupType="";

    MenuItem saveMenuItem;



    @Override
    public final void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day)
    {
        // Ignores callbacks from any dialog other than the one showDatePicker created last. The
        // month goes straight into Calendar.MONTH, so the dialog uses the same zero-based month
        // numbering.
        if(datePickerDialog == datePicker)
        {
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,month);
            calendar.set(Calendar.DAY_OF_MONTH,day);
            dateEntry.textField.setText(dateFormat.format(calendar.getTime()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 6 is handled. The returned content URI is
        // resolved to a file path through the MediaStore DATA column, and the file is decoded to a
        // bitmap, re-encoded as JPEG and Base64, and shown in profileImageView.
        if (requestCode ==imageRequestCode && resultCode ==RESULT_OK)
        {
            if (data != null)
            {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Clears the previous pick first, so a failed lookup or decode below leaves no
                // earlier image waiting to be uploaded.
                encodedImage="";
                hasNewImage=false;

                Cursor cursor =getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                String picturePath = cursor.getString(columnIndex);

                cursor.close();
                // With no file path for the URI, nothing is encoded and the cleared state stays.
                if(picturePath==null)
                {
                    return;
                }
                File imageFile = new File(picturePath);

                uploadedFileName=imageFile.getName();

                Log.e("imageName","=========="+uploadedFileName);
                Bitmap bitmap = BitmapFactory. decodeFile(picturePath);
                // decodeFile returns null when the file cannot be decoded as an image.
                if(bitmap==null)
                {
                    return;
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

                // hasNewImage is set only when there is a view to show the image in, so save sends
                // an image only after a photo field has been built.
                if(profileImageView!=null)
                {
                    hasNewImage=true;

                    profileImageView.setImageBitmap(bitmap);
                }

            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);
        AppUtils2.applyStatusBarColor(getApplicationContext(),getWindow(),getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Profile Details");

        context = getApplicationContext();
        activity = this;
        typeface= Typeface.createFromAsset(getAssets(),"Calibri.ttf");
        // Every stored value is read from the preference file with an empty name. The other
        // screens here use the same file.
        preferences = context.getSharedPreferences("", MODE_PRIVATE);
        sessionManager = new LoadingDialog(activity);
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        container= findViewById(R.id.ll_main);
        emptyView= findViewById(R.id.txv_no_data);
        container.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);


        // The launching intent must carry extras. A missing EntryGroupType gives an empty group
        // name in the title.
        entryGroupType=getIntent().getExtras().getString("EntryGroupType","");
        getSupportActionBar().setTitle("Edit "+entryGroupType+" Details");

        dateFormat = new SimpleDateFormat("dd MMM yyyy",Locale.US);

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // LoadMasterDataTask starts only with an active, connected network. Otherwise only a toast
        // is shown.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
        {
            new LoadMasterDataTask(this).execute();
        }
        else
        {
            Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }



        // Runtime permissions exist from API 23 on, so requestPermissions is called only there.
        if(Build.VERSION.SDK_INT >= 23)
        {
               requestPermissions();
        }



    }

    /*Create option menu on right top*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);
        saveMenuItem = menu.findItem(R.id.action_save);

        // Save is offered only when there are fields to save. This check runs when the menu is
        // built, so a later change to formFields shows up only after the menu is rebuilt.
        if(formFields.size()>0)
        {
            saveMenuItem.setVisible(true);
        }
        else
        {
            saveMenuItem.setVisible(false);
        }

        return true;
    }

    /*Set Click Listener to the Options Menu*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_save:

                // Holds one JSON object per field, in the order of formFields.
                JSONArray dataArray = new JSONArray();

                try
                {
                    for(EditSettingsEntry entry:formFields)
                    {
                        String settingValue="";
                        EditText editText=entry.textField;
                        Spinner spinner=entry.spinner;
                        RadioGroup radioGroup=entry.radioGroup;

                        // buildFormViews sets a text field for text and date entries, a spinner
                        // for option entries and a radio group for bit entries, and they are
                        // checked in that order. A photo entry has none of these, so its
                        // settingValue stays empty.
                        if(editText!=null)
                        {
                            settingValue=editText.getText().toString().trim();

                            String label=entry.displayText;
                            // Uses the same date test as buildFormViews. It converts the shown
                            // date to MM/dd/yyyy, so "05 Mar 2010" becomes "03/05/2010". Text that
                            // does not parse is sent as typed.
                            if(entry.dataType.equalsIgnoreCase("smalldatetime")||label.toLowerCase().contains("date")||label.toLowerCase().contains("dob")||label.toLowerCase().contains("anniversary")||label.toLowerCase().equalsIgnoreCase("Visaexpiry")||label.toLowerCase().equalsIgnoreCase("PassportValidity"))
                            {
                                SimpleDateFormat spf=new SimpleDateFormat("MM/dd/yyyy",Locale.US);
                                try {
                                    settingValue=spf.format(dateFormat.parse(settingValue));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        else if(spinner!=null)
                        {
                            // Sends the selected option's id, not its shown text.
                            settingValue = String.valueOf(((NamedOption)spinner.getSelectedItem()).id);
                        }
                        else if(radioGroup!=null)
                        {
                            RadioButton radioButton =  radioGroup
                                    .findViewById(radioGroup.getCheckedRadioButtonId());

                            // Sends the checked button's tag. With neither button checked, the
                            // column data is null.
                            if (radioButton!=null)
                            {
                                settingValue = radioButton.getTag().toString().trim();
                            }
                            else
                            {
                                settingValue=null;
                            }
                        }

                        JSONObject mainObject=new JSONObject();
                        mainObject.put("tablename",entry.tableName);
                        mainObject.put("columnname",entry.columnName);

                        String columnName=entry.columnName;

                        // A photo column is one of the three names in any case, or any name
                        // containing "Photo".
                        if(columnName.equalsIgnoreCase("FatherPhoto") || columnName.equalsIgnoreCase("MotherPhoto") || columnName.equalsIgnoreCase("StudentPhoto") || columnName.contains("Photo"))
                        {
                            // The new image goes with the first photo column reached. hasNewImage
                            // is then cleared, so any later photo column sends its loaded value.
                            if(hasNewImage)
                            {
                                mainObject.put("filename",uploadedFileName);
                                mainObject.put("columndata",encodedImage);
                                hasNewImage=false;
                            }
                            else
                            {
                                // A photo field has no text to read, so it sends the value it
                                // was loaded with.
                                mainObject.put("filename","");
                                mainObject.put("columndata",entry.actualData);
                            }

                        }
                        else
                        {
                            mainObject.put("filename","");
                            mainObject.put("columndata",settingValue);
                        }

                        dataArray.put(mainObject);
                    }

                    // The whole form travels as a single JSON string.
                    String editedData=dataArray.toString();

                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The update task starts only when connected. Otherwise the edits stay on
                    // screen and nothing is sent.
                    if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()&& connectivityManager.getActiveNetworkInfo().isConnected())
                    {
                        new UpdateStudentDataTask(this,editedData).execute();
                    }
                    else
                    {
                        Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
                    }

                }
                catch (JSONException jExc)
                {
                    // A JSONException ends the save with only a stack trace, and no task is
                    // started.
                    jExc.printStackTrace();
                }

                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Logs a page-view event on every resume, using the stored user name or an empty one if
        // none is stored.
        String userName=preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("PAGE_EDIT_PROFILE", bundle);
    }

    /*Open the date picker, starting at the given date or today when it can't be read*/
    void showDatePicker(String selectedDate)
    {
        // An empty string or the literal text "null" counts as no date and starts the picker at
        // today.
        if(selectedDate!=null && selectedDate.length()>0 && !selectedDate.equalsIgnoreCase("null"))
        {
            try
            {
                // Parsing uses the display format, so the box text must be in dd MMM yyyy.
                // Anything else falls back to today.
                calendar.setTimeInMillis(dateFormat.parse(selectedDate).getTime());
            }
            catch (ParseException e)
            {
                calendar=Calendar.getInstance();
            }
        }
        else
        {
            calendar=Calendar.getInstance();
        }

        datePicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar today = Calendar.getInstance();
        String fieldLabel = (dateEntry != null && dateEntry.displayText != null) ? dateEntry.displayText.toLowerCase() : "";
        // Only labels containing expiry or validity may pick future dates, as with Visaexpiry or
        // PassportValidity. Every other date, such as a date of birth, is capped at today.
        if(!fieldLabel.contains("expiry") && !fieldLabel.contains("validity"))
        {
            datePicker.setMaxDate(today);
        }
        datePicker.setThemeDark(false);
        datePicker.setAccentColor(Color.parseColor("#009688"));
        datePicker.show(getFragmentManager(), "Datepickerdialog");
    }

    /*Build one input view per field, chosen by its data type and label*/
    void buildFormViews()
    {
        // Clears the old views, so a repeat call rebuilds the form instead of appending to it.
        container.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(EditSettingsEntry entry:formFields)
        {
            String label=entry.displayText;
            String dataType=entry.dataType;
            String value=entry.actualData;

            // The tests run in order and the first match wins: bit gives a yes/no group, then a
            // varchar whose label has pic or photo gives an image picker, then a non-date int
            // field with a known keyword gives a spinner, then any other non-date field a text
            // box, and anything left a date box.
            if(dataType.equalsIgnoreCase("bit"))
            {
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.rgp_yes_no, null);
                TextView titleView = layout.findViewById(R.id.txv_title);
                titleView.setTypeface(typeface);
                titleView.setText(label);
                RadioGroup radioGroup = layout.findViewById(R.id.rgp_yes_no);
                RadioButton yesButton = layout.findViewById(R.id.rbtn_yes);
                RadioButton noButton = layout.findViewById(R.id.rbtn_no);
                radioGroup.clearCheck();

                // 1 or true checks Yes, and 0 or false checks No. Any other value leaves both
                // unchecked, which save sends as null.
                if(value!=null && value.length()>0 && !value.equalsIgnoreCase("null"))
                {
                    if(value.equalsIgnoreCase("1") || value.equalsIgnoreCase("true"))
                    {
                        yesButton.setChecked(true);
                    }
                    else if(value.equalsIgnoreCase("0") || value.equalsIgnoreCase("false"))
                    {
                        noButton.setChecked(true);
                    }
                }

                container.addView(layout);
                entry.radioGroup=radioGroup;
                continue;
            }

            if(dataType.equalsIgnoreCase("varchar") && (label.toLowerCase().contains("pic") || label.toLowerCase().contains("photo")))
            {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.photo_upload_layout, null);
                // profileImageView is one shared field, so it points at the last photo field
                // built, and onActivityResult shows the picked image there.
                profileImageView = layout.findViewById(R.id.profile_image_view);
                profileImageView.setOnClickListener(new ProfileImageClickListener(this));

                if(value!=null && !value.equalsIgnoreCase("null"))
                {
                    // A value with ~ is a path relative to the payonline_url base. The ~ is
                    // dropped and backslashes become //, so ~\Uploads\a.jpg loads base +
                    // "//Uploads//a.jpg".
                    if(value.contains("~"))
                    {
                        String imagePath=value.replace("~","").replace("\\","//");
                        String imageUrl=getString(R.string.payonline_url)+imagePath;
                        Glide.with(this).load(imageUrl).into(profileImageView);
                    }
                    else
                    {
                        // Any other value is loaded as given, with backslashes turned into //.
                        String imageUrl=value.replace("\\","//");
                        if(imageUrl==null || imageUrl.equalsIgnoreCase("null"))
                        {
                            profileImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_image));
                        }
                        else if(imageUrl!=null)
                        {
                            Glide.with(this).load(imageUrl).into(profileImageView);
                        }
                    }
                }

                container.addView(layout);
                entry.imageView=profileImageView;
                continue;
            }

            // A field counts as a date when its type is smalldatetime, its label contains date,
            // dob or anniversary, or its label equals Visaexpiry or PassportValidity in any case.
            // The save action uses the same test.
            if(!dataType.equalsIgnoreCase("smalldatetime") && !label.toLowerCase().contains("date") && !label.toLowerCase().contains("dob") && !label.toLowerCase().contains("anniversary") && !label.toLowerCase().equalsIgnoreCase("Visaexpiry") && !label.toLowerCase().equalsIgnoreCase("PassportValidity"))
            {
                // A spinner needs a type containing int, which includes names like bigint, plus a
                // keyword in the label. The keyword order below picks the list, so a label with
                // both religion and national gets religions.
                if(dataType.contains("int") && (label.toLowerCase().contains("religion") || label.toLowerCase().contains("national") || label.toLowerCase().contains("blood") || label.toLowerCase().contains("tongue") || label.toLowerCase().contains("cast") || label.toLowerCase().contains("contact")))
                {
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_spinner, null);
                    TextView titleView = layout.findViewById(R.id.txv_title);
                    titleView.setTypeface(typeface);
                    titleView.setText(label);
                    Spinner spinner = layout.findViewById(R.id.spn_val);

                    ArrayList<NamedOption> options = new ArrayList<>();
                    if(label.toLowerCase().contains("religion"))
                    {
                        options=religions;
                    }
                    else if(label.toLowerCase().contains("national"))
                    {
                        options=nationalities;
                    }
                    else if(label.toLowerCase().contains("blood"))
                    {
                        options=bloodGroups;
                    }
                    else if(label.toLowerCase().contains("tongue"))
                    {
                        options=tongues;
                    }
                    else if(label.toLowerCase().contains("cast"))
                    {
                        options=castes;
                    }
                    else if(label.toLowerCase().contains("contact"))
                    {
                        options=contacts;
                    }

                    // ArrayAdapter shows each option through its toString.
                    spinner.setAdapter(new ArrayAdapter<>(context, R.layout.customlayout, options));

                    // Falls back to the first option when the stored id is empty or not in the
                    // list. With option ids 1, 2 and 3, the value "3" selects index 2.
                    int selectedIndex=0;
                    if(value!=null && value.length()>0 && !value.equalsIgnoreCase("null"))
                    {
                        for(int index=0;index<options.size();index++)
                        {
                            if(String.valueOf(options.get(index).id).equalsIgnoreCase(value))
                            {
                                selectedIndex=index;
                                break;
                            }
                        }
                    }

                    spinner.setSelection(selectedIndex);
                    container.addView(layout);
                    entry.spinner=spinner;
                    continue;
                }

                TextInputLayout layout = (TextInputLayout) inflater.inflate(R.layout.til_edittext, null);
                EditText editText = layout.findViewById(R.id.edt_text);
                editText.setTypeface(typeface);
                layout.setHint(label);

                // Only an exact int type gets a numeric keyboard. Types such as bigint that reach
                // here get plain text.
                if(dataType.equalsIgnoreCase("int"))
                {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                else
                {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                if(value!=null && value.length()>0 && !value.equalsIgnoreCase("null"))
                {
                    editText.setText(value);
                }
                else
                {
                    editText.setText("");
                }

                container.addView(layout);
                entry.textField=editText;
                continue;
            }

            TextInputLayout layout = (TextInputLayout) inflater.inflate(R.layout.til_date_edittext, null);
            EditText dateText = layout.findViewById(R.id.edt_date);
            dateText.setTypeface(typeface);
            layout.setHint(label);
            dateText.setTag(entry);
            dateText.setOnClickListener(new ProfileEditClickListener(this, dateText));

            if(value!=null && value.length()>0 && !value.equalsIgnoreCase("null"))
            {
                // the server sends dates in several formats, try each in turn
                try
                {
                    // For example, "Mar 05 2010 12:00AM" matches the first pattern and shows as
                    // "05 Mar 2010". "Mar 05 2010" fails the first two patterns and matches the
                    // third. A value none of the four patterns parse is shown unchanged.
                    SimpleDateFormat serverFormat=new SimpleDateFormat("MMM dd yyyy hh:mma",Locale.US);
                    dateText.setText(dateFormat.format(serverFormat.parse(value)));
                }
                catch (ParseException e1)
                {
                    try
                    {
                        SimpleDateFormat serverFormat=new SimpleDateFormat("MM/dd/yyyy",Locale.US);
                        dateText.setText(dateFormat.format(serverFormat.parse(value)));
                    }
                    catch (ParseException e2)
                    {
                        try
                        {
                            SimpleDateFormat serverFormat=new SimpleDateFormat("MMM dd yyyy",Locale.US);
                            dateText.setText(dateFormat.format(serverFormat.parse(value)));
                        }
                        catch (ParseException e3)
                        {
                            try
                            {
                                SimpleDateFormat serverFormat=new SimpleDateFormat("dd MMM yyyy",Locale.US);
                                dateText.setText(dateFormat.format(serverFormat.parse(value)));
                            }
                            catch (ParseException e4)
                            {
                                dateText.setText(value);
                            }
                        }
                    }
                }
            }
            else
            {
                dateText.setText("");
            }

            container.addView(layout);
            entry.textField=dateText;
        }
    }

    void loadProfileFields()
    {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // LoadEditSettingsTask starts only when the network is connected. Otherwise a toast is
        // shown and nothing is started.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
        {
            new LoadEditSettingsTask(this).execute();
            return;
        }
        Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
    }

    private String TAG = EditProfileDetailsActivity.class.getSimpleName();
}
