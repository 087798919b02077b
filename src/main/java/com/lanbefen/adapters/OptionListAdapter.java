/*
 * Shows menu entries as text rows and turns a tap on a row's text into navigation. Each entry's
 * code string picks the action: most codes start an activity, two replace the host's content with
 * a fragment, one loads the balance through a presenter, and one opens a logout confirmation. The
 * context given to the constructor hosts all of these, so it must be an activity; the balance and
 * fragment codes also cast it to BalanceListener and FragmentActivity.
 */
package com.lanbefen.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanbefen.HelpActivity;
import com.lanbefen.activation.ActivationFragment;
import com.lanbefen.balance.BalanceListener;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.balance.BalanceResponseHandler;
import com.lanbefen.balanceTransfer.BalanceReverseActivity;
import com.lanbefen.balanceTransfer.BalanceTransferFragment;
import com.lanbefen.changePassword.ChangePasswordActivity;
import com.lanbefen.downlinelist.DownlineListActivity;
import com.lanbefen.model2.MenuEntry;
import com.lanbefen.login.LoginActivity;
import com.lanbefen.report.balanceReport.BalanceReportActivity;
import com.lanbefen.report.dayreport.DayReportActivity;
import com.lanbefen.report.lasttransaction.LastTransactionActivity;
import com.lanbefen.report.searchMobile.SearchNumberActivity;
import com.lanbefen.moneyTransfer.getSenderDetails.GetSenderDetailsFragment;
import com.lanbefen.moneyTransfer.report.MoneyTxReportActivity;
import com.lanbefen.purchaseReport.PurchaseReportActivity;
import com.lanbefen.recharge.RechargeActivity;
import com.lanbefen.recharge.electricity.ElectricityActivity;
import com.lanbefen.report.commissionStructure.ComissionStructure;
import com.lanbefen.stockRequest.StockRequestActivity;

import in.co.elrovo.R;

import java.util.ArrayList;
import java.util.List;

public class OptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the row count and bindings follow whatever the list holds when
     * RecyclerView asks.
     */
    private List<MenuEntry> options;
    Context context;
    /**
     * Replaced with a new handler each time code "0" is tapped; only the latest one is referenced
     * here.
     */
    BalancePresenter presenter;

    public OptionListAdapter(Context context, ArrayList<MenuEntry> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Inflates one adapter_option_list row without attaching it; the parent only supplies layout
     * parameters, and RecyclerView attaches the view itself.
     */
    public OptionViewHolder createHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_option_list, parent, false);
        return  new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only produces OptionViewHolder instances.
        bindItem((OptionViewHolder) holder,position);
    }

    public void bindItem(final OptionViewHolder holder, final int position) {

        // Read once at bind time; the final local lets the click listener use this exact entry
        // later.
        final MenuEntry entry = options.get(position);

        holder.text.setText(entry.getTitle());
        // The click is bound to the text view alone, and each bind sets a fresh listener capturing
        // the current entry, so a recycled holder never acts on an old entry.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;

                // The entry code selects the screen; "0" loads the balance and "8" asks before logging out
                if(entry.getCode().equals("1")) {
                    intent = new Intent(context, LastTransactionActivity.class);
                }
                else if(entry.getCode().equals("2")) {
                    intent = new Intent(context, DayReportActivity.class);
                }
                 else if(entry.getCode().equals("0")) {
                    // Throws ClassCastException if the host context does not implement
                    // BalanceListener; the branch returns without starting any activity.
                    presenter = new BalanceResponseHandler((BalanceListener) context);
                    presenter.loadBalance();
                    return;
                } else if(entry.getCode().equals("3")) {
                    intent = new Intent(context, SearchNumberActivity.class);

                }else if(entry.getCode().equals("4")) {
                    // A fragment, not an activity: shown over the host's content
                    showFragment(new BalanceTransferFragment());
                    return;
                } else if(entry.getCode().equals("5")) {
                    intent = new Intent(context, BalanceReportActivity.class);
                } else if(entry.getCode().equals("6")) {
                    showFragment(new ActivationFragment());
                    return;
                } else if(entry.getCode().equals("7")) {
                    intent = new Intent(context, DownlineListActivity.class);
                } else if(entry.getCode().equals("9")) {
                    intent = new Intent(context, BalanceReverseActivity.class);
                }else if(entry.getCode().equals("10")) {
                    intent = new Intent(context, ChangePasswordActivity.class);
                }else if(entry.getCode().equals("11")) {
                    intent = new Intent(context, HelpActivity.class);
                } else if(entry.getCode().equals("12") || entry.getCode().equals("13")) {
                    intent = new Intent(context, RechargeActivity.class);
                    // Both codes open the same screen and the extra picks its mode: "12" sends
                    // "DTH", "13" sends "Postpaid".
                    intent.putExtra("btnPress", entry.getCode().equals("12") ? "DTH" : "Postpaid");
                } else if(entry.getCode().equals("14")) {
                    intent = new Intent(context, ElectricityActivity.class);
                } else if(entry.getCode().equals("15")) {
                    intent = new Intent(context, GetSenderDetailsFragment.class);
                } else if(entry.getCode().equals("16")) {
                    intent = new Intent(context, MoneyTxReportActivity.class);
                } else if(entry.getCode().equals("17")) {
                    intent = new Intent(context, PurchaseReportActivity.class);
                } else if(entry.getCode().equals("18")) {
                    intent = new Intent(context, StockRequestActivity.class);
                } else if(entry.getCode().equals("19")) {
                    intent = new Intent(context, ComissionStructure.class);
                }
                else if(entry.getCode().equals("8")) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the back key and outside taps are ignored and only the
                    // two buttons close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.warning_dialog);
                    TextView msg = (TextView) dialog.findViewById(R.id.text_dialog);
                    msg.setText("Are you sure to logout?");

                    Button yes = (Button) dialog.findViewById(R.id.btn_dialog);
                    Button no = (Button)dialog.findViewById(R.id.btnNo);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming opens the login screen and then closes the dialog.
                            Intent loginIntent = new Intent(context , LoginActivity.class);
                            context.startActivity(loginIntent);
                            dialog.dismiss();
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                else {
                    // Codes not matched above do nothing; returning here keeps startActivity from
                    // receiving the still-null intent.
                    return;
                }
                // Reached only by branches that built an intent; every other branch has already
                // returned.
                context.startActivity(intent);

            }
        });
    }

    /**
     * Replaces everything in the window's content area and adds the swap to the back stack, so
     * back returns to the list. The cast makes a host that is not a FragmentActivity throw
     * ClassCastException.
     */
    private void showFragment(Fragment fragment) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder, which returns an OptionViewHolder whatever viewType is, so
        // the adapter has a single row type.
        return createHolder(parent,viewType);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder{

        public TextView text;
        public OptionViewHolder(View view) {
            super(view);
            // Looks up the title view once per holder so binding does no view search.
            text = (TextView) view.findViewById(R.id.txtListItem);
        }
    }
}
