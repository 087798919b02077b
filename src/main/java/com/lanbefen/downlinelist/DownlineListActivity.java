/*
 * Screen listing the signed-in user's downline users, with live search by mobile number or name.
 * onCreate sets up the helpers, toolbar and list. It asks DownlinePresenterImpl to load the list
 * only when a network is available. The presenter calls back through the DownlineView methods, and
 * showDownlines stores the full list so every search filters it from the start.
 */
package com.lanbefen.downlinelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.adapters.DownlineAdapter;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.UserSummary;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import styled.toast.widget.StyledToast;

import java.util.ArrayList;

public class DownlineListActivity extends AppCompatActivity implements DownlineView {

    Context context;
    DownlinePresenter presenter;
    NetworkChecker connectivityChecker;
    MessageHelper messageHelper;
    ProgressHelper progressHelper;

    DownlineAdapter adapter;
    /**
     * Starts empty, so searching before the list loads matches nothing.
     */
    ArrayList<UserSummary> downlines = new ArrayList<>();
    RecyclerView listView;
    EditText searchInput;
    TextView balanceText;

    /**
     * Runs before onCreate, so only objects that need no window or resources are created here.
     */
    public DownlineListActivity(){
        context = this;
        connectivityChecker = new NetworkChecker();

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
    public void showError(String error) {
        messageHelper.showMessage(error);
    }

    /**
     * Always filters the full stored list, not the previous result. Mobile numbers match as
     * case-sensitive substrings and names ignore case, so searching ra matches the name Ravi. An
     * empty key matches every entry, since contains returns true for an empty string.
     */
    void filterDownlines(String searchKey){
        ArrayList<UserSummary> filteredList=new ArrayList<>();
        for(UserSummary downline:downlines){
            // A null mobile number or name throws here.
            if((downline.getMobileNumber().contains(searchKey)||downline.getName().toLowerCase().contains(searchKey.toLowerCase()))){
                filteredList.add(downline);
            }
        }
        // the adapter only exists once the list has been loaded
        if (adapter != null) {
            adapter.setDownlineList(filteredList);
        }
    }

    @Override
    public void showDownlines(ArrayList<UserSummary> downlines) {
        // Keeps the full list so later searches can filter it.
        this.downlines = downlines;
        for(UserSummary downline:downlines){
            // Calls toString on the number, id and user name, so a null in any of them throws.
            Log.i("Downline:",downline.getMobileNumber().toString()+downline.getUserId().toString()+""+downline.getUserName().toString());
        }
        // The adapter receives listView as well as the list.
        adapter = new DownlineAdapter(context, listView, downlines);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_list);

        // The helpers must exist before the presenter starts loading, because showProgress and
        // showError use them.
        messageHelper = new MessageHelper(this);
        progressHelper = new ProgressHelper(this);
        presenter = new DownlinePresenterImpl(this);
        listView = (RecyclerView) findViewById(R.id.listView);
        searchInput = (EditText) findViewById(R.id.editSearch);
        searchInput.requestFocus();

        /*Toolbar Configuration*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("DownLine List");
        SpannableString s = new SpannableString("DownLine List");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        TextView textView = (TextView) findViewById(R.id.txtHeader);
        textView.setText("DownLine List");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        // Without a connection, no request is sent and the list stays empty apart from the toast.
        if(connectivityChecker.isConnected(context)) {
            presenter.loadDownlines();
        }else{
            StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
        }

        balanceText = (TextView) findViewById(R.id.txtToolbarBalance);
        // The balances are read from UserSession once, when the screen is created.
        balanceText.setText("RCH : \u20B9 " + UserSession.rechargeBalance + "\nDMR : \u20B9 " + UserSession.dmrBalance);
        // remove previous state of list view
        listView.setAdapter(null);

        //back button functionality on actionbar
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Both onTextChanged and afterTextChanged filter, so each edit runs the same filter twice
        // with the same result.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterDownlines(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterDownlines(s.toString());
            }
        });

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
