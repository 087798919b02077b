/*
 * Collects a stock request to the parent account and shows the outcome. Spinner listeners keep
 * payMode, bankName, bankIndex and balanceType up to date, and the getters hand these and the text
 * inputs to the presenter. Submit checks the connection and calls confirmRequest; when validation
 * passes, the presenter calls showConfirmDialog. The dialog's Yes button calls submitRequest and
 * then shows the progress dialog. The presenter later reports through showSuccess or showError,
 * both of which clear the form, and through dismissProgress.
 */
package com.lanbefen.stockRequest;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.LoadingDialog;
import com.lanbefen.NetworkChecker;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.BalanceStatus;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import in.co.elrovo.databinding.ActivityStockRequestBinding;

public class StockRequestActivity extends AppCompatActivity implements StockRequestView {
    ActivityStockRequestBinding binding;

    /**
     * The name at the bank spinner's position in R.array.Bank; null until that spinner reports a
     * selection.
     */
    String bankName;
    /**
     * Hidden at start; only the bank-based pay modes make it visible.
     */
    LinearLayout bankDetailsLayout;
    ArrayAdapter<String> payModeAdapter, bankAdapter, balanceTypeAdapter;
    MessageHelper messageHelper;
    ProgressHelper loadingHelper;
    StockRequestPresenter presenter;
    String parentId, parentName;
    String payMode;
    /**
     * A single space until the balance type spinner reports a selection, and getBalanceType
     * returns that value until then.
     */
    String balanceType = " ";
    /**
     * The position in the bank spinner; the presenter treats 0 as no bank chosen.
     */
    int bankIndex = 0;
    Context context = this;
    NetworkChecker networkChecker = new NetworkChecker();
    TextView balanceText;
    /**
     * Shown after the user confirms, and closed only by dismissProgress or hideProgressRunnable.
     */
    private LoadingDialog progressDialog;
    private Handler handler;

    /**
     * Closes the progress dialog if it is showing. dismissProgress first removes any pending post
     * of this runnable from handler, so it cannot run after the dialog has been dealt with.
     */
    private Runnable hideProgressRunnable;

    @Override
    public String getBalanceType() {
        return this.balanceType;
    }

    /**
     * Shows the message and clears the form, so after a failure the user must enter the amount and
     * other text again.
     */
    @Override
    public void showError(String message) {
        messageHelper.showError(message);
        resetForm();
    }

    /**
     * The isShowing check lets this be called even when the dialog was never shown.
     */
    @Override
    public void dismissProgress() {
        handler.removeCallbacks(hideProgressRunnable);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Also clears the form, leaving pay mode and balance type as chosen.
     */
    @Override
    public void showSuccess(String message) {
        messageHelper.showSuccess(message);
        resetForm();

    }

    @Override
    public Integer getBankIndex() {
        return bankIndex;
    }

    @Override
    public String getAmount() {
        return binding.amountInput.getText().toString();
    }

    @Override
    public String getUtrNumber() {
        return binding.utrInput.getText().toString();
    }

    @Override
    public String getRemark() {
        return binding.remarkInput.getText().toString();
    }

    @Override
    public String getBankName() {
        return bankName;
    }

    /**
     * Sets the field's inline error and moves focus there, so the user sees which field failed.
     */
    @Override
    public void showAmountError() {
        binding.amountInput.setError(String.format(Messages.requiredFormat, "Amount"));
        binding.amountInput.requestFocus();
    }

    @Override
    public void showRemarkError() {
        binding.remarkInput.setError(String.format(Messages.requiredFormat, "Remark"));
        binding.remarkInput.requestFocus();
    }

    /**
     * A spinner has no inline error, so a message is shown and focus moves to the spinner.
     */
    @Override
    public void showBankError() {
        messageHelper.showError("Please select a bank");
        binding.bankSpinner.requestFocus();
    }

    @Override
    public void showUtrError() {
        binding.utrInput.setError(String.format(Messages.requiredFormat, "UTR Number"));
        binding.utrInput.requestFocus();
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public String getPayMode() {
        return payMode;
    }


    /**
     * The dialog cannot be cancelled by the back key or an outside tap, so the user must press one
     * of its two buttons. Its text reads, for example, "Request To:(12)<parent name>" followed by
     * "Amount: 500" on the next line.
     */
    @Override
    public void showConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.warning_dialog);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(String.format("Request To:(%s)%s\nAmount: %s", parentId, parentName, getAmount()));
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnNo);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the confirmation closes and the progress dialog
                // appears; the progress dialog then stays up until dismissProgress runs.
                presenter.submitRequest();

                dialog.dismiss();
                showProgressDialog();

            }
        });
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No leaves the form unchanged, so the user can edit it and submit again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showProgressDialog() {

        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stock_request);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Stock Request");
        SpannableString s = new SpannableString("Stock Request");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        TextView toolbarTitle = (TextView) findViewById(R.id.txtHeader);
        toolbarTitle.setText("Stock Request");
        // Both must exist before any presenter callback, because dismissProgress uses them; the
        // Handler is bound to the main thread's looper here.
        handler = new Handler();
        progressDialog = new LoadingDialog(this, R.drawable.progress);

        hideProgressRunnable = new Runnable() {
            @Override
            public void run() {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
        };
        bankDetailsLayout = (LinearLayout) findViewById(R.id.layoutBankDetails);
        bankDetailsLayout.setVisibility(View.GONE);

        balanceText = (TextView) findViewById(R.id.txtToolbarBalance);
        balanceText.setText("RCH : " + "\u20B9" + " " + UserSession.rechargeBalance + "\n" + "DMR : " + "\u20B9" + " " + UserSession.dmrBalance);

        messageHelper = new MessageHelper(this);
        loadingHelper = new ProgressHelper(this);
        // String.valueOf turns the session parent id into text; the label reads, for example,
        // "(12) -<parent name>".
        parentId = String.valueOf(UserSession.parentId);
        parentName = UserSession.parentName;
        binding.parentText.setText("(" + parentId + ") -" + parentName);
        presenter = new StockRequestPresenterImpl(this);
        // The pay mode listener indexes the same BalanceStatus.payModes array, so the spinner
        // position and payMode stay matched.
        payModeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BalanceStatus.payModes);
        payModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.payModeSpinner.setAdapter(payModeAdapter);

        bankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.Bank));
        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.bankSpinner.setAdapter(bankAdapter);

        binding.bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // bankIndex below equals position, since it reads the spinner's current selection.
                bankName = getResources().getStringArray(R.array.Bank)[position];
                bankIndex = binding.bankSpinner.getSelectedItemPosition();

                // Only positions 1 and 2 fill the bank details text (0 is no bank). Any other
                // position leaves the previous text in place.
                if (position == 1) {
                    binding.bankDetailsInput.setText("");
                    binding.bankDetailsInput.setText(getResources().getText(R.string.PNB));
                } else if (position == 2) {
                    binding.bankDetailsInput.setText("");
                    binding.bankDetailsInput.setText(getResources().getText(R.string.SBI));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        binding.amountInput.requestFocus();
        // Focus on the amount field and a visible keyboard put the user straight into the first
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        binding.payModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                payMode = BalanceStatus.payModes[pos];

                // Cash needs only a remark. Bank Transfer shows UTR, bank and bank details, and
                // Cash Deposit in Bank shows the bank without UTR. Any other item keeps the
                // visibility of the previous choice. Hiding a field does not clear its text, which
                // getUtrNumber and the other getters still return.
                if (binding.payModeSpinner.getSelectedItem().equals("Cash")) {
                    binding.remarkInput.setVisibility(View.VISIBLE);
                    binding.utrInput.setVisibility(View.GONE);
                    binding.bankSpinner.setVisibility(View.GONE);
                    bankDetailsLayout.setVisibility(View.GONE);

                } else if (binding.payModeSpinner.getSelectedItem().equals("Bank Transfer")) {
                    binding.remarkInput.setVisibility(View.VISIBLE);
                    binding.utrInput.setVisibility(View.VISIBLE);
                    binding.bankSpinner.setVisibility(View.VISIBLE);
                    bankDetailsLayout.setVisibility(View.VISIBLE);

                } else if (binding.payModeSpinner.getSelectedItem().equals("Cash Deposit in Bank")) {
                    binding.remarkInput.setVisibility(View.VISIBLE);
                    binding.utrInput.setVisibility(View.GONE);
                    binding.bankSpinner.setVisibility(View.VISIBLE);
                    bankDetailsLayout.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        balanceTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.RequestBalanceType));
        balanceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.balanceTypeSpinner.setAdapter(balanceTypeAdapter);
        binding.balanceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Reads the same R.array.RequestBalanceType array that the adapter uses, so the
                // stored text matches what is shown.
                balanceType = getResources().getStringArray(R.array.RequestBalanceType)[pos];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only a toast is shown. With one, confirmRequest validates
                // and shows the confirmation only if every check passes.
                if (networkChecker.isConnected(context)) {
                    presenter.confirmRequest();
                } else {
                    styled.toast.widget.StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes back with a slide animation, and the item then still reaches the superclass.
            super.onBackPressed();
            overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Clears the text inputs and moves the bank spinner to position 0, which the presenter reads
     * as no bank. The bank details text is cleared here because the bank listener only writes it
     * for positions 1 and 2. Pay mode and balance type stay as chosen.
     */
    public void resetForm() {
        binding.utrInput.setText("");
        binding.remarkInput.setText("");
        binding.amountInput.setText("");
        binding.bankSpinner.setSelection(0);
        binding.bankDetailsInput.setText("");
    }

}
