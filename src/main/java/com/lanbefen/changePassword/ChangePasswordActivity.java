/*
 * The screen holds two forms, one for the password and one for the PIN, each with old, new and
 * confirm fields and its own button. A click checks connectivity and then asks
 * ChangePasswordPresenterImpl to validate and send. The presenter reads the fields through the
 * trimmed getters and reports back through showError, showSuccess and the progress calls. A
 * success clears all six fields, whichever form was sent. The toolbar shows the session's recharge
 * and DMR balances as they were when the screen was created.
 */
package com.lanbefen.changePassword;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import styled.toast.widget.StyledToast;

/**
 * Changes the login password ("ChangePassword") or the PIN ("ChangePin") of the session user.
 */
public class ChangePasswordActivity extends AppCompatActivity implements ChangePasswordView {

    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit, oldPinEdit, newPinEdit, confirmPinEdit;
    ChangePasswordPresenter presenter;
    MessageHelper messageHelper;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        oldPasswordEdit = (EditText) findViewById(R.id.editOldPassword);
        newPasswordEdit = (EditText) findViewById(R.id.editNewPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.editConfirmPassword);
        oldPinEdit = (EditText) findViewById(R.id.editOldPin);
        newPinEdit = (EditText) findViewById(R.id.editNewPin);
        confirmPinEdit = (EditText) findViewById(R.id.editConfirmPin);
        messageHelper = new MessageHelper(this);
        progressHelper = new ProgressHelper(this);
        presenter = new ChangePasswordPresenterImpl(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is wrapped in a span so it is drawn in the white colour resource, whatever
        // text colour the toolbar theme sets.
        SpannableString title = new SpannableString("Change Password");
        title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(title);
        // The default up arrow is replaced by a drawable from the mipmap resources.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arroww));
        ((TextView) findViewById(R.id.txtHeader)).setText("Change Password");
        ((TextView) findViewById(R.id.txtToolbarBalance)).setText("RCH : \u20B9 " + UserSession.rechargeBalance + "\nDMR : \u20B9 " + UserSession.dmrBalance);

        findViewById(R.id.btnChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the toast is shown and nothing is validated or sent.
                if (online()) {
                    presenter.changePassword();
                }
            }
        });
        findViewById(R.id.btnChangePin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (online()) {
                    presenter.changePin();
                }
            }
        });
    }

    boolean online() {
        if (!networkChecker.isConnected(this)) {
            StyledToast.make(this, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
            return false;
        }
        return true;
    }

    /**
     * Trims so surrounding spaces never reach the presenter; a field holding only spaces reads as
     * empty and fails the presenter's empty checks.
     */
    private String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    @Override
    public String getOldPassword() {
        return text(oldPasswordEdit);
    }

    @Override
    public String getNewPassword() {
        return text(newPasswordEdit);
    }

    @Override
    public String getConfirmPassword() {
        return text(confirmPasswordEdit);
    }

    @Override
    public String getOldPin() {
        return text(oldPinEdit);
    }

    @Override
    public String getNewPin() {
        return text(newPinEdit);
    }

    @Override
    public String getConfirmPin() {
        return text(confirmPinEdit);
    }

    private void clearInputs() {
        // Both forms are cleared together, so a successful PIN change also empties any password
        // typed in the meantime.
        for (EditText edit : new EditText[]{oldPasswordEdit, newPasswordEdit, confirmPasswordEdit, oldPinEdit, newPinEdit, confirmPinEdit}) {
            edit.setText("");
        }
    }

    @Override
    public void showError(String error) {
        // Errors leave the fields as typed so the user can correct them.
        messageHelper.showError(error);
    }

    @Override
    public void showSuccess(String result) {
        messageHelper.showSuccess(result);
        // Fields are cleared after the dialog is shown, because the message does not depend on
        // them.
        clearInputs();
    }

    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen; every item still goes on to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
