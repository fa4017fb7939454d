/*
 * Stores course-pack licence rows and user profile rows in a local SQLite file with two tables,
 * both created the first time the file is opened. Licence rows are added by insertLicence or
 * upsertLicence, listed through getActiveLicences, read singly through getLicenceId,
 * getLastLaunchDate and getGradeUpgrade, and later flagged expired or deleted. Every method
 * fetches the connection again and keeps it in the public database field. Exceptions are caught
 * and printed, and the method then returns -1, null, false or a default value instead of throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class EpubDatabaseHelper extends SQLiteOpenHelper {
  /**
   * parent_id is the only INTEGER primary key, so SQLite makes it an alias of the rowid and
   * assigns it on insert. Callers never supply it.
   */
  private String licenceTableSql =
    "CREATE TABLE licence_detail ( `coursepack` TEXT, `device_id` TEXT, `date_time` TEXT, `licence_id` TEXT, `exp_date_time` TEXT, `ex_sdcard_id` TEXT, `standard_name` TEXT, `lastlaunchdate` TEXT, `parent_id` INTEGER, `is_expiry` INTEGER, `totaldays` TEXT, PRIMARY KEY(`parent_id`) )";
  public SQLiteDatabase database;
  /**
   * This table has no key, so every insertProfile call adds another row.
   */
  private String profileTableSql =
    "CREATE TABLE profile_detail ( `first_name` TEXT, `last_name` TEXT, `display_name` TEXT, `email_id` TEXT, `password` TEXT, `contant_number` TEXT, `security_question` TEXT, `answer` TEXT, `licenceId` TEXT, `usertype` TEXT, `birth_date` TEXT )";

  public EpubDatabaseHelper(Context context) {
    // The schema version is 1 and onUpgrade is empty, so changing these CREATE strings affects
    // only newly created files.
    super(context, "dm_epub.db", null, 1);
  }

  /**
   * Returns the new rowid, which is also parent_id, or -1 if the insert fails. is_expiry starts at
   * 0 so that getActiveLicences lists the row.
   */
  public final long insertLicence(String coursePack, String dateTime, String licenceId, String expDateTime, String exSdcardId, String standardName, String deviceId, String lastLaunchDate, String totalDays) {
    try {
      this.database = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("coursepack", coursePack);
      values.put("device_id", deviceId);
      values.put("date_time", dateTime);
      values.put("licence_id", licenceId);
      values.put("exp_date_time", expDateTime);
      values.put("ex_sdcard_id", exSdcardId);
      values.put("standard_name", standardName);
      values.put("lastlaunchdate", lastLaunchDate);
      values.put("is_expiry", 0);
      values.put("totaldays", totalDays);
      long l = this.database.insert("licence_detail", null, values);
      return l;
    } catch (Exception e) {
      e.printStackTrace();
      return -1L;
    }
  }

  /**
   * Returns the cursor already positioned on its first row, or null if the query throws. On an
   * empty result moveToFirst fails, but the cursor is still returned. The caller must close it.
   */
  public final Cursor queryFirst(String sql) {
    Cursor cursor = null;
    try {
      this.database = getReadableDatabase();
      cursor = this.database.rawQuery(sql, null);
      cursor.moveToFirst();
      return cursor;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cursor;
  }

  /**
   * Reads licence_id from whichever row SQLite returns first. Returns null when the table is
   * empty.
   */
  public final String getLicenceId() {
    this.database = getWritableDatabase();
    String licenceId = null;
    try {
      Cursor cursor = this.database.rawQuery("Select * from licence_detail", null);
      if ((cursor != null) && (cursor.getCount() > 0)) {
        cursor.moveToFirst();
        licenceId = cursor.getString(cursor.getColumnIndex("licence_id"));
      }
      cursor.close();
      return licenceId;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return licenceId;
  }

  /**
   * The licenceId and usertype columns are not set here, so they stay NULL.
   */
  public final void insertProfile(LicenceInfo profile) {
    try {
      this.database = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("first_name", profile.firstName);
      values.put("last_name", profile.lastName);
      values.put("display_name", profile.displayName);
      values.put("email_id", profile.emailId);
      values.put("password", hashSecret(profile.password));
      values.put("contant_number", profile.mobileNo);
      values.put("security_question", profile.securityQuestion);
      values.put("answer", hashSecret(profile.securityAnswer));
      values.put("birth_date", profile.birthday);
      this.database.insert("profile_detail", null, values);
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // The password and the security answer are kept only as a salted PBKDF2 hash, "salt:hash" in
  // Base64; nothing reads them back.
  private static String hashSecret(String secret) throws Exception {
    if (secret == null) {
      return null;
    }
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        .generateSecret(new PBEKeySpec(secret.toCharArray(), salt, 10000, 256)).getEncoded();
    return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
  }

  /**
   * Only exp_date_time and totaldays change on rows whose coursepack matches. The other arguments
   * are used only when nothing matched and a new row is inserted. The result can therefore be an
   * update count, such as 2 for two matching rows, or a new rowid, or -1 on failure.
   */
  public final long upsertLicence(String coursePack, String dateTime, String licenceId, String expDateTime, String exSdcardId, String standardName, String deviceId, String lastLaunchDate, String totalDays) {
    long l = -1;
    try {
      this.database = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("exp_date_time", expDateTime);
      values.put("totaldays", totalDays);
      l = this.database.update("licence_detail", values, "coursepack = ?", new String[]{String.valueOf(coursePack)});
      if (l == 0) {
        l = insertLicence(coursePack, dateTime, licenceId, expDateTime, exSdcardId, standardName, deviceId, lastLaunchDate, totalDays);
      }
      return l;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return l;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // Runs only when the database file is first created. Both tables are built in the same call.
    db.execSQL(this.licenceTableSql);
    db.execSQL(this.profileTableSql);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /**
   * Returns null rather than an empty list when no row has is_expiry = 0. parent_id is read as a
   * string into recordId, which is the value deleteLicence expects.
   */
  public final ArrayList<LicenceRecord> getActiveLicences() {
    this.database = getWritableDatabase();
    ArrayList<LicenceRecord> list = null;
    try {
      Cursor cursor = this.database.rawQuery("select * from licence_detail where is_expiry = 0", null);
      if ((cursor != null) && (cursor.getCount() > 0)) {
        cursor.moveToFirst();
        list = new ArrayList<>();
        do {
          LicenceRecord record = new LicenceRecord();
          record.licenceId = cursor.getString(cursor.getColumnIndex("licence_id"));
          record.coursePack = cursor.getString(cursor.getColumnIndex("coursepack"));
          record.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
          record.expDateTime = cursor.getString(cursor.getColumnIndex("exp_date_time"));
          record.exSdcardId = cursor.getString(cursor.getColumnIndex("ex_sdcard_id"));
          record.standardName = cursor.getString(cursor.getColumnIndex("standard_name"));
          record.totalDays = cursor.getString(cursor.getColumnIndex("totaldays"));
          record.recordId = cursor.getString(cursor.getColumnIndex("parent_id"));
          list.add(record);
        } while (cursor.moveToNext());
      }
      cursor.close();
      return list;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * Flags every row with this coursepack, which removes them from getActiveLicences. A coursepack
   * that matches nothing leaves the table unchanged.
   */
  public final void markExpired(String coursePack) {
    try {
      this.database = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("is_expiry", 1);
      this.database.update("licence_detail", values, "coursepack = ?", new String[]{String.valueOf(coursePack)});
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike queryFirst, this leaves the cursor before the first row, so a caller can loop with
   * moveToNext from the start. The caller closes it.
   */
  public final Cursor queryAll(String sql) {
    Cursor cursor = null;
    try {
      this.database = getWritableDatabase();
      cursor = this.database.rawQuery(sql, null);
      cursor.moveToPosition(-1);
      return cursor;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cursor;
  }

  @SuppressLint({"SimpleDateFormat"})
  public final Date getLastLaunchDate() {
    Date date = null;
    try {
      this.database = getWritableDatabase();
      SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
      // This fallback is returned when the table is empty. It is also returned when the stored
      // text does not parse as dd-MM-yyyy, because the exception is caught and date keeps this
      // value.
      date = format.parse("00-00-0000");
      Cursor cursor = this.database.rawQuery("SELECT lastlaunchdate FROM licence_detail", null);
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
          // Only the first row's lastlaunchdate is used, even if several licence rows exist.
          date = format.parse(cursor.getString(0));
        }
      }
      cursor.close();
      SQLiteDatabase.releaseMemory();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * recordId is matched against parent_id, so it should be the recordId taken from
   * getActiveLicences.
   */
  public final void deleteLicence(String recordId) {
    try {
      this.database = getWritableDatabase();
      this.database.delete("licence_detail", "parent_id = ?", new String[]{recordId});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // the grade (standard) of the stored course pack, sent with a grade upgrade
  public final String getGradeUpgrade() {
    // Stays empty when the table has no rows or the query fails, because queryFirst returns null
    // then.
    String grade = "";
    Cursor cursor = queryFirst("SELECT standard_name FROM licence_detail");
    if ((cursor != null) && (cursor.getCount() > 0)) {
      // No moveToFirst is needed here, because queryFirst has already positioned the cursor.
      grade = cursor.getString(0);
    }
    if (cursor != null) {
      cursor.close();
    }
    return grade;
  }

  /**
   * Returns true only if execSQL completed without throwing. Nothing from a query comes back
   * through this method.
   */
  public final boolean execSql(String sql) {
    this.database = getWritableDatabase();
    try {
      this.database.execSQL(sql);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
