/*
 * Resolves the launcher activity from the packaged manifest, runs it through create, start and
 * resume, and draws its window into a bitmap. If a dialog is showing afterwards, it waits until
 * the dialog's WebView receives HTML, prints that HTML, and draws the dialog centred over the
 * screen before writing the PNG.
 */
package com.example.jogging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app: the server stand-in, then the manifest's launcher activity under Robolectric. It
 * prints the screen that shows and saves a picture of it as target/start-screen.png. Its name keeps
 * it out of the test run; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The window must already be laid out; a zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        System.out.println("Screen: " + launcher.getSimpleName() + " (" + activity.getTitle() + ")");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            WebView text = dialog.findViewById(R.id.webView_content);
            // The text arrives from a request thread, so await runs the main looper until the
            // WebView has been given data.
            await(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
            System.out.println("Dialog: " + dialog.getClass().getSimpleName() + ", text from the server: "
                    + shadowOf(text).getLastLoadDataWithBaseURL().data);
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog: for a 480×800 screen and a 400×300 window, the offset is (40,
            // 250).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }
}
