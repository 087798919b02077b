/*
 * Shows transaction reports held in an ArrayList as cards in the same row layout as the bill
 * payment list. bindTransaction writes the date, status, consumer number, raw amount, transaction
 * id and operator name, and sets a share button that sends a plain-text summary through the system
 * chooser. It then fills the closing and opening balances, colours the status badge and side line,
 * and sets the operator icon. Unlike the other two transaction adapters, it never writes the
 * commission field. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindTransaction.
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

import java.util.ArrayList;

public class LastTransactionArrayAdapter extends RecyclerView.Adapter {

    /**
     * Held as passed in. getItemCount reads its size, so it must be non-null.
     */
    private ArrayList<TransactionReport> transactions;
    Context context;
    public LastTransactionArrayAdapter(Context context, ArrayList<TransactionReport> transactions){
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public LastTransactionArrayViewHolder createHolder(ViewGroup parent, int viewType) {
        // Same row layout as LastTransactionAdapter. RecyclerView attaches the view, not this
        // method.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lasttransaction,parent,false);
        return new LastTransactionArrayViewHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns a LastTransactionArrayViewHolder.
        bindTransaction((LastTransactionArrayViewHolder) holder,position);
    }

    public void bindTransaction(LastTransactionArrayViewHolder holder, int i) {
        final TransactionReport transaction = transactions.get(i);
        holder.dateText.setText(transaction.getDate());
        holder.statusText.setText(transaction.getStatus());
        // A leading space is added to the consumer number and the transaction id on screen, but
        // not in the shared text.
        holder.mobileText.setText(" "+transaction.getConsumerNumber());
// The amount goes through String.valueOf with no currency sign, while the share text adds "₹ "
// before it.
holder.amountText.setText(String.valueOf(transaction.getAmount()));
        holder.txIdText.setText(" "+transaction.getTransactionId());
        holder.operatorNameText.setText(transaction.getOperatorName());
        // Replaced on every bind and capturing this row's transaction, so sharing uses the entry
        // currently in the row.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareContent =    ">Mobile Number : "+transaction.getConsumerNumber()+"\n"
                        + ">Operator name : "+transaction.getOperatorName() +"\n"
                        + ">Amount : "+"₹ "+transaction.getAmount()+"\n"
                        + ">Date : "+transaction.getDate()+"\n"
                        + ">Tx.Id : "+transaction.getTransactionId()+"\n"
                        + ">Recharge Status : "+transaction.getStatus();
                // Plain-text ACTION_SEND with a subject, shown through a chooser titled by the
                // share_using string.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Recharge Status");
                share.putExtra(Intent.EXTRA_TEXT, shareContent);
                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_using)));
            }
        });

        // The closing balance is written before the opening balance is parsed, so a bad opening
        // value still leaves the closing balance shown. With %.02f, 99.5 shows as " ₹ 99.50". A
        // value that does not parse ends the block, leaving the fields after it empty.
        holder.closingBalanceAmountText.setText("");
        holder.openingBalanceText.setText("");
        try {
            float closingBalance = Float.parseFloat(String.valueOf
                    (transaction.getClosingBalance()));
            holder.closingBalanceAmountText.setText(" ₹ " + String.format("%.02f", closingBalance));
            float openingBalance = Float.parseFloat(String.valueOf
                    (transaction.getOpeningBalance()));
            holder.openingBalanceText.setText(" ₹ " + String.format("%.02f", openingBalance));

        } catch (Exception e) {

            e.printStackTrace();
        }

        try{
            // equalsIgnoreCase makes the match case-blind. A null status throws here and is
            // printed, leaving the colours as they were.
            if(transaction.getStatus().equalsIgnoreCase("SUCCESS")) {
                holder.statusBackground.setColor(Color.parseColor("#FF4DB776"));
                holder.scrollLine.setBackgroundColor(Color.parseColor("#FF4DB776"));
            }
            else if (transaction.getStatus().equalsIgnoreCase("FAIL")||
                    transaction.getStatus().equalsIgnoreCase("WRONG NUMBER")||
                    transaction.getStatus().equalsIgnoreCase("REFUND")||
                    transaction.getStatus().equalsIgnoreCase("FAILURE")) {
                // FAIL, WRONG NUMBER, REFUND and FAILURE all map to red on both the badge and the
                // line.
                holder.statusBackground.setColor(Color.RED);
                holder.scrollLine.setBackgroundColor(Color.RED);
            }
            else if(transaction.getStatus().equalsIgnoreCase("PROCESS") ||
                    transaction.getStatus().equalsIgnoreCase("WAITING") ){
                // PROCESS and WAITING map to orange. Any other status keeps the colours already on
                // the badge and line.
                holder.statusBackground.setColor(Color.parseColor("#FF8C00"));
                holder.scrollLine.setBackgroundColor(Color.parseColor("#FF8C00"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The icon resource id comes from OperatorCatalog by operator id, with a fresh catalog
        // made on each bind.
        OperatorCatalog operatorCatalog = new OperatorCatalog();
        holder.operatorIcon.setImageResource(operatorCatalog.getOperatorIcon(transaction.getOperatorId()));
    }

    public class LastTransactionArrayViewHolder extends RecyclerView.ViewHolder{
        public TextView dateText;
        public TextView statusText;
        public TextView operatorText;
        public TextView amountText;
        public TextView txIdText;
        public TextView closingBalanceText;
        public TextView mobileText;
        ImageView operatorIcon;
        public TextView commissionText;
        GradientDrawable statusBackground;
        public TextView operatorNameText;
        LinearLayout scrollLine;
        public TextView closingBalanceAmountText;
        public TextView openingBalanceText;
        ImageView shareButton;
        public LastTransactionArrayViewHolder(View view){
            super(view);
            dateText = (TextView) view.findViewById(R.id.txtdate);
            statusText = (TextView) view.findViewById(R.id.txtStatus);
            operatorText = (TextView) view.findViewById(R.id.txtoperator);
            amountText = (TextView) view.findViewById(R.id.txtAmount);
            txIdText = (TextView) view.findViewById(R.id.txtTxId);
            closingBalanceText = (TextView) view.findViewById(R.id.txtClosingBalance);
            mobileText = (TextView) view.findViewById(R.id.txtMobileNo);
            operatorIcon = (ImageView) view.findViewById(R.id.imageView);
            commissionText = (TextView) view.findViewById(R.id.txtCommi);
            // mutate() means setColor changes only this row's badge and not other views that share
            // the drawable resource. The background must be a GradientDrawable, or the cast throws
            // when the holder is made.
            statusBackground = (GradientDrawable) statusText.getBackground().mutate();
            operatorNameText = (TextView) view.findViewById(R.id.txtOperatorName);
            scrollLine = (LinearLayout) view.findViewById(R.id.Layscrollline);
            // Looks up the same id as closingBalanceText, so both fields refer to one view, and
            // bind writes through this one.
            closingBalanceAmountText = (TextView) view.findViewById(R.id.txtClosingBalance);
            openingBalanceText = (TextView) view.findViewById(R.id.txtOpeningBalance);
            shareButton = (ImageView) view.findViewById(R.id.imgShareImage);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored because every row uses the single holder type.
        return createHolder(viewGroup,viewType);
    }
}
