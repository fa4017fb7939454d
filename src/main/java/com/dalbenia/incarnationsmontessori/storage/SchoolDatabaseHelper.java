/*
 * Keeps the app's local SQLite database through SQLiteOpenHelper. onCreate builds thirteen tables
 * the first time the file is opened, and onUpgrade drops and rebuilds them all when the version
 * rises. insertProfile and checkLogin work on the Profile table. Several queries return Cursors
 * filtered by User_id and Student_enrolment_id, plus month and year where present. The grade
 * lookups reduce matching rows to one string, with "-" when nothing matches.
 */
package com.dalbenia.incarnationsmontessori.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class SchoolDatabaseHelper extends SQLiteOpenHelper
{

	Context context;

	public SchoolDatabaseHelper(Context c)
	{
		// A null factory gives the default Cursor type. Raising the version argument above 1 makes
		// the next open run onUpgrade, which erases every stored row.
		super(c, "MCBIncarnation", null, 1);
		this.context = c;
	}
	
	/**
	 * Returns every Profile row with no selection, columns in exactly this listed order, so
	 * index-based reads must follow this list. Driver_Contact and DriverName are written by
	 * insertProfile but are not in this projection. The caller owns the cursor and must close it.
	 */
	public Cursor getProfile()
	{
		SQLiteDatabase Database = this.getWritableDatabase();
		Cursor cursor;
		cursor = Database.query("Profile", new String[]{"Name",
				"Location_name", "Organization_name", "Branch_name", "Branch_address", "sectionname",
                "mclass", "Academic_year", "Enrollment_Code",
                "Date_of_birth", "gender", "Transport_info", "Father_name", "Mother_name",
                "Father_phone", "Father_email_id", "Mother_phone", "Mother_email_id", "Reference_code",
                "Class_group", "Parent_address", "Profile_pic_path", "User_id", "Student_enrolment_id",
                "Class_id", "Branch_section_id", "Academic_year_id", "Organization_id", "Location_id",
                "Branch_id","Username","Class_Teacher","Admission_number","Aadhar_Number","Blood_Group" ,
                "User_type_id" ,"Student_GUID" ,"Branch_GUID" ,"Password"}, null, null, null, null, null);
		return cursor;
		
	}
	
	/**
	 * Values are bound as arguments, not concatenated. String.valueOf on a null String binds the
	 * text "null", which matches no real id. GROUP BY id returns one row per id, so duplicate
	 * inserts show once; SQLite takes the other columns from one row of each group.
	 */
	public Cursor getSynopsis(String User_id, String sid)
	{
		String q = "SELECT * from " +
				"Synopsis where User_id=? and Student_enrolment_id=? GROUP BY id";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(q, new String[]{String.valueOf(User_id), String.valueOf(sid)});
		return cursor;
	}

	/**
	 * Month and year are compared as text, so "3" and "03" differ, and rows with a null
	 * Class_Month or Class_Year never match. Results come back one row per Class_id.
	 */
	public Cursor getClassDiary(String User_id, String sid, String month ,String Year)
	{
		String q = "SELECT * from " +
				"Classdiary where User_id=? and Student_enrolment_id=? " +
                "and Class_Month=? and Class_Year=? GROUP BY Class_id";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(q, new String[]{String.valueOf(User_id), String.valueOf(sid),
				String.valueOf(month), String.valueOf(Year)});
		return cursor;
	}


	public void insertProfile(String Name,
                              String Location_name, String Organization_name, String Branch_name,
                              String Branch_address, String sectionname, String mclass, String Academic_year,
                              String Enrollment_Code, String Date_of_birth, String gender, String Transport_info,
                              String Father_name, String Mother_name, String Father_phone, String Father_email_id,
                              String Mother_phone, String Mother_email_id, String Reference_code, String Class_group,
                              String Parent_address, String Profile_pic_path, String User_id, String Student_enrolment_id,
                              String Academic_year_id, String Class_id, String Branch_section_id,
                              String Username, String Password,String Organization_id, String Location_id,
                              String Branch_id,String Driver_Contact, String DriverName, String Class_Teacher,
                              String Admission_number,  String Aadhar_Number, String Blood_Group,  String User_type_id ,  String Student_GUID ,  String Branch_GUID)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues val = new ContentValues();
		val.put("Name",Name);
		val.put("Location_name",Location_name);
		val.put("Organization_name",Organization_name);
		val.put("Branch_name",Branch_name);
		val.put("Branch_address",Branch_address);
		val.put("sectionname" , sectionname);
        val.put("mclass" , mclass);
        val.put("Academic_year",Academic_year);
        val.put("Enrollment_Code",Enrollment_Code);
        val.put("Date_of_birth",Date_of_birth);
        val.put("gender",gender);
        val.put("Transport_info",Transport_info);
        val.put("Father_name",Father_name);
        val.put("Mother_name",Mother_name);

        val.put("Father_phone",Father_phone);
        val.put("Father_email_id",Father_email_id);
        val.put("Mother_phone" ,Mother_phone);
        val.put("Mother_email_id" ,Mother_email_id);
        val.put("Reference_code",Reference_code);
        val.put("Class_group",Class_group);
        val.put("Parent_address",Parent_address);
        val.put("Profile_pic_path",Profile_pic_path);
        val.put("User_id",User_id);
        val.put("Student_enrolment_id",Student_enrolment_id);

        val.put("Academic_year_id",Academic_year_id);
        val.put("Class_id",Class_id);
        val.put("Branch_section_id",Branch_section_id);
        val.put("Username",Username);
        val.put("Password",Password);

        val.put("Organization_id",Organization_id);
        val.put("Location_id",Location_id);
        val.put("Branch_id",Branch_id);
        val.put("Driver_Contact",Driver_Contact);
        val.put("DriverName" , DriverName);

        val.put("Class_Teacher",Class_Teacher);
        val.put("Admission_number",Admission_number);
        val.put("Aadhar_Number",Aadhar_Number);
        val.put("Blood_Group",Blood_Group);
        val.put("User_type_id" ,User_type_id);

        val.put("Student_GUID",Student_GUID);
        val.put("Branch_GUID",Branch_GUID);

		// insert signals failure by returning -1 rather than throwing, and that result is not
		// checked. A null in any not-null column, such as Location_name or Username, stores
		// nothing. Rows are appended, so two calls leave two profiles.
		db.insert("Profile", null, val);
		// This closes the helper's shared connection; the next getReadableDatabase or
		// getWritableDatabase call reopens it.
		db.close();
	}


	public boolean checkLogin(String username, String password){
		// COLLATE NOCASE applies only to the Username comparison, so "Admin" matches a stored
		// "admin" while the password must match exactly.
		String q="SELECT * from Profile where Username = ? COLLATE NOCASE and Password = ?";
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor c = database.rawQuery(q,new String[]{String.valueOf(username), String.valueOf(password)});
		// Any matching row counts, so duplicate profiles still succeed; the cursor is closed
		// before returning.
		boolean found = c.getCount()>0;
		c.close();
		return found;
	}

	public String getCoscholasticGrade(String ccePartName,String skillName,String subSkillName,String termName)
	{
		String Grade="-";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT Grade from Coscholastic where CCEPartName =? and CoScholasticSkillName =? and " +
				"CoScholasticSubSkillName =? and TermName =?",new String[]{ccePartName,skillName,subSkillName,termName});
		if(c.getCount()==0)
		{

		}
		else
		{
			// Each matching row overwrites Grade, so with several matches the last row returned
			// wins. Without ORDER BY, SQLite does not fix which row that is.
			for (boolean hasItem = c.moveToFirst(); hasItem; hasItem = c.moveToNext())
			{
				Grade = c.getString(0);
			}
		}
		return Grade;
	}

	public ArrayList<String> getTermNames()
	{
		ArrayList<String> TermNames = new ArrayList<>() ;

		SQLiteDatabase db = this.getReadableDatabase();
		// Returns each term once, in text order, across every stored student; for example "Term
		// 10" sorts before "Term 2". No rows gives an empty list, never null.
		Cursor c = db.rawQuery("SELECT DISTINCT TermName from Coscholastic order by TermName",null);
		if(c.getCount()==0)
		{

		}
		else
		{
			for (boolean hasItem = c.moveToFirst(); hasItem; hasItem = c.moveToNext())
			{
				TermNames.add(c.getString(0));
			}
		}
		return TermNames;
	}

    /**
     * Follows the same pattern as getClassDiary on LunchMenu: text comparison of Menu_Month and
     * Menu_Year, one row per Menu_id, and the caller closes the cursor.
     */
    public Cursor getLunchMenu(String User_id, String sid, String month ,String Year)
    {
        String q = "SELECT * from " +
                "LunchMenu where User_id=? and Student_enrolment_id=? " +
                "and Menu_Month=? and Menu_Year=? GROUP BY Menu_id";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(q, new String[]{String.valueOf(User_id), String.valueOf(sid),
                String.valueOf(month), String.valueOf(Year)});
        return cursor;
    }
	public String getCceEvaluationGrade(String Evaluation_name,String Subject_name)
	{
		String Grade="-"; //show - if the records is not there
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT Grade from CCEEvaluation where Evaluation_name =? and Subject_name =?",new String[]{Evaluation_name,Subject_name});
		if(c.getCount()==0)
		{

		}
		else
		{
			// As in getCoscholasticGrade, the grade of the last matching row is returned.
			for (boolean hasItem = c.moveToFirst(); hasItem; hasItem = c.moveToNext())
			{
				Grade = c.getString(0);
			}
		}
		return Grade;
	}

	public void clearMessages()
	{
		SQLiteDatabase Database = this.getWritableDatabase();
		// The where clause "1" is true for every row, so messages of every user and student are
		// removed.
		Database.delete("Messages", "1", null);
	}


	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Each content table carries User_id and Student_enrolment_id so the queries can scope
		// rows to one student. No table declares a primary key, so repeated inserts of the same id
		// add duplicate rows, which the GROUP BY queries collapse.
		db.execSQL("CREATE TABLE Messages(Message_id TEXT,"
				+ "Message_Heading TEXT not null,"
				+ "Message_Description TEXT not null, Message_Duration TEXT not null, " +
                "Message_Status INTEGER, User_id TEXT not null, " +
                "Student_enrolment_id TEXT not null)");

		db.execSQL("CREATE TABLE PTAMessages(PTAMessage_id TEXT,"
				+ "PTAMessage_Heading TEXT not null,"
				+ "PTAMessage_Description TEXT not null, PTAMessage_Duration TEXT not null, " +
				"PTAMessage_Status INTEGER, PTAMessage_FromId TEXT not null," +
                " PTAMessage_ToId TEXT not null, User_id TEXT not null, " +
                "Student_enrolment_id TEXT not null)");

		db.execSQL("CREATE TABLE Announcements(Announcements_id TEXT,"
				+ "Announcements_Heading TEXT not null,"
				+ "Announcements_Description TEXT not null, Announcements_Duration TEXT not null," +
				"Announcements_Filepath TEXT not null,Announcements_Filename TEXT not null," +
				"Announcements_Announcementfrom TEXT not null,Announcements_FileStatus TEXT not null," +
                " User_id TEXT not null, Student_enrolment_id TEXT not null )");

		db.execSQL("CREATE TABLE Assignments(Assignments_id TEXT,"
				+ "Assignments_Heading TEXT not null,"
				+ "Assignments_Description TEXT not null, Assignments_Due TEXT not null, " +
				"Assignments_Subject TEXT not null, Assignments_Start TEXT not null,"
				+ " Assignments_Status TEXT not null, Assignments_MaxMarks TEXT not null, " +
				"Assignments_Category TEXT not null, Assignments_FileStatus TEXT not null," +
				" User_id TEXT not null, Student_enrolment_id TEXT not null  )");

		db.execSQL("CREATE TABLE Gallery(Gallery_id TEXT,"
				+ "Gallery_Heading TEXT not null,"
				+ "Gallery_Description TEXT not null, Gallery_Date TEXT not null, Gallery_time TEXT not null, " +
				"Gallery_filepath TEXT not null, Gallery_isholiday TEXT not null, User_id TEXT not null, " +
                "Student_enrolment_id TEXT not null  )");

		db.execSQL("CREATE TABLE Events(id TEXT,"
				+ "Heading TEXT not null,"
				+ "classname TEXT not null, Date TEXT not null, Filepath TEXT not null, User_id TEXT not null, " +
                "Student_enrolment_id TEXT not null  )");

		db.execSQL("CREATE TABLE Synopsis(id TEXT,"
				+ "Heading TEXT not null,"
				+ "classname TEXT not null, Date TEXT not null, Filepath TEXT not null, User_id TEXT not null," +
                " Student_enrolment_id TEXT not null  )");

		db.execSQL("CREATE TABLE NewsLetter(id TEXT,"
				+ "Heading TEXT not null,"
				+ "classname TEXT not null, Date TEXT not null, Filepath TEXT not null, User_id TEXT not null, " +
                "Student_enrolment_id TEXT not null  )");

		db.execSQL("CREATE TABLE CCEEvaluation(Evaluation_id TEXT not null,"
				+ "Evaluation_name TEXT not null,"
				+ "Subject_name TEXT not null, Grade TEXT not null, User_id TEXT not null, " +
                "Student_enrolment_id TEXT not null  )");


		db.execSQL("CREATE TABLE Coscholastic(CCEPartID TEXT not null,"
				+ "CCEPartName TEXT not null,"
				+ "CoScholasticSkillName TEXT not null,"
				+ "CoScholasticSubSkillName TEXT not null, "
				+ "TermName TEXT not null, Grade TEXT not null, User_id TEXT not null, " +
                "Student_enrolment_id TEXT not null  )");


		// Name, the parent phone and email columns, Class_group and Student_GUID accept null.
		// Every other Profile column is not null, which is why insertProfile stores nothing when
		// one of them is missing.
		db.execSQL("CREATE TABLE Profile(Name TEXT,"
				+ "Location_name TEXT not null,"
				+ "Organization_name TEXT not null, Branch_name TEXT not null," +
				" Branch_address TEXT not null," +
				" sectionname TEXT not null, mclass TEXT not null, Academic_year TEXT not null," +
                " Enrollment_Code TEXT not null, Date_of_birth TEXT not null, gender TEXT not null," +
				" Transport_info TEXT not null, Father_name TEXT not null," +
				" Mother_name TEXT not null, Father_phone TEXT null, Father_email_id TEXT null," +
				" Mother_phone TEXT null, Mother_email_id TEXT null, Reference_code TEXT not null," +
                " Class_group TEXT null, Parent_address TEXT not null, Profile_pic_path TEXT not null," +
				" User_id TEXT not null, Student_enrolment_id TEXT not null," +
				" Academic_year_id TEXT not null, Class_id TEXT not null," +
				" Branch_section_id TEXT not null, Username TEXT not null, Password TEXT not null," +
                " Organization_id TEXT not null, Location_id TEXT not null," +
				" Branch_id TEXT not null, Driver_Contact TEXT not null, DriverName TEXT not null," +
                " Class_Teacher TEXT not null, Admission_number TEXT not null," +
				" Aadhar_Number TEXT not null, Blood_Group TEXT not null,User_type_id TEXT not null," +
                "Student_GUID TEXT,  Branch_GUID TEXT not null )");


        db.execSQL("CREATE TABLE Classdiary(Class_id TEXT,"
                + "Class_Heading TEXT not null,"
                + "Class_Description TEXT not null, Class_Duration TEXT not null, " +
                "Class_Month TEXT,Class_Year TEXT," +
                "User_id TEXT not null, Student_enrolment_id TEXT not null )");


        db.execSQL("CREATE TABLE LunchMenu(Menu_id TEXT,"
                + "Menu_Heading TEXT not null,"
                + "Menu_Description TEXT not null, Menu_Duration TEXT not null, " +
                "Menu_Month TEXT,Menu_Year TEXT," +
                "User_id TEXT not null, Student_enrolment_id TEXT not null )");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// This list must name every table onCreate creates, or the CREATE TABLE for any table left
		// behind fails when onCreate runs again.
		for (String table : new String[]{"Messages", "PTAMessages", "Announcements", "Assignments", "Gallery",
				"Events", "Synopsis", "NewsLetter", "CCEEvaluation", "Coscholastic", "Profile", "Classdiary", "LunchMenu"})
			db.execSQL("DROP TABLE IF EXISTS " + table);
		onCreate(db);
	}

}
