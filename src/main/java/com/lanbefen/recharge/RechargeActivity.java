/*
 * Hosts one recharge or report screen chosen by the "btnPress" intent extra. The extra sets the
 * toolbar title and, for the DTH and Postpaid types, decides which fragment fills
 * R.id.content_recharge. Every comparison ignores case. The up arrow finishes the activity.
 */
package com.lanbefen.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

import com.lanbefen.recharge.fragments.DthFragment;
import com.lanbefen.recharge.fragments.PostpaidFragment;

import in.co.elrovo.R;

public class RechargeActivity extends android.support.v7.app.AppCompatActivity {


    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;


    String title;
    Bundle arguments;
    String rechargeType;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        // The intent extras must include a "btnPress" string, because every branch below calls a
        // method on rechargeType.
        this.rechargeType= getIntent().getExtras().getString("btnPress");
        // initialize toolbar components
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // enable back pressed action
        if (getSupportActionBar() != null) {

            // Five types get a title. "BalanceReport" and "SaleSummary" only set a title here, and
            // this activity loads no fragment for them.
            if (rechargeType.equalsIgnoreCase("Prepaid")) {
                this.title = "Prepaid Recharge";
            } else if (rechargeType.equalsIgnoreCase("Postpaid")) {
                this.title = "Postpaid Recharge";
            } else if (rechargeType.equalsIgnoreCase("DTH")) {
                this.title = "DTH Recharge";
            } else if (rechargeType.equalsIgnoreCase("BalanceReport")) {

                this.title="Transfer Report";
            }
            else if (rechargeType.equalsIgnoreCase("SaleSummary")) {

                this.title="SaleSummary Report";
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar().setTitle(this.title);
            SpannableString s = new SpannableString(this.title);
            // The span runs from 0 to the title's length, so it colors the whole title white.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, this.title.length(), Spannable.SPAN_PRIORITY);
            getSupportActionBar().setTitle(s);



        }


        // instantiate fragments and setup
        if (rechargeType.equalsIgnoreCase("DTH")) {
            DthFragment dthFragment = new DthFragment();
            // A new transaction is begun right before each use, because a committed
            // FragmentTransaction cannot be committed again.
            initFragmentTransaction();
            dthFragment.setArguments(arguments);
            // replace removes whatever fragment is in content_recharge before adding this one.
            fragmentTransaction.replace(R.id.content_recharge, dthFragment);
            fragmentTransaction.commit();
        }

        rechargeType.equalsIgnoreCase("Prepaid");
        if (rechargeType.equalsIgnoreCase("Postpaid")) {
            PostpaidFragment postpaidFragment = new PostpaidFragment();
            initFragmentTransaction();
            postpaidFragment.setArguments(arguments);
            fragmentTransaction.replace(R.id.content_recharge, postpaidFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home closes the activity, and the superclass handler still runs afterwards.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run before fragmentTransaction is used; each call overwrites both fields.
     */
    private void initFragmentTransaction() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
    }


}
