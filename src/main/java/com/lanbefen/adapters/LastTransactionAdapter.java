/*
 * Lists bill payments as cards showing date, status, consumer number, amount, transaction id,
 * operator name and icon, commission, and opening and closing balances. bindTransaction fills a
 * possibly recycled LastTransactionViewHolder from the entry at its position. It also colours the
 * status badge and side line by status and sets a share button that sends a plain-text summary of
 * that payment through the system chooser. onCreateViewHolder and onBindViewHolder just delegate
 * to createHolder and bindTransaction, and getItemCount reads the list, which must be non-null.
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

import com.lanbefen.model2.BillPayment;
import com.lanbefen.recharge.OperatorCatalog;

import in.co.elrovo.R;

import java.util.List;

public class LastTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Held exactly as passed in, with no setter, so rows change only through this same list.
     */
    private List<BillPayment> transactions;
    Context context;
    public LastTransactionAdapter(Context context,List<BillPayment> transactions){
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public LastTransactionViewHolder createHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the other transaction adapters. The view is not attached to
        // parent here, since RecyclerView does that.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lasttransaction,parent,false);
        return new LastTransactionViewHolder(view);
    }



    /**
     * Called for each position as rows appear. The holder may be a recycled one, so each field
     * written here replaces the previous row's value.
     */
    public void bindTransaction(LastTransactionViewHolder holder, int i) {
        final BillPayment transaction = transactions.get(i);
        holder.dateText.setText(transaction.getDate());
        holder.statusText.setText(transaction.getStatus());
        holder.mobileText.setText(transaction.getConsumerNumber());
        // The amount is concatenated as is, without formatting, so 12.5 shows as "₹ 12.5", unlike
        // the balances below, which always get two decimals.
        holder.amountText.setText("₹ "+transaction.getAmount());
        holder.txIdText.setText(transaction.getTransactionId());
        holder.operatorNameText.setText(transaction.getOperatorName());

// A new listener is set on each bind and captures this transaction, so the share text always
// matches the entry currently in the row.
holder.shareButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        String shareContent =    ">Mobile Number : "+transaction.getConsumerNumber()+"\n"
               + ">Operator name : "+transaction.getOperatorName() +"\n"
               + ">Amount : "+"₹ "+transaction.getAmount()+"\n"
               + ">Date : "+transaction.getDate()+"\n"
               + ">Tx.Id : "+transaction.getTransactionId()+"\n"
               + ">Recharge Status : "+transaction.getStatus();
        // ACTION_SEND with text/plain and a subject. createChooser asks the user to pick the
        // receiving app each time, under the share_using title.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Recharge Status");
        share.putExtra(Intent.EXTRA_TEXT, shareContent);
        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_using)));
    }
});
        // Each value goes through String.valueOf and parseFloat, so a numeric or string model
        // value is accepted. A value that does not parse jumps to the catch. The commission is
        // written before the opening balance is parsed, so a bad opening balance still leaves the
        // commission shown. With %.02f, 12.5 shows as "₹ 12.50". The three fields are emptied
        // first, so a value that does not parse leaves no recycled card's figure behind.
        holder.commissionText.setText("");
        holder.openingBalanceText.setText("");
        holder.closingBalanceText.setText("");
        try {
            float closingBalance = Float.parseFloat(String.valueOf
                    (transaction.getClosingBalance()));
            float commission = Float.parseFloat(String.valueOf
                    (transaction.getDiscountAmount()));
            holder.commissionText.setText("₹ " + String.format("%.02f", commission));
            float openingBalance = Float.parseFloat(String.valueOf
                    (transaction.getOpeningBalance()));
            holder.openingBalanceText.setText("₹ " + String.format("%.02f", openingBalance));
            // The closing balance is parsed first but written last, so it appears only when all
            // three values parse.
            holder.closingBalanceText.setText("₹ " + String.format("%.02f", closingBalance));
        } catch (Exception e) {

            e.printStackTrace();
        }

        try{
            // The match ignores case, so "Success" and "SUCCESS" both give green. A null status
            // throws here and is only printed.
            if(transaction.getStatus().equalsIgnoreCase("SUCCESS")) {
                holder.statusBackground.setColor(Color.parseColor("#FF4DB776"));
                holder.scrollLine.setBackgroundColor(Color.parseColor("#FF4DB776"));
            }
            else if (transaction.getStatus().equalsIgnoreCase("FAIL")||
                    transaction.getStatus().equalsIgnoreCase("WRONG NUMBER")||
                    transaction.getStatus().equalsIgnoreCase("REFUND")||
                    transaction.getStatus().equalsIgnoreCase("FAILURE")) {
                // The four failure statuses share one red for both the badge and the side line.
                holder.statusBackground.setColor(Color.RED);
                holder.scrollLine.setBackgroundColor(Color.RED);
            }
            else if(transaction.getStatus().equalsIgnoreCase("PROCESS") ||
                    transaction.getStatus().equalsIgnoreCase("WAITING") ){
                // Pending statuses get orange. A status outside the three groups sets no colour,
                // so the badge and line keep whatever colour they already had.
                holder.statusBackground.setColor(Color.parseColor("#FF8C00"));
                holder.scrollLine.setBackgroundColor(Color.parseColor("#FF8C00"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A new OperatorCatalog is made on every bind, and the operator id selects the icon
        // resource set on the image.
        OperatorCatalog operatorCatalog = new OperatorCatalog();
        holder.operatorIcon.setImageResource(operatorCatalog.getOperatorIcon(transaction.getOperatorId()));
    }
    public class LastTransactionViewHolder extends RecyclerView.ViewHolder{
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
        public LastTransactionViewHolder(View view){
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
            // mutate() gives this row its own copy of the background drawable, so setColor during
            // bind does not recolour other rows that use the same resource. The cast requires the
            // status text's background to be a GradientDrawable, or holder creation throws.
            statusBackground = (GradientDrawable) statusText.getBackground().mutate();
            operatorNameText = (TextView) view.findViewById(R.id.txtOperatorName);
            openingBalanceText = (TextView) view.findViewById(R.id.txtOpeningBalance);
            scrollLine = (LinearLayout) view.findViewById(R.id.Layscrollline);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a LastTransactionViewHolder.
        bindTransaction((LastTransactionViewHolder) holder,position);
    }
}
