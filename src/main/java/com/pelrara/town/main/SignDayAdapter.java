/*
 * Draws each sign-in day with its coin count. A day counts as signed when its position is below
 * WalletPrefs' sign count, which is read again on every getView.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adapter.ItemListAdapter;
import com.pelrara.town.R;
import com.pelrara.town.WalletPrefs;

/**
 * The seven sign-in days with their coins; the days before the stored sign count are signed.
 */
public class SignDayAdapter extends ItemListAdapter<Integer> {

    public SignDayAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sign_day, parent, false);
        }
        // With a sign count of 3, positions 0 to 2 show 已签到 and position 3 shows 第4天.
        boolean signed = position < WalletPrefs.getInstance(getContext()).getSignCount();
        ((TextView) convertView.findViewById(R.id.tv_sign_coin)).setText(String.valueOf(getItem(position)));
        ((TextView) convertView.findViewById(R.id.tv_sign_state)).setText(signed ? "已签到" : "第" + (position + 1) + "天");
        // Signed rows are set selected, so the layout can style them apart from unsigned ones.
        convertView.setSelected(signed);
        return convertView;
    }
}
