/*
 * Shows a stock transfer report for a chosen date range and status, and acts as the view that
 * StockReportPresenterImpl reads its inputs from and writes its results to. onCreate sets up the
 * toolbar, the list, the status spinner and both date fields, and starts both dates at today.
 * Picking a date or a status only updates fields. Nothing is fetched until the show button calls
 * presenter.requestReport, which reads the status and dates back through the getters. The
 * presenter later calls showProgress, showReport and showMessage, and showReport puts in a new
 * adapter holding the returned rows.
 */
package com.lanbefen.report.StockReport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbefen.adapters.StockReportAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.StockTransfer;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StockReportActivity extends AppCompatActivity implements StockReportView {

    SwipeRefreshLayout swipeRefresh;
    /**
     * Scratch values that are reset to today each time a date field is tapped; they only set the
     * dialog's starting date.
     */
    private int pickedYear, pickedMonth, pickedDay;
    Context context = this;
    TextView toDateView;
    TextView fromDateView;
    TextView searchField;
    /**
     * Null until the spinner reports a selection; getStatus hands it to the presenter as it is.
     */
    String status;
    Spinner statusSpinner;
    StockReportAdapter reportAdapter;
    TextView balanceText;
    ArrayAdapter<String> statusAdapter;
    RecyclerView reportList;
    MessageHelper messageHelper;
    ProgressHelper progressHelper;
    StockReportPresenter presenter;
    /**
     * Both dates are kept as dd/MM/yyyy strings. The getters return these fields, not the text
     * views' contents, so each field and its text view must be written together.
     */
    String fromDate;
    String toDate;

    /**
     * onCreate calls this once, after the date views are looked up, so toDateView and fromDateView
     * must already be non-null. Clearing the errors removes any error marker left on the fields.
     */
    private void setTodayDates(){
        String currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        fromDate = currentDate;
        toDate = currentDate;
        toDateView.setText(currentDate);
        toDateView.setError(null);
        fromDateView.setText(currentDate);
        fromDateView.setError(null);
    }

    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    public void showMessage(String message) {
        messageHelper.showMessage(message);
    }

    @Override
    public void showReport(ArrayList<StockTransfer> reportData) {
        hideProgress();
        reportAdapter = new StockReportAdapter(context, reportData);
        reportList.setAdapter(reportAdapter);

    }
    /**
     * Left-pads to two characters with zeros: "5" becomes " 5" and then "05", while "12" is
     * unchanged. Strings of two or more characters pass through untouched.
     */
    public String zeroPad(String number){

        return String.format("%2s", number).replace(' ', '0');
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getToDate() {
        return toDate;
    }

    @Override
    public String getFromDate() {
        return fromDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_report);
        balanceText = (TextView) findViewById(R.id.txtToolbarBalance);
        // The balances are read from static fields on UserSession when the screen is created; this
        // code does not refresh them.
        balanceText.setText("RCH : \u20b9 "+ UserSession.rechargeBalance +"\nDMR : \u20b9 "+UserSession.dmrBalance);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Stock Report");
        // The title is set twice: first as plain text, then as a span that colours all twelve
        // characters of "Stock Report" white.
        SpannableString s = new SpannableString("Stock Report");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "Stock Report".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable d = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(d);
        TextView txtHdr = (TextView) findViewById(R.id.txtHeader);
        txtHdr.setText("Stock Report");
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        searchField = (TextView) findViewById(R.id.editSearch);
        reportList = (RecyclerView) findViewById(R.id.listView);
        statusSpinner = (Spinner) findViewById(R.id.spType);

        // initializing helpers and presenter
        messageHelper = new MessageHelper(this);
        progressHelper = new ProgressHelper(this);
        // The presenter keeps this activity as its view, so the helpers above must exist before
        // any request runs.
        presenter = new StockReportPresenterImpl(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        reportList.setLayoutManager(layoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        // The list stays empty until the first report arrives.
        reportList.setAdapter(null);
        fromDateView = (TextView) findViewById(R.id.txtFromDate);
        toDateView = (TextView) findViewById(R.id.txtToDate);
        // Must run after the date views are found just above.
        setTodayDates();

        statusAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,getResources().getStringArray(R.array.StatusForStockReport));
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(statusAdapter);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                status = "";
                // Reads the same string array that fills the adapter, so the position maps
                // straight to the label shown.
                status = getResources().getStringArray(R.array.StatusForStockReport)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        Button button = (Button) findViewById(R.id.btnShow);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check happens here; the presenter reads whatever dates and status are
                // current.
                presenter.requestReport();

            }
        });

        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog always opens on today, not on the date already chosen.
                Calendar calendar = Calendar.getInstance();
                pickedYear = calendar.get(Calendar.YEAR);
                pickedMonth = calendar.get(Calendar.MONTH);
                pickedDay = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog picker = new DatePickerDialog(StockReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. For example, day 5 and month
                        // index 2 give "05/03/" followed by the year.
                        String date = zeroPad(""+dayOfMonth)+"/"+zeroPad(""+(monthOfYear+1))+"/"+year;
                        toDateView.setText(date);
                        // Updates the field along with the text, so getToDate sends the picked
                        // value.
                        toDate = date;

                    }
                }, pickedYear, pickedMonth, pickedDay);
                picker.show();

            }
        });

        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                pickedYear = calendar.get(Calendar.YEAR);
                pickedMonth = calendar.get(Calendar.MONTH);
                pickedDay = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog picker = new DatePickerDialog(StockReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String date = zeroPad(""+dayOfMonth)+"/"+zeroPad(""+(monthOfYear+1))+"/"+year;
                        fromDateView.setText(date);
                        // Same as the to-date path, but it feeds getFromDate.
                        fromDate = date;

                    }
                }, pickedYear, pickedMonth, pickedDay);
                picker.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // The home arrow goes back and plays a custom slide animation; the call still falls
        // through to the superclass handler.
        if (id == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        }


        return super.onOptionsItemSelected(menuItem);
    }

}
