/*
 * Fills a spinner-style list of Operator items, showing each one's icon and name in a row built
 * from the layout resource passed to the constructor; the drop-down list and the closed selection
 * use the same row because getDropDownView delegates to getView.
 */
package com.lanbefen.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbefen.recharge.Operator;

import in.co.elrovo.R;

import java.util.ArrayList;

public class IconArrayAdapter extends ArrayAdapter<Operator> {

    /**
     * The same list handed to the superclass; getView reads each row's icon and name from it by
     * position.
     */
    ArrayList<Operator> items;
    LayoutInflater inflater;
    int layoutResource;


    public IconArrayAdapter(Activity activity, int layoutResource, int textId, ArrayList<Operator> items) {

        super(activity, textId, items);
        this.items=items;
        inflater=(LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        this.layoutResource=layoutResource;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return  getView(position,convertView,parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a new row, so the convertView passed in is not reused.
        convertView= inflater.inflate(layoutResource,parent,false);

        ImageView imageView=(ImageView)convertView.findViewById(R.id.img);
        imageView.setImageResource(items.get(position).getIcon());

        TextView textView=(TextView)convertView.findViewById(R.id.txt);
        textView.setText(items.get(position).getName());

        return convertView;
    }
}
