/*
 * Shows transaction reports from a List as cards in the shared transaction row layout.
 * bindTransaction fills a possibly recycled LastTransactionListViewHolder with date, status,
 * consumer number, amount, transaction id and operator name. It also attaches a share action for
 * that entry, writes the commission and balances, colours the status badge and side line, and sets
 * the operator icon. The commission comes from getCommission on the report, where
 * LastTransactionAdapter uses getDiscountAmount on a bill payment. The overridden adapter
 * callbacks pass straight through to createHolder and bindTransaction.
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

import com.lanbefen.model2.TransactionReport;
import com.lanbefen.recharge.OperatorCatalog;

import in.co.elrovo.R;

import java.util.List;

public class LastTransactionListAdapter extends RecyclerView.Adapter {

    /**
     * Held as passed in with no setter. getItemCount reads its size, so it must be non-null.
     */
    private List<TransactionReport> transactions;
    Context context;
    public LastTransactionListAdapter(Context context, List<TransactionReport> transactions){
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public LastTransactionListViewHolder createHolder(ViewGroup parent, int viewType) {
        // Same row layout as the other transaction adapters, inflated with parent's layout params
        // but left unattached.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lasttransaction,parent,false);
        return new LastTransactionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns a LastTransactionListViewHolder.
        bindTransaction((LastTransactionListViewHolder) holder,position);
    }

    public void bindTransaction(LastTransactionListViewHolder holder, int i) {
        final TransactionReport transaction = transactions.get(i);
        holder.dateText.setText(transaction.getDate());
        holder.statusText.setText(transaction.getStatus());
        holder.mobileText.setText(transaction.getConsumerNumber());
        // The amount is concatenated without rounding, so its text appears exactly as the model
        // gives it, after "₹ ".
        holder.amountText.setText("₹ "+transaction.getAmount());
        holder.txIdText.setText(transaction.getTransactionId());
        holder.operatorNameText.setText(transaction.getOperatorName());

        // A fresh listener per bind captures this row's transaction, so a recycled holder never
        // shares an older entry.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareContent =    ">Mobile Number : "+transaction.getConsumerNumber()+"\n"
                        + ">Operator name : "+transaction.getOperatorName() +"\n"
                        + ">Amount : "+"₹ "+transaction.getAmount()+"\n"
                        + ">Date : "+transaction.getDate()+"\n"
                        + ">Tx.Id : "+transaction.getTransactionId()+"\n"
                        + ">Recharge Status : "+transaction.getStatus();
                // Plain-text send intent with a fixed subject. The chooser lets the user pick the
                // receiving app, under the share_using title.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Recharge Status");
                share.putExtra(Intent.EXTRA_TEXT, shareContent);
                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_using)));
            }
        });


        // All three values are parsed before any text is set. If any one fails, the three fields
        // stay empty, not showing what the recycled view showed. With %.02f, 7 shows as "₹ 7.00".
        holder.commissionText.setText("");
        holder.openingBalanceText.setText("");
        holder.closingBalanceText.setText("");
        try {
            float closingBalance = Float.parseFloat(String.valueOf
                    (transaction.getClosingBalance()));
            float openingBalance = Float.parseFloat(String.valueOf
                    (transaction.getOpeningBalance()));
            float commission = Float.parseFloat(String.valueOf
                    (transaction.getCommission()));
            holder.commissionText.setText("₹ " + String.format("%.02f", commission));
            holder.openingBalanceText.setText("₹ " + String.format("%.02f", openingBalance));
            holder.closingBalanceText.setText("₹ " + String.format("%.02f", closingBalance));
        } catch (Exception e) {

            e.printStackTrace();
        }

        try{
            // Status text is compared ignoring case, so "success" also gives green. A null status
            // throws and is only printed.
            if(transaction.getStatus().equalsIgnoreCase("SUCCESS")) {
                holder.statusBackground.setColor(Color.parseColor("#FF4DB776"));
                holder.scrollLine.setBackgroundColor(Color.parseColor("#FF4DB776"));
            }
            else if (transaction.getStatus().equalsIgnoreCase("FAIL")||
                    transaction.getStatus().equalsIgnoreCase("WRONG NUMBER")||
                    transaction.getStatus().equalsIgnoreCase("REFUND")||
                    transaction.getStatus().equalsIgnoreCase("FAILURE")) {
                // FAIL, WRONG NUMBER, REFUND and FAILURE all colour the badge and side line red.
                holder.statusBackground.setColor(Color.RED);
                holder.scrollLine.setBackgroundColor(Color.RED);
            }
            else if(transaction.getStatus().equalsIgnoreCase("PROCESS") ||
                    transaction.getStatus().equalsIgnoreCase("WAITING") ){
                // PROCESS and WAITING give orange. Any other status sets no colour, so the
                // recycled badge and line keep their previous one.
                holder.statusBackground.setColor(Color.parseColor("#FF8C00"));
                holder.scrollLine.setBackgroundColor(Color.parseColor("#FF8C00"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A catalog is created per bind, and getOperatorIcon turns the operator id into the
        // drawable resource for the icon.
        OperatorCatalog operatorCatalog = new OperatorCatalog();
        holder.operatorIcon.setImageResource(operatorCatalog.getOperatorIcon(transaction.getOperatorId()));
    }



    public class LastTransactionListViewHolder extends RecyclerView.ViewHolder{
        public TextView dateText;
        public TextView statusText;
        public TextView operatorText;
        public TextView amountText;
        public TextView txIdText;
        public TextView closingBalanceText;
        public TextView mobileText;
        ImageView operatorIcon;
        ImageView shareButton;
        public TextView commissionText;
        GradientDrawable statusBackground;
        public TextView operatorNameText;
        public TextView openingBalanceText;
        LinearLayout scrollLine;
        public LastTransactionListViewHolder(View view){
            super(view);
            dateText = (TextView) view.findViewById(R.id.txtdate);
            statusText = (TextView) view.findViewById(R.id.txtStatus);
            operatorText = (TextView) view.findViewById(R.id.txtoperator);
            amountText = (TextView) view.findViewById(R.id.txtAmount);
            txIdText = (TextView) view.findViewById(R.id.txtTxId);
            closingBalanceText = (TextView) view.findViewById(R.id.txtClosingBalance);
            mobileText = (TextView) view.findViewById(R.id.txtMobileNo);
            operatorIcon = (ImageView) view.findViewById(R.id.imageView);
            shareButton = (ImageView) view.findViewById(R.id.imgShareImage);
            commissionText = (TextView) view.findViewById(R.id.txtCommi);
            // mutate() gives this holder its own drawable copy, so recolouring one row's badge
            // leaves the others alone. The background must be a GradientDrawable for the cast to
            // succeed.
            statusBackground = (GradientDrawable) statusText.getBackground().mutate();
            operatorNameText = (TextView) view.findViewById(R.id.txtOperatorName);
            openingBalanceText = (TextView) view.findViewById(R.id.txtOpeningBalance);
            scrollLine = (LinearLayout) view.findViewById(R.id.Layscrollline);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not used, since all rows share one holder type and layout.
        return createHolder(viewGroup,viewType);
    }


}
