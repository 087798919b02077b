/*
 * Screen for changing the account's mobile number, acting as the view for
 * ChangeMobileNumberPresenter. The old number is filled from UserSession and locked, and the user
 * types the new number twice. Pressing Change checks connectivity first. The presenter then
 * validates the fields and, if they pass, asks this screen for a confirmation dialog whose Yes
 * button makes the presenter send the request. Results and errors come back through the view
 * methods and are shown with MessageHelper; a success or general error also clears the two entry
 * fields.
 */
package com.lanbefen.changeMobileNumber;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import styled.toast.widget.StyledToast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;

public class ChangeMobileNumberActivity extends AppCompatActivity implements
		ChangeMobileNumberView {
	
	EditText oldMobileEdit, newMobileEdit, confirmMobileEdit;
	Button changeButton;
	ChangeMobileNumberPresenterContract presenter;
    ProgressHelper progressHelper;
    MessageHelper messageHelper;
    TextView toolbarBalance;
    /**
     * Captures the activity at construction so the anonymous listeners and the dialog can use it
     * directly.
     */
    Context context = this;
    DebugLogger logger = new DebugLogger();
    NetworkChecker networkChecker = new NetworkChecker();
    /**
     * Only the new and confirm fields are cleared; the locked old number stays.
     */
    private void clearInputs() {
        newMobileEdit.setText("");
        confirmMobileEdit.setText("");
    }
	@Override
	public void showError(String error) {
        // Presenter errors, including the mismatch message, arrive here, so the user retypes both
        // numbers after any failure.
        messageHelper.showError(error);
        clearInputs();
		
	}

	@Override
	public void showSuccess(String result) {
	    messageHelper.showSuccess(result);
        clearInputs();

	}

	@Override
	public void showConfirmDialog() {
        // Not cancelable, so back or an outside tap cannot close it; only Yes or No dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(in.co.elrovo.R.layout.warning_dialog);
        TextView text = (TextView) dialog.findViewById(in.co.elrovo.R.id.text_dialog);
        text.setText("Please confirm you want\nto change password...");
        Button dialogButton = (Button) dialog.findViewById(in.co.elrovo.R.id.btn_dialog);
        Button btnNo = (Button) dialog.findViewById(in.co.elrovo.R.id.btnNo);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes starts the request; validation already passed in submit, so the fields are
                // not checked again here.
                presenter.changeMobileNumber();
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No asks for the soft keyboard so the user can correct the numbers, and nothing
                // is sent.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.dismiss();

            }
        });
        dialog.show();
	}

	@Override
	public void showOldMobileError() {
		// The field description is formatted into Messages.enterFieldFormat; the new and confirm
		// errors use the same pattern.
		messageHelper.showError(String.format(Messages.enterFieldFormat,"valid old mobile number"));
	}

	@Override
	public String getOldMobile() {
		// Trimmed, so surrounding spaces do not count toward the presenter's emptiness and length
		// checks.
		return oldMobileEdit.getText().toString().trim();
	}

	@Override
	public String getNewMobile() {
		return newMobileEdit.getText().toString().trim();
	}

	@Override
	public String getConfirmMobile() {
		return confirmMobileEdit.getText().toString();
	}

	@Override
	public void showProgress() {
        progressHelper.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mobile_number);
		oldMobileEdit = (EditText) findViewById(R.id.editOldMobilNo);
		// Locked to the session's number, so the presenter's old-number check fails when
		// UserSession held no number.
		oldMobileEdit.setFocusable(false);
		oldMobileEdit.setText(UserSession.mobileNumber);
		newMobileEdit = (EditText) findViewById(R.id.editNewMobilNo);
		confirmMobileEdit = (EditText) findViewById(R.id.editConfirmMobilNo);
		changeButton = (Button) findViewById(R.id.btnChange);
        messageHelper = new MessageHelper(this);
        progressHelper = new ProgressHelper(this);
		presenter = new ChangeMobileNumberPresenter(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBalance = (TextView) findViewById(R.id.txtToolbarBalance);
		// Balances are the UserSession values at the moment the screen opens.
		toolbarBalance.setText("RCH : " + '\u20B9' + " " + UserSession.rechargeBalance + "\nDMR : " + '\u20B9' + " " + UserSession.dmrBalance);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Change Mobile Number");
            SpannableString s = new SpannableString("Change Mobile Number");
            // The span covers the full title length to colour it white, and this title replaces
            // the plain one set above.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.white)), 0, "Change Mobile Number".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_arroww);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
		changeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // When offline, a tap shows a toast and stops before validation, so no dialog
                // appears and no request is sent.
                if (!networkChecker.isConnected(context)) {
                    StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
                    return;
                }
				presenter.submit();
			}
		});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
         case android.R.id.home:
             // Home finishes the screen and still falls through to super.
             finish();
             break;

         default:
             break;
     }
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void hideProgress() {
		if (progressHelper != null) {
            progressHelper.hide();
        }
	}

	@Override
	public void showNewMobileError() {
		messageHelper.showError(String.format(Messages.enterFieldFormat,"valid new mobile number"));
	}

	@Override
	public void showConfirmMobileError() {
		messageHelper.showError(String.format(Messages.enterFieldFormat,"valid confirm mobile number"));
	}

}
