/*
 * Hosts four fee tabs, Fee Details, Make Payment, Transactions and Online Transactions Status, in
 * a ViewPager under an action-bar list of academic years. onCreate reads the stored ids, starts
 * ClassesForPaymentTask when connected, builds the tabs in the stored primary colour, and links
 * the tabs and the pager in both directions. Choosing a list entry saves its year and class ids to
 * preferences, sets a fresh pager adapter and moves to defaultTab. Menu handlers open the profile,
 * info and store pages, confirm logout, or finish this screen together with the navigation screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FeeDetailsTabsActivity 
extends AppCompatActivity
implements ActionBar.OnNavigationListener{

	private static final String className = "com.dalbenia.incarnationsmontessori.activity.FeeDetailsTabsActivity";
	SharedPreferences.Editor prefsEditor;
	/**
	 * Public and static, so other classes can reach it without an instance; each onCreate
	 * reassigns it.
	 */
	public static SharedPreferences prefs;
	Context context;
	
	ViewPager viewPager;
    TabLayout tabLayout;
    com.dalbenia.incarnationsmontessori.adapter.FeeDetailsPagerAdapter pagerAdapter;
	com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper dataHelper;
    int primaryColor;
    ArrayList<String> tabTitles = new ArrayList<>();

    private ConnectivityManager connectivityManager;
    LoadingDialog loader;

    String branchId = "0";
    String enrollmentId  = "0";
    String academicYearIdValue = "0";

    /**
     * Entries for the action-bar list: each entry's quantity is saved as the academic year id and
     * its price as the academic class id.
     */
    List<ProductDetail> academicYears = new ArrayList<ProductDetail>();

    /**
     * defaultTab 1 is the Make Payment tab, given the order in which onCreate adds the tabs.
     */
    int initialTab, defaultTab = 1;

    // Position of the stored academic year in the list, or 0 if it is not there
    static int findAcademicYearPosition(FeeDetailsTabsActivity activity, List<ProductDetail> list) {
        // Returns the index of the first entry whose quantity equals the parsed stored year; for
        // example, stored "12" with quantities [9, 12] gives 1. An empty list or no match gives 0.
        for (int i = 0; i < list.size(); i++) {
            if (Integer.parseInt(activity.academicYearIdValue) == list.get(i).quantity.intValue()) {
                return i;
            }
        }
        return 0;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_maintabs_new);

        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        prefs = getSharedPreferences("", MODE_PRIVATE);
		prefsEditor = prefs.edit();
        context = getApplicationContext();
		dataHelper = new SchoolDatabaseHelper(this);

        enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
        branchId = prefs.getString("BranchIdKey", branchId);
        academicYearIdValue = prefs.getString("AcademicyearIdKey", academicYearIdValue);

        loader = new LoadingDialog(FeeDetailsTabsActivity.this);

        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		
		connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// When offline, only a toast is shown; the tabs and the pager are still built below.
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			new ClassesForPaymentTask(FeeDetailsTabsActivity.this).execute();
		}
		else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Fee Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Make Payment"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
        tabLayout.addTab(tabLayout.newTab().setText("Online Transactions Status"));

        // Uses the colour stored under primary_color if present, otherwise the
        // IncarnationsFoundationColor resource.
        primaryColor = prefs.getInt("primary_color", getResources().getColor(R.color.IncarnationsFoundationColor));
        tabLayout.setBackgroundColor(primaryColor);

        tabLayout.setTabMode(0);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is given the tab count, 4 after the adds above, so the pager has one page
        // per tab.
        pagerAdapter = new com.dalbenia.incarnationsmontessori.adapter.FeeDetailsPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // This listener moves the tab strip when the pager is swiped; TabSelectedListener handles
        // the other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(FeeDetailsTabsActivity.this));

        if (initialTab == 1) {
            viewPager.setCurrentItem(2);
        }
	}

	@Override
	public void onBackPressed(){
		finish();
		super.onBackPressed();
	}

    public boolean addAccount(MenuItem item){
        return true;
    }

    public boolean logout(MenuItem item){
        // This dialog is styled with MyDialogTheme through a ContextThemeWrapper. The
        // action_logout path in onOptionsItemSelected uses an unthemed builder with different
        // listener classes.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(
                        new ContextThemeWrapper(FeeDetailsTabsActivity.this, R.style.MyDialogTheme)
                );
        builder.setMessage("Are you sure you want logout");
        builder.setPositiveButton("YES", new TabsLogoutConfirmListener(FeeDetailsTabsActivity.this));
        builder.setNegativeButton("NO", new TabsCancelConfirmListener(FeeDetailsTabsActivity.this));
        builder.show();
        return true;
    }

    public boolean showProfile(MenuItem item){
        Intent dashboardIntent = new Intent(this, ProfileTabsActivity.class);
        startActivity(dashboardIntent);
        return true;
    }

    public boolean showInfo(MenuItem item){
        Intent infoIntent = new Intent(this, InfoActivity.class);
        startActivity(infoIntent);
        return true;
    }

    public boolean rateTheApp(MenuItem item){
        // The store link is the playstore_url string with this app's package name appended.
        String url = getResources().getString(R.string.playstore_url) + getPackageName();
        Intent playstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(playstoreIntent);
        return true;
    }

    public boolean showManageAccounts(MenuItem item){
        // Finishes the activity held in NavigationActivity.activeInstance as well as this one; if
        // that field is null, this line throws NullPointerException.
        NavigationActivity.activeInstance.finish();
        finish();
        return true;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.logout_menu, menu);
		return true;
	}

	@Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Make icons visible in the overflow menu
        if(menu != null){
            // Only a menu whose class simple name is MenuBuilder is changed: its
            // setOptionalIconsVisible method is found by reflection, made accessible and called
            // with true. A missing method is only logged, while any other reflection failure is
            // rethrown as a RuntimeException.
            if(menu.getClass().getSimpleName().equals("MenuBuilder")){
                try{
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                }
                catch(NoSuchMethodException e){
                    Log.e(className, "onMenuOpened", e);
                }
                catch(Exception e){
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id){
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_logout:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Are you sure you want logout?");
				builder.setPositiveButton("YES", new TabsLogoutDialogListener(FeeDetailsTabsActivity.this));
				builder.setNegativeButton("NO", new TabsCancelDialogListener(FeeDetailsTabsActivity.this));
				builder.show();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public final boolean onNavigationItemSelected(int itemId, long id){
        // itemId indexes academicYears directly, so that list must follow the navigation list's
        // order; commit saves both ids synchronously before the pager is rebuilt.
        prefsEditor.putInt("AcademicYearId", academicYears.get(itemId).quantity);
        prefsEditor.putInt("AcademicClassId", academicYears.get(itemId).price);
        prefsEditor.commit();

        // A fresh adapter with the same tab count is set on the pager, then the pager moves to
        // defaultTab, so picking a new year always lands on Make Payment.
        pagerAdapter = new com.dalbenia.incarnationsmontessori.adapter.FeeDetailsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(defaultTab);

        return true;
    }
	
}
