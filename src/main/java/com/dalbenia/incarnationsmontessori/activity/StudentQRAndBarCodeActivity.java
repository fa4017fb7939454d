/*
 * Renders a QR code and a Code 39 barcode into bitmaps and hosts a details screen whose main
 * layout and identifier rows all start hidden. onCreate binds every view, hides it, and then
 * starts a StudentIdentificationLoader only when a connected network is present. The two generator
 * methods share one pattern: ZXing encodes the text into a BitMatrix, each cell is mapped to a
 * colour in a row-major int array, and that array is copied into a new Bitmap. onResume logs a
 * page-view analytics event carrying the stored username each time the screen returns to the
 * foreground.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ProgressHelper;

public class StudentQRAndBarCodeActivity extends AppCompatActivity {


    Bitmap qrBitmap,barBitmap;
    Context appContext;
    Activity activity;
    SharedPreferences preferences;
    ImageView qrCodeImage,barCodeImage;
    ProgressHelper progressHelper;
    LinearLayout mainLayout,studentUniqueIdLayout,governmentIdLayout,smartCardNoLayout,rollNoLayout,
    admissionNoLayout,enrollmentCodeLayout,secretNoLayout;
    TextView otherDetailsText,studentUniqueIdText,governmentIdText,smartCardNoText,rollNoText,admissionNoText,
    enrollmentCodeText;
    private TextView secretNoText;

    /**
     * Returns null when ZXing rejects the input with IllegalArgumentException, after showing its
     * message in a toast, so callers must check for null. A WriterException is not caught here and
     * goes to the caller. The 500x500 values are requested dimensions, so the actual width and
     * height are read back from the matrix afterwards.
     */
    final Bitmap generateQrCode(String data) throws WriterException {
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE,500,500, null);
        } catch (IllegalArgumentException Illegalargumentexception) {
            Illegalargumentexception.printStackTrace();
            Toast.makeText(getApplicationContext(), Illegalargumentexception.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();

        // Pixels are stored row by row, so cell (x, y) lands at y * width + x. For example, with a
        // width of 500, cell (3, 2) goes to index 1003.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                // Set cells take the QRCodeBlackColor resource and clear cells take
                // QRCodeWhiteColor, so the code's colours come from resources rather than fixed
                // constants. Both colours are looked up again for every cell.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.QRCodeBlackColor) : getResources().getColor(R.color.QRCodeWhiteColor);
            }
        }
        // ARGB_4444 stores each pixel in 16 bits, which is enough for a two-colour code.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Follows the same contract as generateQrCode: a null return after a toast on
     * IllegalArgumentException, and WriterException passed on to the caller. Code 39 is encoded
     * into a 500x200 request, and plain black and white are used instead of resource colours.
     */
    final Bitmap generateBarCode(String data) throws WriterException {
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = new MultiFormatWriter().encode(data, BarcodeFormat.CODE_39,500,200, null);
        } catch (IllegalArgumentException Illegalargumentexception) {
            Illegalargumentexception.printStackTrace();
            Toast.makeText(getApplicationContext(), Illegalargumentexception.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 is used here, and the row stride passed to setPixels is the matrix width read
        // back from ZXing.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_qr_and_bar_code);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        activity = this;
        appContext = getApplicationContext();

        // Change the title of the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This title is replaced by "QR-Bar Code" a few lines later, so only the second title is
        // ever shown.
        this.getSupportActionBar().setTitle( "Details");

        preferences = AppUtils.getPreferences(appContext);
        progressHelper = new ProgressHelper(activity);

        qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);
        barCodeImage = (ImageView) findViewById(R.id.img_bar_code);

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        studentUniqueIdLayout = (LinearLayout) findViewById(R.id.ll_student_unique_id);
        governmentIdLayout = (LinearLayout) findViewById(R.id.ll_government_id);
        smartCardNoLayout = (LinearLayout) findViewById(R.id.ll_smart_card_no);
        rollNoLayout = (LinearLayout) findViewById(R.id.ll_roll_no);
        admissionNoLayout = (LinearLayout) findViewById(R.id.ll_admission_no);
        enrollmentCodeLayout = (LinearLayout) findViewById(R.id.ll_enrollment_code);
        secretNoLayout = (LinearLayout) findViewById(R.id.ll_secret_no);

        otherDetailsText = (TextView) findViewById(R.id.txv_other_details);
        studentUniqueIdText = (TextView) findViewById(R.id.txv_student_unique_id);
        governmentIdText = (TextView) findViewById(R.id.txv_government_id);
        smartCardNoText = (TextView) findViewById(R.id.txv_smart_card_no);
        rollNoText = (TextView) findViewById(R.id.txv_roll_no);
        admissionNoText = (TextView) findViewById(R.id.txv_admission_no);
        enrollmentCodeText = (TextView) findViewById(R.id.txv_enrollment_code);
        secretNoText = (TextView) findViewById(R.id.txv_secret_no);

        // The main layout, the other-details text, and every identifier row start hidden, and this
        // method never makes any of them visible again.
        mainLayout.setVisibility(View.GONE);

        otherDetailsText.setVisibility(View.GONE);
        studentUniqueIdLayout.setVisibility(View.GONE);
        governmentIdLayout.setVisibility(View.GONE);
        smartCardNoLayout.setVisibility(View.GONE);
        rollNoLayout.setVisibility(View.GONE);
        admissionNoLayout.setVisibility(View.GONE);
        enrollmentCodeLayout.setVisibility(View.GONE);
        secretNoLayout.setVisibility(View.GONE);

        SharedPreferences globalSharedPreferences = this.getSharedPreferences("", Context.MODE_PRIVATE);
        String name = globalSharedPreferences.getString("Name", "");
        // getString falls back to an empty string when the key is absent, so toLowerCase is not
        // reached with a missing value in that case.
        String username = globalSharedPreferences.getString("usernamekey", "").toLowerCase();


        this.getSupportActionBar().setTitle( "QR-Bar Code");



        ConnectivityManager cm =(ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The loader runs only if there is an active network that is both available and connected.
        // Otherwise a long toast appears and nothing is requested, so every section stays hidden.
        if((cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()){
            StudentIdentificationLoader studentIdentificationLoader = new StudentIdentificationLoader(StudentQRAndBarCodeActivity.this);
            studentIdentificationLoader.execute();
        }else{
            Toast.makeText(appContext,"Check your Network Connection", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // After going back, control still falls through to the superclass handler, and its
            // result is what this method returns.
            super.onBackPressed(); // close this activity and return to previous activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences globalPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        // The username is logged exactly as stored, without the lowercasing applied in onCreate.
        String username = globalPreferences.getString("usernamekey", "");

        // Obtain the FirebaseAnalytics instance
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);

        // log an event
        firebaseAnalytics.logEvent("PAGE_QR_BARCODE", bundle);
    }
}
