/*
 * Backs a list with mobile plan items, one row per list item, using the shared plan-row layout
 * with the name field hidden. Each row shows validity, amount and description. A tap on a row puts
 * the item's amount and description in a result with code 2 and finishes the activity.
 */
package com.lanbefen.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbefen.model2.PlanItem;

import in.co.elrovo.R;

import java.util.List;

/**
 * Rows of a mobile plans tab: amount, validity and description. Tapping one hands its amount and
 * description back to the screen that opened BrowsePlansActivity, as ROfferAdapter does.
 */
public class PlanItemsAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<PlanItem> items;

    public PlanItemsAdapter(Activity activity, List<PlanItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PlanItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row's place in the list, not the plan.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing row is inflated. Recycled rows are rebound below, so each field is
            // set on every call.
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_plan_row, parent, false);
        }
        final PlanItem item = items.get(position);
        // Hidden on every bind, so a recycled row never shows a plan name.
        convertView.findViewById(R.id.txtName).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.txtValidity)).setText(item.getValidity());
        ((TextView) convertView.findViewById(R.id.txtAmount)).setText(item.getAmount());
        ((TextView) convertView.findViewById(R.id.txtDesc)).setText(item.getDesc());

        // A new listener is set on each bind and replaces the previous one, so a tap always
        // reports the item the row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("amount", item.getAmount());
                resultIntent.putExtra("desc", item.getDesc());
                // Result code 2 with the extras "amount" and "desc" is what the opening screen
                // receives; finish then closes this screen.
                activity.setResult(2, resultIntent);
                activity.finish();
            }
        });
        return convertView;
    }
}
