/*
 * Runs the app as a launcher would against the harness backend. It builds the manifest's launch
 * activity, waits until that activity starts the next one, and dumps each screen reached. A dump
 * prints the visible texts and saves a 480×800 rendering. When the elrovo.user property is set, it
 * fills the login form, clicks login and dumps the screen that follows. launchToLogin repeats the
 * first half without dumping, with checks on the launcher, for AppStartTest.
 */
package in.co.elrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the stand-in backend, then the app from the manifest's launcher, as a
 * phone would run it. Each screen reached is printed (activity and visible texts) and saved as a PNG
 * in target/screens. With -Delrovo.user and -Delrovo.password it logs in and goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Screens shown so far; it numbers both the printed headers and the PNG names, so the files
     * sort in the order the screens were visited.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Must come first: it sets the base URL property the app's API reads and resets the
        // backend to its seed state.
        AppHarness.backend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(splash);
        Activity[] login = new Activity[1];
        // A lambda may only capture effectively final locals, so the array slot holds the activity
        // that next() builds while await polls.
        AppHarness.await(() -> (login[0] = AppHarness.next(splash)) != null);
        show(login[0]);
        String user = System.getProperty("elrovo.user");
        if (user != null) {
            ((EditText) login[0].findViewById(R.id.edtUsername)).setText(user);
            ((EditText) login[0].findViewById(R.id.edtPassword)).setText(System.getProperty("elrovo.password", ""));
            // The login reply arrives on an OkHttp thread and is posted to the main looper, which
            // await idles until the home screen has been started.
            login[0].findViewById(R.id.btnLogin).performClick();
            Activity[] home = new Activity[1];
            AppHarness.await(() -> (home[0] = AppHarness.next(login[0])) != null);
            AppHarness.await(() -> true);
            show(home[0]);
        }
    }

    /** Launcher to login, as the start command runs it; the splash that opened it is in splash[0]. */
    public static Activity launchToLogin(Activity[] splashOut) {
        AppHarness.backend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest has no launcher entry or names an activity other than
        // SplashScreenActivity.
        assertNotNull(launch);
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        // Building with the launch intent gives the splash the same intent a launcher tap would.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        splashOut[0] = splash;
        Activity[] login = new Activity[1];
        AppHarness.await(() -> (login[0] = AppHarness.next(splash)) != null);
        return login[0];
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + (++screens) + ": " + activity.getClass().getName());
        for (String t : texts) System.out.println("    " + t);
        // Measures and lays out the decor at exactly 480×800, matching the bitmap below, so the
        // image size does not depend on Robolectric's display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // This draw yields real pixels because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter is incremented in the header print above. For example, a LoginActivity
        // reached as the second screen is saved as target/screens/2-LoginActivity.png.
        File png = new File(dir, screens + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    saved " + png.getPath());
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE is skipped with its whole
     * subtree, so texts on hidden panels are not printed.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Text wins over hint. An empty field with hint "Password" prints as "[Password]", and
            // one with neither is left out.
            String text = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!text.isEmpty()) texts.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
