/*
 * Runs under Robolectric as a JUnit test. It starts a local news server from a data file, launches
 * the app through StartTest.startApp, and idles until the home screen has filled its bottom tab
 * bar or an alert dialog has appeared. It then prints every visible text on the home window, plus
 * the dialog's if there is one. It draws the dialog, or without one the home window, into a PNG.
 * The server is stopped in finally, so a failed run still shuts it down.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import newsserver.NewsServer;

/**
 * The program's start (not a test; the README's start command runs it): the stand-in news server on
 * loopback with the data file {@code -Dnews.data}, then the app's launcher under Robolectric. Prints
 * the texts that the screen shows and writes a screenshot to {@code -Dnews.screenshot}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The data file comes from the news.data system property and falls back to
        // NewsServer.DEFAULT_DATA.
        NewsServer server = TestServer.start(System.getProperty("news.data", NewsServer.DEFAULT_DATA));
        try {
            final Activity home = StartTest.startApp();
            // The wait ends on either condition, so the run also goes on when startup shows a
            // dialog instead of the home tabs.
            TestServer.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.home_bottom_tab)).getChildCount() > 0
                    || ShadowAlertDialog.getLatestAlertDialog() != null);
            View screen = home.getWindow().getDecorView();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                // A dialog has its own window, separate from the activity's, so its decor view is
                // what gets drawn.
                screen = dialog.getWindow().getDecorView();
            }
            System.out.println("== screen texts");
            printTexts(home.getWindow().getDecorView());
            if (dialog != null) {
                printTexts(screen);
            }
            // The default path target/screen.png is relative to the working directory.
            String file = System.getProperty("news.screenshot", "target/screen.png");
            // createBitmap throws if the view has zero width or height, that is, if it was never
            // laid out.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is not visible or has zero height is skipped along with all its children, so
        // only text that takes up space on screen is printed.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return;
        }
        // Texts print one per line, in depth-first order of the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
