/*
 * Robolectric test that launches SplashActivity while SchoolServerRule is active, using native
 * graphics so that drawing produces real pixels. It prints the visible texts of the decor view,
 * draws the view into a bitmap saved as a PNG, and asserts that both login buttons are shown.
 * start and screenText are public static helpers for use by other tests.
 */
package com.dalbenia.incarnationsmontessori;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.activity.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the launcher activity against the school server stand-in. Run alone it prints
 * what the screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Starts an activity as the app would, with the phone-state permission granted. */
    public static <T extends Activity> T start(Class<T> activity) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = org.robolectric.Shadows.shadowOf(app);
        // Granted before the activity is built, so permission checks made during startup succeed.
        shadow.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Sets up Picasso's content provider under this authority before the activity is built, so
        // it already exists when the activity first uses Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class,
                app.getPackageName() + ".com.squareup.picasso");
        // setup drives the activity through create, start, postCreate, resume and visible, so its
        // views are attached and laid out.
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The texts of the visible views, in layout order. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Walks depth first, a parent's text before its children's, and skips empty texts, one
        // line per text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void launcherShowsTheBranchChoice() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        View screen = splash.getWindow().getDecorView();
        String text = screenText(screen);
        System.out.println("The app's start shows:\n" + text);

        // Uses the decor view's laid-out size; createBitmap throws if either side is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target directory must
        // already exist, or opening the file fails.
        try (FileOutputStream png = new FileOutputStream(new File("target/start-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // isShown is true only if the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(splash.findViewById(R.id.btn_foundation_login).isShown());
        assertTrue(splash.findViewById(R.id.btn_montessori_login).isShown());
    }
}
