/*
 * Shows the user's complaint records in a list. onCreate builds the helpers and
 * ComplaintReportPresenter and starts the load right away. It then sets up the toolbar with the
 * balances from UserSession. The presenter reports back through the ComplaintReportView methods:
 * showLoading and hideLoading drive the progress helper, showMessage shows text, and
 * showComplaints hides loading and shows a new ComplaintAdapter over the records.
 */
package com.lanbefen.report.complaintReport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.lanbefen.adapters.ComplaintAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.RechargeRecord;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;

import java.util.ArrayList;

public class ComplaintReportActivity extends AppCompatActivity implements ComplaintReportView {
    Context context = this;
    RecyclerView recyclerView;
    ComplaintAdapter adapter;
    TextView searchBox;
    SwipeRefreshLayout swipeRefresh;
    MessageHelper messageHelper;
    ProgressHelper progressHelper;
    ComplaintPresenterContract presenter;
    TextView balanceText;

    @Override
    public void showMessage(String message) {
        messageHelper.showMessage(message);
    }

    @Override
    public void showComplaints(ArrayList<RechargeRecord> complaintList) {
        // Loading is hidden here as well as through hideLoading, so every call with a result ends
        // the progress display.
        hideLoading();
        adapter = new ComplaintAdapter(context, complaintList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        // There is no null check here, so progressHelper must be built before the presenter is
        // asked to load, as onCreate does.
        progressHelper.show();
    }

    @Override
    public void hideLoading() {
        progressHelper.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_report);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        searchBox = (TextView) findViewById(R.id.editSearch);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        messageHelper = new MessageHelper(this);
        progressHelper = new ProgressHelper(this);
        presenter = new ComplaintReportPresenter(ComplaintReportActivity.this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The request starts as soon as the list is configured, before the toolbar is set up; the
        // presenter shows loading straight after sending it.
        presenter.loadComplaints();
        // Clears any adapter; the list stays empty until showComplaints sets one.
        recyclerView.setAdapter(null);

        balanceText = (TextView) findViewById(R.id.txtToolbarBalance);
        balanceText.setText("RCH : ₹ " + UserSession.rechargeBalance + "\nDMR : ₹ " + UserSession.dmrBalance);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Complaint Report");

        // The spannable title replaces the plain one, so the whole text uses the white colour
        // resource.
        SpannableString s = new SpannableString("Complaint Report");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "Complaint Report".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ((TextView) findViewById(R.id.txtHeader)).setText("Complaint Report");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow only finishes the activity; other items fall through to the default
        // handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
