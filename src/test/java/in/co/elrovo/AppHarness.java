package in.co.elrovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanbefen.model2.UserAccount;
import com.lanbefen.model.TransferApiHolder;
import com.lanbefen.model.api.TransferApi;
import com.lanbefen.userContent.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The host's part for tests: one stand-in backend per test JVM, that the app reaches through the
 * elrovo.baseUrl setting (read by ApiConfig.BASE_URL), main-thread Retrofit callbacks as on a phone,
 * and the start of each activity that the app starts.
 */
public final class AppHarness {

    private static Backend backend;

    private AppHarness() {
    }

    /** The backend, started on a free port before the app's API classes load; back to its seed state. */
    public static synchronized Backend backend() {
        try {
            if (backend == null) {
                // Retrofit posts callbacks to the main looper only on "Dalvik", as on a phone.
                System.setProperty("java.vm.name", "Dalvik");
                backend = Backend.start(0);
                System.setProperty("elrovo.baseUrl", backend.baseUrl());
            } else {
                drain();
            }
            backend.reset();
            return backend;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the replies of an earlier test's requests land before this test begins, not during it. */
    private static void drain() {
        long end = System.currentTimeMillis() + 5_000;
        while (TransferApiHolder.httpClient.dispatcher().runningCallsCount() + TransferApi.httpClient.dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        ShadowToast.reset();
    }

    /** A logged-in session of this backend user: the fields and names that LoginActivity.onLoginSuccess fills from the login reply. */
    public static void signIn(String userName) {
        Backend b = backend();
        UserAccount account = new Gson().fromJson(b.account(b.user(userName)), UserAccount.class);
        UserSession.userName = account.getUserName();
        UserSession.userType = account.getUserType();
        UserSession.parentName = account.getParentName();
        UserSession.rechargeBalance = account.getCurrentBalance();
        UserSession.emailId = account.getEmailId();
        UserSession.token = account.getToken();
        UserSession.mobileNumber = account.getMobileNumber();
        UserSession.userId = account.getUserId();
        UserSession.parentId = account.getParentId();
        UserSession.dmrBalance = account.getDmrBalance();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads), or fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Builds, as Android would, the activity that this one started last; null when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
