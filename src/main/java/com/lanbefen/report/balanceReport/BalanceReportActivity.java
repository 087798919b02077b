/*
 * Shows a balance transfer or receive report for a date range, and acts as the view for
 * BalanceReportPresenterImpl. Most views come from a data binding object; the toolbar, header,
 * balance text and list are looked up by id. Both date fields start at today. Tapping one opens a
 * dialog with an inline DatePicker that writes the picked day back into the field and closes. The
 * show button clears the list and, if the device is online, asks the presenter to dispatch. The
 * presenter reads the type and both date texts through the getters and may call the required-field
 * prompts, progress and showReport.
 */
package com.lanbefen.report.balanceReport;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.adapters.PurchaseReportAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.ReportItem;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.BalanceStatus;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import styled.toast.widget.StyledToast;
import in.co.elrovo.databinding.ActivityBalanceReportBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BalanceReportActivity extends AppCompatActivity implements BalanceReportView {


    /**
     * Set first thing in onCreate; setTodayDates, resetDates and every listener read views through
     * it.
     */
    ActivityBalanceReportBinding binding;
    NetworkChecker connectionChecker = new NetworkChecker();
    Context context = this;
    PurchaseReportAdapter reportAdapter;

    TextView balanceText;
    MessageHelper messageHelper;
    ProgressHelper progressHelper;
    RecyclerView reportList;
    BalanceReportPresenter presenter;

    ArrayAdapter<String> typeAdapter;
    private int pickedYear,pickedMonth, pickedDay;
    /**
     * setTodayDates and resetDates fill these, but getFromDate and getToDate read the text views,
     * so the text on screen is what gets sent.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * Empty until the spinner reports a selection. With an empty type, no branch in the
     * presenter's dispatch matches, so nothing is sent.
     */
    String type = "";

    private void setTodayDates(){
        String currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        toDate = currentDate;
        fromDate = currentDate;
        binding.txtToDate.setText(currentDate);
        binding.txtToDate.setError(null);
        binding.txtFromDate.setText(currentDate);
        binding.txtFromDate.setError(null);
    }

    /**
     * Does the same as setTodayDates. onCreate calls both, this one after the presenter is built,
     * so both fields end at today.
     */
    private void resetDates(){
        String currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        toDate = currentDate;
        fromDate = currentDate;
        binding.txtToDate.setText(currentDate);
        binding.txtToDate.setError(null);
        binding.txtFromDate.setText(currentDate);
        binding.txtFromDate.setError(null);
    }

    @Override
    public void showMessage(String message) {
        messageHelper.showMessage(message);
    }

    @Override
    public void showReport(ArrayList<ReportItem> reportData) {
        // Each result replaces the old adapter with a new one, so rows from earlier queries are
        // not kept.
        reportAdapter = new PurchaseReportAdapter(reportData);
        reportList.setAdapter(reportAdapter);
    }
    @Override
    public void showProgress() {

        progressHelper.show();

    }


    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getFromDate() {
        // Returns the text on screen. After setup this is dd/MM/yyyy. After a pick it has no zero
        // padding and a space before each slash: day 5 of month index 2 shows "5 /3 /" plus the
        // year.
        return binding.txtFromDate.getText().toString();
    }

    @Override
    public String getToDate() {
        return binding.txtToDate.getText().toString();
    }

    @Override
    public void showFromDateRequired() {
        // Puts this field's label into the shared required-field format.
        messageHelper.showMessage( String.format(Messages.fieldRequiredFormat ,"From Date"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns the generated binding; txtToDate, txtFromDate, spType,
        // hiddenView and btnShow below all come from it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_balance_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Balance Report");
        // The white span is applied further down, after the list is set up, and then replaces the
        // plain title.
        SpannableString s = new SpannableString("Balance Report");
        Drawable d = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(d);
        // Uses binding, so it must come after the setContentView call above.
        setTodayDates();
        TextView txtHdr = (TextView) findViewById(R.id.txtHeader);
        txtHdr.setText("Balance Report");

        balanceText = (TextView) findViewById(R.id.txtToolbarBalance);
        balanceText.setText("RCH : \u20B9 "+ UserSession.rechargeBalance +"\nDMR : \u20B9 "+UserSession.dmrBalance);
        reportList = (RecyclerView) findViewById(R.id.listv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        reportList.setLayoutManager(layoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        reportList.setAdapter(null);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "Balance Report".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setTitle(s);

        // The spinner labels come from BalanceStatus.reportTypes. The selection listener indexes
        // the same array, so the positions match.
        typeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, BalanceStatus.reportTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spType.setAdapter(typeAdapter);
        // This view is hidden here and nothing in this class shows it again.
        binding.hiddenView.setVisibility(View.GONE);
        // messageHelper, progressHelper, presenter initialization
        messageHelper = new MessageHelper(this);
        progressHelper = new ProgressHelper(this);
        presenter = new BalanceReportPresenterImpl(this);
        resetDates();

        binding.txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new Dialog from the datepickerview layout. There is no confirm
                // button; the change listener closes the dialog.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.datepickerview);
                dialog.setTitle("");
                final DatePicker datePicker1 = (DatePicker) dialog.findViewById(R.id.datePicker1);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // Set to today so the listener's first change is compared against today.
                pickedDay = cal.get(Calendar.DAY_OF_MONTH);
                pickedMonth = cal.get(Calendar.MONTH);
                pickedYear = cal.get(Calendar.YEAR);

                datePicker1.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH),
                        new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker datePicker,
                                                      int year, int monthOfYear, int dayOfMonth) {
                                // Runs on every change in the picker. Three cases write the date
                                // and close the dialog: the date equals the stored one, the day
                                // differs, or the month differs. If only the year changes and the
                                // day and month stay the same, no case matches and the dialog
                                // stays open.
                                if(pickedDay == dayOfMonth && pickedMonth== monthOfYear && pickedYear == year){
                                    // The text has no zero padding and a space before each slash,
                                    // unlike the dd/MM/yyyy text set at startup.
                                    binding.txtToDate
                                            .setText(new StringBuilder().append(dayOfMonth)
                                                    .append(" /").append(monthOfYear+1).append(" /")
                                                    .append(year).toString());

                                    dialog.dismiss();
                                }
                                else if (pickedDay != dayOfMonth){
                                    binding.txtToDate
                                            .setText(new StringBuilder().append(dayOfMonth)
                                                    .append(" /").append(monthOfYear+1).append(" /")
                                                    .append(year).toString());

                                    dialog.dismiss();
                                }
                                else if (pickedMonth != monthOfYear){
                                    binding.txtToDate
                                            .setText(new StringBuilder().append(dayOfMonth)
                                                    .append(" /").append(monthOfYear+1).append(" /")
                                                    .append(year).toString());

                                    dialog.dismiss();
                                }
                                // Updating after the checks makes the next change compare against
                                // this one, not against today.
                                pickedDay = dayOfMonth;
                                pickedMonth = monthOfYear;
                                pickedYear = year;

                            }
                        });
                dialog.show();
            }
        });

        // The from-date dialog uses the same steps and cases as the to-date one, but writes
        // txtFromDate.
        binding.txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.datepickerview);
                dialog.setTitle("");
                final DatePicker datePicker1 = (DatePicker) dialog.findViewById(R.id.datePicker1);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                pickedDay = cal.get(Calendar.DAY_OF_MONTH);
                pickedMonth = cal.get(Calendar.MONTH);
                pickedYear = cal.get(Calendar.YEAR);

                datePicker1.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH),
                        new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker datePicker,
                                                      int year, int monthOfYear, int dayOfMonth) {
                                if(pickedDay == dayOfMonth && pickedMonth== monthOfYear && pickedYear == year){
                                    binding.txtFromDate
                                            .setText(new StringBuilder().append(dayOfMonth)
                                                    .append(" /").append(monthOfYear+1).append(" /")
                                                    .append(year).toString());

                                    dialog.dismiss();
                                }
                                else if (pickedDay != dayOfMonth){
                                    binding.txtFromDate
                                            .setText(new StringBuilder().append(dayOfMonth)
                                                    .append(" /").append(monthOfYear+1).append(" /")
                                                    .append(year).toString());

                                    dialog.dismiss();
                                }
                                else if (pickedMonth != monthOfYear){
                                    binding.txtFromDate
                                            .setText(new StringBuilder().append(dayOfMonth)
                                                    .append(" /").append(monthOfYear+1).append(" /")
                                                    .append(year).toString());

                                    dialog.dismiss();
                                }
                                pickedDay = dayOfMonth;
                                pickedMonth = monthOfYear;
                                pickedYear = year;
                            }
                        });
                dialog.show();
            }
        });


        binding.btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the list before each attempt, so old rows do not stay on screen while a
                // new query runs or fails.
                reportList.setAdapter(null);
                // When offline, a toast is shown and the presenter is not called.
                if (connectionChecker.isConnected(context)){
                    presenter.dispatchRequest();
                }else{
                    StyledToast.make(context, Messages.noConnectionMessage, Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        binding.spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the same array the adapter shows.
                type = BalanceStatus.reportTypes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // The home arrow goes back and finishes the activity; the call still falls through to the
        // superclass handler.
        if (id == android.R.id.home) {
            super.onBackPressed();
            finish();
        }


        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void showToDateRequired() {
        // Same as showFromDateRequired, but with the "To Date" label.
        messageHelper.showMessage( String.format(Messages.fieldRequiredFormat ,"To Date"));
    }
}
