/*
 * Shows the commission structure as a scrollable list. onCreate sets up the list and toolbar, then
 * asks CommissionStructurePresenter to fetch the data if the device is online. The presenter
 * reports back through the CommissionStructureView methods here: showLoading and hideLoading drive
 * the progress helper, showMessage passes text to the message helper, and showCommissionList puts
 * in a new adapter built from the parsed items. The toolbar also shows two balances read from
 * UserSession.
 */
package com.lanbefen.report.commissionStructure;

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
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.adapters.CommissionAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.NetworkChecker;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;

import java.util.ArrayList;

public class ComissionStructure extends AppCompatActivity implements CommissionStructureView {

    Context context=this;
    CommissionAdapter adapter;
    CommissionPresenterContract presenter;
    MessageHelper messageHelper;
    ProgressHelper progressHelper;
    RecyclerView recyclerView;
    TextView balanceText;

    NetworkChecker internetChecker=new NetworkChecker();

    @Override
    public void showMessage(String message) {
        messageHelper.showMessage(message);
    }

    @Override
    public void showCommissionList(ArrayList<CommissionItem> commissionList) {
        // Each call replaces the whole adapter instead of updating the old one, so only the new
        // data is shown.
        adapter = new CommissionAdapter(commissionList);
        recyclerView.setAdapter(adapter);
        Log.i("Comision",commissionList.toString());
    }

    @Override
    public void hideLoading() {
        // Guards against a call that comes before onCreate has assigned progressHelper.
        if (progressHelper != null) {
            progressHelper.hide();
        }
    }

    @Override
    public void showLoading() {
        if (progressHelper != null) {
            progressHelper.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comission_structure);
        presenter=new CommissionStructurePresenter(ComissionStructure.this);
        // Both helpers must exist before loadCommissionStructure runs, because the presenter calls
        // showLoading right after it sends the request.
        messageHelper=new MessageHelper(this);
        progressHelper=new ProgressHelper(this);

        this.recyclerView = (RecyclerView) findViewById(R.id.listView);
        balanceText = (TextView)findViewById(R.id.txtToolbarBalance);
        // The balances are read once here, so this text does not change while the screen stays
        // open.
        balanceText.setText("RCH : ₹ "+UserSession.rechargeBalance+"\nDMR : ₹ "+UserSession.dmrBalance);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list starts with no adapter until showCommissionList supplies one.
        recyclerView.setAdapter(null);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        // When offline, no request is made and the list stays empty; only a short toast appears.
        if (internetChecker.isConnected(context)){
            presenter.loadCommissionStructure();
        }else{
            Toast.makeText(context, Messages.noInternetMessage,Toast.LENGTH_SHORT).show();
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Commission Structure");
        // The spannable title replaces the plain one set just above, so the whole title text uses
        // the white colour resource.
        SpannableString s = new SpannableString("Commission Structure");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "Commission Structure".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ((TextView)findViewById(R.id.txtHeader)).setText("Commission Structure");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow leaves the screen; other items fall through to the default
        // handling.
        if (id == android.R.id.home) {
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
