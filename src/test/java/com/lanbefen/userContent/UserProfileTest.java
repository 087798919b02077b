/*
 * Checks that the profile screen builds its labelled lines from the UserSession fields. The
 * harness fills those fields as a login would, and the test then reads the text views the screen
 * shows.
 */
package com.lanbefen.userContent;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void showsTheSessionUsersDetails() {
        AppHarness.backend();
        AppHarness.signIn("retailer1");
        // Replaces the email that signIn copied from the backend, so the email line below can only
        // match if the screen reads UserSession.emailId when it is created.
        UserSession.emailId = "sachin.more@example.com";
        UserProfile screen = Robolectric.setupActivity(UserProfile.class);
        assertEquals("User Name : retailer1", text(screen, R.id.txtProfileName));
        assertEquals("User ID : 101", text(screen, R.id.txtProfileUserId));
        assertEquals("User Type : RETAILER", text(screen, R.id.txtProfileType));
        assertEquals("Mobile No : 9820000101", text(screen, R.id.txtProfileMobile));
        assertEquals("Email ID : sachin.more@example.com", text(screen, R.id.txtProfileEmail));
    }

    static String text(UserProfile screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
