/*
 * Feeds a grid of eight cells from one RedEnvelopes row. setEnvelopes stores the row and redraws,
 * getItem picks the step getter for a position, and getView shows that value either as seconds
 * left or as ready when it is zero.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrara.town.DataBean.RedEnvelopes;
import com.pelrara.town.R;

/**
 * The eight envelopes of a RedEnvelopes row, in claim order: each cell shows its seconds left,
 * or that it is ready at 0.
 */
public class RedAdapter extends BaseAdapter {

    private Context context;
    private RedEnvelopes envelopes;

    public RedAdapter(Context context) {
        this.context = context;
    }

    public void setEnvelopes(RedEnvelopes envelopes) {
        this.envelopes = envelopes;
        // Must be called before the list first draws. getCount reports eight cells even while no
        // row is set, and getItem reads the row directly.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 8;
    }

    @Override
    public Long getItem(int position) {
        switch (position) {
            case 0: return envelopes.getStepOne();
            case 1: return envelopes.getStepTwo();
            case 2: return envelopes.getStepThree();
            case 3: return envelopes.getStepFour();
            case 4: return envelopes.getStepFive();
            case 5: return envelopes.getStepSix();
            case 6: return envelopes.getStepSeven();
            // Position 7 falls here, as would any position past it.
            default: return envelopes.getStepEight();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_envelope, parent, false);
        }
        long seconds = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_envelope_time)).setText(seconds == 0 ? "可领取" : seconds + "秒");
        return convertView;
    }
}
