/*
 * Displays complaint records in a RecyclerView, one card per record. Each card shows the complaint
 * id, date, status, consumer number, operator, amount, transaction id and remark.
 * onCreateViewHolder inflates the card and keeps its TextViews in ComplaintViewHolder, and
 * onBindViewHolder copies the record's fields into them on every bind.
 */
package com.lanbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbefen.model2.RechargeRecord;

import in.co.elrovo.R;

import java.util.List;

/**
 * Read-only list of the user's complaints, one row per complaint about a recharge.
 */
public class ComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RechargeRecord> items;

    /**
     * The context is not kept; rows take their inflater from the parent view in
     * onCreateViewHolder.
     */
    public ComplaintAdapter(Context context, List<RechargeRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_complaint, parent, false);
        return new ComplaintViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from onCreateViewHolder above.
        ComplaintViewHolder row = (ComplaintViewHolder) holder;
        RechargeRecord item = items.get(position);
        row.complaintId.setText(item.getComplaintId());
        row.date.setText(item.getDate());
        row.status.setText(item.getStatus());
        // The record's consumer number fills the mobile-number view.
        row.mobileNo.setText(item.getConsumerNumber());
        row.operatorName.setText(item.getOperatorName());
        // The amount follows a rupee sign as given, with no number formatting. A null amount shows
        // as "₹ null" through string concatenation.
        row.amount.setText("\u20B9 " + item.getAmount());
        row.txId.setText(item.getTransactionId());
        row.remark.setText(item.getRemark());
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public TextView complaintId;
        public TextView date;
        public TextView status;
        public TextView mobileNo;
        public TextView operatorName;
        public TextView amount;
        public TextView txId;
        public TextView remark;

        /**
         * Each id must exist in adapter_complaint; otherwise its field stays null and the first
         * bind throws NullPointerException.
         */
        public ComplaintViewHolder(View v) {
            super(v);
            complaintId = (TextView) v.findViewById(R.id.txtComplaintId);
            date = (TextView) v.findViewById(R.id.txtdate);
            status = (TextView) v.findViewById(R.id.txtStatus);
            mobileNo = (TextView) v.findViewById(R.id.txtMobileNo);
            operatorName = (TextView) v.findViewById(R.id.txtOperatorName);
            amount = (TextView) v.findViewById(R.id.txtAmount);
            txId = (TextView) v.findViewById(R.id.txtTxId);
            remark = (TextView) v.findViewById(R.id.txtRemark);
        }
    }
}
