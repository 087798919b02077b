/*
 * Runs the electricity bill screen: it looks up a bill by consumer number, shows or hand-fills the
 * details, and sends the payment. onCreate wires the widgets, loads the balance when online, and
 * creates an ElectricityPresenter with this activity as its view. Choosing spinner position 1
 * starts a lookup, and the presenter answers through showBill. The pay button checks the fields
 * and calls requestPayment, which ends in onPaySuccess. The presenter reads the form through the
 * getters at the moment it builds a request, so the on-screen text is the state both classes
 * share.
 */
package com.lanbefen.recharge.electricity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.adapters.IconArrayAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.balance.BalanceListener;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.balance.BalanceResponseHandler;
import com.lanbefen.model2.BalanceResponse;
import com.lanbefen.recharge.Operator;
import com.lanbefen.recharge.OperatorCatalog;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;

import java.util.ArrayList;

import styled.toast.widget.StyledToast;

/**
 * Implements two callback roles: BalanceResponseHandler reports balances through onBalancesLoaded,
 * and ElectricityPresenter drives the form through the ElectricityView methods.
 */
public class ElectricityActivity extends AppCompatActivity implements BalanceListener, ElectricityView {

    ProgressHelper loader;
    LinearLayout mainLayout, detailsLayout;
    BalancePresenter syncer;

    TextView balanceView, consumerNameView, billingUnitView, cycleView;


    EditText consumerNoEdit, amountEdit;

    Button clearButton, payButton;

    ElectricityPresenterContract presenter;

    /**
     * Replaced in onCreate by the catalog list. Spinner positions index into it, and the presenter
     * treats position 0 as no operator chosen.
     */
    ArrayList<Operator> operators = new ArrayList<Operator>();



    Spinner operatorSpinner;


    MessageHelper messenger;

    /**
     * The initializer runs on the same object before onCreate, so context and this are
     * interchangeable throughout.
     */
    Context context = this;

    private String deviceId;

    NetworkChecker networkChecker = new NetworkChecker();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);

        messenger = new MessageHelper(this);

        loader = new ProgressHelper(context);
        balanceView = (TextView) findViewById(R.id.txtToolbarBalance);
        // Shows the cached session balance at once; onBalancesLoaded overwrites it when a fresh
        // balance arrives.
        balanceView.setText("\u20B9 " + UserSession.rechargeBalance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Electricity Payment");
        SpannableString s = new SpannableString("Electricity Payment");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable yourdrawable = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(yourdrawable);
        TextView textView = (TextView) findViewById(R.id.txtHeader);
        textView.setText("Electricity Payment");
        syncer = new BalanceResponseHandler(this);
        // When offline no fetch is made, and the cached figure from the line above stays on
        // screen.
        if (networkChecker.isConnected(context)) {
            syncer.loadBalance();
        }

        presenter = new ElectricityPresenter(this);

        // The order of this list fixes which operator sits at position 1, the only position that
        // triggers a bill lookup below.
        operators = new OperatorCatalog().getElectricityOperators();

        consumerNoEdit = (EditText) findViewById(R.id.editConsumerNo);
        consumerNoEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        billingUnitView = (TextView) findViewById(R.id.txtBillingUnit);
        cycleView = (TextView) findViewById(R.id.txtPCycle);
        amountEdit = (EditText) findViewById(R.id.edtAmount);
        consumerNameView = (TextView) findViewById(R.id.txtConsName);
        clearButton = (Button) findViewById(R.id.btnClear);
        payButton = (Button) findViewById(R.id.btnPay);
        // The pay button and the detail section stay hidden until showBill or the manual-entry
        // dialog reveals them.
        payButton.setVisibility(View.GONE);
        mainLayout = (LinearLayout) findViewById(R.id.LayView);
        detailsLayout = (LinearLayout) findViewById(R.id.LayViewdetails);
        detailsLayout.setVisibility(View.GONE);
        // Read once here. getAndroidId returns this value for each payment request.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);


        operatorSpinner = (Spinner) findViewById(R.id.spSelectOp);

        IconArrayAdapter oparr = new IconArrayAdapter(ElectricityActivity.this, R.layout.spinner_layout, R.id.txt,
                operators);

        operatorSpinner.setAdapter(oparr);

        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                // Only position 1 starts a lookup. The ten-character check matches the one in
                // presenter.requestBill, so the loader is shown only when a request will really go
                // out. For example, "12345" trims to 5 characters, so the user gets the
                // consumer-number error and no loader.
                if (position == 1) {

                    if (consumerNoEdit.getText().toString().trim().isEmpty() || consumerNoEdit.getText().toString().trim().length() < 10) {
                        showConsumerNoError();
                    } else {
                        // The clear button stays hidden while a lookup is in flight. onPaySuccess
                        // or the manual-entry dialog shows it again.
                        clearButton.setVisibility(View.GONE);
                        loader.show();
                        presenter.requestBill();
                    }

                } else if (position != 1) {
                    detailsLayout.setVisibility(View.GONE);
                    billingUnitView.setText("");
                    cycleView.setText("");
                    amountEdit.setText("");
                    consumerNameView.setText("");

                    consumerNoEdit.setFocusable(true);
                    consumerNoEdit.setClickable(true);
                    amountEdit.setFocusable(true);
                    amountEdit.setClickable(true);
                }


            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields();

            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The network check runs before validation and returns without touching any field,
                // so nothing is lost when the device is offline.
                if (!networkChecker.isConnected(context)) {
                    StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
                    return;
                }

                // Checks run in order and stop at the first failure, so each tap marks only one
                // field with an error and focus. A missing consumer name reports the
                // consumer-number error.
                if (consumerNoEdit.getText().toString().isEmpty()) {
                    showConsumerNoError();
                } else if (consumerNameView.getText().toString().isEmpty() || consumerNameView.getText().toString().trim().length() < 0) {
                    showConsumerNoError();
                } else if (billingUnitView.getText().toString().isEmpty() || billingUnitView.getText().toString().trim().length() < 0) {
                    showBillingUnitError();
                } else if (cycleView.getText().toString().isEmpty() || cycleView.getText().toString().trim().length() < 0) {
                    showCycleError();
                } else if (getAmount().isEmpty() || getAmount().length() < 0 || getAmount().equalsIgnoreCase("0")) {
                    showAmountError();
                } else {
                    // The presenter checks the consumer number, the operator position, the amount
                    // and the cycle again before it sends anything.
                    presenter.requestPayment();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow closes the screen. The item still goes to super afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties only the consumer number and the amount. Name, billing unit and cycle keep their
     * text until the spinner leaves position 1 or a payment succeeds.
     */
    private void clearFields() {
        consumerNoEdit.setText("");
        amountEdit.setText("");
        consumerNoEdit.requestFocus();
    }

    @Override
    public Integer getOperatorPosition() {
        // The presenter compares this with 0 to decide whether an operator was chosen.
        return operatorSpinner.getSelectedItemPosition();
    }

    @Override
    public String getOperatorCode() {
        // The cast holds because the adapter was built from the Operator list.
        return ((Operator) operatorSpinner.getSelectedItem()).getCode();
    }

    @Override
    public void showOperatorError() {
        messenger.showError(String.format("Please select operator"));
    }

    @Override
    public String getConsumerNo() {
        return consumerNoEdit.getText().toString();
    }

    /**
     * The presenter puts this constant into the ServiceId field of each payment request.
     */
    @Override
    public String getServiceId() {
        return "14";
    }

    @Override
    public String getAndroidId() {
        Log.i("DiviceID", deviceId);
        return deviceId;
    }

    @Override
    public String getRechargePin() {
        return "1234";
    }

    @Override
    public String getConsumerName() {
        // This and the following getters read live widget text, so a request carries whatever is
        // on screen at that moment, including values typed in manual-entry mode.
        return consumerNameView.getText().toString();
    }

    @Override
    public String getBillingUnit() {
        return billingUnitView.getText().toString();
    }

    @Override
    public String getProcessingCycle() {
        return cycleView.getText().toString();
    }

    @Override
    public String getAmount() {
        return amountEdit.getText().toString();
    }


    @Override
    public void showLoader() {
        // The presenter calls this just after it hands a request to the router.
        loader.show();
    }

    @Override
    public void hideLoader() {
        loader.hide();
    }

    @Override
    public void showBill(BillDetails details) {
        // An empty bill amount means the lookup found no bill. The dialog then offers manual
        // entry: yes unlocks name, billing unit and cycle and shows the pay button, while no only
        // closes the dialog and leaves the details hidden.
        if (details.getBillAmount().equals("")) {




            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be cancelled, so it closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.warning_dialog);

            TextView textView = (TextView) dialog.findViewById(R.id.text_dialog);
            textView.setText("Please check consumer Number or Fill Details Manually");

            Button btnyes = (Button) dialog.findViewById(R.id.btn_dialog);
            Button btnno = (Button) dialog.findViewById(R.id.btnNo);
            btnyes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    detailsLayout.setVisibility(View.VISIBLE);

                    consumerNameView.setFocusable(true);
                    consumerNameView.setClickable(true);

                    billingUnitView.setFocusable(true);
                    billingUnitView.setClickable(true);

                    cycleView.setFocusable(true);
                    cycleView.setClickable(true);


                    payButton.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            });

            btnno.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();

        } else {
            // An amount with an empty cycle counts as an invalid bill. The form is left as it was
            // and only a message appears.
            if (!details.getProcessingCycle().equals("")) {
                loader.hide();
                detailsLayout.setVisibility(View.VISIBLE);

                // The consumer number is overwritten with the one the server returned, so the
                // payment uses the server's form of it.
                consumerNoEdit.setText(details.getConsumerNumber());
                consumerNameView.setText(details.getConsumerName());
                billingUnitView.setText(details.getBillingUnit());
                amountEdit.setText(details.getBillAmount());
                cycleView.setText(details.getProcessingCycle());

                // Locks the fetched name, unit and cycle so that the payment sends the server's
                // values. The amount edit is not locked here.
                consumerNameView.setFocusable(false);
                consumerNameView.setClickable(false);

                billingUnitView.setFocusable(false);
                billingUnitView.setClickable(false);

                cycleView.setFocusable(false);
                cycleView.setClickable(false);

                payButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                payButton.setVisibility(View.VISIBLE);
            } else {
                showMessage(Messages.invalidBillDetails);
            }
        }


    }

    @Override
    public void onPaySuccess(String message) {
        messenger.showSuccess(message);
        detailsLayout.setVisibility(View.GONE);
        clearButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        billingUnitView.setText("");
        cycleView.setText("");
        amountEdit.setText("");
        consumerNameView.setText("");
        consumerNoEdit.setText("");
        // The balance is refreshed now and again after 45000 ms (45 seconds).
        new Handler().postDelayed(new Runnable() {
            public void run() {
                syncer.loadBalance();
            }
        }, 45000);

        // Reloads at once; the delayed call above repeats it later.
        syncer.loadBalance();

    }

    @Override
    public void showMessage(String message) {
        messenger.showError(message);
    }

    @Override
    public void showConsumerNoError() {
        // The error text comes from the shared format string with the field label filled in.
        consumerNoEdit.setError(String.format(Messages.enterFieldFormat, "consumer number"));
        consumerNoEdit.requestFocus();
    }

    /**
     * Not part of ElectricityView. Only the pay button's checks in this activity call it, and the
     * same holds for showCycleError.
     */
    public void showBillingUnitError() {
        billingUnitView.setError(String.format(Messages.enterFieldFormat, "billing unit"));
        billingUnitView.requestFocus();
    }

    public void showCycleError() {
        cycleView.setError(String.format(Messages.enterFieldFormat, "PCycle"));
        cycleView.requestFocus();
    }

    @Override
    public void showAmountError() {
        amountEdit.setError(String.format(Messages.enterFieldFormat, "amount"));
        amountEdit.requestFocus();
    }

    @Override
    public void onBalancesLoaded(ArrayList<BalanceResponse> list) {
        // Shows the recharge balance of the first entry in the list.
        balanceView.setText("\u20B9 " + list.get(0).getRechargeBalance());
    }
}
