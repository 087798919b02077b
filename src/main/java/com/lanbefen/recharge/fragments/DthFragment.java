/*
 * Fragment for DTH recharge that serves as the RechargeView of a RechargePresenter: it exposes the
 * number, amount and spinner-selected operator, and shows the errors, dialogs and results the
 * presenter requests. onCreateView wires everything, creating the presenters, starting the
 * last-transaction and balance loads, filling the operator spinner and setting button listeners
 * that check connectivity before delegating. Balance replies store recharge limits in UserSession,
 * which the presenter's checkBalance reads later. A confirmed recharge ends in showRechargeResult,
 * which clears the form and reloads the last transactions at once and again after 30 seconds.
 */
package com.lanbefen.recharge.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.NetworkChecker;
import com.lanbefen.Home.HomeActivity;
import com.lanbefen.adapters.IconArrayAdapter;
import com.lanbefen.adapters.LastTransactionArrayAdapter;
import com.lanbefen.balance.BalanceListener;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.balance.BalanceResponseHandler;
import com.lanbefen.browsPlan.BrowsePlansActivity;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.BalanceResponse;
import com.lanbefen.model2.RechargeHistoryResponse;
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
import in.co.elrovo.databinding.RechargeBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DthFragment extends Fragment implements BalanceListener, RechargeView,LastTransactionView {
    /**
     * Set in onCreateView; every getter and error method reads the form through it, so none of
     * them may run before the view is created.
     */
    RechargeBinding binding;
    MessageHelper notifier;
    View rootView;
    /**
     * Copies of the last balance record's limits; the presenter reads the UserSession copies
     * instead.
     */
    Double minRecharge, maxRecharge;
    /**
     * Drives the balance load, not transactions: onCreateView calls loadBalance with this fragment
     * as the BalanceListener.
     */
    BalancePresenter lastTransactionLoader;
    ArrayList<Operator> operators= new ArrayList<Operator>();
    OperatorCatalog catalog=new OperatorCatalog();
    Context context;
    RecyclerView recyclerView;
    LastTransactionArrayAdapter transactionAdapter;
    NetworkChecker connectivity = new NetworkChecker();
    LastTransactionPresenterImpl lastTransactionPresenter;
    ArrayList<Object> messages=new ArrayList<Object>(10);
    /**
     * showRechargeResult passes the selected operator's code, not its name, as the Operator
     * attribute.
     */
    private void logRechargeEvent(String amount, String operatorName) {
        Answers.getInstance().logCustom(new CustomEvent("DTH recharge")
                .putCustomAttribute("Amount", amount)
                .putCustomAttribute("Operator", operatorName));
    }
    @Override
    public void onBalancesLoaded(ArrayList<BalanceResponse> balanceObject) {
        // Each record overwrites the limits, so the last one wins, and each asks HomeActivity to
        // schedule a refresh; the catch keeps one failing record, or a host that fails the
        // HomeActivity cast, from stopping the loop.
        for (BalanceResponse balanceResponse : balanceObject) {
            try {
                minRecharge = balanceResponse.getMinRecharge();
                maxRecharge = balanceResponse.getMaxRecharge();
                UserSession.minRecharge=balanceResponse.getMinRecharge();
                UserSession.maxRecharge=balanceResponse.getMaxRecharge();
                    ((HomeActivity) getActivity()).scheduleRefresh();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showTransactions(ArrayList<TransactionReport> transactions) {
        // A new adapter is built for each result and set on resultList, replacing the previous
        // one.
        transactionAdapter = new LastTransactionArrayAdapter(getContext(), transactions);
        binding.resultList.setAdapter(transactionAdapter);
    }
    @Override
    public String getMobileNumber() {
        // Returned already trimmed, so the presenter's own trim calls leave it unchanged.
        return binding.numberField.getText().toString().trim();
    }

    @Override
    public void showMessage(String msg) {
        Log.i("Error",msg);
        // Every presenter message hides the loader first, so error paths that end here need not
        // hide it themselves.
        hideProgress();
        notifier.showError(msg);
    }

    @Override
    public void showNumberError() {
        binding.numberField.setError("Please enter valid DTH number");
        binding.numberField.requestFocus();
    }

    @Override
    public void showROffers(String offers) {

    }

    @Override
    public void showOperators(ArrayList<Object> operatorsList) {
        // Stores the list in the static OperatorCatalog.operatorCache, where any other user of
        // that class sees it.
        OperatorCatalog.operatorCache = operatorsList;
        this.setCategory("Dth");

    }
    public void setCategory(String cat) {
    }
    @Override
    public void showAmountError() {
        binding.amountField.setError("Please enter valid amount");
        binding.amountField.requestFocus();
    }
    @Override
    public String getAmount() {
        return binding.amountField.getText().toString().trim();
    }

    @Override
    public void showRechargeResult(String message) {
        // The event is logged before clearForm, which would otherwise empty the amount and reset
        // the spinner; the transaction list is then reloaded right away and once more after 30000
        // ms.
        logRechargeEvent(getAmount(), getSelectedOperatorCode());
        notifier.showMessage(message);
        clearForm();
        refreshLastTransaction();
        android.os.Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLastTransaction();
            }
        }, 30000);

    }

    @Override
    public void showPlans(String plancode) {
        // Hides the loader if it exists, then opens BrowsePlansActivity with the plan JSON and a
        // "DTH" tag under request code 3; the chosen plan returns in onActivityResult.
        if(loader!=null)    {
        loader.hide();}
        Log.i("response", plancode);
        Intent myIntent = new Intent(getContext(), BrowsePlansActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("plansResponse", plancode);
        bundle.putString("btnClick", "DTH");
        myIntent.putExtras(bundle);
        startActivityForResult(myIntent, 3);
    }
    @Override
    public Integer getOperatorId() {
        // Spinner position, so 0 means the first entry is selected, which isInputValid treats as
        // no operator.
        return binding.operatorSpinner.getSelectedItemPosition();
    }

    @Override
    public void showDthInfo(String infoJson) {
        if(loader!=null)    {
            loader.hide();}
        Gson gson = new Gson();
        Log.i("record","indialog");
        Log.i("response", infoJson);
        Type operatorCollectionType = new TypeToken<ArrayList<RechargeHistoryResponse>>() {
        }.getType();
        // Only the first response and its first record are used.
        List<RechargeHistoryResponse> historyresponse = gson.fromJson(infoJson, operatorCollectionType);
        List<RechargeHistoryResponse.RechargeHistoryItem> rechargeHistoryItems = historyresponse.get(0).getRecords();
        // The number counts as invalid when the response has no operator and status 0, or when the
        // first record has no customer name and no status; for example, a null operator with
        // status 0 shows the prompt even if records hold data.
        if (((historyresponse.get(0).getOperator() == null) && (historyresponse.get(0).getStatus() == 0 ) ) || ((rechargeHistoryItems.get(0).getCustomerName() == null || rechargeHistoryItems.get(0).getCustomerName().equals("")) && (rechargeHistoryItems.get(0).getStatus() == null ) ))
        {

           notifier.showError("Please check DTH Number");
        }

       else
        {
          Log.i("record",rechargeHistoryItems.toString());
         // Not cancelable by back or by an outside touch, so only the close icon or OK dismisses
         // it.
         final Dialog dialog = new Dialog(getContext(), R.style.transparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custominfo_dialog);
            final TextView customerNameTextView = (TextView) dialog.findViewById(R.id.txtCustomerName);
            final TextView statusTextView = (TextView) dialog.findViewById(R.id.txtStatus);
            final TextView planNameTextView = (TextView) dialog.findViewById(R.id.txtPlanName);
            final TextView balanceTextView = (TextView) dialog.findViewById(R.id.txtBalance);
            final TextView monthlyRechargePackTextView = (TextView) dialog.findViewById(R.id.txtMonthlyRechargePack);
            final TextView nextRechargeDateTextView = (TextView) dialog.findViewById(R.id.txtNextRechargeDate);
            final Button okButton = (Button) dialog.findViewById(R.id.btnOK);
            final ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnClose);

            closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown before its fields are filled; an exception in any setter is caught
        // and leaves the later fields empty.
        dialog.show();
        try {
            customerNameTextView.setText(rechargeHistoryItems.get(0).getCustomerName());
            balanceTextView.setText( rechargeHistoryItems.get(0).getBalance());
           nextRechargeDateTextView.setText( rechargeHistoryItems.get(0).getNextRechargeDate());
            planNameTextView.setText( rechargeHistoryItems.get(0).getPlanName());
            statusTextView.setText(rechargeHistoryItems.get(0).getPlanName());
            monthlyRechargePackTextView.setText(rechargeHistoryItems.get(0).getMonthlyRecharge());
            statusTextView.setText(rechargeHistoryItems.get(0).getStatus());
            Log.i("status",rechargeHistoryItems.get(0).getStatus());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}

    @Override
    public void showOperatorRequired() {
        notifier.showError(String.format("Please select operator"));
        binding.operatorSpinner.requestFocus();
    }
    @Override
    public String getServiceId() {
        return "2";
    }
    @Override
    public String getOperatorName() {
        // Renames "Videocon D2H" to "Videocon" and writes the result to UserSession.operatorName
        // on every call, so each presenter read updates that shared field; the cast relies on the
        // spinner holding Operator items from onCreateView.
        Operator op = (Operator) binding.operatorSpinner.getSelectedItem();
       String  Product= op.getName();
        if ((Product.equals("Videocon D2H")))
        {
            Product="Videocon";
        }
        UserSession.operatorName=Product;
        return Product;
    }

    @Override
    public String getOperatorCode() {
        // The selected operator's code, which submitRecharge sends as OperatorId.
        Operator op = (Operator) binding.operatorSpinner.getSelectedItem();
        return op.getCode();
    }
    @Override
    public void showProgress() {
        // loader is created in onCreateView, so this must not be called before the view exists.
        loader.show();
    }
    ProgressHelper loader;
    @Override
    public void hideProgress()  {
        loader.hide();
    }
    @Override
    public void showOperatorError() {
        notifier.showError("Please select operator");
        binding.operatorSpinner.requestFocus();
    }
    @Override
    public Integer getProductId() {
        // Same spinner position as getOperatorId; validateInputs treats 0 or below as no operator.
        return binding.operatorSpinner.getSelectedItemPosition();
    }
    @Override
    public void requestROffers() {
    }
    @Override
    public void requestPlans() {
        // Shows the loader before the presenter call; fetchRechargeInfo shows it again after
        // sending, and onPlanLoaded or showMessage hides it.
        loader.show();
        presenter.fetchRechargeInfo();

    }
    @Override
    public void requestDthInfo() {
        loader.show();
        presenter.fetchCustomerInfo();
    }
        RechargePresenter presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated first because every view method reads it; the presenters are
        // created and the transaction and balance loads started before the rest of the setup.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dth, container, false);
        rootView = binding.getRoot();
        presenter = new RechargePresenter(this);
        lastTransactionPresenter = new LastTransactionPresenterImpl(this);
        lastTransactionPresenter.loadTransactions();
        notifier = new MessageHelper(getContext());
        lastTransactionLoader = new BalanceResponseHandler(this);
        lastTransactionLoader.loadBalance();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh keeps the spinner for 3000 ms, then stops it and reloads the last
        // transactions.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipeRefresh.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipeRefresh.setRefreshing(false);
                        lastTransactionPresenter.loadTransactions();
                    }
                }, 3000);
            }
        });
        OperatorCatalog opCatalog=new OperatorCatalog();
       // The spinner is filled from the catalog's DTH operator list; position 0 is what the
       // recharge checks treat as no operator.
       operators=opCatalog.getDthOperators();
        loader=new ProgressHelper(getContext());
        context=this.getContext();
        IconArrayAdapter  operatorAdapter =new IconArrayAdapter(getActivity(), R.layout.spinner_layout,R.id.txt, operators);
        binding.operatorSpinner.setAdapter(operatorAdapter);
        binding.viewPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button checks connectivity first and shows a toast instead of calling the
                // presenter when offline.
                if (!connectivity.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), Messages.noInternetMessage, Toast.LENGTH_SHORT).show();
                } else {
                 presenter.loadBrowsePlans();
                }
            }
        });
        binding.myInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!connectivity.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), Messages.noInternetMessage, Toast.LENGTH_SHORT).show();
                } else {
                   presenter.loadViewInfo();
                }
            }
        });
        binding.rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!connectivity.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), Messages.noInternetMessage, Toast.LENGTH_SHORT).show();
                } else if (binding.numberField.getText().toString().trim().isEmpty() || binding.numberField.getText().toString().trim().length() < 3) {
                    showNumberError();
                } else if (binding.operatorSpinner.getSelectedItemPosition() == 0) {
                    showOperatorRequired();

                } else if (binding.amountField.getText().toString().trim().isEmpty() || binding.amountField.getText().toString().trim().length() <=0){
                    showAmountError();

                }else {
                    presenter.checkBalance();

                }
            }
        });
        // This button only clears the form; it loads no transactions.
        binding.lastFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearForm();
            }
        });
        return  rootView;
    }
    /**
     * Same lookup as getOperatorCode, used for the recharge analytics event.
     */
    public String getSelectedOperatorCode() {
        Operator op = (Operator) binding.operatorSpinner.getSelectedItem();
        return op.getCode();
    }
    public void refreshLastTransaction(){
        lastTransactionPresenter.loadTransactions();
    }
    public void clearForm() {
        // Resets the spinner to position 0, the entry the checks treat as no operator, and moves
        // focus back to the number field.
        binding.numberField.setText("");
        binding.amountField.setText("");
        binding.operatorSpinner.setSelection(0);
        binding.numberField.requestFocus();

    }
    @Override
    public  void showRechargeConfirmation() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.text_dialog);
        textView.setText(String.format("Number: %s\nAmount: %s", getMobileNumber(), getAmount()));
        Button yesButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        final ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnClose);


        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.submitRecharge();
                dialog.dismiss();
                showProgress();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               clearForm();
                dialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }
    @Override
    public  void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED, so a cancelled plan screen changes nothing;
        // for request code 3 the returned "amount" extra fills the amount field.
        if (!(resultCode == 0))
        {
            if (requestCode == 3) {
                if (data != null) {
                    String amount = data.getStringExtra("amount");
                    String planDesc = data.getStringExtra("desc");
                    binding.amountField.setText(amount);

                }
            }
        }

    }
}
