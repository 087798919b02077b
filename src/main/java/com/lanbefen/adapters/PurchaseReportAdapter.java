/*
 * Shows purchase report rows, one ReportItem per card, copying its date, names, ids, amount,
 * transaction id and opening and closing balances into text views. RecyclerView gets holders from
 * onCreateViewHolder, which delegates to createHolder, and fills them through onBindViewHolder,
 * which delegates to bindItem; rows have no click handling.
 */
package com.lanbefen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbefen.model2.ReportItem;

import in.co.elrovo.R;

import java.util.List;

public class PurchaseReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the count follows the list's current size; changes to it appear only
     * after a notify call on the adapter.
     */
    private List<ReportItem> items;

    public PurchaseReportAdapter(List<ReportItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public PurchaseViewHolder createHolder(ViewGroup parent, int viewType){
        // Inflated with attachToRoot false; the parent only supplies layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_list_report, parent, false);
        return  new PurchaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder only builds PurchaseViewHolder instances.
        bindItem((PurchaseViewHolder) holder,position);
    }

    public void bindItem(final PurchaseViewHolder holder, final int position) {

        final ReportItem item = items.get(position);

        holder.date.setText(item.getDate());
        holder.senderName.setText(item.getSenderName());
        holder.receiverName.setText(item.getReceiverName());
        // String.valueOf turns each of these values into text; if a getter returns a number,
        // passing it straight in would select the setText(int) overload, which looks up a string
        // resource instead of showing the value.
        holder.receiverId.setText(String.valueOf(item.getReceiverId()));
        holder.senderId.setText(String.valueOf(item.getSenderId()));
        holder.amount.setText(String.valueOf(item.getAmount()));
        holder.transactionId.setText(String.valueOf(item.getTransactionId()));
        holder.openingBalance.setText(String.valueOf(item.getOpeningBalance()));
        holder.closingBalance.setText(String.valueOf(item.getClosingBalance()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public class PurchaseViewHolder extends RecyclerView.ViewHolder{

        public TextView date;
        public TextView senderName;
        public TextView receiverName;
        public TextView receiverId;
        public TextView senderId;
        public TextView amount;
        public TextView transactionId;
        public TextView openingBalance;
        public TextView closingBalance;

        /**
         * Looks up all nine views once per holder so bindItem does no searching while scrolling.
         */
        public PurchaseViewHolder(View v) {
            super(v);

            date = (TextView) v.findViewById(R.id.txtdate);
            receiverName = (TextView) v.findViewById(R.id.txtReceiverName);
            receiverId = (TextView) v.findViewById(R.id.txtReceiverID);
            senderName = (TextView) v.findViewById(R.id.txtsenderName);
            senderId = (TextView) v.findViewById(R.id.txtSenderId);
            amount = (TextView) v.findViewById(R.id.txtAmount);
            openingBalance = (TextView) v.findViewById(R.id.txtOpeningBalance);
            closingBalance = (TextView) v.findViewById(R.id.txtClosingBalance);
            transactionId = (TextView) v.findViewById(R.id.txtTransactionId);


        }
    }
}
