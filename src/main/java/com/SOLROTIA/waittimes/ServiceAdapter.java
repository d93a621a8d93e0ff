/*
 * Supplies one list row per ServiceItem in a raw ArrayList, showing the service name and a detail
 * line. The detail line gives the customer count and the current and maximum waits, converted from
 * seconds to whole minutes.
 */
package com.SOLROTIA.waittimes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ServiceAdapter extends BaseAdapter {

    final WaitTimesActivity activity;

    private ArrayList services = new ArrayList();

    public ServiceAdapter(WaitTimesActivity activity, ArrayList list) {
        this.activity = activity;

        // The caller's list is kept by reference, and getView casts each element, so the list must
        // hold only ServiceItem objects.
        services = list;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int index) {
        return services.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, and a new row is inflated only when none is supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list, null);
        }

        ServiceItem u = (ServiceItem) services.get(position);

        TextView tt = (TextView) convertView.findViewById(R.id.servicename);
        TextView bt = (TextView) convertView.findViewById(R.id.servicedetails);
        bt.setTextColor(Color.parseColor("#FFFF8C00"));

        tt.setText(u.name);
        // Integer division truncates, so a waitTime of "150" shows 2 mins and a maxWaitTime of
        // "59" shows 0 mins. A non-numeric value throws NumberFormatException.
        bt.setText(u.customers + "  People " + Integer.parseInt(u.waitTime) / 60 + " mins " + "(max " + Integer.parseInt(u.maxWaitTime) / 60 + " mins)");

        return convertView;
    }
}
