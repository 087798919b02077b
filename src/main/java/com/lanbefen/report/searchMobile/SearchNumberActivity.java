/*
 * Lets the user search by a number and lists the matches. The search button checks that the typed
 * text has at least four characters and that a connection exists. resetSearch then clears the old
 * results and hands over to the presenter. The presenter reads the number back through
 * getConsumerNumber, shows loading through showLoading, and delivers results through showNumbers
 * or errors through showMessage. The binding, helpers and presenter are all created in onCreate
 * before the button listener can call them.
 */
package com.lanbefen.report.searchMobile;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.adapters.SearchedNumberAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import styled.toast.widget.StyledToast;
import in.co.elrovo.databinding.ActivitySearchNumberBinding;

import java.util.ArrayList;

public class SearchNumberActivity extends AppCompatActivity implements SearchNumberView {
    ActivitySearchNumberBinding binding;

    SearchNumberPresenterImpl presenter;
    SearchedNumberAdapter numberAdapter;
    MessageHelper messageHelper;
    ProgressHelper loadingHelper;
    Context context = this;
    TextView balanceText;
    NetworkChecker networkChecker = new NetworkChecker();

    @Override
    public String getConsumerNumber() {
        return binding.numberInput.getText().toString();
    }

    @Override
    public void showMessage(String message) {
        messageHelper.showError(message);

    }

    /**
     * Replaces the adapter with one for the new list, and leaves the loading indicator as it is.
     */
    @Override
    public void showNumbers(ArrayList<SearchedNumber> numberList) {
        numberAdapter = new SearchedNumberAdapter(context, numberList);
        binding.numberList.setAdapter(numberAdapter);
    }

    /**
     * Used both for short input here and for empty input in the presenter's checkAndFetch.
     */
    @Override
    public void showInvalidNumber() {
        messageHelper.showError(String.format(Messages.requiredFormat, "valid number"));
    }

    @Override
    public void showLoading() {
        loadingHelper.show();
    }

    @Override
    public void hideLoading() {
        loadingHelper.hide();
    }


    /**
     * Clearing the adapter first keeps earlier results off screen while the new request runs.
     */
    public void resetSearch() {
        binding.numberList.setAdapter(null);
        presenter.checkAndFetch();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding; numberInput, numberList and searchButton are
        // reached through this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_number);
        presenter = new SearchNumberPresenterImpl(this);
        loadingHelper = new ProgressHelper(this);
        messageHelper = new MessageHelper(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Search Number");
        SpannableString s = new SpannableString("Search Number");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        TextView toolbarTitle = (TextView) findViewById(R.id.txtHeader);
        toolbarTitle.setText("Search Number");
        balanceText = (TextView) findViewById(R.id.txtToolbarBalance);
        // The balances are read once from UserSession when the screen opens.
        balanceText.setText("RCH : " + "\u20B9" + " " + UserSession.rechargeBalance + "\n" + "DMR : " + "\u20B9" + " " + UserSession.dmrBalance);
        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        binding.numberList.setLayoutManager(recylerViewLayoutManager);
        binding.numberList.setItemAnimator(new DefaultItemAnimator());
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the raw text with spaces included: "123" shows the invalid-number error,
                // while "1234" goes on to the connection check.
                if (binding.numberInput.getText().toString().length() < 4) {
                    showInvalidNumber();
                } else {
                    if (networkChecker.isConnected(context)) {
                        resetSearch();
                    } else {
                        StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
                    }

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item then still reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);

    }
}
