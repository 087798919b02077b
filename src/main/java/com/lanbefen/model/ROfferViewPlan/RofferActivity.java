/*
 * Builds a screen with a toolbar titled from the session's operator name, a two-line balance text
 * taken from the session, and a vertical RecyclerView filled from a JSON array passed in the
 * launching intent. All setup happens once in onCreate, so later changes to UserSession values do
 * not show on an open screen. The toolbar's up arrow closes the screen.
 */
package com.lanbefen.model.ROfferViewPlan;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.adapters.ROfferAdapter;
import com.lanbefen.model2.RofferPojo;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.logging.DebugLogger;

import in.co.elrovo.R;

import java.util.ArrayList;

/**
 * Lists offers for the service named in UserSession.operatorName. The offers arrive as a JSON array
 * string in the "rofferPojos" intent extra.
 */
public class RofferActivity extends AppCompatActivity {

    RecyclerView offersList;
    TextView balanceText;

    /**
     * Replaced in onCreate by the intent extra; an empty string there leaves the list without an
     * adapter.
     */
    String offersJson = "";
    /**
     * Captured as this activity and handed to the adapter.
     */
    Context context = this;
    DebugLogger logger = new DebugLogger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roffer);

        // Static session value; with operatorName "X" the title, action bar and header all read "X
        // Best Offers".
        String typeName = UserSession.operatorName;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String toolName = typeName + " Best Offers";

        balanceText = findViewById(R.id.txtToolbarBalance);
        // Shows the recharge and DMR balances from UserSession on two lines of the toolbar.
        balanceText.setText("Rech : \u20B9 "+ UserSession.rechargeBalance+"\n"+"DMR : \u20B9 "+UserSession.dmrBalance);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle(toolName);


        // The span covers the whole title, index 0 to its length, and the title set with it
        // replaces the plain one set just above with a white one.
        SpannableString s = new SpannableString(toolName);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, toolName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        Drawable backarrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(backarrow);
        ///Set texts
        TextView header = findViewById(R.id.txtHeader);
        header.setText(toolName);

        ///Set Recycler View
        offersList = findViewById(R.id.listView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        offersList.setLayoutManager(layoutManager);
        offersList.setItemAnimator(new DefaultItemAnimator());
        Bundle extras = getIntent().getExtras();

        offersJson = extras.getString("rofferPojos");
        // An empty extra skips parsing, so no adapter is attached and the list stays empty.
        if (!offersJson.equals("")) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds RofferPojo
            // elements instead of untyped maps.
            ArrayList<RofferPojo> rofferPojos = gson.fromJson(offersJson, new TypeToken<ArrayList<RofferPojo>>() {
            }.getType());

            ROfferAdapter adapter = new ROfferAdapter(context, rofferPojos);
            offersList.setAdapter(adapter);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) // back arrow in the toolbar
            finish();
        // The home item still reaches the superclass after finish() is called.
        return super.onOptionsItemSelected(item);
    }


}
