// Stand-in for the Pangle ad SDK's TTNativeAd: one native ad whose texts and images come from its
// slot; registered views become its click targets and it reports its show once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    /** A 2x2 image, so that the ad's pictures load without a network. */
    static final String IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4kKAFRAwQCgAsfgXpIEAQkQAAAABJRU5ErkJggg==";

    private final String codeId;
    private boolean shown;

    TTNativeAd(AdSlot slot) {
        this.codeId = slot.getCodeId();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return "广告 " + codeId;
    }

    public String getDescription() {
        return "广告位 " + codeId + " 的推荐内容";
    }

    public String getButtonText() {
        return "立即查看";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(IMAGE));
    }

    public TTImage getIcon() {
        return new TTImage(IMAGE);
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                // Clicks on clickViews report onAdCreativeClick in this stub, whereas the Pangle
                // SDK reports onAdClicked for them; creativeViews and dislikeView are ignored
                // here.
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(this);
            }
        });
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike() {
            DislikeInteractionCallback callback;

            @Override
            public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void showDislikeDialog() {
                if (callback != null) {
                    // No dialog appears: the stub picks option 0 at once, where the SDK waits for
                    // the user's choice.
                    callback.onSelected(0, "不感兴趣");
                }
            }
        };
    }
}
