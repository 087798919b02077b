/*
 * onCreate sets up a toolbar with a white title and a back arrow, then copies the UserSession
 * fields into text views, and the back arrow closes the activity. Values are read only once, so
 * later session changes appear only when the screen is opened again, and a field that is still
 * null is concatenated as the text "null".
 */
package com.lanbefen.userContent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import in.co.elrovo.R;

/**
 * Shows the logged-in user's details held in UserSession.
 */
public class UserProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before;
        // moving these calls above it would throw NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SpannableString title = new SpannableString("User Profile");
        // The span runs from 0 to the title's full length, colouring every character white;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(title);
        // This replaces the default up arrow enabled two lines above with the app's own drawable.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arroww));
        ((TextView) findViewById(R.id.txtHeader)).setText("User Profile");
        ((TextView) findViewById(R.id.txtToolbarBalance)).setText("RCH : \u20B9 " + UserSession.rechargeBalance + "\nDMR : \u20B9 " + UserSession.dmrBalance);

        ((TextView) findViewById(R.id.txtProfileName)).setText("User Name : " + UserSession.userName);
        ((TextView) findViewById(R.id.txtProfileUserId)).setText("User ID : " + UserSession.userId);
        ((TextView) findViewById(R.id.txtProfileType)).setText("User Type : " + UserSession.userType);
        ((TextView) findViewById(R.id.txtProfileMobile)).setText("Mobile No : " + UserSession.mobileNumber);
        ((TextView) findViewById(R.id.txtProfileEmail)).setText("Email ID : " + UserSession.emailId);
        ((TextView) findViewById(R.id.txtProfileParent)).setText("Parent : " + UserSession.parentName);
        ((TextView) findViewById(R.id.txtProfileBalance)).setText("Balance : \u20B9 " + UserSession.rechargeBalance + "  DMR : \u20B9 " + UserSession.dmrBalance);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home; finish closes this screen and returns to
        // whichever activity opened it, and the call still falls through to super for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
