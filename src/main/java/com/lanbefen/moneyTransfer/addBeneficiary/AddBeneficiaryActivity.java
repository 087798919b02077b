/*
 * Runs the screen where a user enters a beneficiary's bank account, plus a sender name for the
 * "SenderBenif" type, then registers it and confirms it with an OTP. The activity is the passive
 * view: it reads form fields and intent extras, and forwards clicks to an
 * AddBeneficiaryPresenterImpl. The presenter calls back through AddBeneficiaryView to show banks,
 * branch details, errors, the OTP dialog and the success dialog. The loader shown before a request
 * is hidden by onSenderRegistered, showError, showBankDetails or showSuccessDialog. On success the
 * launching intent is returned with the sender number.
 */
package com.lanbefen.moneyTransfer.addBeneficiary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.adapters.BankNameAdapter;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model2.Bank;
import com.lanbefen.moneyTransfer.dto.TransferStatusResponse;
import com.lanbefen.userContent.Messages;

import in.co.elrovo.R;
import in.co.elrovo.databinding.ActivityAddBenefiaryBinding;

import java.util.ArrayList;

public class AddBeneficiaryActivity extends AppCompatActivity implements AddBeneficiaryView {

     com.lanbefen.message.MessageHelper messageHelper;
     com.lanbefen.sms.ProgressHelper loader;
     AddBeneficiaryPresenter presenter;
     /**
      * Set from the "Type" extra. "SenderBenif" adds sender registration and the sender name
      * check. "Benif" hides the sender name card and registers only the beneficiary. Any other
      * value makes the submit button only log.
      */
     String senderType;
     ActivityAddBenefiaryBinding binding;

    Context context = this;
    Dialog otpDialog;
    /**
     * Filled from the registration response in showOtpDialog and sent back with the OTP or a
     * resend request.
     */
    String senderId, beneficiaryId;
    /**
     * Cached values behind the getters. beneficiaryName and bankName keep their last accepted
     * value when the field text is too short. ifscCode is written only by the bank picker or the
     * IFSC watcher, never read straight from the IFSC box.
     */
    String beneficiaryName = "", senderMobileNo = "", ifscCode = "", bankName = "";
    DebugLogger logger = new DebugLogger();
    NetworkChecker connectionChecker = new NetworkChecker();

    /**
     * Builds an OTP dialog that cannot be cancelled, so the user leaves it only through Submit or
     * Resend. The IDs come from the registration response and are kept as strings.
     */
    private void showOtpDialog(TransferStatusResponse response) {
        senderId = String.valueOf(response.getSenderId());
        beneficiaryId = String.valueOf(response.getBeneficiaryId());
        otpDialog = new Dialog(context, R.style.ThemeWithCorners);
        otpDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        otpDialog.setContentView(R.layout.dialog_otp);
        otpDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        otpDialog.setTitle("OTP");
        otpDialog.setCancelable(false);
        final EditText editOtp = (EditText) otpDialog.findViewById(R.id.editOTP);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final Button submitButton = (Button) otpDialog.findViewById(R.id.btnSubmit);
        final Button resendButton = (Button) otpDialog.findViewById(R.id.btnResend);

        // Resend starts hidden and is revealed by the timer below.
        resendButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP keeps the dialog open with a field error. Any other text is sent
                // with action type "REGISTRATION" and the dialog closes at once; the outcome
                // arrives later on the presenter's OTP callbacks.
                if (editOtp.getText().toString().equals("")) {
                    editOtp.setError(String.format(Messages.FIELD_ERROR_FORMAT, "OTP"));
                    editOtp.requestFocus();
                } else {
                    presenter.submitOtp(senderMobileNo, editOtp.getText().toString(),
                            senderId, beneficiaryId, "REGISTRATION");
                    otpDialog.dismiss();
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend needs the sender number from the intent extras. With it, the request goes
                // out, the button is hidden again and the dialog closes.
                if (!senderMobileNo.equals("")) {
                    presenter.resendOtp(senderMobileNo, beneficiaryId, "REGISTRATION");
                    resendButton.setVisibility(View.GONE);
                    otpDialog.dismiss();
                } else {
                    messageHelper.showError("Something Wrong");
                }
            }
        });
        try {
            // Offer the resend button after 30 seconds
            new CountDownTimer(30000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    resendButton.setVisibility(View.VISIBLE);
                }
            }.start();
        } catch (Exception e) {
        }
        getWindow().setSoftInputMode(512);
        otpDialog.show();
    }

    /**
     * Expects the launching intent to carry extras with "SenderMobileNo" and "Type". onCreate
     * calls this before it reads senderType, which is null until then.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        senderMobileNo = bundle.getString("SenderMobileNo");
        senderType = bundle.getString("Type");

    }

    /**
     * Returns the launching intent itself, with "SenderNo" added, as the RESULT_OK data, so the
     * caller also gets back the extras it sent.
     */
    private void sendResultAndFinish() {
        Intent data = getIntent();
        data.putExtra("SenderNo", senderMobileNo);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * hideSoftInputFromWindow needs the focused view's window token. With nothing focused there is
     * no keyboard target, so the method returns early.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Called by the presenter when registration reports "SUCCESS"; OTP entry is the next step.
     */
    @Override
    public void onSenderRegistered(TransferStatusResponse response) {
        loader.hide();
        showOtpDialog(response);
    }

    @Override
    public void showError(String message) {
        loader.hide();
        messageHelper.showMessage(message);
    }

    /**
     * A threshold of 1 makes the autocomplete suggest banks after the first typed character.
     * Picking one sets ifscCode through the item listener in onCreate.
     */
    @Override
    public void showBankList(ArrayList<Bank> data) {
        BankNameAdapter adapter = new BankNameAdapter(context, R.layout.adapter_autocomplete_text, data);
        binding.edtBankName.setThreshold(1);
        binding.edtBankName.setAdapter(adapter);
    }

    /**
     * Swaps the editable bank name box for read-only text and reveals the branch card. Each entry
     * overwrites the one before, so with several entries the last is shown and kept in bankName.
     * An empty list reveals the views with no text.
     */
    @Override
    public void showBankDetails(ArrayList<com.lanbefen.moneyTransfer.dto.BankDetails> data) {
        hideKeyboard();
        loader.hide();
        binding.txtBankName.setVisibility(View.VISIBLE);
        binding.edtBankName.setVisibility(View.GONE);
        binding.cardBankDetails.setVisibility(View.VISIBLE);
        for (com.lanbefen.moneyTransfer.dto.BankDetails banks : data) {
            bankName = banks.getBankName();
            binding.txtBankName.setText(banks.getBankName());
            binding.txtBranch.setText(banks.getBranchName());
            binding.txtAddress.setText(banks.getAddress());
            binding.txtCity.setText(banks.getCity());
        }
    }

    @Override
    public String getBeneficiaryName() {
        // Text is adopted only when it has two or more characters. Example: typing "A" first
        // returns the initial "" and fails validation. Editing "Al" down to "A" still returns
        // "Al".
        if (binding.edtBeneficiaryName.getText().toString().length() > 1) {
            beneficiaryName = binding.edtBeneficiaryName.getText().toString();
        }
        return beneficiaryName;
    }

    @Override
    public String getSenderMobileNo() {
        return senderMobileNo;
    }

    @Override
    public String getAccountNumber() {
        return binding.edtAccountNo.getText().toString();
    }

    /**
     * Returns whichever was written last: the IFSC of the picked bank, or the trimmed text of the
     * IFSC box.
     */
    @Override
    public String getIfscCode() {
        return ifscCode;
    }

    @Override
    public String getBankName() {
        // The hidden bank name box still wins when it holds two or more characters. Example: "SB"
        // typed before an IFSC lookup is returned instead of the looked-up bank name.
        if (binding.edtBankName.getText().toString().length() > 1) {
            bankName = binding.edtBankName.getText().toString();
        }
        return bankName;
    }

    @Override
    public String getSenderName() {
        // Raw text, not trimmed. In "Benif" mode the card is hidden, but this value is still read
        // into the request.
        return binding.edtSenderName.getText().toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_benefiary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add Beneficiary");
        SpannableString s = new SpannableString("Add Beneficiary");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        // Must run before the senderType checks below, which would fail on a null type.
        readIntentExtras();
        ((TextView) findViewById(R.id.txtHeader)).setText("Add Beneficiary");

        // The helpers and presenter are created before any request, because presenter callbacks
        // use messageHelper and loader.
        messageHelper = new com.lanbefen.message.MessageHelper(this);
        loader = new com.lanbefen.sms.ProgressHelper(this);
        presenter = new AddBeneficiaryPresenterImpl(AddBeneficiaryActivity.this);
        if (senderType.equals("Benif")) {
            binding.cardSenderName.setVisibility(View.GONE);
        }
        // Branch details stay hidden until an IFSC lookup succeeds.
        binding.txtBankName.setVisibility(View.GONE);
        binding.cardBankDetails.setVisibility(View.GONE);
        // The result comes back asynchronously through showBankList.
        presenter.loadBankNames();
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter validates the fields first and calls proceedWithRequest only when
                // they pass.
                if (senderType.equals("SenderBenif")) {
                    presenter.addSenderBeneficiary();
                } else if (senderType.equals("Benif")) {
                    presenter.addBeneficiary();
                }
                logger.log("cc", "click");
            }
        });
        binding.edtBankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter items are Bank objects, so the pick gives the IFSC without any
                // lookup.
                Bank details = (Bank) parent.getItemAtPosition(position);
                ifscCode = details.getIfsc();
            }
        });
        binding.edtIfsc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Look up the branch once a full IFSC code has been typed
                if (s.length() > 10) {
                    // With the check length > 10, the lookup first fires on the 11th character. It
                    // fires again on every later edit while the text stays that long, each time
                    // with the trimmed text.
                    if (connectionChecker.isConnected(context)) {
                        ifscCode = binding.edtIfsc.getText().toString().trim();
                        presenter.fetchBankDetails();
                        loader.show();
                    } else {
                        // Offline, ifscCode keeps its old value and no loader is shown.
                        styled.toast.widget.StyledToast.make(context, Messages.NO_INTERNET, Toast.LENGTH_SHORT, true).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the toolbar's up arrow but still lets the superclass see the item.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showBeneficiaryNameError() {
        binding.edtBeneficiaryName.setError(String.format(Messages.FIELD_ERROR_FORMAT, "Beneficiary Name"));
        binding.edtBeneficiaryName.requestFocus();

    }

    @Override
    public void showAccountNumberError() {
        binding.edtAccountNo.setError(String.format(Messages.FIELD_ERROR_FORMAT, "Account Number"));
        binding.edtAccountNo.requestFocus();
    }

    /**
     * Reached only after validation passes. The type picks the registration request, and the
     * loader stays up until a callback hides it.
     */
    @Override
    public void proceedWithRequest() {
        if (senderType.equals("SenderBenif")) {
            presenter.requestSenderRegistration();
        } else if (senderType.equals("Benif")) {
            presenter.requestBeneficiaryRegistration();
        }
        loader.show();
    }

    @Override
    public void showSenderNameError() {
        binding.edtSenderName.setError(String.format(Messages.FIELD_ERROR_FORMAT, "Sender Name"));
        binding.edtSenderName.requestFocus();
    }

    /**
     * A transparent dialog with no title that cannot be cancelled. OK is the only way out, and it
     * returns the result and closes the activity.
     */
    @Override
    public void showSuccessDialog() {
        loader.hide();
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText("Beneficiary Register Successfully");
        Button ok_btn = (Button) dialog.findViewById(R.id.btn_dialog);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the result before dismissing, so the caller receives "SenderNo" even though
                // finish runs first.
                sendResultAndFinish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
