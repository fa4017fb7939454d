/*
 * Shows one diary entry whose description and date arrive as HTML strings in the launching
 * Intent's extras, and draws both in a custom asset font. The options menu inflated from
 * share_menu lets the user reopen the screen or send the entry as plain text through a chooser.
 * The hardware Back key closes the screen with result code 565 and a slide-out animation.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

public class DetailDairyActivityOld extends AppCompatActivity {
    private android.support.v7.app.AppCompatActivity activity;
    private Typeface typeface;
    TextView descriptionView, dateView;
    String description,date, heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdairy_detail_old);
        activity = this;
        getSupportActionBar().setTitle("Daily Diary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Extras are read through getExtras(), so the screen must be started with a Bundle holding
        // these keys.
        heading = getIntent().getExtras().getString("heading");
        description = getIntent().getExtras().getString("description");
        date = getIntent().getExtras().getString("date");

        final int sdk = Build.VERSION.SDK_INT;
        typeface = Typeface.createFromAsset(getAssets(),"Calibri.ttf");
        descriptionView = findViewById(R.id.messages_description_detail);
        dateView = findViewById(R.id.messages_date_detail);
        descriptionView.setTypeface(typeface);
        dateView.setTypeface(typeface);

        descriptionView.setText(Html.fromHtml(description));
        dateView.setText(Html.fromHtml(date));

    }

    //显示菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press-down of Back is consumed; any other key, or the key release, returns
        // false and is not handled here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent mIntent = new Intent();
            // The empty Intent carries no data, so the caller only receives result code 565.
            setResult(565, mIntent);
            finish();
            // The transition is overridden right after finish so that closing uses the left_in and
            // right_out animations.
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    /**
     * 处理toolbar图标点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up goes through the default back handling, so unlike the Back key path it sets no
            // result code and does not apply left_in and right_out.
            super.onBackPressed();  // 返回
            return true;
        }else if(id==R.id.action_profile){

            // Opens another copy of this same screen, passing on this screen's extras.
            Intent intent=new Intent(this,DetailDairyActivityOld.class);
            intent.putExtras(getIntent());
            startActivity(intent);

        }else if(id==R.id.action_share){

            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Date and description are converted from HTML so the shared plain text carries no
                // tags; the link is the playstore_url string followed by this app's package name.
                String shareBody = "\n Using Edulinker : Riverside Academy Parent"+" Mobile App \n"+ Html.fromHtml(date)+" \n"+ " "+Html.fromHtml(description)+" \n"+ " App available at"+" \n "+getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.putExtra(Intent.EXTRA_SUBJECT,"Using Edulinker : Riverside Academy Parent Mobile App");

                startActivity(Intent.createChooser(share, "Share via..."));
            } catch(Exception e) {
                // A failure to build or launch the chooser is only printed, and the user sees no
                // message.
                e.printStackTrace();
            }

        }
        // The profile and share branches fall through here instead of returning true.
        return super.onOptionsItemSelected(item);
    }// end of onOptionsItemSelected
}
