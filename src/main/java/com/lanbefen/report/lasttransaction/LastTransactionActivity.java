/*
 * Shows a list of recent transactions, with the user's balances in the toolbar. onCreate builds
 * the views and the presenter, then asks the presenter to load data only when a connection is
 * present. Without a connection, a toast reports no internet and the list stays empty. The
 * presenter answers through showTransactions, which builds a new adapter for the whole list, or
 * through showMessage for errors.
 */
package com.lanbefen.report.lasttransaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.adapters.LastTransactionListAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.TransactionReport;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import styled.toast.widget.StyledToast;

import java.util.ArrayList;

/**
 * Screen that lists the last transactions. LastTransactionPresenterImpl fetches them and passes
 * the parsed list back through showTransactions.
 */
public class LastTransactionActivity extends AppCompatActivity implements LastTransactionView {

    /**
     * Filled only through showTransactions, and each call replaces the adapter rather than
     * updating it.
     */
    RecyclerView recyclerView;

    TextView searchEditText, balanceText;
    MessageHelper messageHelper;
    ProgressHelper loadingHelper;
    LastTransactionListAdapter transactionAdapter;
    LastTransactionPresenter presenter;
    Context context = this;
    NetworkChecker networkChecker = new NetworkChecker();

    @Override
    public void showMessage(String message) {
        messageHelper.showError(message);
    }

    /**
     * Hides the progress indicator, then replaces the adapter with one built from the new list; an
     * empty list gives an empty screen.
     */
    @Override
    public void showTransactions(ArrayList<TransactionReport> transactions) {
        hideProgress();
        transactionAdapter = new LastTransactionListAdapter(context, transactions);
        recyclerView.setAdapter(transactionAdapter);
    }

    public void hideProgress() {
        loadingHelper.hide();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_transaction);

        searchEditText = (TextView) findViewById(R.id.editSearch);

        recyclerView = (RecyclerView) findViewById(R.id.listView);
        messageHelper = new MessageHelper(this);
        loadingHelper = new ProgressHelper(this);
        // The presenter keeps this activity as its view, so it must exist before loadTransactions
        // is called below.
        presenter = new LastTransactionPresenterImpl(this);
        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Without a connection no request is made, and nothing else in this screen fills the list.
        if (networkChecker.isConnected(context)) {
            presenter.loadTransactions();
        } else {
            StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
        }


        // The list has no adapter until showTransactions sets one.
        recyclerView.setAdapter(null);
        balanceText = (TextView) findViewById(R.id.txtToolbarBalance);
        balanceText.setText("RCH : " + "\u20B9" + " " + UserSession.rechargeBalance + "\n" + "DMR : " + "\u20B9" + " " + UserSession.dmrBalance);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Last Transaction");
        // The title is set again as a span so that it is drawn in the white color resource.
        SpannableString s = new SpannableString("Last Transaction");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        TextView toolbarTitle = (TextView) findViewById(R.id.txtHeader);
        toolbarTitle.setText("Last Transaction");


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
