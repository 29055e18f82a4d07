/*
 * List adapter that draws one row per Card: a background image from the card's asset folder, a
 * shadow and status icon chosen by the card's status, and a reward label. Rows are recycled
 * through convertView, and the ViewHolder is kept in the view's tag, so views are looked up only
 * once for each inflated row.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.ItemListAdapter;
import com.bumptech.glide.Glide;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;

public class CardAdapter extends ItemListAdapter<Card> {

    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_card, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        Card card = getItem(position);

        Glide.with(getContext()).asBitmap().load("file:///android_asset/" + card.getCardResource() + "/list01.png").into(viewHolder.ivBackgroup);

        // Any non-zero status counts as obtained and shows the shadow with the have-get icon,
        // while zero hides the shadow and shows the go icon. Both branches set visibility, so a
        // recycled row never keeps its previous state.
        if (card.getStatus() != 0) {
            viewHolder.ivShadow.setVisibility(View.VISIBLE);
            Glide.with(getContext()).asBitmap().load("file:///android_asset/ic_shadow1.png").into(viewHolder.ivShadow);

            viewHolder.ivStatus.setImageResource(R.mipmap.ic_have_get);
        } else {
            viewHolder.ivShadow.setVisibility(View.GONE);

            viewHolder.ivStatus.setImageResource(R.mipmap.ic_go);
        }
        String reward;
        // Reward type 0 shows a yuan amount, so 5 gives "￥5"; any other type shows coins, giving
        // "5金币". Both are then prefixed with 赢取.
        if (card.getRewardType() == 0) {
            reward = "￥" + card.getRewardNumber();
        } else {
            reward = card.getRewardNumber() + "金币";
        }
        viewHolder.tvReward.setText("赢取" + reward);

        return convertView;
    }

    /**
     * One holder is created per inflated row, and ButterKnife fills the annotated fields through
     * the generated binding.
     */
    static class ViewHolder {
        @BindView(R.id.iv_backgroup)
        ImageView ivBackgroup;
        @BindView(R.id.tv_reward)
        TextView tvReward;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.iv_shadow)
        ImageView ivShadow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
