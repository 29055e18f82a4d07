/*
 * Grid adapter whose items are type codes held as strings; each cell shows one element image from
 * the asset folder of the Card given through setCard. getView maps the code "0", "1" or "2" to an
 * image and leaves the cell unchanged for any other code. setCard must be called before the grid
 * draws, because getView dereferences card for each known code.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.ItemListAdapter;
import com.bumptech.glide.Glide;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;

public class CardGridAdapter extends ItemListAdapter<String> {
    /**
     * All cells share this card, so changing it only affects cells drawn afterwards.
     */
    private Card card;

    public void setCard(Card card) {
        this.card = card;
    }

    public CardGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_card_grid, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        String type = getItem(position);

        int imgPosition;
        // The first step maps the string code to an index, and any unknown code becomes -1.
        switch (type) {
            case "0": {
                imgPosition = 0;
            }
            break;
            case "1": {
                imgPosition = 1;
            }
            break;
            case "2": {
                imgPosition = 2;
            }
            break;
            default: {
                imgPosition = -1;
            }
            break;
        }
        // Index 0 loads element05, index 1 loads element06 and index 2 loads element04. Index -1
        // matches no case, so a recycled cell keeps the image it had before.
        switch (imgPosition){
            case 0:
                Glide.with(getContext()).asBitmap().load("file:///android_asset/" + card.getCardResource() + "/element05.png").into(viewHolder.ivType);
                break;
            case 1:
                Glide.with(getContext()).asBitmap().load("file:///android_asset/" + card.getCardResource() + "/element06.png").into(viewHolder.ivType);
                break;
            case 2:
                Glide.with(getContext()).asBitmap().load("file:///android_asset/" + card.getCardResource() + "/element04.png").into(viewHolder.ivType);
                break;
        }

        return convertView;
    }

    /**
     * One holder is created per inflated cell and kept in the view tag for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.iv_type)
        ImageView ivType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
