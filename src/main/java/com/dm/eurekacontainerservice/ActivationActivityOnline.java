/*
 * Licence activation screen. onCreate opens the licence database and then calls initViews, which
 * binds the registration form, builds a device identifier from the hardware serial and the Wi-Fi
 * MAC address, starts an OnlineRootCheckTask and hands the activate button to an
 * OnlineClickListener. startActivation reruns that task, but only when a network is reachable.
 * isRooted and hasLicenceFile are static probes: one for an su binary, one for a file at the
 * filesystem root. When permissions come back, initViews runs again if every entry in
 * requiredPermissions is granted; otherwise the screen closes.
 */
package com.dm.eurekacontainerservice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

import unnamed.EpubDatabaseHelper;
import unnamed.LicenceUtils;

public class ActivationActivityOnline extends Activity {

	private  EditText licenceIdInput;
	private  EditText licenceIdInputAlt;
	private  EditText mobileNoInput;
	private  EditText emailInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private LinearLayout firstNameLayout;
	private LinearLayout lastNameLayout;
	private LinearLayout displayNameLayout;
	private LinearLayout mobileNoLayout;
	private LinearLayout emailLayout;
	private LinearLayout newPasswordLayout;
	private LinearLayout confirmPasswordLayout;
	
	private EditText lastNameInput;
	private String placeholderText = null;  
	private String emptyNameText = "";
	private String emptyEmailText = "";
	/**
	 * Built in initViews. It is the bare hardware serial, or the serial padded to 16 characters
	 * followed by the Wi-Fi MAC when a usable MAC was read.
	 */
	private String deviceId = "";
	private boolean isRegistered = false;
	private boolean isLicenceChecked = false;
	private boolean  isBusy = false;
	
	private Button activateButton;
	private EpubDatabaseHelper licenceDb;
	private String licenceStatus = "";

	private TextView versionText;
	/**
	 * The first entry is a heading text, followed by five selectable questions.
	 */
	private String[] securityQuestions = {"Security Question" , "What is your nick name?" , "Who is your favorite player?" , 
			"Who is  your favorite teacher?" , "Who is your best friend?" , "Name of your favorite book?"};

	// Starts the online activation when a network is available, otherwise tells the user
	static void startActivation(ActivationActivityOnline activity) {
		try {
			if (LicenceUtils.isNetworkAvailable(activity)) {
				new OnlineRootCheckTask(activity, (byte) 0).execute();
				return;
			}
			activity.showToast(activity.getResources().getString(R.string.internet_error_lic));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
     
	final void showToast(String message) {
		Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Must run after licenceDb is assigned, because the query near the end uses it. Every step
	 * shares one catch, so an exception part way through leaves later views unbound and the button
	 * without a listener.
	 */
	void initViews() {
		try {
			versionText = (TextView) findViewById(R.id.activity_licence_txtVersion);			
			
			licenceIdInput = (EditText)findViewById(R.id.activity_licence_edtLicenceID);
			licenceIdInputAlt = (EditText)findViewById(R.id.activity_licence_edtLicenceID);
			lastNameInput = (EditText)findViewById(R.id.activity_licence_edtLastname);            
			mobileNoInput = (EditText)findViewById(R.id.activity_licence_edtMobileNo);
			emailInput = (EditText)findViewById(R.id.activity_licence_edtEmailid);
			newPasswordInput = (EditText)findViewById(R.id.activity_licence_edtNewpassword);
			confirmPasswordInput = (EditText)findViewById(R.id.activity_licence_edtConfirmpassword);
			firstNameLayout = (LinearLayout)findViewById(R.id.activity_licence_llFirstname);
			lastNameLayout = (LinearLayout)findViewById(R.id.activity_licence_llLastname);
			displayNameLayout = (LinearLayout)findViewById(R.id.activity_licence_llDisplayname);
			mobileNoLayout = (LinearLayout)findViewById(R.id.activity_licence_llMobileNo);
			emailLayout = (LinearLayout)findViewById(R.id.activity_licence_llEmail);
			newPasswordLayout = (LinearLayout)findViewById(R.id.activity_licence_llNewPassword);
			confirmPasswordLayout = (LinearLayout)findViewById(R.id.activity_licence_llConfirmPassword);

			versionText.setText("1.1");

			activateButton = (Button)findViewById(R.id.activity_licence_btnActivate);

			String wlanMac = "";
			
			try{
				// Any failure while reading the MAC falls into the catch and leaves an empty
				// string. This covers a missing service, missing connection info or a null
				// address, since calling equals on null throws.
				WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = manager.getConnectionInfo();
				wlanMac = info.getMacAddress();
				if (wlanMac.equals(null)) 
					wlanMac = "";				
				
			} catch (Exception e) {
				wlanMac = "";
			}
			
			String serial = Build.SERIAL;
			
			int serialLen = serial.length();
			
			// Pad the serial to 16 characters
			if(serialLen<16) {
				String zeros="";
				// Appends one zero per missing character. For example, an 11-character serial gets
				// five zeros and reaches 16; serials of 16 or more characters are left unchanged.
				while(serialLen<16){
					zeros=zeros+"0";
					serialLen++;
				}
				
				serial=serial+zeros;
			}
			
			// The identifier stays the bare serial unless the MAC is non-empty and is not the
			// all-zero, "unavailable" or "unknown" value. Only then is the padded serial joined
			// with the MAC: 16 characters plus a 17-character MAC gives 33.
			deviceId = Build.SERIAL;
			if(!wlanMac.equals("") && ! wlanMac.equalsIgnoreCase("00:00:00:00:00:00")
					&& !wlanMac.equalsIgnoreCase("unavailable") && ! wlanMac.equalsIgnoreCase("unknown"))
				if(!wlanMac.equals(null))
					deviceId = serial+wlanMac;

            // The root check starts every time views are bound, which includes the second run
            // after permissions are granted.
            new OnlineRootCheckTask(this, (byte) 0).execute();
			
			licenceDb.queryFirst("select * from licence_detail").getCount();
			activateButton.setOnClickListener(new OnlineClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Tries to launch su. If the process starts, it is destroyed at once and true is returned; any
	 * exception, such as the binary not being found, yields false.
	 */
	static boolean isRooted() {
		try {
			Runtime.getRuntime().exec("su").destroy();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * If the direct File check throws SecurityException, the method lists the root directory with
	 * ls and scans each output line for the name, stopping at the first match. An IOException from
	 * starting ls reaches the caller.
	 */
	static boolean hasLicenceFile() throws IOException {
		try {
			File f = new File("/abc.txt");
			return f.exists();
		} catch (SecurityException e) {
			Process p = Runtime.getRuntime().exec("ls /");
			Scanner s = new Scanner(p.getInputStream());
			boolean fileFound = false;
			while (s.hasNextLine() && !fileFound) {
				if(s.nextLine().contains("abc.txt")){
					fileFound = true;
				}
			}
	
			s.close();
			return fileFound;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		try {
			// If getActionBar returns null, the exception skips the database and view setup as
			// well, because they share this try block.
			getActionBar().setTitle("License Activation");
			getActionBar().setIcon(R.drawable.eureka_service_icon);

			licenceDb = new EpubDatabaseHelper(this);
			initViews();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

	/**
	 * onRequestPermissionsResult checks these one by one, and all six must be granted for
	 * initViews to run again.
	 */
	String requiredPermissions[] = new String[] {
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.RECEIVE_BOOT_COMPLETED
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean granted = true;
		// Only request code 1 is handled; results for any other code are ignored.
		if (requestCode != 1) {
			return;
		}
		// Reads the current grant state of each permission instead of grantResults, so a
		// permission granted earlier also counts.
		for (int i = 0; i < requiredPermissions.length; i++) {
			if (checkSelfPermission(requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
			}
		}

		if (granted) {
			initViews();
		} else {
			showToast(getString(R.string.req_permission_denied));
			finish();
		}
	}

}
