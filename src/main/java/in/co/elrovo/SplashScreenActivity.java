/*
 * Shows a splash layout, starts Crashlytics crash reporting through Fabric, and on creation reads
 * saved login flags and a cached FCM token from shared preferences. Each resume starts a
 * background thread that waits up to delayMillis in 500 ms sleeps, then opens LoginActivity and
 * finishes. The back-press handler and that thread share the running flag, so leaving early cuts
 * the wait short.
 */
package in.co.elrovo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import io.fabric.sdk.android.Fabric;

import com.lanbefen.login.LoginActivity;
import com.lanbefen.userContent.UserSession;

public class SplashScreenActivity extends AppCompatActivity {
	public static SharedPreferences loginPrefs;
	public static SharedPreferences.Editor loginEditor;
	public Boolean logoutStatus, saveLogin = true;
	protected boolean running = true;
	protected int delayMillis = 2000;
	Context context =this;

	private void loadFcmToken() {
		//Getting firebase id of current app installation
		SharedPreferences firebaseToken = getSharedPreferences("ah_firebase", MODE_PRIVATE);
		// Falls back to "1" when no token has been stored under FCMToken.
		UserSession.fcmToken= firebaseToken.getString("FCMToken", "1");
		Log.i("FCMToken at Splash", "FCM token loaded");
	}

	@Override
	public void onBackPressed() {
		// Cleared before finishing so the wait loop stops at its next check.
		running = false;
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Start crash reporting
		Fabric.with(this, new com.crashlytics.android.Crashlytics());
		setContentView(R.layout.activity_splash_screen);

		// Reading saved user data
		loginPrefs = getSharedPreferences(
				"loginPrefs", Context.MODE_PRIVATE);
		saveLogin = loginPrefs.getBoolean("saveLogin", false);
		logoutStatus = loginPrefs.getBoolean("logoutStatus", false);

		loginEditor = loginPrefs.edit();
		loadFcmToken();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scheduleLoginRedirect();
	}

	private void scheduleLoginRedirect()
	{
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// With delayMillis 2000 and running left true, four 500 ms sleeps run before
					// the loop exits.
					while(running && (waited < delayMillis)) {
						sleep(500);
						if(running) {
							waited += 500;
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					// Directing to Login Screen, once, unless the user has left the splash
					if (!isFinishing()) {
						Intent i = new Intent(context, LoginActivity.class);
						startActivity(i);
						finish();
					}
				}
			}
		};
		splashThread.start();
	}
}
