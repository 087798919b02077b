/*
 * Shows a help screen whose toolbar displays the stored recharge balance, a white "Help" title and
 * a custom up arrow. Tapping the phone number text starts a direct call to that number. Tapping
 * the email text opens a chooser to send mail to the address shown. Selecting the toolbar's home
 * item goes back and closes the screen.
 */
package com.lanbefen;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;

public class HelpActivity extends AppCompatActivity {

    /**
     * Holds the activity itself, so the anonymous click listeners below can pass a Context where
     * `this` would mean the listener.
     */
    Context context = this;
    TextView toolbarBalanceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        toolbarBalanceView = (TextView) findViewById(R.id.txtToolbarBalance);
        // Concatenating with an empty string turns whatever UserSession.rechargeBalance holds into
        // text; it is read once here and not refreshed while the screen stays open.
        toolbarBalanceView.setText(""+ UserSession.rechargeBalance);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String title = "Help";
        getSupportActionBar().setTitle(title);

        int hexColor= getResources().getColor(R.color.white);
        // The title is set twice: first as plain text, then replaced by this spannable, whose span
        // runs from 0 to the length (4 for "Help") and so colours the whole title white.
        SpannableString actionBarTitle = new SpannableString(title);
        actionBarTitle.setSpan(new ForegroundColorSpan(hexColor), 0, actionBarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(actionBarTitle);

        Drawable upArrows = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrows);

        TextView header = (TextView)findViewById(R.id.txtHeader);
        header.setText("Help");

       final TextView phoneNumberView =(TextView)findViewById(R.id.textPhoneNumber);
        final TextView emailView =(TextView)findViewById(R.id.txtemail);

        phoneNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The number is the view's current text with surrounding spaces trimmed, e.g.
                    // " 12345 " gives "tel:12345".
                    callIntent.setData(Uri.parse("tel:" +phoneNumberView.getText().toString().trim()));
                    // Without the call permission the click does nothing
                    if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(callIntent);
                } catch (ActivityNotFoundException activityException) {
                    Toast.makeText(getApplicationContext(), "Error in your phone call" + activityException.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");

                // EXTRA_EMAIL takes an array of recipient addresses; here it holds one entry, the
                // text shown in the email view.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{ emailView.getText().toString() });
                email.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                email.putExtra(Intent.EXTRA_TEXT, "body of email");
                try {
                    // The chooser lets the user pick a mail app; if no activity can take the
                    // intent, ActivityNotFoundException is caught and a short toast is shown
                    // instead.
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home/up item is handled here; it runs the back action and then
        // finish, and every item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
