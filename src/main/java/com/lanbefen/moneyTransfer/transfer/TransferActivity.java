/*
 * Sends money to one beneficiary whose details arrive in the launch intent's extras; the user
 * picks IMPS or NEFT and enters an amount. The activity serves as the presenter's view. The
 * presenter reads the form through the getters and reports back through setIfscStatus,
 * onTransferSuccess and onTransferFailed. Picking NEFT starts an IFSC lookup whose reply sets
 * ifscFound, and that flag decides whether the transfer button shows an IFSC dialog before the
 * confirmation dialog. Confirming calls the presenter's transfer and shows a loader until the
 * result dialog appears. That dialog returns result code 3 with the sender number and finishes the
 * activity.
 */
package com.lanbefen.moneyTransfer.transfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import in.co.elrovo.databinding.ActivityTransferBinding;

public class TransferActivity extends AppCompatActivity implements TransferView {
    /**
     * Generated binding for the transfer layout. It is set first in onCreate, and every form
     * access goes through it.
     */
    ActivityTransferBinding binding;
    ArrayAdapter<String> transferTypeAdapter;
    TransferPresenter presenter;
    ProgressHelper loader;
    /**
     * Captures the activity itself, so dialogs and toasts use the activity as their context.
     */
    Context context = this;
/**
 * Copied from the launch extras in onCreate. ifsc can later be replaced by the IFSC dialog's
 * entry.
 */
String customerName, accountNo,ifsc,beneficiaryCode,beneficiaryId,bankName,senderId,senderNumber,beneficiaryName;
    MessageHelper alerts;
   /**
    * False until an IFSC lookup reply arrives, and true only when that reply text is exactly
    * Found.
    */
   boolean ifscFound;
    /**
     * Set by showConfirmDialog when it parses the amount text.
     */
    Double amount = 0.0;
    /**
     * Set from transferTypes by the spinner's selection listener. The transfer button handler
     * compares it with IMPS and NEFT.
     */
    String transferType;
    NetworkChecker networkUtil = new NetworkChecker();
    /**
     * Order matters: the selection listener treats index 1 as NEFT and every other index as IMPS.
     */
    public static String[] transferTypes = {"IMPS","NEFT"};

    @Override
    public String getTransferType() {
        return transferType;
    }



    @Override
    public void onTransferFailed(String resultMessage) {
        loader.hide();
        showResultDialog(resultMessage);
    }

    @Override
    public String getAmount() {
        // Trimmed amount text. It is read by the presenter when building the request and by
        // showConfirmDialog for the limit check.
        return binding.editAmount.getText().toString().trim();
    }

    @Override
    public void onTransferSuccess(String resultMessage) {
        loader.hide();
        showResultDialog(resultMessage);

    }

    @Override
    public String getAccountNo() {
        return accountNo;
    }



    @Override
    public void setIfscStatus(String resultMessage) {
        // Any other reply text clears the flag, including one that merely contains Found.
        ifscFound = resultMessage.equals("Found");
    }

    @Override
    public String getSenderNumber() {
        return senderNumber;
    }

    @Override
    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    @Override
    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    @Override
    public String getBankName() {
        return bankName;
    }

    @Override
    public String getIfsc() {
        return ifsc;
    }

    /**
     * The dialog is not cancellable, so its button is the only way out.
     */
    private void showResultDialog(String resultMessage) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(resultMessage);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launch intent, extras included, as the result data and adds SenderNo.
                // setResult happens before finish so the caller receives code 3.
                Intent intent = getIntent();
                intent.putExtra("SenderNo", senderNumber);
                setResult(3, intent);
                TransferActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shown for NEFT after the lookup found an IFSC. Yes requires at least 11 characters, counted
     * before trimming, and replaces ifsc with the trimmed entry. No keeps the IFSC from the
     * extras. Both continue to the confirmation step.
     */
    private void showIfscDialog() {
        final Dialog dialog = new Dialog(context,R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setContentView(R.layout.dialog_ifsc);
        dialog.setCancelable(false);
        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        dialog.setTitle("IFSC");
        final EditText ifscEditText = (EditText) dialog.findViewById(R.id.editIFSC);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifscEditText.getText().toString().length()<11){
                    ifscEditText.setError("Please Enter Correct IFSC");
                    ifscEditText.requestFocus();
                    return;}
                ifsc=ifscEditText.getText().toString().trim();
                showConfirmDialog();
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer);
        // The presenter keeps this activity as its view and calls back into it.
        presenter = new TransferPresenterImpl(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Money Transfer");
// Colours the whole title text white with a span covering its full length.
SpannableString string=new SpannableString("Money Transfer");
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "Money Transfer".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(string);
        Drawable drawable=getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        ((TextView)findViewById(R.id.txtHeader)).setText("Money Transfer");
        // The launch intent must carry these extras, because getExtras returns null when there are
        // none.
        Bundle bundle=getIntent().getExtras();
        customerName=bundle.getString("Name");
        accountNo=bundle.getString("AccNo");
        ifsc=bundle.getString("IFSC");
        beneficiaryCode=bundle.getString("BenifCode");
        beneficiaryId=bundle.getString("BenifId");
        bankName=bundle.getString("BankName");
        senderId=bundle.getString("SenderId");
        senderNumber=bundle.getString("SenderNumber");
        beneficiaryName=bundle.getString("BenifName");

        alerts=new MessageHelper(this);
        loader=new ProgressHelper(this);
        binding.txtName.setText(customerName);
        binding.txtAccountNo.setText(accountNo);
        binding.txtBankName.setText(bankName);
        binding.editIfsc.setText(ifsc);
        // The spinner shows transferTypes in order, so position 0 is IMPS.
        transferTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, transferTypes);
        transferTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );
        binding.spinnerTransferType.setAdapter(transferTypeAdapter);

        binding.editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An amount that parses to zero, such as 0 or 000, shows a toast and clears the
                // field. Clearing fires this callback again with empty text, which the length
                // check skips.
                if (s.length() > 0) {
                    if (Integer.parseInt(binding.editAmount.getText().toString()) == 0) {
                        Toast.makeText(context, "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
                        binding.editAmount.setText("");
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The button hides while a dialog is pending. showAmountError, showErrorSnackbar, an amount
        // over the limit and the confirm dialog's No or close make it visible again. NEFT with a
        // found IFSC asks for an IFSC first; IMPS, or NEFT without one, goes straight to
        // confirmation.
        binding.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The empty check runs before the button is hidden, so the button never disappears
               // for an empty amount.
               if (getAmount().isEmpty()){
                   showAmountError();
                   return;
               }
                binding.transferButton.setVisibility(View.INVISIBLE);
                if (transferType.equals("NEFT") && ifscFound){

                    showIfscDialog();
                }else if(transferType.equals("IMPS") || (transferType.equals("NEFT") && !ifscFound)){

                    showConfirmDialog();
                }
            }
        });
        binding.spinnerTransferType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
             // The spinner position indexes straight into transferTypes.
             transferType = transferTypes[i];
                // NEFT enables and clears the IFSC field and looks up the IFSC from the extras.
                // ifscFound changes whenever that reply arrives. getIfsc returns the ifsc field,
                // not the cleared edit text. IMPS disables the field and hides its layout.
                if (i==1){
                    binding.editIfsc.setEnabled(true);
                    binding.editIfsc.setText("");
                    presenter.fetchIfsc(ifsc);
                }else{
                  binding.editIfsc.setEnabled(false);
                   binding.layoutIfsc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Also reached from the IFSC dialog, which only opens after the click handler checked that the
     * amount is not empty. The comparison is strict: with a limit of 25000, 25000 passes and
     * 25000.5 raises the alert and restores the button.
     */
    public void showConfirmDialog(){
        amount =Double.parseDouble(getAmount());
        if (amount > UserSession.maxTransferAmount){
            binding.transferButton.setVisibility(View.VISIBLE);
            alerts.showAlert(Messages.amountLimitExceeded);
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_confirmtrans);
        dialog.setCancelable(false);

        TextView name=(TextView)dialog.findViewById(R.id.a)  ;
        name.setText("Confirm Transfer");
        TextView nameText=(TextView)dialog.findViewById(R.id.txtName);
        TextView amountText=(TextView)dialog.findViewById(R.id.txtAmount);
        TextView accountNoText=(TextView)dialog.findViewById(R.id.txtAccNo);
        TextView typeText=(TextView)dialog.findViewById(R.id.txtType);
        TextView bankText=(TextView)dialog.findViewById(R.id.txtBank);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        ImageView close=(ImageView)dialog.findViewById(R.id.btnClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.transferButton.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        // The dialog shows the values as they are at this moment, including an IFSC-independent
        // summary of name, amount, account, type and bank.
        nameText.setText(beneficiaryName);
        amountText.setText(getAmount());
        accountNoText.setText(getAccountNo());
        typeText.setText(getTransferType());
        bankText.setText(bankName);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When connected, this starts the transfer and shows the loader, which a later
                // result callback hides. When offline, the button is restored through
                // showErrorSnackbar. The dialog closes in both cases.
                if (networkUtil.isConnected(context)){
             presenter.transfer();
                loader.show();
            } else {showErrorSnackbar();}
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.transferButton.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        dialog.show();


    }
    /**
     * Restores the transfer button and shows the no-internet message as a styled toast.
     */
    public void showErrorSnackbar(){
        binding.transferButton.setVisibility(View.VISIBLE);
        styled.toast.widget.StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
    }
    /**
     * Sets the required-field error text formatted with Amount, focuses the field and restores the
     * button.
     */
    public void showAmountError(){
        binding.editAmount.setError(String.format(Messages.requiredFieldFormat,"Amount"));
        binding.editAmount.requestFocus();
        binding.transferButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like back and then plays the slide animation. The event is still
        // passed to the superclass afterwards.
        switch (item.getItemId()){
            case android.R.id.home:
                super.onBackPressed();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
