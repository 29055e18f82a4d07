/*
 * Inflates the large native ad layout for an activity and fills it from a NativeAd: logo bitmap,
 * main image, icon, title, description and button text. The ad's event listener first gets the
 * close view. The whole card and the button are then registered together with a show tag and a
 * click tag. The filled root view is returned for the caller to attach.
 */
package com.ad.lib;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BigAdViewFactory {

    public static View inflateBigAd(final Activity activity, final NativeAd nativeAd) {
        // Inflated with a null parent, so the returned view is unattached and the caller must add
        // it to a container.
        View view = activity.getLayoutInflater().inflate(R.layout.a_big_layout, null);
        LinearLayout bigAdLayout = view.findViewById(R.id.big_layout);
        ImageView closeAd = view.findViewById(R.id.close_ad);
        ImageView bigAdFrom = view.findViewById(R.id.big_ad_from_logo);
        ImageView bigAdImage = view.findViewById(R.id.big_ad_image);
        ImageView bigAdIcon = view.findViewById(R.id.big_ad_icon);
        TextView bigAdTitle = view.findViewById(R.id.big_ad_title);
        TextView bigAdSubTitle = view.findViewById(R.id.big_ad_subtitle);
        Button clickBtn = view.findViewById(R.id.big_btn);


        //事件
        nativeAd.getProvider().onActivityShow(activity, closeAd);


        //渲染
        if (nativeAd.getAdLogo() != null) {
            // Without a logo bitmap the logo view keeps whatever the layout gives it.
            bigAdFrom.setImageBitmap(nativeAd.getAdLogo());
        }

        // Only the first image is used; a null or empty list falls back to the icon URL, so the
        // icon then appears in both image views.
        if (nativeAd.getImageUrls() != null
                && nativeAd.getImageUrls().size() > 0) {
            Glide.with(activity).load(nativeAd.getImageUrls().get(0)).into(bigAdImage);
        } else {
            Glide.with(activity).load(nativeAd.getIconUrl()).into(bigAdImage);
        }
        Glide.with(activity).load(nativeAd.getIconUrl()).into(bigAdIcon);
        bigAdTitle.setText(nativeAd.getTitle());
        bigAdSubTitle.setText(nativeAd.getDescription());

        clickBtn.setText(nativeAd.getButtonText());


        //点击事件
        List<View> itemViews = new ArrayList<>();
        // Both the whole card and its button are passed as click targets.
        itemViews.add(bigAdLayout);
        itemViews.add(clickBtn);

        // The first tag is the event name the provider logs when the ad shows, the second the one
        // it logs on a click.
        nativeAd.getProvider().onGroupClick(
                bigAdLayout,
                itemViews,
                "j_s_a_d",
                "j_s_c");
        return view;
    }
}
