/*
 * Drives the app from the activity its manifest marks as launcher through the screens it opens,
 * printing each screen's texts and saving a PNG of it. run may log in first, builds the launcher
 * activity and then follows started activities with next, which hands every new activity to show.
 * show waits a fixed time, prints, draws the window's decor view into a bitmap and writes the
 * file. The screens counter is the only state shared between these calls, and it numbers the files
 * in the order the screens were reached.
 */
package com.melrezo.network;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's run command: starts the stand-in backend, launches the app through its launcher activity as a phone
 * does, and prints what each screen it reaches shows (its visible texts), with a screenshot PNG of each under
 * target/screens. With -Drun.user=PHONE:PASSWORD the app starts as that returning, logged-in user; else as a first
 * run, where it picks English and Jordan and taps "get started".
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {
    /**
     * Pre-incremented in show, so the first screenshot is numbered 1 and the file names sort in
     * visit order.
     */
    private int screens;

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // An empty value means no login. A value without a colon makes split(":")[1] throw
        // ArrayIndexOutOfBoundsException, and text after a second colon is dropped.
        String user = System.getProperty("run.user", "");
        if (!user.isEmpty()) logIn(user.split(":")[0], user.split(":")[1]);
        // The launch intent is resolved from the installed package, so the run follows whichever
        // activity the manifest declares rather than a fixed class.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity activity = show(buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher)
                .setup().get());
        // If the launcher started nothing, next returns the same activity without printing or
        // capturing it again.
        activity = next(activity);
        // Only a first run taps language, country and get started; a logged-in run stops after the
        // screen that follows the launcher.
        if (user.isEmpty()) {
            activity.findViewById(R.id.english_image_view).performClick();
            activity.findViewById(R.id.jordan_image_view).performClick();
            activity.findViewById(R.id.get_started_button).performClick();
            activity = next(activity);
        }
    }

    /** Follows the activity that the shown one started, and shows it once its screen has settled. */
    @SuppressWarnings("unchecked")
    private Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity gets null and hands back from unchanged.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        if (started == null) return from;
        Activity activity = buildActivity(
                (Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        return show(activity);
    }

    private Activity show(Activity activity) throws Exception {
        // The condition only becomes true once 3000 ms of wall-clock time have passed, so every
        // screen gets the same settling time whatever it does.
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : visibleTexts(activity)) System.out.println("   " + text);
        View root = activity.getWindow().getDecorView();
        // A decor view that has not been laid out has zero size, and Bitmap.createBitmap rejects a
        // zero width or height, so such a screen is printed but not captured.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            // try-with-resources closes the stream even if compress throws; the quality argument
            // has no effect on lossless PNG output.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (screenshot " + file + ")");
        }
        return activity;
    }
}
