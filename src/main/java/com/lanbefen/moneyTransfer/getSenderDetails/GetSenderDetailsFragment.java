/*
 * Runs an activity where the user types a sender mobile number; once the field holds more than
 * nine characters, the presenter validates it and, if the device is online, fetches the sender's
 * beneficiaries. The presenter answers through the SenderDetailsView methods here, which show the
 * list or open the add-sender or add-beneficiary screen. Deleting a beneficiary takes two rounds:
 * deleteBeneficiary's response opens an OTP dialog, and the entered OTP goes back through the
 * presenter. Verifying an account runs verifyAccount, then handleVerifyResponse, a confirm dialog
 * and presenter.updateVerifyFlag. Requests are JSON encrypted with AesCipher and sent with a
 * session key from EncryptedKeyBuilder; responses are decrypted before parsing, and the result
 * paths hide the shared loader.
 */
package com.lanbefen.moneyTransfer.getSenderDetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.api.ApiResponse;
import com.lanbefen.model.api.TransferApi;
import com.lanbefen.model.api.TransferMarker;
import com.lanbefen.moneyTransfer.addBeneficiary.AddBeneficiaryActivity;
import com.lanbefen.moneyTransfer.dto.BeneficiaryDetails;
import com.lanbefen.moneyTransfer.dto.BeneficiaryStatus;
import com.lanbefen.moneyTransfer.dto.TransferStatusResponse;
import com.lanbefen.moneyTransfer.transfer.TransferActivity;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.co.elrovo.R;
import in.co.elrovo.databinding.SearchNumberBinding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSenderDetailsFragment extends android.support.v7.app.AppCompatActivity
        implements TransferMarker, SenderDetailsView
{
    /**
     * Set to this activity in the constructor, so code that needs a Context can use it.
     */
    Context              context;
    SenderDetailsPresenter presenter;
    MessageHelper        messenger;
    DebugLogger          logger;
    ProgressHelper       loader;
    TextView             balanceText;
    NetworkChecker connectivityChecker;
    SearchNumberBinding binding;
    /**
     * Filled by showOtpDialog from the delete response and read when the OTP is submitted; each
     * new OTP dialog overwrites them.
     */
    String senderId,beneficiaryId;
    Dialog otpDialog,verifyDialog;

    /**
     * Runs before onCreate, so messenger, loader, presenter and binding stay null until onCreate
     * assigns them.
     */
    public GetSenderDetailsFragment()
    {
        context = this;
        logger = new DebugLogger();
        connectivityChecker = new NetworkChecker();
    }

    /**
     * Builds a non-cancelable OTP dialog for the beneficiary named in the delete response. Submit
     * sends the OTP through presenter.deleteBeneficiary with action "DELETEBENEFICIARY". Resend
     * stays hidden for the first 30 seconds.
     */
    private void showOtpDialog(final TransferStatusResponse transferResponse)
    {
        senderId = String.valueOf(transferResponse.getSenderId());
        beneficiaryId = String.valueOf(transferResponse.getBeneficiaryId());
        otpDialog = new Dialog(GetSenderDetailsFragment.this, R.style.ThemeWithCorners);
        otpDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        otpDialog.setContentView(R.layout.dialog_otp);
        otpDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        otpDialog.setTitle("OTP");
        otpDialog.setCancelable(false);

        final EditText otpInput = (EditText) otpDialog.findViewById(R.id.editOTP);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Button submitButton = (Button) otpDialog.findViewById(R.id.btnSubmit);
        final Button resendButton = (Button) otpDialog.findViewById(R.id.btnResend);
        resendButton.setVisibility(View.GONE);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Only an exactly empty field is rejected; a field of spaces passes to the
                // presenter.
                if(otpInput.getText().toString().equals(""))
                {
                    otpInput.setError(String.format(Messages.FIELD_REQUIRED,"OTP"));
                    otpInput.requestFocus();
                    return;
                }
                // The presenter encrypts and sends the request on its own, so the dialog closes at
                // once without waiting for the result, which arrives later through
                // onBeneficiaryDeleted or showError.
                presenter.deleteBeneficiary(getSenderNumber(),otpInput.getText().toString(),senderId,beneficiaryId,"DELETEBENEFICIARY");
                otpDialog.dismiss();
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With a non-empty sender number, this dismisses the dialog and sends no request.
                if(!getSenderNumber().equals(""))
                    otpDialog.dismiss();
                else
                    messenger.showError("Something Wrong");
            }
        });

        try{

            // Runs 30000 ms with 1000 ms ticks; onTick does nothing, and onFinish shows Resend, so
            // it appears 30 seconds after the dialog opens.
            new CountDownTimer(30000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    resendButton.setVisibility(View.VISIBLE);
                }
            }.start();

        }catch (Exception ee){
        }

        getWindow().setSoftInputMode(512);
        otpDialog.show();
    }

    /**
     * Shows the verified name and status. With "SUCCESS", only the complaint button is shown, and
     * it sends the verify-flag update; otherwise only the close button is shown, which re-runs
     * number validation. Its one caller, handleVerifyResponse, passes only SUCCESS statuses.
     */
    private void showVerifyDialog(final BeneficiaryStatus beneficiaryStatus) {
        verifyDialog = new Dialog(GetSenderDetailsFragment.this, R.style.ThemeWithCorners);
        verifyDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        verifyDialog.setContentView(R.layout.dialog_verify_acc);
        verifyDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        verifyDialog.setTitle("Confirm Verify");

        TextView txtTrnsStatus = (TextView) verifyDialog.findViewById(R.id.txtTrnsStatus);
        TextView txtName = (TextView) verifyDialog.findViewById(R.id.txtName);
        Button btnClose = (Button) verifyDialog.findViewById(R.id.btnClose);
        Button btnComplaint = (Button) verifyDialog.findViewById(R.id.btnComplaint);

        txtName.setText(beneficiaryStatus.getBeneficiaryName());
        txtTrnsStatus.setText(beneficiaryStatus.getStatus());

        if(beneficiaryStatus.getStatus().equals("SUCCESS"))
        {
            btnClose.setVisibility(View.GONE);
            btnComplaint.setVisibility(View.VISIBLE);
        }
        else
        {
            btnClose.setVisibility(View.VISIBLE);
            btnComplaint.setVisibility(View.GONE);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-validating the current number leads, when valid and online, to a fresh fetch
                // of the sender's beneficiaries; the old list is cleared meanwhile.
                presenter.validateSenderNumber();
                binding.recyclerView.setAdapter(null);
                verifyDialog.dismiss();
            }
        });

        btnComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline, the click does nothing and the dialog stays open.
                if (connectivityChecker.isConnected(context)) {

                    verifyDialog.dismiss();
                    // A fresh session key is built for this one request and sent beside the
                    // encrypted body, for example {"BeneficiaryID":"42","BeneficiaryName":...}.
                    EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
                    String encrptedKey = encryptedKeyBuilder.buildEncryptedSessionKey();
                    AesCipher aesCipher = new AesCipher();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("BeneficiaryID", String.valueOf(beneficiaryStatus.getBeneficiaryId()));
                        jsonObject.put("BeneficiaryName", beneficiaryStatus.getBeneficiaryName());

                        String encriptString = jsonObject.toString();
                        logger.log("request", encriptString);
                        String encryptedTransferRequest = aesCipher.encrypt(encriptString);
                        logger.log("encrypted String", encryptedTransferRequest);
                        // If encryption yields an empty string, no request is made and the loader
                        // is not shown.
                        if (!encryptedTransferRequest.equals("")) {

                            // The request is started before the loader shows; the result returns
                            // through the presenter to onAccountVerified or showError, both of
                            // which hide it.
                            presenter.updateVerifyFlag(encryptedTransferRequest, encrptedKey);
                            loader.show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        });

        verifyDialog.show();
    }

    /**
     * Decrypts a verifyAccount body and parses it as a BeneficiaryStatus. Only "SUCCESS" opens the
     * confirm dialog. A decrypt or parse exception shows the error text.
     */
    private void handleVerifyResponse(String encryptedVerifyAccount) {

        AesCipher mAesCipher = new AesCipher();

        try {
            String verrifyAccountResponse = mAesCipher.decrypt(encryptedVerifyAccount);
            logger.log("verrifyAccountResponse", verrifyAccountResponse);
            BeneficiaryStatus beneficiaryStatus = (BeneficiaryStatus) new com.google.gson.Gson().fromJson(verrifyAccountResponse, new com.google.gson.reflect.TypeToken<BeneficiaryStatus>() {}.getType());

            if(beneficiaryStatus.getStatus().equals("SUCCESS"))
                showVerifyDialog(beneficiaryStatus);
            else
                messenger.showError("Unable to verify account please check A/c No");

        } catch (Exception e) {
            messenger.showError(Messages.errorMessage);
        }
    }

    /**
     * Acts only when some view has focus, and ignores any exception from the input service.
     */
    private void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the loader before the message, so each error path that ends here also clears the
     * spinner.
     */
    @Override
    public void showError(String message) {
        loader.hide();
        messenger.showError(message);
    }

    /**
     * Calls TransferApi's deleteBeneficiary with the encrypted request and session key. A SUCCESS
     * status with a non-empty body goes to handleDeleteBeneficiaryResponse, which opens the OTP
     * dialog. FAILURE with a body goes to handleRequestFailure.
     */
    public void deleteBeneficiary(final String encryptedRequest, final String encryptedSessionKey)
    {
        loader.hide();

        final DebugLogger logger = new DebugLogger();
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers
        // onResponse or onFailure on the main thread, so the UI calls below are allowed there.
        Call<ApiResponse> call = TransferApi.retrofit.create(TransferApi.class).deleteBeneficiary(encryptedRequest,encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                loader.hide();

                try {

                    // Any other HTTP code ends after the loader is hidden, with no message.
                    if (response.code() == 200) {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());

                            handleDeleteBeneficiaryResponse(response.body().getBody());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals(""))
                        {
                            handleRequestFailure(response.body().getBody());
                        } else {

                            // Covers any other status, and a SUCCESS or FAILURE with an empty
                            // body; the raw status text becomes the error.
                            showError(response.body().getStatus());
                        }
                    }

                } catch (Exception e) {

                    // Exceptions here, such as from a missing body, are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                loader.hide();
                showError(Messages.GENERIC_ERROR);
            }
        });
    }

    /**
     * Packs the eight strings under fixed keys and starts TransferActivity with request code 3,
     * which onActivityResult handles even without RESULT_OK.
     */
    public void openTransfer(String Name,
                             String Accno,
                             String Ifsc,
                             String BenifId,
                             String BenifName,
                             String BankName,
                             String SenderId,
                             String SenderNumber)
    {
        Intent nextScreen = new Intent(context, TransferActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("Name", Name);
        bundle.putString("AccNo", Accno);
        bundle.putString("IFSC", Ifsc);
        bundle.putString("BenifId", BenifId);
        bundle.putString("BenifName", BenifName);
        bundle.putString("BankName", BankName);
        bundle.putString("SenderId", SenderId);
        bundle.putString("SenderNumber", SenderNumber);

        nextScreen.putExtras(bundle);
        startActivityForResult(nextScreen, 3);
    }

    /**
     * Builds a new adapter for each result and shows the add-beneficiary button, which onCreate
     * hides at first.
     */
    @Override
    public void showBeneficiaries(ArrayList<BeneficiaryDetails> beneficiaries) {
        loader.hide();
        hideKeyboard();
        binding.addBeneficiaryButton.setVisibility(View.VISIBLE);
        BeneficiaryAdapter beneficiaryAdapter = new BeneficiaryAdapter(context, beneficiaries, getSenderNumber(), this);
        binding.recyclerView.setAdapter(beneficiaryAdapter);
    }

    /**
     * Decrypts the delete response and parses a TransferStatusResponse; a message of exactly
     * "SUCCESS" opens the OTP dialog with its sender and beneficiary ids. Any decrypt or parse
     * exception is swallowed, so the user sees nothing.
     */
    public void handleDeleteBeneficiaryResponse(String encryptedAddBeneficiaryResponse) {

        AesCipher mAesCipher = new AesCipher();

        try {
            String addSenderBenifResponse = mAesCipher.decrypt(encryptedAddBeneficiaryResponse);
            logger.log("addSenderBenifResponse", addSenderBenifResponse);
            TransferStatusResponse transferStatusResponse = new com.google.gson.Gson().fromJson(addSenderBenifResponse, new com.google.gson.reflect.TypeToken<TransferStatusResponse>() {}.getType());

            if(transferStatusResponse.getMessage().equals("SUCCESS"))
                showOtpDialog(transferStatusResponse);
            else
                showError("Please check Beneficiary Details");

        } catch (Exception e) {}
    }

    /**
     * Shows the loader, then follows the same status handling as deleteBeneficiary, except that a
     * SUCCESS body goes to handleVerifyResponse.
     */
    public void verifyAccount(String encryptedRequest, String encryptedSessionKey)
    {
        loader.show();
        final DebugLogger logger = new DebugLogger();
        Call<ApiResponse> call = TransferApi.retrofit.create(TransferApi.class).verifyAccount(encryptedRequest, encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
            {
                loader.hide();

                try {

                    if (response.code() == 200) {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());

                            handleVerifyResponse(response.body().getBody());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals(""))
                        {
                            handleRequestFailure(response.body().getBody());
                        } else {

                            showError(response.body().getStatus());
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                loader.hide();
                showError(Messages.GENERIC_ERROR);
            }
        });
    }

    /**
     * The decrypted failure text is only logged; the user always sees the generic message, and if
     * decryption throws, nothing is shown.
     */
    public void handleRequestFailure(String encryptedAddBeneficiaryFailResponse) {

        AesCipher mAesCipher = new AesCipher();

        try {
            String addSenderBenifFailResponse = mAesCipher.decrypt(encryptedAddBeneficiaryFailResponse);
            logger.log("addSenderBenifFailResponse", addSenderBenifFailResponse);
            messenger.showMessage(Messages.GENERIC_ERROR);
        } catch (Exception e) {}
    }

    /**
     * Trimmed, so the presenter's length check counts no leading or trailing spaces.
     */
    @Override
    public String getSenderNumber()
    {
        return binding.senderNumber.getText().toString().trim();
    }

    @Override
    public void showSenderNumberError()
    {
        binding.senderNumber.setError("Please Enter Sender Number");
        binding.senderNumber.requestFocus();
    }

    /**
     * Called by the presenter after the number passes its length check.
     */
    @Override
    public void onSenderNumberValid()
    {
        if(connectivityChecker.isConnected(context))
        {
            // The fetch is started before the loader shows; the presenter's result paths end in
            // view calls that hide it.
            presenter.fetchSenderDetails();
            loader.show();
        }
        else
            showError(Messages.NO_INTERNET);
    }

    /**
     * Same as openAddBeneficiary except the Type extra: "SenderBenif" here and "Benif" there; both
     * use request code 2.
     */
    @Override
    public void openAddSenderBeneficiary()
    {
        loader.hide();
        binding.recyclerView.setAdapter(null);
        Intent nextScreen = new Intent(GetSenderDetailsFragment.this, AddBeneficiaryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("SenderMobileNo", getSenderNumber());
        bundle.putString("Type", "SenderBenif");
        nextScreen.putExtras(bundle);
        startActivityForResult(nextScreen, 2);
    }

    @Override
    public void openAddBeneficiary()
    {
        loader.hide();
        binding.recyclerView.setAdapter(null);
        Intent nextScreen = new Intent(GetSenderDetailsFragment.this, AddBeneficiaryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("SenderMobileNo", getSenderNumber());
        bundle.putString("Type", "Benif");
        nextScreen.putExtras(bundle);
        startActivityForResult(nextScreen, 2);

    }

    /**
     * Refetches the list for the number still in the field; the success text goes through
     * showError's display.
     */
    @Override
    public void onBeneficiaryDeleted()
    {
        loader.hide();
        binding.recyclerView.setAdapter(null);
        presenter.fetchSenderDetails();
        messenger.showError("Beneficiary Deleted Successfully");
    }

    @Override
    public void onAccountVerified() {
        loader.hide();
        binding.recyclerView.setAdapter(null);
        presenter.fetchSenderDetails();
        messenger.showError("Account Verified Successfully");
    }

    /**
     * Reacts to RESULT_OK from any request, or to any result for request code 3 (the transfer
     * screen). If data is null, getStringExtra throws, the catch ignores it, and the field stays
     * empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == Activity.RESULT_OK || requestCode == 3) {
                final String Value = data.getStringExtra("SenderNo");
                // onResume, which runs right after this, empties the field: refill it after that
                if(Value!=null)
                    binding.senderNumber.post(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the text fires the TextWatcher, so a returned number of ten
                            // or more characters starts validation and a fetch again.
                            binding.senderNumber.setText(Value);
                        }
                    });
            }
        }catch (Exception ex){}
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Plays the slide animation for leaving this screen.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding; binding gives the views used everywhere else
        // here.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_number2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        balanceText = (TextView) findViewById(R.id.txtToolbarBalance);
        // Shows UserSession.rechargeBalance as it is at creation; nothing here refreshes it.
        balanceText.setText("₹ " + UserSession.rechargeBalance);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Money Transfer");
        SpannableString s = new SpannableString("Money Transfer");
        // Colors the whole title white, from index 0 to its length.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable myIcon = getResources().getDrawable( R.mipmap.ic_arroww ) ;
        getSupportActionBar().setHomeAsUpIndicator(myIcon);
        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("Money Transfer");

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // These three objects exist only from here on; view callbacks that use them assume
        // onCreate has run.
        messenger = new MessageHelper(this);
        loader = new ProgressHelper(context);
        presenter = new SenderDetailsPresenterImpl(this);

        // Stays hidden until showBeneficiaries shows it.
        binding.addBeneficiaryButton.setVisibility(View.GONE);
        binding.senderNumber.requestFocus();
        binding.senderNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change while the raw text has 10 or more characters, so each
                // extra keystroke validates again. The presenter checks the trimmed text:
                // "987654321 " passes here with 10 characters, trims to 9, and gets the sender
                // number error.
                if (binding.senderNumber.getText().toString().length() > 9) {

                    if (connectivityChecker.isConnected(context)) {
                        presenter.validateSenderNumber();
                    }
                    else
                    {
                        styled.toast.widget.StyledToast.make(context, Messages.NO_INTERNET, Toast.LENGTH_SHORT, true).show();
                    }
                }
            }
        });

        // Uses startActivity, not startActivityForResult, so no number is refilled on return;
        // onResume still clears the field.
        binding.addBeneficiaryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent nextScreen = new Intent(context, AddBeneficiaryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("SenderMobileNo", getSenderNumber());
                bundle.putString("Type", "Benif");
                nextScreen.putExtras(bundle);
                startActivity(nextScreen);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Handles the toolbar up arrow like back, with the same animation; the method then
            // still returns super's result.
            case android.R.id.home:
                super.onBackPressed();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate and on each return to this screen, emptying the list and number field;
     * onActivityResult posts its refill so that it runs after this.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(loader != null)
            loader.hide();

        binding.recyclerView.setAdapter(null);
        binding.senderNumber.setText("");
        binding.senderNumber.requestFocus();
    }
}
