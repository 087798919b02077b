/*
 * Screen where the user picks a from date and a to date, asks the report presenter for money
 * transfer transactions in that range and lists them. The activity serves as the ReportView: the
 * presenter reads the chosen dates through getFromDate and getToDate and answers through
 * showTransactions or showMessage. The search button starts the request, clears the list and shows
 * a loading indicator, which showTransactions hides again when the list arrives. Refund and OTP
 * actions are forwarded to the same presenter.
 */
package com.lanbefen.moneyTransfer.report;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;

import com.lanbefen.message.MessageHelper;
import com.lanbefen.moneyTransfer.dto.TransactionDetails;
import com.lanbefen.moneyTransfer.transfer.TransactionReportAdapter;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.DateFormatter;

import in.co.elrovo.R;
import in.co.elrovo.databinding.ActivityMoneyTxReportBinding;

import java.util.ArrayList;
import java.util.Calendar;

public class MoneyTxReportActivity extends AppCompatActivity implements ReportView {

    ReportPresenter presenter;

    /**
     * Set to DateFormatter.defaultDate in onCreate and replaced with dd/MM/yyyy text once a date
     * is picked. These are the values that go into the report request.
     */
    String fromDate = "";
    String toDate = "";

    Calendar calendar;
    /**
     * Assigned near the end of onCreate, after the click listeners that pass them to the pickers.
     * This works because those clicks can only happen after onCreate has finished.
     */
    DatePickerDialog.OnDateSetListener fromDateListener,toDateListener;

    MessageHelper alertHelper;
    ProgressHelper loadingHelper;
    Context context = this;

    ActivityMoneyTxReportBinding binding;

    @Override
    public void showMessage(String message) {
        alertHelper.showMessage(message);
    }

    /**
     * These pass straight through to the presenter. showTransactions gives this activity to
     * TransactionReportAdapter as an argument.
     */
    public void verifyOtp(String id, String otp) {
        presenter.verifyOtp(id,otp);
    }

    public void refund(String senderNumber, String id, Integer moneyTransferId) {
        presenter.refund(senderNumber,id,moneyTransferId);
    }

    @Override
    public void showTransactions(ArrayList<TransactionDetails> transactions) {

        // A new adapter is built for each result rather than updating the old one. The search
        // click clears the adapter first, so old rows are gone while waiting.
        loadingHelper.hide();

        TransactionReportAdapter adapter = new TransactionReportAdapter(context,this,transactions);
        binding.recyclerView.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_money_tx_report);
        presenter = new ReportPresenterImpl(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String title = "Money Transfer Report";
        getSupportActionBar().setTitle(title);
        SpannableString s = new SpannableString(title);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        alertHelper = new MessageHelper(this);
        loadingHelper = new ProgressHelper(this);

        // Both ends start from the same DateFormatter default: the display form on screen and the
        // request form in the field.
        binding.txtToDate.setText(DateFormatter.defaultDisplayDate());
        toDate = DateFormatter.defaultDate();

        binding.txtFromDate.setText(DateFormatter.defaultDisplayDate());
        fromDate = DateFormatter.defaultDate();

        binding.txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current day each time, not on the date already chosen.
                calendar = Calendar.getInstance();
                new DatePickerDialog(MoneyTxReportActivity.this,
                        fromDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                        .show();
            }
        });

        binding.txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar = Calendar.getInstance();
                new DatePickerDialog(MoneyTxReportActivity.this,
                        toDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                        .show();
            }
        });

        fromDateListener  = new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                // DatePicker months count from 0, hence month+1. Day 5 with month index 2 gives
                // "0503" followed by the year, which changeFormat then reads as ddMMyyyy.
                String tempDate = String.format("%02d", day)+""+
                        String.format("%02d", month+1)+""+String.format("%d", year);

                // Request uses dd/MM/yyyy, the screen shows dd MMMM yyyy
                fromDate = DateFormatter.changeFormat(tempDate,"ddMMyyyy","dd/MM/yyyy");

                tempDate = DateFormatter.changeFormat(tempDate,"ddMMyyyy","dd MMMM yyyy");

                binding.txtFromDate.setText(tempDate);
                binding.txtFromDate.setError(null);
            }
        };

        toDateListener  = new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                String tempDate = String.format("%02d", day)+""+
                        String.format("%02d", month+1)+""+String.format("%d", year);

                // Same conversion as in the from-date listener, stored in toDate instead.
                toDate = DateFormatter.changeFormat(tempDate,"ddMMyyyy","dd/MM/yyyy");
                tempDate = DateFormatter.changeFormat(tempDate,"ddMMyyyy","dd MMMM yyyy");

                binding.txtToDate.setText(tempDate);
                binding.txtToDate.setError(null);
            }
        };

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter reads both dates from this activity when called, so the values
                // picked so far go into the request.
                presenter.loadReport();
                binding.recyclerView.setAdapter(null);
                loadingHelper.show();
            }
        });


    }

    /**
     * Only the toolbar up arrow is handled. It goes back with a slide animation, and the
     * superclass call still runs afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                super.onBackPressed();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These return the request-format dates that the presenter puts into the report request.
     */
    @Override
    public String getFromDate() {
        return fromDate;
    }

    @Override
    public String getToDate() {
        return toDate;
    }

}
