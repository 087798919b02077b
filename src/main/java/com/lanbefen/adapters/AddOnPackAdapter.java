/*
 * Backs a list with add-on packs, one row per list item, reusing the shared plan-row layout. Each
 * row shows the pack's name, amount and description, with the validity field hidden. A tap on a
 * row puts the pack's amount and description in a result with code 2 and finishes the activity.
 */
package com.lanbefen.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbefen.model2.AddOnPack;

import in.co.elrovo.R;

import java.util.List;

/**
 * Rows of the DTH "Add-On Pack" tab: pack name, amount and description. Tapping one hands its amount and
 * description back to the screen that opened BrowsePlansActivity, as ROfferAdapter does.
 */
public class AddOnPackAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<AddOnPack> items;

    public AddOnPackAdapter(Activity activity, List<AddOnPack> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AddOnPack getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row's place in the list, not the pack.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated. Recycled rows are rebound below, so every field must be
        // set on each call.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_plan_row, parent, false);
        }
        final AddOnPack item = items.get(position);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getPackName());
        // Hidden on every bind, so a recycled row never shows a validity value.
        convertView.findViewById(R.id.txtValidity).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.txtAmount)).setText(item.getAmount());
        ((TextView) convertView.findViewById(R.id.txtDesc)).setText(item.getDesc());

        // A new listener is set on each bind and replaces the previous one, so a tap always
        // reports the pack the row now shows.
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
