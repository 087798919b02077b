/*
 * Lets the user pick a from date and a to date, then shows the bill payments reported for that
 * range. onCreate binds the layout, sets up the toolbar and list, and fills both date fields with
 * today's date. It then adds click listeners: each date field opens a picker dialog, and the
 * search button asks DayReportPresenter for the report when the device is online. The presenter
 * reads the dates through getFromDate and getToDate, reports a missing date through the two error
 * methods, and returns results through showDayReport. Both pickers share the selectedDay,
 * selectedMonth and selectedYear fields, which each picker resets when it opens.
 */
package com.lanbefen.report.dayreport;

import android.app.Dialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.adapters.LastTransactionAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.NetworkChecker;
import com.lanbefen.model2.BillPayment;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import in.co.elrovo.databinding.DayReportBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DayReportActivity extends AppCompatActivity implements DayReportView {

    Context context=this;
    DayReportBinding binding;
    DayReportPresenter presenter;
    /**
     * The last date the open picker knew of, with a zero-based month as Calendar and DatePicker
     * use. onDateChanged compares each new pick against it to decide whether to fill the field and
     * close the dialog.
     */
    private int selectedDay;
    private int selectedMonth;
    private int selectedYear;
    /**
     * These hold the text that initDates writes; the presenter reads the fields directly, not
     * these strings.
     */
    String fromDateText="";
    String toDateText="";
    TextView balanceText;
    ProgressHelper progressHelper;
    MessageHelper messageHelper;
    LastTransactionAdapter adapter;
    NetworkChecker internetChecker=new NetworkChecker();

    private void initDates(){

        // Both fields start as today's date in dd/MM/yyyy form, so a search works without opening
        // a picker. For example, day 5 of month 3 gives "05/03/" followed by the four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String today = formatter.format(new Date());
        fromDateText=today;
        toDateText=today;
        binding.toDateEdit.setText(toDateText);
        binding.toDateEdit.setError(null);
        binding.fromDateEdit.setText(fromDateText);
        binding.fromDateEdit.setError(null);
    }
    @Override
    public void showMessage(String message) {
        messageHelper.showMessage(message);
    }

    @Override
    public void showDayReport(ArrayList<BillPayment> reportList) {

        // Each result replaces the whole adapter, so earlier rows are dropped, not merged.
        adapter=new LastTransactionAdapter(context,reportList);
        binding.recyclerView.setAdapter(adapter);

    }

    @Override
    public String getFromDate() {
        // Reads the field text on each call, so the presenter sends whatever date was picked after
        // initDates.
        return binding.fromDateEdit.getText().toString();
    }

    @Override
    public String getToDate() {
        return binding.toDateEdit.getText().toString();
    }

    @Override
    public void showFromDateError() {
        // Messages.fieldRequiredFormat is filled with the field's label. The field then takes focus so
        // the user lands on it.
        messageHelper.showMessage(String.format(Messages.fieldRequiredFormat,"From Date"));
        binding.fromDateEdit.requestFocus();
    }

    @Override
    public void showToDateError() {
        messageHelper.showMessage(String.format(Messages.fieldRequiredFormat,"To Date"));
        binding.toDateEdit.requestFocus();
    }
    @Override
    public void showLoading() {
        progressHelper.show();
    }

    @Override
    public void hideLoading() {
        progressHelper.hide();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and exposes the views used below: the date fields, the
        // search button and the list.
        binding= DataBindingUtil.setContentView(this, R.layout.activity_day_report);
        progressHelper=new ProgressHelper(this);
        presenter=new DayReportPresenter(this);
        balanceText = (TextView)findViewById(R.id.txtToolbarBalance);
        // The balances are read once, when the screen opens.
        balanceText.setText("RCH : ₹ "+UserSession.rechargeBalance+"\nDMR : ₹ "+UserSession.dmrBalance);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Day Report");
        SpannableString s = new SpannableString("Day Report");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "Day Report".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ((TextView)findViewById(R.id.txtHeader)).setText("Day Report");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // messageHelper is assigned only here. The message and error methods rely on it, and they
        // are reached only from the click listeners set up below.
        messageHelper=new MessageHelper(this);
        // This must run after binding is set, because it writes into the bound date fields.
        initDates();

        binding.toDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and picker are built on each tap, so no picker state carries over
                // between openings.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.datepickerview);
                dialog.setTitle("");
                DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
                // The shared selection fields are reset to today before init, so the comparisons
                // in onDateChanged start from the date the picker shows.
                Calendar calender = Calendar.getInstance();
                calender.setTimeInMillis(System.currentTimeMillis());
                selectedDay = calender.get(Calendar.DAY_OF_MONTH);
                selectedMonth = calender.get(Calendar.MONTH);
                selectedYear = calender.get(Calendar.YEAR);

                // init sets the picker to today and attaches the listener; Calendar.MONTH is
                // zero-based, which matches what DatePicker reports.
                datePicker.init(calender.get(Calendar.YEAR)
                        , calender.get(Calendar.MONTH)
                        , calender.get(Calendar.DAY_OF_MONTH)
                        , new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // A change of day or month alone fills the field and closes the picker
                        if (selectedDay == dayOfMonth && selectedMonth == monthOfYear && selectedYear == year) {
                            // DatePicker's month is zero-based, hence the +1. For day 7 at month
                            // index 2 the field reads "7 /3 /" followed by the year: no zero
                            // padding, with a space before each slash.
                            binding.toDateEdit.setText(dayOfMonth + " /" + (monthOfYear+1) + " /" + year);
                            dialog.dismiss();
                        } else if (selectedDay != dayOfMonth) {
                            binding.toDateEdit.setText(dayOfMonth + " /" + (monthOfYear+1) + " /" + year);
                            dialog.dismiss();
                        } else if (selectedMonth != monthOfYear) {
                            binding.toDateEdit.setText(dayOfMonth + " /" + (monthOfYear+1) + " /" + year);
                            dialog.dismiss();
                        }
                        // The selection is updated after every change, including a change of year
                        // only. That case matches none of the branches above, so the dialog stays
                        // open until the day or month is changed.
                        selectedDay = dayOfMonth;
                        selectedMonth = monthOfYear;
                        selectedYear = year;
                    }
                });


                dialog.show();
            }
        });

        binding.fromDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the to-date picker, but it writes into the from-date field and uses
                // the same shared selection fields.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.datepickerview);
                dialog.setTitle("");
                DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
                Calendar calender = Calendar.getInstance();
                calender.setTimeInMillis(System.currentTimeMillis());
                selectedDay = calender.get(Calendar.DAY_OF_MONTH);
                selectedMonth = calender.get(Calendar.MONTH);
                selectedYear = calender.get(Calendar.YEAR);

                datePicker.init(calender.get(Calendar.YEAR)
                        , calender.get(Calendar.MONTH)
                        , calender.get(Calendar.DAY_OF_MONTH)
                        , new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        if (selectedDay == dayOfMonth && selectedMonth == monthOfYear && selectedYear == year) {
                            binding.fromDateEdit.setText(dayOfMonth + " /" + (monthOfYear+1) + " /" + year);
                            dialog.dismiss();
                        } else if (selectedDay != dayOfMonth) {
                            binding.fromDateEdit.setText(dayOfMonth +" /" + (monthOfYear+1) + " /" + year);
                            dialog.dismiss();
                        } else if (selectedMonth != monthOfYear) {
                            binding.fromDateEdit.setText(dayOfMonth + " /" + (monthOfYear+1) + " /" + year);
                            dialog.dismiss();
                        }
                        selectedDay = dayOfMonth;
                        selectedMonth = monthOfYear;
                        selectedYear = year;
                    }
                });


                dialog.show();
            }
        });

        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetChecker.isConnected(context)){
                    presenter.requestReport();
                }else {
                    Toast.makeText(context, Messages.noInternetMessage, Toast.LENGTH_SHORT).show();
                }
                // The list is cleared on every tap, online or not; a report appears again only
                // when showDayReport sets a new adapter.
                binding.recyclerView.setAdapter(null);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; other items fall through to the default handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
