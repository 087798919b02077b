/*
 * Drives the postpaid recharge screen. It inflates the shared prepaid layout, hides the plan and
 * offer controls, and fills the operator spinner from OperatorCatalog's postpaid list.
 * RechargePresenter, LastTransactionPresenterImpl and BalanceResponseHandler each receive this
 * fragment, read the form through its getters and report back through its show and on callbacks. A
 * pay click needs exactly ten characters in the number field before presenter.checkBalance runs. A
 * recharge result clears the form and reloads recent transactions twice: at once and again thirty
 * seconds later.
 */
package com.lanbefen.recharge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.lanbefen.NetworkChecker;
import com.lanbefen.Home.HomeActivity;
import com.lanbefen.adapters.IconArrayAdapter;
import com.lanbefen.adapters.LastTransactionArrayAdapter;
import com.lanbefen.balance.BalanceListener;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.balance.BalanceResponseHandler;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.BalanceResponse;
import com.lanbefen.model2.TransactionReport;
import com.lanbefen.recharge.Operator;
import com.lanbefen.recharge.OperatorCatalog;
import com.lanbefen.recharge.RechargePresenter;
import com.lanbefen.recharge.RechargeView;
import com.lanbefen.report.lasttransaction.LastTransactionPresenterImpl;
import com.lanbefen.report.lasttransaction.LastTransactionView;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import in.co.elrovo.databinding.PrepaidRechargeBinding;

import java.util.ArrayList;

public class PostpaidFragment extends Fragment implements BalanceListener, RechargeView, LastTransactionView {


    /**
     * Recharge limits from the latest balance response. onBalancesLoaded also copies them into
     * UserSession's static fields, where other code can read the same values.
     */
    Double minRecharge;
    Double maxRecharge;
    View rootView;
    RechargePresenter presenter;
    MessageHelper notifier;
    PrepaidRechargeBinding binding;
    ProgressHelper loader;
    LastTransactionArrayAdapter transactionAdapter;
    RecyclerView transactionList;
    Context context;
    /**
     * Starts empty; onCreateView replaces it with the postpaid list. The getters cast the selected
     * spinner item back to Operator, so every item must be an Operator.
     */
    ArrayList<Operator> operators = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    ArrayList<Object> items = new ArrayList<>(10);
    OperatorCatalog dataHolder = new OperatorCatalog();
    NetworkChecker helper = new NetworkChecker();
    LastTransactionPresenterImpl lastTransactionPresenter;
    BalancePresenter planPresenter;


    /**
     * Sends a custom analytics event named "Postpaid recharge", with the amount and the operator
     * code as string attributes.
     */
    private void logRechargeEvent(String amount, String operator) {

        Answers.getInstance().logCustom(new CustomEvent("Postpaid recharge").putCustomAttribute("Amount", amount).putCustomAttribute("Operator", operator));
    }

    // Strips the formatting characters from a contact's phone number.
    private String sanitizeNumber(String number) {


        // Characters are removed one kind at a time. On a null number the first replace throws,
        // and the catch returns the null unchanged. Example: "+12 (345) 678-9012" becomes
        // "123456789012", which onActivityResult then cuts to its last ten characters,
        // "3456789012".
        try {
            number = number.replace("(", "");
        } catch (Exception ex) {

            return number;
        }

        try {

            number = number.replace(")", "");
        } catch (Exception ex) {

            return number;
        }

        try {
            number = number.replace("-", "");
        } catch (Exception ex) {

            return number;
        }

        try {
            number = number.replace(" ", "");
        } catch (Exception ex) {

            return number;
        }

        try {
            number = number.replace("+", "");
        } catch (Exception ex) {

            return number;

        }
        return number;


    }


    @Override
    public String getMobileNumber() {
        return binding.numberField.getText().toString().trim();
    }

    @Override
    public void showMessage(String message) {
        // Hides the loader before the toast, so a message that ends a request also ends the
        // progress started by the dialog's Yes button.
        hideProgress();
        notifier.showToast(message);

    }

    @Override
    public void onBalancesLoaded(ArrayList<BalanceResponse> balances) {

        // Each entry overwrites the limits, so the last balance in the list wins, and an empty
        // list leaves them untouched. If the host is missing or is not a HomeActivity, the cast or
        // the scheduleRefresh call throws. The catch prints the error, keeps the limits already
        // set and moves on to the next entry.
        for (BalanceResponse balance : balances) {
            try {
                this.minRecharge = balance.getMinRecharge();
                this.maxRecharge = balance.getMaxRecharge();
                UserSession.minRecharge = balance.getMinRecharge();
                UserSession.maxRecharge = balance.getMaxRecharge();
                ((HomeActivity) getActivity()).scheduleRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public String getAmount() {
        return binding.amountField.getText().toString().trim();
    }

    @Override
    public void showRechargeResult(String message) {
        // Logging must come before clearForm, which empties the amount and puts the spinner back
        // to position 0. Otherwise the event would not record the submitted amount and operator.
        logRechargeEvent(getAmount(), getSelectedOperatorCode());
        notifier.showMessage(message);
        clearForm();
        refreshTransactions();
        // new Handler() binds to the calling thread's looper. The posted task repeats the reload
        // after 30000 ms, so every result triggers two transaction fetches.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTransactions();

            }
        }, 30000);


    }

    @Override
    public void showTransactions(ArrayList<TransactionReport> list) {
        // Builds a new adapter for each list instead of updating the old one, so the whole list is
        // redrawn on every load.
        transactionAdapter = new LastTransactionArrayAdapter(getContext(), list);
        binding.planList.setAdapter(transactionAdapter);


    }

    @Override
    public void showNumberError() {
        binding.numberField.setError("Please enter valid mobile number");
        binding.numberField.requestFocus();

    }

    @Override
    public void showROffers(String message) {

    }

    @Override
    public void showOperators(ArrayList<Object> operators) {
        // Stores the received list in OperatorCatalog's static cache, which is shared by any code
        // that reads it.
        OperatorCatalog.operatorCache = operators;
        handleTypeSelection("Postpaid");


    }

    @Override
    public void showAmountError() {
        binding.amountField.setError("Please enter valid amount");
        binding.amountField.requestFocus();

    }

    @Override
    public void showPlans(String responseString) {


    }

    @Override
    public Integer getOperatorId() {
        // Returns the spinner position rather than a value from the Operator, so the result
        // depends on the order of getPostpaidOperators.
        return binding.operatorSpinner.getSelectedItemPosition();
    }

    @Override
    public void showDthInfo(String infoJson) {

    }

    @Override
    public void showOperatorRequired() {

        notifier.showToast(String.format("Please select operator"));
        binding.operatorSpinner.requestFocus();
    }

    public void handleTypeSelection(String selectType) {


    }


    @Override
    public String getServiceId() {
        return "1";
    }

    @Override
    public String getOperatorName() {
        // Uses the selected Operator's toString as the name, with no mapping to a general operator
        // name.
        return binding.operatorSpinner.getSelectedItem().toString();
    }

    @Override
    public String getOperatorCode() {
        return ((Operator) binding.operatorSpinner.getSelectedItem()).getCode();
    }

    @Override
    public void showProgress() {
        // Shows the progress loader; hideProgress hides it again.
        loader.show();

    }

    @Override
    public void hideProgress() {
        loader.hide();

    }

    @Override
    public void showOperatorError() {
        notifier.showToast("Please select operator");
        binding.operatorSpinner.requestFocus();

    }

    @Override
    public Integer getProductId() {
        return null;
    }

    @Override
    public void requestROffers() {

    }

    @Override
    public void requestPlans() {

    }

    @Override
    public void requestDthInfo() {

    }


    public String getSelectedOperatorCode() {
        // Same lookup as getOperatorCode. If the spinner has no selection, the item is null and
        // the getCode call throws.
        Operator selectedOperator = (Operator) binding.operatorSpinner.getSelectedItem();
        return selectedOperator.getCode();
    }

    public void refreshTransactions() {
        lastTransactionPresenter.loadTransactions();
    }

    /**
     * Resetting the spinner to position 0 selects the first postpaid operator, and focus goes back
     * to the number field for the next entry.
     */
    public void clearForm() {
        binding.numberField.setText("");
        binding.amountField.setText("");
        binding.operatorSpinner.setSelection(0);
        binding.numberField.requestFocus();
    }

    @Override
    public void showRechargeConfirmation() {

        // The dialog cannot be cancelled with back or an outside touch, so only its three buttons
        // close it.
        final Dialog dialog = new Dialog(getContext(), R.style.transparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        // Shows the values that will be submitted, read through the same getters the presenter
        // uses.
        text.setText(String.format("Number: %s\nAmount: %s", getMobileNumber(), getAmount()));
        Button yesbtn = (Button) dialog.findViewById(R.id.btn_dialog);
        Button nobtn = (Button) dialog.findViewById(R.id.btnNo);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);

        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submits first, then dismisses the dialog and shows the loader; showMessage hides
                // the loader again.
                presenter.submitRecharge();
                dialog.dismiss();
                showProgress();
            }
        });

        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining also empties the form, while the close icon below only dismisses the
                // dialog and keeps the input.
                clearForm();
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // This fragment starts only the contact picker, so the request code is not checked and any
        // RESULT_OK result is read as a picked phone row.
        if (resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            // managedQuery ties the cursor to the activity's lifecycle. An empty cursor makes
            // moveToFirst false, and the number field keeps its old text.
            Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
            if (c.moveToFirst()) {

                String value = c.getString(c.getColumnIndexOrThrow(Phone.NUMBER));
                String no = sanitizeNumber(value);
                // Keep only the last ten digits of the number
                if (no.length() > 10) {
                    no = no.substring(no.length() - 10);
                }
                binding.numberField.setText(no);
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_prepaid layout; the plan and offer buttons and the plan description
        // area are hidden below for this screen.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prepaid, container, false);
        rootView = binding.getRoot();
        presenter = new RechargePresenter(this);
        lastTransactionPresenter = new LastTransactionPresenterImpl(this);
        binding.offerButton.setVisibility(View.GONE);
        binding.viewPlanButton.setVisibility(View.GONE);
        // Transaction and balance loading start here, before the RecyclerView gets its layout
        // manager and before loader is created.
        lastTransactionPresenter.loadTransactions();
        notifier = new MessageHelper(getContext());
        planPresenter = new BalanceResponseHandler(this);
        planPresenter.loadBalance();
        transactionList = (RecyclerView) rootView.findViewById(R.id.listViewInPrepaid);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        transactionList.setLayoutManager(mLayoutManager);
        transactionList.setItemAnimator(new DefaultItemAnimator());
        operators = new OperatorCatalog().getPostpaidOperators();
        IconArrayAdapter adapter = new IconArrayAdapter(getActivity(), R.layout.spinner_layout, R.id.txt, operators);
        binding.operatorSpinner.setAdapter(adapter);
        binding.planDescLayout.setVisibility(View.GONE);
        context = getContext();
        loader = new ProgressHelper(getContext());
        presenter.requestLastTransaction();
        binding.rechargeButton.setText(R.string.payment);

        binding.rechargeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Requires exactly ten characters of raw text, spaces included; any other length
                // shows the inline number error. The balance check itself is left to the
                // presenter.
                if (binding.numberField.getText().toString().length() == 10) {
                    presenter.checkBalance();
                } else {
                    showNumberError();
                }
            }
        });


        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearForm();
            }
        });
        binding.numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Once the tenth character is typed, focus moves to the amount field. Any later
                // edit that leaves ten characters moves focus there again.
                if (binding.numberField.getText().toString().length() == 10) {
                    binding.amountField.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible for a fixed 3000 ms and then the transaction reload
                // starts, so the spinner does not follow how long the reload takes.
                refreshLayout.setRefreshing(true);
                Log.d("Swipe", "Refreshing Number");
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        lastTransactionPresenter.loadTransactions();
                    }
                }, 3000);
            }
        });
        binding.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Picking from the phone data URI makes the result carry a Phone.NUMBER
                    // column; request code 1 brings it back to onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    // If the picker cannot start, for example when no app handles ACTION_PICK, a
                    // toast shows the exception message.
                    Toast.makeText(getActivity(), "Number is not format" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        return rootView;
    }


}
