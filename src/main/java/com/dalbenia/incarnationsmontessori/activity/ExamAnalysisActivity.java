/*
 * Hosts two swipeable exam-analysis tabs, Over All and Subject Wise. onCreate reads the month,
 * year, exam type, month name and type id from the intent extras and shows the month name as the
 * subtitle. It then wires an ExamAnalysisPagerAdapter holding the two titles into the ViewPager
 * and the SlidingTabLayout. The activity and its shared preferences sit in public static fields
 * that other classes can reach, and the tab strip uses the stored primary colour or the app
 * default.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.ExamAnalysisPagerAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/*Exam Analysis Activity
 * To hold Over All Exam Analysis
 *  Subject Wise Exam Analysis
 *
 */
public class ExamAnalysisActivity extends AppCompatActivity
{
    /**
     * Set in onCreate, so it holds the most recently created instance.
     */
    public static AppCompatActivity activity;
    public static SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    CharSequence tabTitles[] = {"Over All", "Subject Wise"};
    Typeface typeface;
    /**
     * These start at 0, and onCreate keeps 0 for any extra the intent lacks.
     */
    int primaryColor,month,year,examType;
    String monthName="";
    int typeId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_analysis);


        int SDK_INT = Build.VERSION.SDK_INT;
        typeface= Typeface.createFromAsset(getAssets(),"Calibri.ttf");

        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Exam Analysis");

        AppUtils2.applyStatusBarColor(getApplicationContext(),getWindow(),getSupportActionBar());

        sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // The intent must carry extras, or the reads below throw.
        Bundle bundle=getIntent().getExtras();

        month = bundle.getInt("Month",month);
        year = bundle.getInt("Year",year);
        examType=bundle.getInt("ExamType",examType);
        monthName = bundle.getString("MonthName","");
        typeId = bundle.getInt("TypeId", typeId);
        getSupportActionBar().setSubtitle(monthName);

        tabLayout = findViewById(R.id.tabs);
        // Each tab gets an equal share of the strip's width.
        tabLayout.setDistributeEvenly(true);

        viewPager = findViewById(R.id.pager);
        ExamAnalysisPagerAdapter pagerAdapter =  new ExamAnalysisPagerAdapter(getSupportFragmentManager(),tabTitles);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setCustomTabColorizer(new WhiteColorProvider(this));

        // A colour stored under primary_color overrides the resource default.
        primaryColor=sharedPreferences.getInt("primary_color",getResources().getColor(R.color.IncarnationsFoundationColor));

        tabLayout.setBackgroundColor(primaryColor);
        tabLayout.setViewPager(viewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            // Up behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private static final String TAG = ExamAnalysisActivity.class.getName();

}
