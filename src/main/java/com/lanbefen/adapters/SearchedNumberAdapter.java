/*
 * Renders mobile-number search results as transaction cards with date, status, number, amount,
 * transaction id, operator name and icon, balances and commission, plus a share button per card.
 * Binding formats the three money values to two decimals inside a guarded block, colors the status
 * badge and the scroll line by status text, and picks the operator icon from OperatorCatalog by
 * operator id. The share button builds a plain-text summary and hands it to the system chooser.
 */
package com.lanbefen.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbefen.recharge.OperatorCatalog;
import com.lanbefen.report.searchMobile.SearchedNumber;

import in.co.elrovo.R;

import java.util.List;

public class SearchedNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    private List<SearchedNumber> items;

    public SearchedNumberAdapter(Context context, List<SearchedNumber> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public LastTransactionViewHolder createHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lasttransaction, parent, false);
        return  new LastTransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((LastTransactionViewHolder) holder,position);
    }

    public void bindItem(final LastTransactionViewHolder holder, final int position) {

        final SearchedNumber result= items.get(position);
        holder.date.setText(result.getDate());
        holder.status.setText(result.getStatus());
        holder.mobileNo.setText(result.getMobileNumber());
        // Prefixes the amount with the rupee sign (U+20B9) and shows it as given, without
        // rounding.
        holder.amount.setText("\u20B9 "+result.getAmount());
        holder.txId.setText(result.getTxId());
        holder.operatorName.setText(result.getOperatorName());



        // A new listener per bind captures this row's result, so the shared text matches the card
        // even after recycling.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Repeats the visible fields one per line, each prefixed with ">", the amount
                // again carrying the rupee sign.
                String shareBody = ">Mobile Number : "+ result.getMobileNumber()+"\n"+
                                   ">Operator name : "+ result.getOperatorName()+"\n"+
                                   ">Amount : \u20B9 " + result.getAmount()+"\n"+
                                   ">Date : " + result.getDate() +"\n"+
                                   ">Tx.Id : " + result.getTxId()+"\n"+
                                   ">Recharge Status : " + result.getStatus();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Recharge Status");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick a sharing app each time; its title comes from the
                // share_using string.
                context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_using)));
            }
        });

        // One try covers all three balances. The closing balance is parsed first, so if it fails,
        // none of the three views is updated. If commission fails, nothing is shown either, and if
        // opening fails, only commission is. Any view skipped stays empty, not showing a recycled
        // card's old text.
        holder.commission.setText("");
        holder.openingBalance.setText("");
        holder.closingBalance.setText("");
        try {
            float f=0;
            // String.valueOf then parseFloat accepts a number or a numeric string, e.g. "250.5"
            // becomes 250.5 and later shows as "₹ 250.50"; a null value becomes "null", which
            // fails to parse and lands in the catch.
            f = Float.parseFloat(String.valueOf(result.getClosingBalance()));

            // %.02f rounds to two places, so "12.5" shows as "12.50"; the decimal separator
            // follows the device's default locale.
            holder.commission.setText( String.format("%.02f", Float.parseFloat(String.valueOf(result.getCommission()))));
            holder.openingBalance.setText(String.format("%.02f", Float.parseFloat(String.valueOf(result.getOpeningBalance()))));
            holder.closingBalance.setText("\u20B9 "+ String.format("%.02f",f));

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // A null status throws here and is caught, leaving both colors untouched.
            if (result.getStatus().equalsIgnoreCase("SUCCESS")) {

                holder.statusBackground.setColor(Color.parseColor("#FF4DB776"));
                holder.scrollLine.setBackgroundColor(Color.parseColor("#FF4DB776"));
            }
            else if (result.getStatus().equalsIgnoreCase("FAIL") || result.getStatus().equalsIgnoreCase("WRONG NUMBER")
                    || result.getStatus().equalsIgnoreCase("REFUND")|| result.getStatus().equalsIgnoreCase("FAILURE")) {
                holder.statusBackground.setColor(Color.RED);
                holder.scrollLine.setBackgroundColor(Color.RED);
            }
            else if (result.getStatus().equalsIgnoreCase("PROCESS")|| result.getStatus().equalsIgnoreCase("WAITING")) {
                holder.statusBackground.setColor(Color.parseColor("#FF8C00"));
                holder.scrollLine.setBackgroundColor(Color.parseColor("#FF8C00"));
            }
        }catch (Exception e){

            e.printStackTrace();
        }
        // A new catalog is built on every bind; it maps the result's operator id to a drawable
        // resource id for the icon.
        OperatorCatalog operatorCatalog=new OperatorCatalog();
        holder.icon.setImageResource(operatorCatalog.getOperatorIcon(result.getOperatorId()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public class LastTransactionViewHolder extends RecyclerView.ViewHolder{

        public TextView date;
        public TextView status;
        public TextView operator;
        public TextView amount;
        public TextView commission;
        public TextView txId;
        public TextView closingBalance;
        public TextView openingBalance;
        public TextView mobileNo;
        public TextView operatorName;
        ImageView icon,shareButton;
        GradientDrawable statusBackground;
        LinearLayout scrollLine;

        public LastTransactionViewHolder(View v) {
            super(v);

            date=(TextView) v.findViewById(R.id.txtdate);
            status=(TextView) v.findViewById(R.id.txtStatus);
            operator=(TextView) v.findViewById(R.id.txtoperator);
            amount=(TextView) v.findViewById(R.id.txtAmount);
            txId=(TextView) v.findViewById(R.id.txtTxId);
            closingBalance=(TextView) v.findViewById(R.id.txtClosingBalance);
            mobileNo=(TextView) v.findViewById(R.id.txtMobileNo);
            icon=(ImageView) v.findViewById(R.id.imageView);
            shareButton=(ImageView)v.findViewById(R.id.imgShareImage);
            commission=(TextView)v.findViewById(R.id.txtCommi);
            // mutate() gives this row its own badge drawable, so setColor on one card does not
            // recolor other cards sharing the same background; the cast requires the status view's
            // background to be a GradientDrawable.
            statusBackground=(GradientDrawable)status.getBackground().mutate();
            operatorName=(TextView)v.findViewById(R.id.txtOperatorName);
            openingBalance=(TextView)v.findViewById(R.id.txtOpeningBalance);
            scrollLine=(LinearLayout)v.findViewById(R.id.Layscrollline);
        }
    }
}
