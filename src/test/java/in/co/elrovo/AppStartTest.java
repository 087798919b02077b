/*
 * Tests the launch path and that every activity in the manifest can be created. The first two
 * tests drive the splash screen, either through StartApp.launchToLogin or with Robolectric
 * directly. Each then waits in real time and checks that no second explicit start, such as another
 * login screen, follows the first. The third test builds each manifest activity with the extras
 * its callers pass. It collects every failure instead of stopping at the first, so one run reports
 * them all.
 */
package in.co.elrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.lanbefen.login.LoginActivity;
import com.lanbefen.userContent.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReadsThePushTokenAndOpensTheLoginFormOnce() throws Exception {
        // The launcher is expected to copy this stored value into UserSession.fcmToken, so it is
        // written with commit, which is synchronous, before the splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE)
                .edit().putString("FCMToken", "push-42").commit();
        // A one-element array lets launchToLogin hand back the splash it built, besides the login
        // activity it returns.
        Activity[] splash = new Activity[1];
        Activity login = StartApp.launchToLogin(splash);
        assertEquals("push-42", UserSession.fcmToken);
        assertTrue(login instanceof LoginActivity);
        // Waits 2.6 s of wall-clock time, so a start the splash issues later than its first one is
        // already queued when the loop below drains.
        Thread.sleep(2600);
        Intent started;
        // Each getNextStartedActivity call removes one intent, and launchToLogin has already taken
        // the first. The loop therefore sees only the later starts and ends when none are left.
        while ((started = shadowOf(splash[0]).getNextStartedActivity()) != null) {
            // the login screen's permission requests, but no second login screen
            assertNull(started.getComponent());
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.edtUsername).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edtPassword).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void aSplashThatIsLeftOrComesBackOpensNoFurtherLoginForm() throws Exception {
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The first splash is left with Back and not inspected again; only the second one's starts
        // are checked below.
        left.get().onBackPressed();
        ActivityController<SplashScreenActivity> back = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // next() consumes the second splash's first started intent, so any explicit start found
        // after the pause and resume counts as an extra one.
        AppHarness.await(() -> AppHarness.next(back.get()) != null);
        // Pausing and resuming mimics the splash returning to the foreground, which must not start
        // the login screen again.
        back.pause().resume();
        Thread.sleep(2600);
        Intent started;
        while ((started = shadowOf(back.get()).getNextStartedActivity()) != null) {
            // the login screen's permission requests, but no second login screen
            assertNull(started.getComponent());
        }
    }

    @Test
    public void everyActivityInTheManifestOpens() throws Exception {
        // Fills the session of backend user dist1 (starting the backend if needed), so screens
        // that read UserSession on creation find a signed-in user.
        AppHarness.signIn("dist1");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        // Throwable is caught, not just Exception, so linkage errors and crashes in onCreate are
        // recorded per activity and the loop goes on.
        for (ActivityInfo info : activities) {
            try {
                // started with extras, as the screens that open them start them
                Bundle extras = new Bundle();
                extras.putString("btnClick", "Mobile");
                extras.putString("plansResponse", "");
                extras.putString("rofferPojos", "");
                extras.putString("btnPress", "DTH");
                extras.putString("SenderMobileNo", "9876543210");
                extras.putString("Type", "SenderBenif");
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(info.name)).putExtras(extras);
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // Guards against a package info listing few or no activities, where the empty failure list
        // below would pass without testing anything.
        assertTrue(activities.length > 25);
        // Comparing the joined list with "" makes a failing assertion print every failed activity
        // with its error.
        assertEquals("", String.join("\n", failed));
    }
}
