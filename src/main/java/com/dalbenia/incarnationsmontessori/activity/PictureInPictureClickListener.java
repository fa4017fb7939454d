/*
 * Puts the video activity into picture-in-picture mode at a 16:9 ratio when the device runs API 26
 * or later, and shows a short toast on older devices.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.widget.Toast;

final class PictureInPictureClickListener implements View.OnClickListener
{

    final VideoViewActivity activity;
    
    PictureInPictureClickListener(VideoViewActivity videoviewactivity)
    {
        super();
        activity = videoviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (Build.VERSION.SDK_INT >= 26) 
                {
                    try 
            {
                // 192/108 reduces to 16/9, which is the window shape requested from the system.
                Rational aspectRatio = new Rational(192, 108);
                PictureInPictureParams mPictureInPictureParams =new PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .build();
                activity.enterPictureInPictureMode(mPictureInPictureParams);
            }
            catch (IllegalStateException e) 
            {
                e.printStackTrace();
            }
                } else {
                   Toast.makeText(activity, "API 26 needed to perform PiP" , Toast.LENGTH_SHORT).show(); 
                }
    }
}
