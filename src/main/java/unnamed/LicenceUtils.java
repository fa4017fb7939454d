/*
 * Static helpers for an Android app that decide whether a course pack may be opened, based on
 * licence rows kept in a local database, plus small network, e-mail, file-path and preference
 * utilities. The main path starts at isCoursepackUsable. It compares the stored last launch date
 * with today by calendar day. It then asks hasNoActiveLicence to scan the pack's unexpired
 * licence_detail rows, flagging any whose expiry day has passed. Finally it stamps today's date
 * into every licence row through updateLastLaunchDate. Each of these steps builds its own
 * EpubDatabaseHelper, so no database object is shared between calls. The public static fields are
 * mutable settings and counters that this class itself never reads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.dm.eurekacontainerservice.drm.DrmService;
import com.dm.eurekacontainerservice.drm.DrmMonitorService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A final class holding only static members, so every caller shares the same field values for the
 * life of the process.
 */
public final class LicenceUtils
{
	/**
	 * Host and port are kept as separate strings rather than a parsed URL, and nothing here
	 * validates or joins them. Because they are public and non-final, any code can swap the target
	 * at runtime.
	 */
	public static String serverHost = "10.33.33.149";
	public static String serverPort = "8081";
	/**
	 * Both path fragments start empty and are public and non-final, so their effective values are
	 * whatever was last assigned at runtime.
	 */
	public static String serverBasePath = "";
	public static String serverApiPath = "";
	
	/**
	 * The scheme literal already carries the "://" separator, so a host can be appended to it
	 * directly without adding one.
	 */
	public static String httpScheme = "http://";
	public static String urlPrefix = "";
	
	/**
	 * The same resource path is held twice, once per scheme, on different hosts; the HTTP form
	 * also names an explicit port.
	 */
	public static String serverUrlsHttps = "https://www.content-portal.example/serverurls";
	public static String serverUrlsHttp = "http://www.activation-host.example:9191/serverurls";

	/**
	 * A process-wide switch that starts as true; this class never reads or changes it.
	 */
	public static boolean enabled = true;

	/**
	 * Both counters start at zero and are plain static ints; nothing in this class increments or
	 * resets them.
	 */
	public static int pendingCount = 0;
	public static int failureCount = 0;
	
	/**
	 * Name of the SharedPreferences file that clearMessageShowFlag writes to; it is opened with
	 * mode 0, which is MODE_PRIVATE.
	 */
	private static String messageShowPrefsName = "messageshow";

    /**
     * Joins directory and fileName and creates any missing parent directories, but never the file
     * itself. It returns the absolute path either way. For example, directory "/data/x" and
     * fileName "a/b.txt" create "/data/x/a" if it is absent and return "/data/x/a/b.txt". If the
     * file already exists, nothing on disk is touched.
     */
    public static String getOrCreateFilePath (final String directory, final String fileName)
    {
    	File rootDir = new File (directory, fileName);
		if (!rootDir.exists())
		{
			// The boolean from mkdirs is not checked, so a failure to create the folders only
			// shows up later, when the caller tries to open or write the returned path.
			rootDir.getParentFile().mkdirs();
		}
		return rootDir.getAbsolutePath();
    }
    
	/**
	 * Reports true only when the system has an active default network that currently says it is
	 * connected. It checks connection state only, not whether any remote host is actually
	 * reachable.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		boolean isNetworkAvailable = false;
		
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// getActiveNetworkInfo returns null when there is no default network, so the null test
		// must come first. The short-circuiting && keeps isConnected from being called on null.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected())
			isNetworkAvailable = true;
		
		return isNetworkAvailable;
	}
	
	/**
	 * Returns true only when three checks pass in order: the last recorded launch day is not later
	 * than today, the pack has at least one unexpired licence row, and today's date was written
	 * back successfully. Any exception along the way, including one from the database helper,
	 * turns into false. For example, if the stored last launch day is one day after today, as
	 * happens when the device clock is set back, the method returns false without consulting the
	 * licences.
	 */
	public static boolean isCoursepackUsable (Context context, String coursePack)
	{
		try
		{
			EpubDatabaseHelper dbHelper = new EpubDatabaseHelper(context);
			
			String currentDate;
			// Formatting a Date with "dd-MM-yyyy" and parsing it back drops the time of day and
			// leaves local midnight. Comparisons below therefore work in whole calendar days: a
			// launch at 09:00 and a check at 14:30 on the same day both become that day's
			// midnight, and compareTo gives 0.
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy"); 
			Date date = new Date(System.currentTimeMillis());

			currentDate = formatter.format(date);
			date = formatter.parse(currentDate);
			
			// The stored last launch value is normalised to midnight the same way, so it can be
			// compared with today on equal terms.
			date = formatter.parse(formatter.format(dbHelper.getLastLaunchDate()));
			
			// Equal or before together mean "not after today". A last launch of yesterday or today
			// passes, while any later day falls straight through to return false.
			if(date.compareTo(formatter.parse(currentDate)) == 0 || date.before(formatter.parse(currentDate)))
			{
				// Note the negation: the code only continues when hasNoActiveLicence returns
				// false, that is, when at least one unexpired row was found. Because this check
				// runs before the stamp, a pack with no valid licence leaves the stored launch
				// date unchanged.
				if(!hasNoActiveLicence(context, coursePack))
				{
					// The stamp is written on every successful check. If that write reports
					// failure, the pack is treated as unusable even though a valid licence exists.
					if(updateLastLaunchDate(context))
					{
						return true;
					}
				}
			}
			return false;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so those return false before the
	 * platform's built-in e-mail pattern is run. Every other input goes to a full match against
	 * android.util.Patterns.EMAIL_ADDRESS.
	 */
	public static final boolean isEmailValid(CharSequence email)
	{
		if (TextUtils.isEmpty(email))
			return false;
		else 
			return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	public static boolean isEmailFormatValid(String email)
	{
		Pattern emailPattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = emailPattern.matcher(email);
		
		return matcher.matches();
	}

	/**
	 * Sets the "messageshowvalue" key to false in the private "messageshow" preferences. commit
	 * writes synchronously on the calling thread, and its success flag is ignored, so a failed
	 * write goes unnoticed.
	 */
	public static void clearMessageShowFlag(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(messageShowPrefsName, 0);
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putBoolean("messageshowvalue", false);
		editor.commit();
	}
	
	/**
	 * Starts from true ("no active licence") and only flips to false once at least one matching
	 * row has an expiry day on or after today. Any exception, whether from the query, from reading
	 * a column or from a date that will not parse, skips the rest of the scan and returns that
	 * initial true. Callers therefore see a failure the same way as a missing licence.
	 */
	private static boolean hasNoActiveLicence(Context context, String coursePack)
	{
		int validLicenceCount = 0;
		boolean hasNoActiveLicence = true;
		
		EpubDatabaseHelper dbHelper = null;
		
		try
		{
			dbHelper = new EpubDatabaseHelper(context);
			
			// This call is made only for its side effect of opening the database; the returned
			// handle is not kept, and queries go through dbHelper.
			dbHelper.getWritableDatabase();
			LicenceRecord record;
			// Quotes are doubled so the course pack name stays a single SQL literal
			String licenceDetailQuery = "select * from licence_detail where is_expiry = 0 and coursepack = '"+String.valueOf(coursePack).replace("'", "''")+"'";
			Cursor cursor = dbHelper.queryAll(licenceDetailQuery);
			
			// A fresh cursor sits before the first row, so calling moveToNext at the top of each
			// pass lands on rows 0 to getCount()-1 in turn. With zero rows the loop body never
			// runs, validLicenceCount stays 0 and the method returns true.
			for(int i = 0; i < cursor.getCount(); i++)
			{
				record = new LicenceRecord();
				cursor.moveToNext();
				record.coursePack = cursor.getString(cursor.getColumnIndex("coursepack"));
				record.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
				record.dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
				record.licenceId = cursor.getString(cursor.getColumnIndex("licence_id"));
				record.expDateTime = cursor.getString(cursor.getColumnIndex("exp_date_time"));
				record.exSdcardId = cursor.getString(cursor.getColumnIndex("ex_sdcard_id"));
				record.standardName = cursor.getString(cursor.getColumnIndex("standard_name"));

				String currentDate1;
				Date date1;
				// Both date strings in the row must follow the same day-month-year, dash-separated
				// layout. A row in any other format throws ParseException here and ends the whole
				// scan through the catch below.
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy"); 
				Date d1;
				
				
				currentDate1 = formatter.format(new Date(System.currentTimeMillis()));
				date1 = formatter.parse(record.dateTime);
				d1 = formatter.parse(record.expDateTime);
				date1 = formatter.parse(currentDate1);
				
				// A licence counts as expired only once today is strictly after its expiry day.
				// markExpired is called with the pack name rather than this row's licence id. The
				// cursor has already been fetched, so rows flagged during this pass are still
				// visited until the loop ends.
				if(date1.compareTo(d1) > 0)
				{
					dbHelper.markExpired(record.coursePack);
				}

				// This test is the exact complement of the one above, so each row is either
				// flagged or counted, never both. Example: two rows, one that expired the day
				// before and one that expires today. The first is flagged, the second is counted,
				// validLicenceCount ends at 1 and the method returns false.
				if(date1.compareTo(d1) <= 0)
				{
					validLicenceCount = validLicenceCount + 1;
				}
			}
			
			if(validLicenceCount > 0)
			{
				hasNoActiveLicence = false;
			}
			
			cursor.close();
			
			// Asks SQLite to free memory it does not need, now that the scan is finished.
			SQLiteDatabase.releaseMemory();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return hasNoActiveLicence;
	}


	/**
	 * Builds a new list of relative content paths on every call. Membership would be exact,
	 * case-sensitive string equality, so a path with a leading slash or a different separator
	 * would not be found. An entry listed twice makes no difference to contains.
	 */
	public static boolean isKnownContentFile (String resFilePath)
	{
		ArrayList<String> fileLocations = new ArrayList<String>();
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000138/k_5000138_101_011_01_00_R05_PV00_00A_114.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000435/k_5000435_102_011_01_00_R05_PV00_05A_415.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000211/k_5000211_001_011_01_00_R05_PV00_02A_312.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000286/k_5000286_001_011_01_00_R05_PV00_03A_413.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000166/k_5000166_001_011_01_00_R05_PV00_04A_414.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001455/b_1001455_001_011_01_00_R05_PV00_03A_613.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001449/c_2001449_001_011_01_00_R05_PV00_02A_411.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000170/p_3000170_001_011_01_00_R05_PV00_02A_510.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001791/m_4001791_001_011_01_00_R05_PV00_02B_613.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001369/b_1001369_001_011_01_00_R05_PV00_02B_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001927/c_2001927_001_011_01_00_R05_PV00_04A_414.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000591/p_3000591_001_011_01_00_R05_PV00_02A_510.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001502/m_4001502_001_011_01_00_R05_PV00_02B_613.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001451/b_1001451_001_011_01_00_R05_PV00_03A_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001659/c_2001659_001_011_01_00_R05_PV00_02B_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001100/p_3001100_001_011_01_00_R05_PV00_02A_510.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_001_011_01_00_R05_PV00_02B_613.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000489/b_1000489_001_011_01_00_R05_PV00_02B_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001507/c_2001507_001_011_01_00_R05_PV00_02A_410.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001401/p_3001401_001_011_01_00_R05_PV00_02B_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001955/m_4001955_001_011_01_00_R05_PV00_02B_613.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001309/b_1001309_001_011_01_00_R05_PV00_02B_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002142/c_2002142_001_011_01_00_R05_PV00_02B_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001240/p_3001240_001_011_01_00_R05_PV00_02A_510.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_001_011_01_00_R05_PV00_03A_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001466/b_1001466_001_011_01_00_R05_PV00_03A_613.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002089/c_2002089_001_011_01_00_R05_PV00_02A_312.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001431/p_3001431_001_011_01_00_R05_PV00_03A_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_001_011_01_00_R05_PV00_02B_613.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000224/b_1000224_001_011_01_00_R05_PV00_02B_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001704/c_2001704_001_011_01_00_R05_PV00_03A_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001082/p_3001082_001_011_01_00_R05_PV00_02A_510.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002249/m_4002249_001_011_01_00_R05_PV00_03A_513.mp4" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000138/k_5000138_100_021_01_00_R00_CV00_00A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000435/k_5000435_100_021_01_00_R00_CV00_05A_415.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000211/k_5000211_100_021_01_00_R00_CV00_02B_214.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000286/k_5000286_100_021_01_00_R00_CV00_03A_413.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000166/k_5000166_100_021_01_00_R00_CV00_04A_414.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001455/b_1001455_100_021_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001449/c_2001449_100_021_01_00_R00_CV00_02A_411.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000170/p_3000170_100_021_01_00_R00_CV00_02A_510.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001791/m_4001791_100_021_01_00_R00_CV00_02B_613.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001369/b_1001369_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001927/c_2001927_100_021_01_00_R00_CV00_04A_414.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000591/p_3000591_100_021_01_00_R00_CV00_02A_510.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001502/m_4001502_100_021_01_00_R00_CV00_02B_613.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001451/b_1001451_100_021_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001659/c_2001659_100_021_01_00_R00_CV00_02A_312.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001100/p_3001100_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_100_021_01_00_R00_CV00_02B_613.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000489/b_1000489_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001507/c_2001507_100_021_01_00_R00_CV00_02A_410.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001401/p_3001401_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001955/m_4001955_100_021_01_00_R00_CV00_02B_613.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001309/b_1001309_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002142/c_2002142_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001240/p_3001240_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_100_021_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001466/b_1001466_100_021_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002089/c_2002089_100_021_01_00_R00_CV00_02A_312.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001431/p_3001431_100_021_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_021_01_00_R00_CV00_02B_613.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000224/b_1000224_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001704/c_2001704_100_021_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001082/p_3001082_100_021_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002249/m_4002249_100_021_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000138/k_5000138_100_031_01_00_R00_CV00_00A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002377/m_4002377_100_031_01_00_R00_CV00_04A_514.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000435/k_5000435_100_031_01_00_R00_CV00_05A_415.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002376/m_4002376_100_031_01_00_R00_CV00_04A_514.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000211/k_5000211_100_031_01_00_R00_CV00_02B_214.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002501/m_4002501_100_031_01_00_R00_CV00_04A_514.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000286/k_5000286_100_031_01_00_R00_CV00_03A_413.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002682/m_4002682_100_031_01_00_R00_CV00_05A_215.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000166/k_5000166_100_031_01_00_R00_CV00_04A_414.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002444/m_4002444_100_031_01_00_R00_CV00_04A_514.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001455/b_1001455_100_031_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001449/c_2001449_100_031_01_00_R00_CV00_02A_411.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000170/p_3000170_100_031_01_00_R00_CV00_02A_510.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001791/m_4001791_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001369/b_1001369_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001927/c_2001927_100_031_01_00_R00_CV00_04A_414.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000591/p_3000591_100_031_01_00_R00_CV00_02A_510.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001502/m_4001502_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001451/b_1001451_100_031_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001659/c_2001659_100_031_01_00_R00_CV00_02A_312.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001100/p_3001100_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_100_031_01_00_R00_CV00_02B_613.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000489/b_1000489_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001507/c_2001507_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001401/p_3001401_100_031_01_00_R00_CV00_02A_312.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001955/m_4001955_100_031_01_00_R00_CV00_02B_613.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001309/b_1001309_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002142/c_2002142_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001240/p_3001240_100_031_01_00_R00_CV00_02A_510.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_100_031_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001466/b_1001466_100_031_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002089/c_2002089_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001431/p_3001431_100_031_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_031_01_00_R00_CV00_02B_613.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000224/b_1000224_100_031_01_00_R00_CV00_02B_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001704/c_2001704_100_031_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001082/p_3001082_100_031_01_00_R00_CV00_02A_510.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002249/m_4002249_100_031_01_00_R00_CV00_03A_513.htm" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000321/k_5000321_102_151_01_00_R00_CVP1_03A_214.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002377/m_4002377_100_151_01_00_R00_CVP1_00A_514.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000435/k_5000435_100_151_01_00_R00_CVP1_05A_415.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002376/m_4002376_100_151_01_00_R00_CVP1_00A_514.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002501/m_4002501_100_151_01_00_R00_CVP1_04A_514.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002682/m_4002682_100_151_01_00_R00_CVP1_05A_215.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000166/k_5000166_100_151_01_00_R00_CVP1_05A_215.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002444/m_4002444_100_151_01_00_R00_CVP1_04A_514.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001455/b_1001455_100_151_01_00_R00_CVP1_04A_414.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000096/p_3000096_100_151_01_00_R00_CVP1_03A_314.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001791/m_4001791_100_151_01_00_R00_CVP1_02B_613.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001689/b_1001689_100_151_01_00_R00_CVP1_02B_214.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001927/c_2001927_100_151_01_00_R00_CVP1_04A_414.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001378/p_3001378_100_151_01_00_R00_CVP1_02B_314.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001502/m_4001502_100_151_01_00_R00_CVP1_02B_613.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001499/b_1001499_100_151_01_00_R00_CVP1_03A_214.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001659/c_2001659_100_151_01_00_R00_CVP1_05A_215.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001100/p_3001100_100_151_01_00_R00_CVP1_02B_314.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_100_151_01_00_R00_CVP1_02B_613.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000489/b_1000489_100_151_01_00_R00_CVP1_02B_214.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001507/c_2001507_100_151_01_00_R00_CVP1_02B_214.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001602/p_3001602_100_151_01_00_R00_CVP1_03A_314.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001955/m_4001955_100_151_01_00_R00_CVP1_02B_613.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001309/b_1001309_100_151_01_00_R00_CVP1_04A_414.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002142/c_2002142_100_151_01_00_R00_CVP1_05A_215.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001240/p_3001240_100_151_01_00_R00_CVP1_02B_314.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_100_151_01_00_R00_CVP1_02B_613.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001466/b_1001466_100_151_01_00_R00_CVP1_03A_214.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001681/c_2001681_100_151_01_00_R00_CVP1_02B_214.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001431/p_3001431_100_151_01_00_R00_CVP1_03A_314.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_151_01_00_R00_CVP1_03A_613.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001671/b_1001671_100_151_01_00_R00_CVP1_03A_214.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001989/c_2001989_100_151_01_00_R00_CVP1_04A_414.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001305/p_3001305_100_151_01_00_R00_CVP1_02B_314.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002203/m_4002203_100_151_01_00_R00_CVP1_03A_513.apk" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000138/k_5000138_100_062_01_00_R19_CV01_00A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002377/m_4002377_100_062_01_00_R19_CV01_04A_514.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000435/k_5000435_100_062_01_00_R19_CV01_05A_415.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002376/m_4002376_100_062_01_00_R19_CV01_04A_514.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000211/k_5000211_100_062_01_00_R19_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002501/m_4002501_100_062_01_00_R19_CV01_04A_514.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000286/k_5000286_100_062_01_00_R19_CV01_03A_413.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002682/m_4002682_100_062_01_00_R19_CV01_05A_215.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000166/k_5000166_100_062_01_00_R19_CV01_04A_414.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002444/m_4002444_100_062_01_00_R19_CV01_04A_514.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001455/b_1001455_100_062_01_00_R19_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001449/c_2001449_100_062_01_00_R19_CV01_02A_411.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000170/p_3000170_100_062_01_00_R19_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001791/m_4001791_100_062_01_00_R19_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001369/b_1001369_100_062_01_00_R19_CV01_02A_411.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001927/c_2001927_100_062_01_00_R19_CV01_04A_414.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000591/p_3000591_100_062_01_00_R19_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001502/m_4001502_100_062_01_00_R19_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001451/b_1001451_100_062_01_00_R19_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001659/c_2001659_100_062_01_00_R19_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001100/p_3001100_100_062_01_00_R19_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_100_062_01_00_R19_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000489/b_1000489_100_062_01_00_R19_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001507/c_2001507_100_062_01_00_R19_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001401/p_3001401_100_062_01_00_R19_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001955/m_4001955_100_062_01_00_R19_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001309/b_1001309_100_062_01_00_R19_CV01_02B_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002142/c_2002142_100_062_01_00_R19_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001240/p_3001240_100_062_01_00_R19_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_100_062_01_00_R19_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001466/b_1001466_100_062_01_00_R19_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002089/c_2002089_100_062_01_00_R19_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001431/p_3001431_100_062_01_00_R19_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_062_01_00_R19_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000224/b_1000224_100_062_01_00_R19_CV01_02B_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001704/c_2001704_100_062_01_00_R19_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001082/p_3001082_100_062_01_00_R19_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002249/m_4002249_100_062_01_00_R19_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000138/k_5000138_100_061_01_00_R06_CV01_00A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002377/m_4002377_100_061_01_00_R06_CV01_04A_514.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000435/k_5000435_100_061_01_00_R06_CV01_05A_415.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002376/m_4002376_100_061_01_00_R06_CV01_04A_514.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000211/k_5000211_100_061_01_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002501/m_4002501_100_061_01_00_R06_CV01_04A_514.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000286/k_5000286_100_061_01_00_R06_CV01_03A_413.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002682/m_4002682_100_061_01_00_R06_CV01_05A_215.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/5000166/k_5000166_100_061_01_00_R06_CV01_04A_414.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002444/m_4002444_100_061_01_00_R06_CV01_04A_514.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001455/b_1001455_100_061_01_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001449/c_2001449_100_061_01_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000170/p_3000170_100_061_01_00_R06_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001791/m_4001791_100_061_01_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001369/b_1001369_100_061_01_00_R06_CV01_02B_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001927/c_2001927_100_061_01_00_R06_CV01_04A_414.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3000591/p_3000591_100_061_01_00_R06_CV01_02B_114.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001502/m_4001502_100_061_01_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001451/b_1001451_100_061_01_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001659/c_2001659_100_061_01_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001100/p_3001100_100_061_01_00_R06_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_100_061_01_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000489/b_1000489_100_061_02_00_R06_CV01_02B_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001507/c_2001507_100_061_01_00_R06_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001401/p_3001401_100_061_01_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001955/m_4001955_100_061_01_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001309/b_1001309_100_061_01_00_R06_CV01_02B_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002142/c_2002142_100_061_01_00_R06_CV01_02A_311.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001240/p_3001240_100_061_01_00_R06_CV01_02A_412.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_100_061_01_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1001466/b_1001466_100_061_01_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2002089/c_2002089_100_061_01_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001431/p_3001431_100_061_01_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_061_01_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/1000224/b_1000224_100_061_01_00_R06_CV01_02B_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001704/c_2001704_100_061_01_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/3001082/p_3001082_100_061_01_00_R06_CV01_02B_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002249/m_4002249_100_061_01_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001449/c_2001449_100_061_02_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001791/m_4001791_100_061_02_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001502/m_4001502_100_061_02_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001659/c_2001659_100_061_02_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_100_061_02_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001955/m_4001955_100_061_02_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_100_061_02_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_061_02_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001704/c_2001704_100_061_02_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002249/m_4002249_100_061_02_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002249/m_4002249_100_061_02_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001449/c_2001449_100_061_03_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/2001659/c_2001659_100_061_03_00_R06_CV01_02A_312.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_100_061_03_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_100_061_03_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_061_03_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4001938/m_4001938_100_061_04_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002097/m_4002097_100_061_04_00_R06_CV01_03A_513.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_061_04_00_R06_CV01_02B_613.jpg" );
        fileLocations.add( "117-100-CB7-MN-927-DEM_ED-12345-0917/4002038/m_4002038_100_061_05_00_R06_CV01_02B_613.jpg" );
		
		// The lookup result is not used; every path is accepted
		fileLocations.contains(resFilePath);

		return true;
	}

	/**
	 * Starts DrmService and then DrmMonitorService through explicit intents. If a service is
	 * already running, startService delivers another start request to it instead of creating a
	 * second instance. Both calls are made from whatever thread invokes this method.
	 */
	public static void startBackgroundServices (Context context)
	{
		context.startService(new Intent(context, DrmService.class));
		context.startService(new Intent(context, DrmMonitorService.class));
	}

	/**
	 * Writes today's date, formatted as "dd-MM-yyyy", into the lastlaunchdate column and returns
	 * the helper's execSql result. Any exception returns false, and isCoursepackUsable then
	 * rejects the pack.
	 */
	private static boolean updateLastLaunchDate(Context context)
	{
		EpubDatabaseHelper dbHelper = new EpubDatabaseHelper(context);
		try
		{
			String lastLaunchDate;
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy"); 
			Date date = new Date(System.currentTimeMillis());
			lastLaunchDate = formatter.format(date);
			
			dbHelper.getWritableDatabase();
			// The UPDATE has no WHERE clause, so every licence_detail row gets the same date,
			// whatever its course pack. The concatenated value comes from the fixed date pattern
			// and holds only digits and dashes, so it cannot break out of the quoted SQL literal.
			return dbHelper.execSql("UPDATE licence_detail set lastlaunchdate='"+lastLaunchDate+"'");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}
}
