/*
 * Shows stock transfer requests as cards with date, requester, recipient, status, bill number and
 * amount. bindItem prefixes each text field with a space and formats the amount as whole rupees
 * inside a guarded block; there is no click handling.
 */
package com.lanbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbefen.model2.StockTransfer;

import in.co.elrovo.R;

import java.util.List;

public class StockReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; getItemCount reads its size on each call.
     */
    private List<StockTransfer> items;

    public StockReportAdapter(Context context, List<StockTransfer> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates adapter_stock_report without attaching it; RecyclerView adds the view itself.
     */
    public StockViewHolder createHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_stock_report, parent, false);
        return  new StockViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder only returns StockViewHolder instances.
        bindItem((StockViewHolder) holder,position);
    }

    public void bindItem(final StockViewHolder holder, final int position) {

        final StockTransfer item= items.get(position);

        // The leading space is part of the shown text, so a bill number of 42 shows as " 42";
        // concatenation turns a null value into " null" instead of throwing.
        holder.date.setText(" "+item.getDate());
        holder.requestFrom.setText(" "+item.getRequestFrom());
        holder.requestTo.setText(" " + item.getRequestTo());
        holder.status.setText(" "+item.getStatus());
        holder.billNo.setText(" "+item.getBillNumber());

        try {
            // Accepts a number or a numeric string; text that does not parse, including a null
            // value read as "null", goes to the catch and the amount view is not set.
            float f= Float.parseFloat(String.valueOf(item.getAmount()));
            // %.00f keeps no decimals and rounds half up, so 1234.5 shows as "₹ 1235"; digits
            // follow the default locale.
            holder.amount.setText("\u20B9 "+String.format("%.00f",f));
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
    public class StockViewHolder extends RecyclerView.ViewHolder{

        public TextView date;
        public TextView requestTo;
        public TextView requestFrom;
        public TextView status;
        public TextView billNo;
        public TextView amount;
        public TextView openBalance;
        public TextView closeBalance;



        public StockViewHolder(View v) {
            super(v);

            date = (TextView) v.findViewById(R.id.txtdate);
            requestFrom=(TextView)v.findViewById(R.id.txtReqFrom);
            requestTo=(TextView)v.findViewById(R.id.txtRequestTo);
            billNo=(TextView)v.findViewById(R.id.txtBillNo);
            status=(TextView)v.findViewById(R.id.txtStatus);
            amount=(TextView)v.findViewById(R.id.txtAmount);
            openBalance=(TextView)v.findViewById(R.id.txtOpenbalance);
            closeBalance=(TextView)v.findViewById(R.id.txtClosebalance);
        }
    }
}
