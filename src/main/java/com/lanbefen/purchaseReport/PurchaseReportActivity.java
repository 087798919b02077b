/*
 * Shows a purchase report for a date range. The user picks the from and to dates in date picker
 * dialogs and, for some user types, a transaction type from a spinner, then taps search. The
 * chosen values are kept in fields, and the presenter reads them through the PurchaseReportView
 * getters this activity implements. The presenter calls back into showProgress, showMessage,
 * showReport and the two date error methods. A search reaches the presenter only when
 * NetworkChecker reports a connection, and UserSession.userType, read once in onCreate, decides
 * which controls are visible.
 */
package com.lanbefen.purchaseReport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.adapters.PurchaseReportAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.ReportItem;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.BalanceStatus;
import com.lanbefen.userContent.DateFormatter;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.UserType;

import in.co.elrovo.R;

import java.util.ArrayList;
import java.util.Calendar;

public class PurchaseReportActivity extends AppCompatActivity implements PurchaseReportView {
    /**
     * Both dates stay empty until a picker sets them, and the presenter treats an empty value as
     * missing. They hold the dd/MM/yyyy form that is sent in the request, not the text shown on
     * screen.
     */
    String fromDate = "", toDate = "";
    /**
     * Starts as "Credit" and is replaced by the selected spinner entry. The presenter sends only
     * the exact value "Credit" to the credit report; every other value goes to the purchase
     * report.
     */
    String transactionType = "Credit";
    String debitType = "Debit";

    // View variables
    TextView fromDateView, toDateView;
    Button searchButton;
    Spinner typeSpinner;
    LinearLayout spinnerLayout, receiveTextLayout, senderTextLayout, dateBackgroundLayout;
    RecyclerView reportList;
    ArrayAdapter<String> typeAdapter;
    PurchaseReportAdapter reportAdapter;
    TextView balanceView;

    // for Connectivity management
    NetworkChecker networkChecker = new NetworkChecker();
    Context context = this;

    MessageHelper messageHelper;
    ProgressHelper progressHelper;

    PurchaseReportPresenter presenter;

    Calendar calendar;
    DatePickerDialog.OnDateSetListener fromDateListener;
    DatePickerDialog.OnDateSetListener toDateListener;

    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    public void showMessage(String message) {
        messageHelper.showMessage(message);
    }

    @Override
    public void showReport(ArrayList<ReportItem> reportItems) {
        // Each result builds a new adapter and swaps it in, so earlier rows are dropped, not
        // appended to.
        reportAdapter = new PurchaseReportAdapter(reportItems);
        reportList.setAdapter(reportAdapter);
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public String getTransactionType() {
        return transactionType;
    }

    @Override
    public String getFromDate() {
        return fromDate;
    }

    @Override
    public String getToDate() {
        return toDate;
    }

    @Override
    public void showFromDateError() {
        messageHelper.showMessage(String.format(Messages.requiredFieldFormat, "From Date"));
    }

    @Override
    public void showToDateError() {
        messageHelper.showMessage(String.format(Messages.requiredFieldFormat, "To Date"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_report);


        // for toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Purchase Report");
        SpannableString s = new SpannableString("Purchase Report");

        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        // initialize view components
        balanceView = (TextView) findViewById(R.id.txtToolbarBalance);
        // Balances are read from UserSession once, when the screen opens, and the text is not
        // refreshed while the screen stays open.
        balanceView.setText("Rech : \u20B9 " + UserSession.rechargeBalance + "\nDMR : \u20B9 " + UserSession.dmrBalance);

        reportList = (RecyclerView) findViewById(R.id.listv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        reportList.setLayoutManager(mLayoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        // The list starts with no adapter; showReport installs one when rows arrive.
        reportList.setAdapter(null);

        typeSpinner = (Spinner) findViewById(R.id.spType);
        spinnerLayout = (LinearLayout) findViewById(R.id.LaySpinner);
        receiveTextLayout = (LinearLayout) findViewById(R.id.LayReceiveText);
        senderTextLayout = (LinearLayout) findViewById(R.id.LaySenderText);
        dateBackgroundLayout = (LinearLayout) findViewById(R.id.dateFieldBackground);
        fromDateView = (TextView) findViewById(R.id.txtFromDate);
        toDateView = (TextView) findViewById(R.id.txtToDate);
        searchButton = (Button) findViewById(R.id.btnShow);


        // setup toolbar text color
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "Purchase Report".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span runs from 0 to the length of the "Purchase Report" literal, so both title
        // literals must stay identical. This colored title replaces the plain one set earlier.
        getSupportActionBar().setTitle(s);

        // setup transaction type spinner options
        typeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                BalanceStatus.transactionTypes);

        // Spinner positions match BalanceStatus.transactionTypes one to one, because the selection
        // listener indexes that same array by position.
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);


        // instantiate message helper, progress helper and presenter
        messageHelper = new MessageHelper(this);
        progressHelper = new ProgressHelper(this);
        // The presenter gets this activity as its view. messageHelper and progressHelper are
        // created first because the presenter's callbacks go through them.
        presenter = new PurchaseReportPresenterImpl(this);


        // manage view
        // retailer or Distributor
        if (UserSession.userType.equals(UserType.RETAILER)) {
            // Retailers get position 1 preselected and cannot see the spinner. Their type is the
            // array entry at index 1, delivered through the selection listener attached further
            // down.
            typeSpinner.setSelection(1);
            spinnerLayout.setVisibility(View.GONE);
            senderTextLayout.setVisibility(View.GONE);
        } else if (UserSession.userType.equals(UserType.DISTRIBUTOR)) {
            // Distributors cannot see the spinner and keep its initial selection. The sender and
            // receive rows are hidden for them as well.
            spinnerLayout.setVisibility(View.GONE);
            senderTextLayout.setVisibility(View.GONE);
            receiveTextLayout.setVisibility(View.GONE);
        } else {
            // Any other user type can choose the type from the visible spinner; only the sender
            // and receive rows are hidden.
            receiveTextLayout.setVisibility(View.GONE);
            senderTextLayout.setVisibility(View.GONE);
        }


        // initialize the listeners
        // fromDate listener
        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new Calendar on each click opens the dialog on today's date, not on the date
                // picked last time.
                calendar = Calendar.getInstance();
                // fromDateListener is assigned later in onCreate. Clicks are only handled after
                // onCreate returns, so the field is set by the time it is read here.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        PurchaseReportActivity.this, R.style.datepicker, fromDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });


        // toDate listener
        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(PurchaseReportActivity.this, R.style.datepicker, toDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show();
            }
        });



        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                String inputDateFormat = "ddMMyyyy";
                String apiDateFormat = "dd/MM/yyyy";
                String outputDateFormat = "dd MMMM yyyy";

                // DatePicker months start at zero, hence the +1. For example, day 5 with
                // monthOfYear 2 gives "0503" followed by the year's digits, which is the ddMMyyyy
                // shape that inputDateFormat names.
                String date = String.format("%02d" + "%02d" + "%d", dayOfMonth, monthOfYear + 1, year);

                // This dd/MM/yyyy value is what getFromDate returns to the presenter. The display
                // text below is converted separately from the same string.
                fromDate = DateFormatter.convertDate(date, inputDateFormat, apiDateFormat);

                String convertDate = DateFormatter.convertDate(date, inputDateFormat, outputDateFormat);
                fromDateView.setText(convertDate);

                // Removes any error marker left on the field once a date is chosen.
                fromDateView.setError(null);
            }
        };

        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                String inputDateFormat = "ddMMyyyy";
                String apiDateFormat = "dd/MM/yyyy";
                String outputDateFormat = "dd MMMM yyyy";

                // Built the same way as in the from-date listener; only the target field and view
                // differ.
                String date = String.format("%02d" + "%02d" + "%d", dayOfMonth, monthOfYear + 1, year);

                toDate = DateFormatter.convertDate(date, inputDateFormat, apiDateFormat);

                String convertDate = DateFormatter.convertDate(date, inputDateFormat, outputDateFormat);
                toDateView.setText(convertDate);

                toDateView.setError(null);

            }
        };


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no connection the presenter is not called, so no date validation runs; the
                // user sees only the no-network toast.
                if (networkChecker.isConnected(context)) {
                    presenter.onSearchClicked();
                } else {
                    Toast.makeText(context, Messages.noNetworkMessage, Toast.LENGTH_SHORT).show();
                }

            }
        });

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // The position indexes the same array the adapter was built from, so the two must
                // change together.
                transactionType = BalanceStatus.transactionTypes[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // finish() closes the screen, and the method still falls through to the superclass
                // handler.
                finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }




}
