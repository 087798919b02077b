/*
 * Home screen that shows recharge and DMR balances and a list of recent transactions. It acts as
 * the listener for a balance presenter and the view for a last-transaction presenter, starting
 * both loads in onCreateView. Results come back through onBalancesLoaded and showTransactions,
 * which update the bound views. The refresh icon clears the balance text and reloads it after a
 * delay.
 */
package com.lanbefen.dashboard;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanbefen.adapters.LastTransactionArrayAdapter;
import com.lanbefen.balance.BalanceListener;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.balance.BalanceResponseHandler;
import com.lanbefen.model2.BalanceResponse;
import com.lanbefen.model2.TransactionReport;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.report.lasttransaction.LastTransactionPresenterImpl;
import com.lanbefen.report.lasttransaction.LastTransactionView;

import in.co.elrovo.R;
import in.co.elrovo.databinding.BalanceBinding;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements BalanceListener, LastTransactionView {

    View rootView;
    BalancePresenter balancePresenter;
    BalanceBinding binding;
    LastTransactionPresenterImpl lastTransactionPresenter;
    ProgressHelper progressHelper;
    /**
     * These defaults are shown until the first balance result arrives, and afterwards they keep
     * the last loaded values.
     */
    String dmrBalance = "0.00", rchBalance = "0.00";
    LastTransactionArrayAdapter transactionAdapter;
    Animation rotateAnimation;


    /**
     * Messages from the transaction presenter are ignored here.
     */
    @Override
    public void showMessage(String message) {

    }

    /**
     * Every entry overwrites both balances and the label, so with two entries the text shows the
     * second one's values. An empty list leaves the text as it was, apart from hiding progress.
     */
    @Override
    public void onBalancesLoaded(ArrayList<BalanceResponse> balanceList) {
        progressHelper.hide();
        for (BalanceResponse b : balanceList) {
            try {
                rchBalance = String.valueOf(b.getRechargeBalance());
                dmrBalance = String.valueOf(b.getDmrBalance());
                // Each entry has its own try block, so a failing entry is printed and the loop
                // continues.
                binding.availableBalanceText.setText("  RCH ₹ " + rchBalance + "/-\n  DMR ₹ " + dmrBalance + "/-");
            } catch (java.lang.Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showTransactions(ArrayList<TransactionReport> transactions) {
        // A new adapter is built for each result, replacing the previous list.
        transactionAdapter = new LastTransactionArrayAdapter(getContext(), transactions);
        binding.resultList.setAdapter(transactionAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        rootView = binding.getRoot();

        // progressHelper is created before loadBalance, so it exists when onBalancesLoaded calls
        // hide.
        balancePresenter = new BalanceResponseHandler(this);
        progressHelper = new ProgressHelper(getActivity());
        balancePresenter.loadBalance();


        lastTransactionPresenter = new LastTransactionPresenterImpl(this);
        lastTransactionPresenter.loadTransactions();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.resultList.setLayoutManager(layoutManager);
        binding.resultList.setItemAnimator(new DefaultItemAnimator());
        // Shows the default zero balances until the presenter reports real values.
        binding.availableBalanceText.setText("  RCH ₹ " + rchBalance + "/-\n  DMR ₹ " + dmrBalance + "/-");


        binding.refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the balance text and spins the icon, then reloads after 2000 ms. The new
                // values appear through onBalancesLoaded.
                binding.availableBalanceText.setText("");
                rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                binding.refreshImage.startAnimation(rotateAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        balancePresenter.loadBalance();
                    }
                }, 2000);
            }
        });

        return rootView;
    }
}
