/*
 * Turns a deep-link URI into one of three outcomes: launching an installed course app, installing
 * its APK, or downloading that APK. onCreate reads the path and type query values, derives apkPath
 * and packageName from the path and checks the licence through LicenceUtils. An installed package
 * is then opened through the eureka_uri scheme, with a scrambled course name as an extra. An APK
 * already on disk goes to launchCourse, and a missing one is fetched by SimulationDownloadTask2.
 * onResume repeats the installed-package check while launched is false, and onActivityResult
 * closes the activity when the install screen returns.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import unnamed.LicenceUtils;

public class SimulationActivity extends Activity 
{
	private String courseType;
	private String isEncrypted;
	/**
	 * Stays null when the activity starts without data; onResume then does nothing at all.
	 */
	private Uri dataUri = null;
	/**
	 * Set once an intent to the course app has been sent; onResume only relaunches while this is
	 * false.
	 */
	private boolean launched = false;
	/**
	 * Set when the install screen is opened; onResume clears it when it finds the package still
	 * missing.
	 */
	private boolean installStarted = false;
	
	/**
	 * Result of the licence check in onCreate; when false, onResume shows a toast instead of
	 * launching.
	 */
	private boolean activated = false;

	String path;
	String[] segments;
	 /**
	  * Absolute path of the course APK; the fourth "_"-separated field of its file name also gives
	  * courseType.
	  */
	 String apkPath = "";
	 String downloadUrl = "";
	 /**
	  * Starts true, which resolves APKs under appDir and builds packageName from the path instead
	  * of reading it from the APK.
	  */
	 private boolean useExternal = true;
	private String packageName = "";
	 /**
	  * Set in onCreate to a folder under external storage; the whole folder is deleted before an
	  * installed course is launched.
	  */
	 String appDir = "";
	private boolean paused = false;

	// Prefixes the third path segment with "temp_"
	static String toTempPath(String filePath)
	{
		// Every occurrence of the third segment's text is replaced, not only the one at that
		// position. For example, "a/b/c/d" becomes "a/b/temp_c/d". A path with fewer than three
		// segments throws ArrayIndexOutOfBoundsException.
		return filePath.replace(filePath.split("/")[2], "temp_" + filePath.split("/")[2]);
	}

	final void launchCourse() 
	{
		// The APK file name needs at least four "_"-separated fields; for example,
		// "x_y_z_052_w.apk" gives "052". The two branches below differ only in which scramble
		// method builds the extra.
		courseType =  apkPath.substring( apkPath.lastIndexOf("/") + 1, apkPath.length()).split("_")[3];
		
		if(courseType.equals("052"))
		{
			// Already installed: the files under appDir are removed, then the course app is opened
			// through the eureka_uri scheme plus packageName.
			if(isPackageInstalled(packageName))
			{	
				if(useExternal)
				{
					File directory = new File(appDir);
					if(directory.exists()) //Cleanup
				    	deleteRecursively(directory);
				}
			
				Uri eurekaURI = Uri.parse(getString(R.string.eureka_uri) + packageName);
				Intent intent = new Intent(Intent.ACTION_VIEW, eurekaURI);
				intent.putExtra(getString(R.string.dm), scrambleCourseName(packageName));
				intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
				startActivity(intent);
				launched = true;
			}
			else
			{
				Uri localURI = null;
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				    File temp = new File(apkPath);
				    localURI = FileProvider.getUriForFile(this, "com.dm.eurekacontainerservice.provider", temp);
					  
				} else {
				    localURI = Uri.fromFile(new File(apkPath));
				}
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(localURI, "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				// Request code 112 is the one onActivityResult closes on; the activity is also
				// finished right after starting the installer.
				startActivityForResult(intent,112);
				finish();
				installStarted = true;
			}
		}
		else
		{
			// Same flow as above, except that the extra comes from scrambleCourseNameAlt.
			if(isPackageInstalled(packageName))
			{
				if(useExternal)
				{
					File directory = new File(appDir);
					if(directory.exists()) //Cleanup
				    	deleteRecursively(directory);
				}
				
				Uri eurekaURI = Uri.parse(getString(R.string.eureka_uri) + packageName);
				Intent intent = new Intent(Intent.ACTION_VIEW, eurekaURI);
				intent.putExtra(getString(R.string.dm), scrambleCourseNameAlt(packageName));
				intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
				startActivity(intent);
				launched = true;
			}
			else
			{
				Uri localURI = null;
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				    File temp = new File(apkPath);
				    localURI = FileProvider.getUriForFile(this, "com.dm.eurekacontainerservice.provider", temp);
					  
				} else {
				    localURI = Uri.fromFile(new File(apkPath));
				}
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(localURI, "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(intent,112);
				finish();
				installStarted = true;
			}
		}	 
	}
	
	private static boolean isInsideDirectory(File base, File target)
	{
		try
		{
			// Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
			// separator stops a sibling such as "/data/app2" from matching the base "/data/app".
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved counts as outside, so the caller rejects it.
			return false;
		}
	}

	private void deleteRecursively(File f) 
	{
	    // Children are deleted first because File.delete fails on a directory that is not empty.
	    if (f.isDirectory()) 
	    {
	      for (File child : f.listFiles()) 
	    	  deleteRecursively(child);
	    }
	
	    f.delete();
	}
	

	private String readApkPackageName(String apkFile) 
	{
		if (apkFile == null) 
			return "";

		try 
		{
			PackageManager manager = getPackageManager();
			// getPackageArchiveInfo returns null for an archive it cannot parse; the
			// NullPointerException that follows is caught, and "" is returned.
			PackageInfo nfo = manager.getPackageArchiveInfo(apkFile, 0);
			String pkgName = nfo.packageName;
			
			return pkgName;
		} 
		catch (Exception e) 
		{
		}

		return "";
	}
	
	private boolean isPackageInstalled(String packagename)
	{
	    PackageManager pm = getPackageManager();
	    try {
	        // GET_ACTIVITIES only widens the returned info; whether the package is present is
	        // decided by whether NameNotFoundException is thrown.
	        if (pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES) != null)
	            return true;
	    } 
	    catch (PackageManager.NameNotFoundException e) 
	    {
	    }
	    return false;
	}
	
	// Method used to scamble the course name
	static String scrambleCourseName(String name)
	{
		// Strips "air." and ".apk" and turns dots into underscores, then expects at least ten
		// fields with a first field of b, c, m, p or k. Fewer fields throw
		// ArrayIndexOutOfBoundsException. Any other first field leaves txt[0..9] null, and each of
		// them is concatenated as "null".
		name = name.replace("air.", "");
		name = name.replace(".apk", "");
		name = name.replace(".", "_");
		String array[] = name.split("_");
		
		String txt[] = new String[11];
		
		// Each first field selects a fixed order of the ten fields, each followed by ".". For
		// example, "b.f1.f2.f3.f4.f5.f6.f7.f8.f9" gives f7 f9 f8 f2 f3 f4 b f1 f5 f6.
		if(array[0].equals("b"))
		{
			txt[0] = array[7]+".";
			txt[1] = array[9]+".";
			txt[2] = array[8]+".";
			txt[3] = array[2]+".";
			txt[4] = array[3]+".";
			txt[5] = array[4]+".";
		
			txt[6] = array[0]+".";
			txt[7] = array[1]+".";
			txt[8] = array[5]+".";
			txt[9] = array[6]+".";
		}
		else if(array[0].equals("c"))
		{
			txt[0] = array[8]+".";
			txt[1] = array[2]+".";
			txt[2] = array[3]+".";
			txt[3] = array[7]+".";
			txt[4] = array[9]+".";
			txt[5] = array[1]+".";
		
			txt[6] = array[0]+".";
			txt[7] = array[4]+".";
			txt[8] = array[5]+".";
			txt[9] = array[6]+".";
		}
		else if(array[0].equals("m"))
		{
			txt[0] = array[5]+".";
			txt[1] = array[6]+".";
			txt[2] = array[1]+".";
			txt[3] = array[9]+".";
			txt[4] = array[7]+".";
			txt[5] = array[8]+".";
		
			txt[6] = array[0]+".";
			txt[7] = array[3]+".";
			txt[8] = array[4]+".";
			txt[9] = array[2]+".";
		}
		else if(array[0].equals("p"))
		{
			txt[0] = array[4]+".";
			txt[1] = array[2]+".";
			txt[2] = array[3]+".";
			txt[3] = array[7]+".";
			txt[4] = array[1]+".";
			txt[5] = array[6]+".";
		
			txt[6] = array[0]+".";
			txt[7] = array[5]+".";
			txt[8] = array[8]+".";
			txt[9] = array[9]+".";
		}
		else if(array[0].equals("k"))		
		{
			txt[0] = array[5]+".";
			txt[1] = array[6]+".";
			txt[2] = array[7]+".";
			txt[3] = array[1]+".";
			txt[4] = array[9]+".";
			txt[5] = array[8]+".";
		
			txt[6] = array[0]+".";
			txt[7] = array[4]+".";
			txt[8] = array[2]+".";
			txt[9] = array[3]+".";
		}
		

		// Two distinct positions i and j in 0..9 are swapped and then recorded as a two-digit
		// suffix. Continuing the example with i=2 and j=5 gives "f7.f9.f4.f2.f3.f8.b.f1.f5.f6.25",
		// so the same name yields different output on different calls.
		Random rand1 = new Random();
		int i = rand1.nextInt(10);
		int j;
		
		do
		{
			j = rand1.nextInt(10);
		}
		while(j==i);
			
		String temp;
		temp = txt[j];
		txt[j] = txt[i];
		txt[i] = temp;
		
		txt[10] = i+""+j;
		
		String value = "";
		
		for(int k=0; k<txt.length; k++)
			value = value+txt[k];	

		 return value;
	}

	// Scrambles the course name of non-052 course types
	private static String scrambleCourseNameAlt(String name)
	{
		// Unlike scrambleCourseName, only "com." and ".apk" are removed and dots are kept, so the
		// fields must already be "_"-separated; they are joined again with "_".
		name = name.replace("com.", "");
		name = name.replace(".apk", "");
		String array[] = name.split("_");
		
		String txt[] = new String[11];
		
		// For example, "com.b_f1_f2_f3_f4_f5_f6_f7_f8_f9" is ordered as f8 f9 f2 f3 f1 b f4 f5 f7
		// f6; here the first field lands at position 5 rather than 6.
		if(array[0].equals("b"))
		{
			txt[0] = array[8]+"_";
			txt[1] = array[9]+"_";
			txt[2] = array[2]+"_";
			txt[3] = array[3]+"_";
			txt[4] = array[1]+"_";
		
			txt[5] = array[0]+"_";
			txt[6] = array[4]+"_";
			txt[7] = array[5]+"_";
			txt[8] = array[7]+"_";
			txt[9] = array[6]+"_";
		}
		else if(array[0].equals("c"))
		{
			txt[0] = array[9]+"_";
			txt[1] = array[8]+"_";
			txt[2] = array[3]+"_";
			txt[3] = array[1]+"_";
			txt[4] = array[2]+"_";
		
			txt[5] = array[0]+"_";
			txt[6] = array[6]+"_";
			txt[7] = array[7]+"_";
			txt[8] = array[5]+"_";
			txt[9] = array[4]+"_";
		}
		else if(array[0].equals("m"))
		{
			txt[0] = array[6]+"_";
			txt[1] = array[5]+"_";
			txt[2] = array[7]+"_";
			txt[3] = array[4]+"_";
			txt[4] = array[3]+"_";
		
			txt[5] = array[0]+"_";
			txt[6] = array[2]+"_";
			txt[7] = array[9]+"_";
			txt[8] = array[1]+"_";
			txt[9] = array[8]+"_";
		}
		else if(array[0].equals("p"))
		{
			txt[0] = array[3]+"_";
			txt[1] = array[4]+"_";
			txt[2] = array[5]+"_";
			txt[3] = array[7]+"_";
			txt[4] = array[6]+"_";
		
			txt[5] = array[0]+"_";
			txt[6] = array[1]+"_";
			txt[7] = array[8]+"_";
			txt[8] = array[2]+"_";
			txt[9] = array[9]+"_";
		}
		else if(array[0].equals("k"))		
		{
			txt[0] = array[8]+"_";
			txt[1] = array[5]+"_";
			txt[2] = array[6]+"_";
			txt[3] = array[7]+"_";
			txt[4] = array[9]+"_";
		
			txt[5] = array[0]+"_";
			txt[6] = array[2]+"_";
			txt[7] = array[1]+"_";
			txt[8] = array[3]+"_";
			txt[9] = array[4]+"_";
		}
		

		// Same random swap and two-digit suffix as scrambleCourseName; the suffix follows the last
		// "_" directly.
		Random rand1 = new Random();
		int i = rand1.nextInt(10);
		int j;
		
		do
		{
			j = rand1.nextInt(10);
		}
		while(j==i);
			
		String temp;
		temp = txt[j];
		txt[j] = txt[i];
		txt[i] = temp;
		
		txt[10] = i+""+j;
		
		String value = "";
		
		for(int k=0; k<txt.length; k++)
			value = value+txt[k];	

		 return value;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);

	    // 112 is the install request from launchCourse; any other result is ignored.
	    switch(requestCode) 
	    {
	        case 112:
	            finish();
	            break;
	        default:
	        	break;
	    }
	  
	}
	 
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        appDir = Environment.getExternalStorageDirectory() + "/" + getString(R.string.service_app_name);
        
        launched = false;
        dataUri = getIntent().getData();

        if(dataUri != null) 
        {
        	path = dataUri.getQueryParameter(getString(R.string.service_path));
        	isEncrypted = dataUri.getQueryParameter(getString(R.string.service_Isenc));
        	courseType = dataUri.getQueryParameter(getString(R.string.service_type));
        	
        	// segments is taken from the full incoming path, so segments[0] and segments[2] are
        	// its first and third parts even when path has more than three.
        	segments = path == null ? new String[0] : path.split("/");
        	LicenceUtils.isKnownContentFile(path);
        	if (segments.length < 3) {
        		finish();
        		return;
        	}
        	String[] parts = path.split("/");
        	// Only the last three segments are kept. For example, "root/P/N/C_a_b_052_d.apk"
        	// becomes "P/N/C_a_b_052_d.apk", while segments[0] is still "root".
        	path = (parts[parts.length - 3] +"/"+ parts[parts.length - 2] +"/"+parts[parts.length - 1]);
        	 
        	File file = null;
        	
        	if(useExternal)
        	{
        		// The package name is the third original segment with "com." in front, not a name
        		// read from the APK.
        		packageName = "com."+segments[2];
        		file = new File(appDir, path);
        		// The resolved file must stay inside appDir; a path whose ".." parts escape it
        		// ends the activity.
        		if (!isInsideDirectory(new File(appDir), file))
        		{
        			finish();
        			return;
        		}
        		apkPath = file.getAbsolutePath();
        	}
        	else
        	{
        		file = new File(path);
        		apkPath = file.getAbsolutePath();
        		packageName = readApkPackageName(apkPath);
        	}
        	
        	activated = LicenceUtils.isCoursepackUsable(this, segments[0]);
        	
        	// The service_type query value read above is overwritten here by the fourth
        	// "_"-separated field of the APK file name, the same rule launchCourse uses.
        	courseType =  apkPath.substring( apkPath.lastIndexOf("/") + 1, apkPath.length()).split("_")[3];
       
        	// Without a usable licence for segments[0], the user is sent to ActivationActivity
        	// with that id, and this activity closes.
        	if (!activated)
			{
				Intent intent = new Intent(this, ActivationActivity.class);
				intent.putExtra("coursepack", segments[0]);
				startActivity(intent);		
				finish();
			return;
			}
        	
        	
        	if(useExternal)
        	{
        		if(isPackageInstalled(packageName))
        		{
        			
					if(useExternal)
					{
						File directory = new File(appDir);
						if(directory.exists()) //Cleanup
					    	deleteRecursively(directory);
					}
        			
					if(courseType.equals("052"))
					{
					
	        			Uri eurekaURI = Uri.parse(getString(R.string.eureka_uri) + packageName);
    					Intent intent = new Intent(Intent.ACTION_VIEW, eurekaURI);
    					intent.putExtra(getString(R.string.dm), scrambleCourseName(packageName));
    					intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
	        			startActivity(intent);
	        			launched = true;
	        			// Finishing inside onCreate means onResume does not run, so the launch is
	        			// not repeated there.
	        			finish();
					}
					else
					{
						Uri eurekaURI = Uri.parse(getString(R.string.eureka_uri) + packageName);
						Intent intent = new Intent(Intent.ACTION_VIEW, eurekaURI);
						intent.putExtra(getString(R.string.dm), scrambleCourseNameAlt(packageName));
						intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
						startActivity(intent);
						launched = true;
						finish();
					}
    			}
				else
				{
					// Not installed: an APK already in appDir is installed through launchCourse.
					// Otherwise it is downloaded from eureka_content_url plus the three-segment
					// path, which needs a network connection.
					if (file.exists()) 
					{
	        			launchCourse();
	        		} 
					else
	        		{
						downloadUrl =  getString(R.string.eureka_content_url) + "/" + path;
						if(LicenceUtils.isNetworkAvailable(this))
							new SimulationDownloadTask2(this).execute( );
						else
						{
							Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
							finish();
						}
	        		}
				}
    			
        	}
        	else
        	{
        		// In this mode path is used directly as a file path, and packageName was read from
        		// the APK itself.
        		if (file.exists())
            	{
        			launchCourse();
            	}
            	else
            	{
            		Toast.makeText(this, path + " is not exist", Toast.LENGTH_SHORT).show();
            		finish();
            	}
        	}
	}
        else
        	finish();
    }

    @Override
	protected void onDestroy()
    {
		super.onDestroy();
	}

    @Override
	protected void onPause()
    {
		super.onPause();
		paused = true;
	}

    @Override
	protected void onPostResume()
    {
		super.onPostResume();
	}
    
	@Override
    public void onResume()
	{
        super.onResume();
        
        // Runs each time the activity comes to the foreground. With no data it does nothing;
        // otherwise it relaunches the course if that has not happened yet and then finishes.
        if(dataUri != null)
        {
        	
        if(courseType.equals("052"))
		{
        
        	if(!launched)
            {
				if (activated)
				{
					if(isPackageInstalled(packageName))
					{
						if(useExternal)
						{
							File directory = new File(appDir);
							if(directory.exists()) //Cleanup
						    	deleteRecursively(directory);
						}
						
						Uri eurekaURI = Uri.parse(getString(R.string.eureka_uri) + packageName);
    					Intent intent = new Intent(Intent.ACTION_VIEW, eurekaURI);
    					intent.putExtra(getString(R.string.dm), scrambleCourseName(packageName));
    					intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
    					startActivity(intent);
    				}
					else
					{
						// Package still missing: installStarted is cleared and the method returns
						// early, the only path here that leaves the activity open.
						if(installStarted)
							installStarted = false;
						
						return;
					}
				}
				else
				{
					// Not activated: only a toast is shown, and the activity then finishes below.
					Toast.makeText(this, "This course pack is not activated or invalid", Toast.LENGTH_SHORT).show();
				}
            }
        }
        else
        {
        	// Same checks as above for the other course types, using scrambleCourseNameAlt.
        	if(!launched)
            {
				if (activated)
				{
					if(isPackageInstalled(packageName))
					{
						if(useExternal)
						{
							File directory = new File(appDir);
							if(directory.exists()) //Cleanup
						    	deleteRecursively(directory);
						}
						
						Uri eurekaURI = Uri.parse(getString(R.string.eureka_uri) + packageName);
    					Intent intent = new Intent(Intent.ACTION_VIEW, eurekaURI);
    					intent.putExtra(getString(R.string.dm), scrambleCourseNameAlt(packageName));
    					intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
    					startActivity(intent);
    				}
					else
					{
						if(installStarted)
							installStarted = false;
						
						return;
					}
				}
				else
				{
					Toast.makeText(this, "This course pack is not activated or invalid", Toast.LENGTH_SHORT).show();
				}
            }
        }
	        	
        // Reached after a launch, after the not-activated toast, or when launched was already
        // true.
        finish();
        }
	}

    @Override
	protected void onStop() 
    {
        super.onStop();
    }
    
}
