/*
 * Shows a list of commission entries in a RecyclerView. onCreateViewHolder inflates a row and
 * keeps its three TextViews in CommissionViewHolder, and onBindViewHolder fills them from the item
 * at that position. The list is read as given and is never copied or changed here.
 */
package com.lanbefen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbefen.report.commissionStructure.CommissionItem;

import in.co.elrovo.R;

import java.util.List;

/**
 * Read-only list of commission rates, one row per operator.
 */
public class CommissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommissionItem> items;

    public CommissionAdapter(List<CommissionItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commission, parent, false);
        return new CommissionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from onCreateViewHolder above.
        CommissionViewHolder row = (CommissionViewHolder) holder;
        CommissionItem item = items.get(position);
        row.operatorName.setText(item.getOperatorName());
        row.service.setText(item.getService());
        // "%.02f %%" gives two decimals and a literal percent sign, e.g. a commission of 2.5
        // becomes "2.50 %". It needs a numeric value, and the decimal separator follows the
        // default locale.
        row.commission.setText(String.format("%.02f %%", item.getCommission()));
    }

    public class CommissionViewHolder extends RecyclerView.ViewHolder {
        public TextView operatorName;
        public TextView service;
        public TextView commission;

        /**
         * Looks up the three views once per holder, so binds don't search the row's view tree
         * again.
         */
        public CommissionViewHolder(View v) {
            super(v);
            operatorName = (TextView) v.findViewById(R.id.txtOperatorName);
            service = (TextView) v.findViewById(R.id.txtService);
            commission = (TextView) v.findViewById(R.id.txtCommission);
        }
    }
}
