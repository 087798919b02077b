/*
 * Lists offers with an amount and a description and lets the user pick one. Tapping a card sends
 * the offer's amount and description back as the activity result with code 2 and closes the
 * screen, so the context passed in must be a RofferActivity.
 */
package com.lanbefen.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbefen.model.ROfferViewPlan.RofferActivity;
import com.lanbefen.model2.RofferPojo;
import com.lanbefen.logging.DebugLogger;

import in.co.elrovo.R;

import java.util.ArrayList;

public class ROfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<RofferPojo> offers;
    Context context;
    DebugLogger helper=new DebugLogger();

    /**
     * Keeps the list by reference; changes show only after a notify call on the adapter.
     */
    public ROfferAdapter(Context context, ArrayList<RofferPojo> offers) {
        this.offers = offers;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }


    public ROfferViewHolder createHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_roffer, parent, false);
        return  new ROfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((ROfferViewHolder) holder,position);
    }

    public void bindItem(final ROfferViewHolder holder, final int position) {
        final RofferPojo offer = offers.get(position);

        // Amount and description are shown exactly as given, with no formatting.
        holder.amount.setText(offer.getAmount());
        holder.desc.setText(offer.getDesc());


        // Each bind sets a new listener capturing this row's offer, so a recycled card always
        // returns its current offer.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the chosen offer to the calling screen
                Intent resultIntent = new Intent();
                ((RofferActivity)context).setResult(2,resultIntent);
                resultIntent.putExtra("amount",offer.getAmount());
                resultIntent.putExtra("desc",offer.getDesc());

                ((RofferActivity)context).finish();

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public class ROfferViewHolder extends RecyclerView.ViewHolder{

        public TextView amount;
        public TextView desc;
        /**
         * The tap target for the whole card, looked up from LayCard.
         */
        LinearLayout card;
        public ROfferViewHolder(View v) {
            super(v);
            amount=(TextView) v.findViewById(R.id.txtAmount);
            desc=(TextView) v.findViewById(R.id.txtDesc);
            card=(LinearLayout)v.findViewById(R.id.LayCard);
        }
    }

}
