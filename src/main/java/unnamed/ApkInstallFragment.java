/*
 * Picks where a content package lives, then opens it if installed, installs a local archive, or
 * starts a download. onCreateView does the routing: it chooses localRootDir from external storage,
 * takes relativeFilePath and courseCode from the TOPIC_SIMULATION_FILEPATH argument, and asks the
 * package manager what is installed. installDownloadedApk, onActivityResult and onResume form a
 * loop. A missing package leads either to the unknown-sources settings screen (request 234) or to
 * the system installer. When control comes back, installDownloadedApk runs again and opens the
 * package once it is installed. apkFilePath and courseCode must be set by onCreateView before any
 * of these methods run.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.ResourceIds;

import java.io.File;
import java.util.Random;

public class ApkInstallFragment extends Fragment {
	


	private View rootView;
	private Uri pendingUri = null;
	private boolean installRequested = false;
	/**
	 * Set only after the installer activity has started; onResume reads it so the post-install
	 * check runs once per launch.
	 */
	private boolean installLaunched = false;
	private boolean downloadStarted = false;
	
	
	/**
	 * streamUrl is filled in onCreateView just before the download task is created.
	 */
	String sourceUrl = "";
	String streamUrl ="";
	private boolean firstLoad=true;
	
	private String statusText="";
	private String simulationFilePath = "";
	/**
	 * Fourth underscore-separated field of the third path segment; it selects the URI form and the
	 * token builder.
	 */
	private String courseCode;
	/**
	 * Always ends with "/" so relativeFilePath can be appended directly.
	 */
	String localRootDir="";
	String apkFilePath="";
	/**
	 * The last three "/" segments of simulationFilePath, e.g. "a/b/x/y/z" gives "x/y/z".
	 */
	String relativeFilePath="";
	private String serverIp = "", serverPort = "";
	
	
	
	/**
	 * If the archive exists, its package name is read from it. An installed package is opened.
	 * Otherwise, on API 26+ without install permission, the user is sent to settings and the
	 * method returns, and onActivityResult calls it again later; in every other case the installer
	 * is launched. A missing file only shows a toast.
	 */
	final void installDownloadedApk()
	{
		if(new File(apkFilePath).exists())
		{
			String packageName = readArchivePackageName(apkFilePath);
			if(isPackageInstalled(packageName))
			{
				// Course code "052" carries the dotted token inside the URI itself; other codes
				// use the base URI from resources and pass the underscore token and language as
				// extras.
				if(courseCode.equals("052"))
				{
					String eurekaUri = "com://eureka/"+packageName+",dm="+buildDotPackageToken(packageName)+",102";
					Uri uri = Uri.parse(eurekaUri);
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					startActivity(intent);
				}
				else
				{
					String eurekaUri = getString(ResourceIds.eureka_uri)+packageName;
					Uri uri = Uri.parse(eurekaUri);
					Intent intent =new Intent(Intent.ACTION_VIEW,uri);
					intent.putExtra(getString(ResourceIds.dm), buildUnderscorePackageToken(packageName));
					intent.putExtra(getString(ResourceIds.lang_id), getString(ResourceIds.lang_default_value));
					startActivity(intent);
				}	
			}
			else
			{
				if(Build.VERSION.SDK_INT >= 26)
				{
					if(!getActivity().getPackageManager().canRequestPackageInstalls())
					{
						// The settings screen is scoped to this app's own package; 234 must match
						// the case handled in onActivityResult.
						startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getActivity().getPackageName()))), 234);
						return;
					}
					else
					{
						launchInstaller();					
					}			
				}
				else
				{
					launchInstaller();
				}	
			}
				
		}
		else
		{
			showToast(apkFilePath+" is not exist");
		}
		
	}
	/**
	 * Uses the same two URI forms as the installed branch of installDownloadedApk. Any exception,
	 * such as no activity handling the URI, is printed and ignored.
	 */
	private void openEurekaContent(String packageName)
	{
		try
		{
			if(courseCode.equals("052"))
			{
				String eurekaUri = "com://eureka/"+packageName+",dm="+buildDotPackageToken(packageName)+",102";
				Uri uri = Uri.parse(eurekaUri);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
			else
			{
				String eurekaUri =  getString(ResourceIds.eureka_uri)+packageName;
				Uri uri = Uri.parse(eurekaUri);
				Intent intent =new Intent(Intent.ACTION_VIEW,uri);
				intent.putExtra(getString(ResourceIds.dm), buildUnderscorePackageToken(packageName));
				intent.putExtra(getString(ResourceIds.lang_id), getString(ResourceIds.lang_default_value));
				startActivity(intent);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	private void launchInstaller() {
		try
		{
			Uri uri;
			if (Build.VERSION.SDK_INT >= 24) {
				 uri = FileProvider.getUriForFile(
				       getActivity(),
				       "com.dm.eurekacontainerservice.provider",
				       new File(apkFilePath));
				
					
			}
			else
			{
				 uri = Uri.fromFile(new File(apkFilePath));
			}
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
			// The read grant lets the package installer open the content URI.
			installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivity(installIntent);
			// If startActivity throws, this line is skipped and onResume will not re-check.
			installLaunched = true;
		}		
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
		
	}	
	private void showToast(String message)
	{
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Never returns null: a null path, an archive the package manager cannot parse, or any
	 * exception all yield "".
	 */
	private String readArchivePackageName(String archiveLocation) {
		try {
			if (archiveLocation == null) {
				return "";
			} else {
				PackageInfo packageInfo = getActivity().getPackageManager().getPackageArchiveInfo(
					archiveLocation, 
					0
				);
				if (packageInfo == null) {
					return "";
				} else {
					return packageInfo.packageName;
				}
			}
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * A name the package manager does not know ends in NameNotFoundException and gives false;
	 * GET_ACTIVITIES only affects which details are filled in.
	 */
	private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
	/**
	 * Removes "air." and ".apk", turns dots into underscores and splits on "_"; at least 10 parts
	 * are needed or indexing throws. The first part picks one of five fixed orders for parts 0–9,
	 * each followed by ".". An unknown first part leaves those slots null, and they are appended
	 * as the text "null". Two distinct random slots are then swapped and their indices appended,
	 * so the result differs between calls.
	 */
	private static String buildDotPackageToken(String packageName) {
		String[] data = packageName.replace("air.", "").replace(".apk", "").replace(".", "_").split("_");
		String[] dataInDots = new String[11]; 
		
		if(data[0].equals("b"))
		{
			dataInDots[0]=data[7]+".";
			dataInDots[1]=data[9]+".";
			dataInDots[2]=data[8]+".";
			dataInDots[3]=data[2]+".";
			dataInDots[4]=data[3]+".";
			dataInDots[5]=data[4]+".";
			dataInDots[6]=data[0]+".";
			dataInDots[7]=data[1]+".";
			dataInDots[8]=data[5]+".";
			dataInDots[9]=data[6]+".";
			
		}
		else if(data[0].equals("c"))
		{
			dataInDots[0]=data[8]+".";
			dataInDots[1]=data[2]+".";
			dataInDots[2]=data[3]+".";
			dataInDots[3]=data[7]+".";
			dataInDots[4]=data[9]+".";
			dataInDots[5]=data[1]+".";
			dataInDots[6]=data[0]+".";
			dataInDots[7]=data[4]+".";
			dataInDots[8]=data[5]+".";
			dataInDots[9]=data[6]+".";		
		}
		else if(data[0].equals("m"))
		{
			dataInDots[0]=data[5]+".";
			dataInDots[1]=data[6]+".";
			dataInDots[2]=data[1]+".";
			dataInDots[3]=data[9]+".";
			dataInDots[4]=data[7]+".";
			dataInDots[5]=data[8]+".";
			dataInDots[6]=data[0]+".";
			dataInDots[7]=data[3]+".";
			dataInDots[8]=data[4]+".";
			dataInDots[9]=data[2]+".";		
		}
		else if(data[0].equals("p"))
		{
			dataInDots[0]=data[4]+".";
			dataInDots[1]=data[2]+".";
			dataInDots[2]=data[3]+".";
			dataInDots[3]=data[7]+".";
			dataInDots[4]=data[1]+".";
			dataInDots[5]=data[6]+".";
			dataInDots[6]=data[0]+".";
			dataInDots[7]=data[5]+".";
			dataInDots[8]=data[8]+".";
			dataInDots[9]=data[9]+".";
		}
		else if(data[0].equals("k"))
		{
			dataInDots[0]=data[5]+".";
			dataInDots[1]=data[6]+".";
			dataInDots[2]=data[7]+".";
			dataInDots[3]=data[1]+".";
			dataInDots[4]=data[9]+".";
			dataInDots[5]=data[8]+".";
			dataInDots[6]=data[0]+".";
			dataInDots[7]=data[4]+".";
			dataInDots[8]=data[2]+".";
			dataInDots[9]=data[3]+".";
		}
	
		Random random = new Random();
		int a = random.nextInt(10);
		int b;		
		// Repeating until b differs from a guarantees that the swap really exchanges two entries.
		do {
			b = random.nextInt(10);
		} while (b == a); 
		String temp=dataInDots[b];
		dataInDots[b]=dataInDots[a];
		dataInDots[a]=temp;		
		// The "" forces string joining: a=3, b=7 gives "37", not the sum 10.
		dataInDots[10]=a+""+b;
		String tokenPackage="";
		// The result is ten dot-terminated parts followed by the two swap digits with no trailing
		// dot, e.g. "...x.y.37".
		for(int i=0;i<11;i++)
		{
			tokenPackage=tokenPackage+dataInDots[i];
		}
		return tokenPackage;
	}
	/**
	 * Same scheme as buildDotPackageToken, but it strips every "com." and ".apk" and splits only
	 * on "_", so dots inside a part stay in place. Each part ends with "_" and the orders per
	 * first letter differ.
	 */
	private static String buildUnderscorePackageToken(String packageName) {
		String[] data = packageName.replace("com.", "").replace(".apk", "").split("_");
		String[] dataInUnderscore = new String[11]; 
		
		if(data[0].equals("b"))
		{
			dataInUnderscore[0]=data[8]+"_";
			dataInUnderscore[1]=data[9]+"_";
			dataInUnderscore[2]=data[2]+"_";
			dataInUnderscore[3]=data[3]+"_";
			dataInUnderscore[4]=data[1]+"_";
			dataInUnderscore[5]=data[0]+"_";
			dataInUnderscore[6]=data[4]+"_";
			dataInUnderscore[7]=data[5]+"_";
			dataInUnderscore[8]=data[7]+"_";
			dataInUnderscore[9]=data[6]+"_";
			
		}
		else if(data[0].equals("c"))
		{
			dataInUnderscore[0]=data[9]+"_";
			dataInUnderscore[1]=data[8]+"_";
			dataInUnderscore[2]=data[3]+"_";
			dataInUnderscore[3]=data[1]+"_";
			dataInUnderscore[4]=data[2]+"_";
			dataInUnderscore[5]=data[0]+"_";
			dataInUnderscore[6]=data[6]+"_";
			dataInUnderscore[7]=data[7]+"_";
			dataInUnderscore[8]=data[5]+"_";
			dataInUnderscore[9]=data[4]+"_";		
		}
		else if(data[0].equals("m"))
		{
			dataInUnderscore[0]=data[6]+"_";
			dataInUnderscore[1]=data[5]+"_";
			dataInUnderscore[2]=data[7]+"_";
			dataInUnderscore[3]=data[4]+"_";
			dataInUnderscore[4]=data[3]+"_";
			dataInUnderscore[5]=data[0]+"_";
			dataInUnderscore[6]=data[2]+"_";
			dataInUnderscore[7]=data[9]+"_";
			dataInUnderscore[8]=data[1]+"_";
			dataInUnderscore[9]=data[8]+"_";		
		}
		else if(data[0].equals("p"))
		{
			dataInUnderscore[0]=data[3]+"_";
			dataInUnderscore[1]=data[4]+"_";
			dataInUnderscore[2]=data[5]+"_";
			dataInUnderscore[3]=data[7]+"_";
			dataInUnderscore[4]=data[6]+"_";
			dataInUnderscore[5]=data[0]+"_";
			dataInUnderscore[6]=data[1]+"_";
			dataInUnderscore[7]=data[8]+"_";
			dataInUnderscore[8]=data[2]+"_";
			dataInUnderscore[9]=data[9]+"_";
		}
		else if(data[0].equals("k"))
		{
			dataInUnderscore[0]=data[8]+"_";
			dataInUnderscore[1]=data[5]+"_";
			dataInUnderscore[2]=data[6]+"_";
			dataInUnderscore[3]=data[7]+"_";
			dataInUnderscore[4]=data[9]+"_";
			dataInUnderscore[5]=data[0]+"_";
			dataInUnderscore[6]=data[2]+"_";
			dataInUnderscore[7]=data[1]+"_";
			dataInUnderscore[8]=data[3]+"_";
			dataInUnderscore[9]=data[4]+"_";
		}
	
		Random random = new Random();
		int a = random.nextInt(10);
		int b;		
		do {
			b = random.nextInt(10);
		} while (b == a); 
		String temp=dataInUnderscore[b];
		dataInUnderscore[b]=dataInUnderscore[a];
		dataInUnderscore[a]=temp;		
		dataInUnderscore[10]=a+""+b;
		String tokenPackage="";
		for(int i=0;i<11;i++)
		{
			tokenPackage=tokenPackage+dataInUnderscore[i];
		}
		return tokenPackage;
	}
	/**
	 * Only request 234 is handled. On API 26+ the permission is checked again, and if granted
	 * installDownloadedApk is retried and now reaches launchInstaller. Every other request code
	 * shows "error".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
		    switch(requestCode) {
		        case (234): {
		            if (Build.VERSION.SDK_INT >= 26) {
		                boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
		                if(b) {
		                    //start installation
		                    installDownloadedApk();
		                } else {
		                    //Permission Denied
		                    showToast("Permission denied");
		                }
		            } else {
		                showToast("error");
		            }
		            break;
		      }
		      default: {
		    	  showToast("error");
		      }
		    }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}	    	             
	}
	/**
	 * apkFilePath must already hold the path tested against the storage roots; the arguments are
	 * read after that.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.simulation_layout_lms,container, false);
		
		try
		{
			// getExternalFilesDirs lists the primary volume first. An entry is null when that
			// volume is unavailable, hence the check on sd. Splitting on "Android" keeps the
			// volume root, e.g. "/storage/emulated/0/Android/data/..." gives
			// "/storage/emulated/0/".
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
	            File emmc;
	            File sd;
	            File[] dirs = getActivity().getExternalFilesDirs("");
	            if(dirs.length>1)
				{
	            	 emmc = dirs[0];
			         sd = dirs[1];
			         if(sd!=null)
			         {
			        	 if(apkFilePath.contains(sd.getAbsolutePath().split("Android")[0].toString()))
			        	 {
			        		 localRootDir = sd.getAbsolutePath() + "/";
			        	 }
			        	 else if(apkFilePath.contains(emmc.getAbsolutePath().split("Android")[0].toString()))
			        	 {
			        		 localRootDir = apkFilePath+ "/";
			        	 }
			        	 else
			        	 {
			        		 localRootDir = emmc.getAbsolutePath() + "/";
			        	 }
			         }	 
			         else
			         {
			        	 if(apkFilePath.contains(emmc.getAbsolutePath().split("Android")[0].toString()))
			        	 {
			        		 localRootDir = apkFilePath+ "/";
			        	 }
			        	 else
			        	 {
			        		 localRootDir = emmc.getAbsolutePath() + "/";
			        	 }
			        	}
				 }
				 else
				 {
					 // Single-volume case: the same test against the one app-specific external
					 // directory.
					 File extfile = new File(getActivity().getExternalFilesDir("").getAbsolutePath());
					  if(apkFilePath.contains(extfile.getAbsolutePath().split("Android")[0].toString()))
		        	 {
		        		 localRootDir = apkFilePath+ "/";
		        	 }
		        	 else
		        	 {
		        		 localRootDir = extfile.getAbsolutePath() + "/";
		        	 }
				 }
	        }	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// All three arguments must be present, since a null value makes the equals calls below
		// throw outside any try block.
		this.simulationFilePath = getArguments().getString("TOPIC_SIMULATION_FILEPATH");
		 serverIp = getArguments().getString("SERVERIP");
		 serverPort = getArguments().getString("PORT");
			if(!simulationFilePath.equals("")&&!serverIp.equals("")&&!serverPort.equals(""))
			{
				
				// For "r/d/a_b_c_d/x/y", courseCode becomes "d" and relativeFilePath becomes
				// "a_b_c_d/x/y"; the third segment needs at least four underscore parts.
				String[] apk = simulationFilePath.split("/");
				if(apk.length>2)
				{
					relativeFilePath = apk[apk.length-3]+"/"+apk[apk.length-2]+"/"+apk[apk.length-1];
					 String[] courseData = apk[2].split("_");
					 this.courseCode = courseData[3];
					 // The "com." form is tried first; if it is installed, any leftover archive is
					 // deleted and the content is opened directly.
					 if(isPackageInstalled("com."+apk[apk.length-1]))
					 {
						 	apkFilePath = localRootDir +relativeFilePath;
				            if(new File(apkFilePath).exists())
				            {
				            	new File(apkFilePath).delete();
				            
				            }
					 
						 	String packageName= "com."+apk[apk.length-1];
						 	
						 	openEurekaContent(packageName);
					 }
					 else if(!isPackageInstalled(apk[apk.length-1]))
					{
						//check for an already downloaded apk
			            if(new File(localRootDir +relativeFilePath).exists())
			            {
			            	apkFilePath = localRootDir +relativeFilePath;
			            	installDownloadedApk();
			            }
			            else
			            {
			            	//download from url
			                if (LicenceUtils.isNetworkAvailable(getActivity())) {
			                    // The download URL uses the fixed port 5353, not the PORT
			                    // argument.
			                    streamUrl = serverIp+":"+"5353"+"/"+simulationFilePath;
			                    FileDownloadTask fileDownloadTask = new FileDownloadTask(this, (byte) 0);
			                    // The thread-pool executor lets the download run alongside other
			                    // AsyncTasks instead of waiting in the default serial queue.
			                    fileDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			                } else {
			                    showToast(getString(ResourceIds.internet_error));
			                }
			         }
				 }
					else
					{
						// Reached when the bare last segment is itself an installed package: the
						// archive is removed and that name is opened.
						apkFilePath = localRootDir +relativeFilePath;
				            if(new File(apkFilePath).exists())
				            {
				            	new File(apkFilePath).delete();
				            
				            }
						 	String packageName= apk[apk.length-1];				 	
						 	openEurekaContent(packageName);			
				 	}
		
				}				
			}		
		return rootView;
		
	}
	/**
	 * After the installer returns, the package is opened only if the install finished. The flag is
	 * cleared either way, so a cancelled install is not checked again on later resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(installLaunched)
		{
			if(isPackageInstalled(readArchivePackageName(apkFilePath)))
			{
				installDownloadedApk();
			}
			installLaunched = false;
		}
		
	}
}
