/*
 * Drives the prepaid mobile recharge screen. It fills the operator spinner from OperatorCatalog's
 * prepaid list, wires the form buttons and lets the user fetch offers or browse plans.
 * RechargePresenter, LastTransactionPresenterImpl and BalanceResponseHandler talk to the fragment
 * through its getters and its show and on callbacks. A plan response is passed to RofferActivity
 * or BrowsePlansActivity under request code 2, and onActivityResult copies the chosen amount and
 * description back into the form. A recharge result logs an event, clears the form and reloads
 * transactions at once and again after thirty seconds.
 */
package com.lanbefen.recharge.fragments;

import android.app.Activity;
import android.app.Dialog;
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
import com.lanbefen.browsPlan.BrowsePlansActivity;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model.ROfferViewPlan.RofferActivity;
import com.lanbefen.model2.BalanceResponse;
import com.lanbefen.model2.TransactionReport;
import com.lanbefen.recharge.Operator;
import com.lanbefen.recharge.OperatorCatalog;
import com.lanbefen.recharge.RechargePresenter;
import com.lanbefen.recharge.RechargeView;
import com.lanbefen.report.lasttransaction.LastTransactionPresenterImpl;
import com.lanbefen.report.lasttransaction.LastTransactionView;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import in.co.elrovo.databinding.PrepaidRechargeBinding;

import java.util.ArrayList;

public class PrepaidFragment extends Fragment implements BalanceListener, RechargeView, LastTransactionView {

    /**
     * Recharge limits from the latest balance response; onBalancesLoaded mirrors them into
     * UserSession.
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
    SwipeRefreshLayout refreshLayout;
    ArrayList<Operator> operators = new ArrayList<>();
    OperatorCatalog dataHolder = new OperatorCatalog();
    NetworkChecker helper = new NetworkChecker();
    ArrayList<TransactionReport> plans = new ArrayList<>(10);
    LastTransactionPresenterImpl lastTransactionPresenter;
    BalancePresenter planPresenter;
    /**
     * Holds the general name from the last getOperatorName call and is rewritten on every call.
     */
    String operatorName = "";

    private void logRechargeEvent(String amount, String operator) {

        // Sends a custom analytics event named "Prepaid recharge", with the amount and the
        // operator code as string attributes.
        Answers.getInstance().logCustom(new CustomEvent("Prepaid recharge").putCustomAttribute("Amount", amount).putCustomAttribute("Operator", operator));
    }

    // Strips the formatting characters from a contact's phone number.
    private String sanitizeNumber(String number) {


        // Characters are removed one kind at a time. On a null input the first replace throws
        // NullPointerException, which is printed, and null is returned. Example: "+12 (345)
        // 678-9012" ends as "123456789012", and onActivityResult keeps its last ten characters.
        try {
            number = number.replace("(", "");
        } catch (Exception ex) {
            ex.printStackTrace();

            return number;
        }

        try {
            number = number.replace(")", "");

        } catch (Exception ex) {
            ex.printStackTrace();

            return number;
        }

        try {
            number = number.replace("-", "");
        } catch (Exception ex) {
            ex.printStackTrace();

            return number;
        }

        try {
            number = number.replace(" ", "");
        } catch (Exception ex) {
            ex.printStackTrace();

            return number;
        }
        try {
            number = number.replace("+", "");
        } catch (Exception ex) {
            ex.printStackTrace();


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
        // Hides the loader before the toast, so any message from the presenter also ends a running
        // progress display.
        hideProgress();
        notifier.showToast(message);

    }

    @Override
    public void onBalancesLoaded(ArrayList<BalanceResponse> balances) {

        // Each entry overwrites the limits, so the last balance in the list wins, and an empty
        // list changes nothing. If the host is missing or is not a HomeActivity, the
        // scheduleRefresh call throws. The catch prints the error and keeps the limits already
        // set.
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
        // Logging must come before clearForm, which clears the amount and resets the spinner to
        // position 0. The plan description is hidden with the form, since the chosen plan no
        // longer applies.
        logRechargeEvent(getAmount(), getSelectedOperatorCode());
        binding.planDescLayout.setVisibility(View.GONE);
        notifier.showMessage(message);
        clearForm();
        refreshTransactions();
        // The posted task repeats the transaction reload after 30000 ms on the looper of the
        // thread that created the Handler.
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
        // Each load installs a new adapter on transactionList, replacing the previous one.
        transactionAdapter = new LastTransactionArrayAdapter(getContext(), list);
        transactionList.setAdapter(transactionAdapter);


    }

    @Override
    public void showNumberError() {
        binding.numberField.setError("Please enter valid mobile number");
        binding.numberField.requestFocus();

    }

    @Override
    public void showROffers(String message) {

        // This callback carries the ROffer response. The loader is hidden, and the text
        // is handed to RofferActivity under "rofferPojos". loader is created after the presenter
        // in onCreateView, hence the null check.
        if (loader != null) {
            loader.hide();
        }
        Log.i("rofferPojos", message);

        // Request code 2 is shared with showPlans. onActivityResult reads the returned "amount"
        // and "desc" extras in the same way for both screens.
        Intent intr = new Intent(getContext(), RofferActivity.class);
        Bundle b = new Bundle();
        b.putString("rofferPojos", message);
        intr.putExtras(b);
        startActivityForResult(intr, 2);


    }

    @Override
    public void showOperators(ArrayList<Object> operators) {
        // Stores the received list in OperatorCatalog's static cache, shared by any code that
        // reads it.
        OperatorCatalog.operatorCache = operators;
        handleTypeSelection("Mobile");


    }

    @Override
    public void showAmountError() {
        binding.amountField.setError("Please enter valid amount");
        binding.amountField.requestFocus();

    }

    @Override
    public void showPlans(String responseString) {
        if (loader != null) {
            loader.hide();
        }
        Log.i("respo", responseString);

        // The raw response text goes under "plansResponse", with "btnClick" set to "Mobile"
        // alongside it.
        Intent intr = new Intent(getContext(), BrowsePlansActivity.class);
        Bundle b = new Bundle();
        b.putString("plansResponse", responseString);
        b.putString("btnClick", "Mobile");
        intr.putExtras(b);
        startActivityForResult(intr, 2);

    }

    @Override
    public Integer getOperatorId() {
        // Returns the spinner position rather than a field of the Operator, so it depends on the
        // order of getPrepaidOperators.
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

    // Maps the selected operator variant to its general operator name.
    @Override
    public String getOperatorName() {

        Operator selectedOperator = (Operator) binding.operatorSpinner.getSelectedItem();
        Log.i("selected Operator", binding.operatorSpinner.getSelectedItem().toString());

        // Matches are exact and case-sensitive on the Operator's name. Several entries can share
        // one general name, and any name not listed is returned as it is. The result is also
        // written to UserSession.operatorName, so each call to this getter changes shared state.
        if (selectedOperator.getName().equals("BSNL STV") || selectedOperator.getName().equals("BSNL TOPUP"))
            operatorName = "BSNL";
        else if (selectedOperator.getName().equals("TATA DOCOMO") || selectedOperator.getName().equals("DOCOMO SPECIAL"))
            operatorName = "Tata Docomo";
        else if (selectedOperator.getName().equals("TELENOR TOPUP") || selectedOperator.getName().equals("TELENOR STV"))
            operatorName = "Telenor";
        else if (selectedOperator.getName().equals("INDICOM/VIRGIN/T24") || selectedOperator.getName().equals("MTNL MUMBAI"))
            operatorName = "Tata Indicome";

        else if (selectedOperator.getName().equals("VODAFONE"))
            operatorName = "Vodafone";
        else if (selectedOperator.getName().equals("AIRTEL"))
            operatorName = "Airtel";
        else if (selectedOperator.getName().equals("IDEA"))
            operatorName = "Idea";
        else

            operatorName = selectedOperator.getName();
        UserSession.operatorName = operatorName;

        return operatorName;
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
        // Returns the same spinner position as getOperatorId.
        return binding.operatorSpinner.getSelectedItemPosition();
    }

    @Override
    public void requestROffers() {
        // Shows the plan description area and the loader before fetchROfferPlans. showROffers hides
        // the loader when the response arrives.
        binding.planDescLayout.setVisibility(View.VISIBLE);
        loader.show();
        presenter.fetchROfferPlans();
    }

    @Override
    public void requestPlans() {
        binding.planDescLayout.setVisibility(View.VISIBLE);
        // Same pattern for the full plan list; showPlans receives the response and hides the
        // loader.
        loader.show();
        presenter.fetchViewPlan();
    }

    @Override
    public void requestDthInfo() {

    }

    public String getSelectedOperatorCode() {
        Operator selectedOperator = (Operator) binding.operatorSpinner.getSelectedItem();
        return selectedOperator.getCode();
    }

    public void refreshTransactions() {
        lastTransactionPresenter.loadTransactions();
    }

    /**
     * The plan description text and its visibility are left as they are; showRechargeResult hides
     * that area separately.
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
        // A cancelled picker or plan screen changes nothing; any other result code goes on to the
        // request-code switch.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (reqCode) {


                case (1):
                    // Contact results also need RESULT_OK, so other non-cancelled codes are
                    // ignored for request code 1.
                    if (resultCode == Activity.RESULT_OK) {
                        Uri contactData = data.getData();
                        // managedQuery ties the cursor to the activity's lifecycle. An empty
                        // cursor leaves the number field as it was.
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
                    break;


                case (2):
                    // Plan results are read whenever data is present, without checking for
                    // RESULT_OK, so any non-cancelled result that carries extras fills the form.
                    if (data != null) {
                        String planText = data.getStringExtra("amount");
                        String description = data.getStringExtra("desc");

                        // The amount goes into the amount field and the description into the plan
                        // area, which requestROffers or requestPlans has already made visible.
                        binding.amountField.setText(planText);
                        binding.planDescText.setText("Plan: " + description);

                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prepaid, container, false);
        rootView = binding.getRoot();
        notifier = new MessageHelper(getActivity());
        presenter = new RechargePresenter(this);
        lastTransactionPresenter = new LastTransactionPresenterImpl(this);
        // Transaction and balance loading start before the list gets its layout manager and before
        // loader is created.
        lastTransactionPresenter.loadTransactions();
        notifier = new MessageHelper(getContext());
        planPresenter = new BalanceResponseHandler(this);
        planPresenter.loadBalance();
        transactionList = (RecyclerView) rootView.findViewById(R.id.listViewInPrepaid);
        lastTransactionPresenter.loadTransactions();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        transactionList.setLayoutManager(mLayoutManager);
        transactionList.setItemAnimator(new DefaultItemAnimator());
        loader = new ProgressHelper(getContext());
        // The order of getPrepaidOperators sets the positions that getOperatorId and getProductId
        // return.
        operators = new OperatorCatalog().getPrepaidOperators();
        // The plan description area stays hidden until requestROffers or requestPlans shows it.
        binding.planDescLayout.setVisibility(View.GONE);
        IconArrayAdapter adapter = new IconArrayAdapter(getActivity(), R.layout.spinner_layout, R.id.txt, operators);
        binding.operatorSpinner.setAdapter(adapter);

        binding.offerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Plan lookups need the network; when offline, Messages.noInternet is shown instead.
                if (helper.isConnected(getActivity())) {
                    presenter.loadPlans();
                } else {
                    Toast.makeText(getActivity(), Messages.noInternet, Toast.LENGTH_SHORT).show();
                }



            }
        });
        binding.viewPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (helper.isConnected(getActivity())) {
                    // Same connectivity check as the offer button, here for the full plan list.
                    presenter.loadBrowsePlans();

                } else {
                    Toast.makeText(getActivity(), Messages.noInternet, Toast.LENGTH_SHORT).show();

                }


            }
        });

        binding.rechargeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Requires exactly ten characters of raw text; any other length shows the inline
                // number error, and the balance check is left to the presenter.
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


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        // The refresh indicator cycles through these four colours.
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible for a fixed 3000 ms and then the transaction reload
                // starts; the spinner does not follow how long the reload takes.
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
                    // column, returned under request code 1.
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
