/*
 * Reads a gate pass id and a name from the Intent and shows the name plus the part of the id
 * before "@". It then renders the full id as a 500x500 QR image through generateQrCode. A missing
 * or empty id leaves only the name on screen and shows a toast.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * Shows the QR code of a gate pass (extra "gate_pass_id", e.g. "42@03/05/2021") with the visitor's
 * name, for the gate staff to scan.
 */
public class GatePassQrcodeActivity extends AppCompatActivity {

    ImageView qrCodeImage;
    TextView gatePassIdText, nameText;

    /**
     * Encodes data as a black-on-white QR bitmap of size x size pixels; null when ZXing rejects it.
     */
    static Bitmap generateQrCode(String data, int size) {
        try {
            // Null hints mean ZXing's defaults apply. Any exception from encoding, such as a
            // WriterException, makes the method return null instead of throwing.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, size, size, null);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Pixels are packed row by row at index y * width + x, so 500x500 fills 250000 ints.
            // The dimensions come from the matrix rather than the request, so the array always
            // matches what was encoded.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the rows have no padding between them.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass_qrcode);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gate Pass");

        qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);
        gatePassIdText = (TextView) findViewById(R.id.txv_gate_pass_id);
        nameText = (TextView) findViewById(R.id.txv_name);

        String gatePassId = getIntent().getStringExtra("gate_pass_id");
        String name = getIntent().getStringExtra("name");

        // The name is set before the id check, so it shows even when no QR code can be made.
        nameText.setText(name == null ? "" : name);
        if (gatePassId == null || gatePassId.length() == 0) {
            Toast.makeText(getApplicationContext(), "Gate pass not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // The id part comes before "@"; the QR carries the whole value.
        gatePassIdText.setText("Gate Pass ID: " + gatePassId.split("@")[0]);
        // For "42@03/05/2021" the label reads "Gate Pass ID: 42", while the QR code encodes the
        // whole "42@03/05/2021". An id without "@" is shown whole. A null bitmap leaves the image
        // view empty.
        Bitmap qr = generateQrCode(gatePassId, 500);
        if (qr != null) {
            qrCodeImage.setImageBitmap(qr);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the back button here rather than calling finish().
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
