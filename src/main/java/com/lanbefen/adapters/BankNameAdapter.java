/*
 * Feeds a suggestion dropdown with banks. The adapter shows a copy of the list, while allBanks
 * keeps the full list so each filter pass starts from every bank, not from the last result. A pass
 * keeps the banks whose lowercased name contains the lowercased typed text, swaps them into the
 * shown list and redraws. Picking a suggestion writes that bank's name into the field.
 */
package com.lanbefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.lanbefen.model2.Bank;

import java.util.ArrayList;

/**
 * Suggestion adapter for the bank-name field: each row shows a bank name, and typing keeps the
 * banks whose name contains the typed text. The layout's root must be a TextView.
 */
public class BankNameAdapter extends ArrayAdapter<Bank> {

    ArrayList<Bank> allBanks;
    int layoutResource;

    public BankNameAdapter(Context context, int layoutResource, ArrayList<Bank> banks) {
        // A copy goes to the superclass because clear and addAll in publishResults change the
        // shown list; handing over banks itself would empty allBanks too.
        super(context, layoutResource, new ArrayList<Bank>(banks));
        this.allBanks = banks;
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        ((TextView) convertView).setText(getItem(position).getBankName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<Bank> found = new ArrayList<>();
                // A null constraint becomes "", which every name contains, so all named banks
                // show. Typing "NAT" keeps a bank named "National Bank".
                String typed = constraint == null ? "" : constraint.toString().toLowerCase();
                for (Bank bank : allBanks) {
                    // Banks with a null name are never suggested, and the null check avoids a
                    // NullPointerException on toLowerCase.
                    if (bank.getBankName() != null && bank.getBankName().toLowerCase().contains(typed))
                        found.add(bank);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls publishResults on the UI thread, so the shown list is swapped there
                // and then redrawn.
                clear();
                addAll((ArrayList<Bank>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This text is written into the input field when a suggestion is picked.
                return ((Bank) resultValue).getBankName();
            }
        };
    }
}
