// Stand-in for the Tencent ad SDK's NativeExpressADView: the view of one express ad. render()
// draws its title and reports render success and exposure; a tap on it reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData data;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, final String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        this.data = new AdData() {
            @Override
            public String getTitle() {
                return "广告 " + posId;
            }

            @Override
            public String getDesc() {
                return "广告位 " + posId + " 的推荐内容";
            }

            @Override
            public int getAdPatternType() {
                return 1;
            }

            @Override
            public <T> T getProperty(Class<T> type) {
                return null;
            }
        };
        setOnClickListener(v -> {
            if (!destroyed) {
                listener.onADClicked(this);
            }
        });
    }

    public AdData getBoundData() {
        return data;
    }

    /**
     * Ignored in this stub, so no video events arrive.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    /**
     * Reports success and exposure at once here; the real SDK renders asynchronously, may call
     * onRenderFail, and reports exposure when the ad is shown on screen.
     */
    public void render() {
        if (destroyed) {
            return;
        }
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(data.getTitle());
        addView(title, new LayoutParams(size.width > 0 ? size.width : LayoutParams.MATCH_PARENT,
                size.height > 0 ? size.height : LayoutParams.WRAP_CONTENT));
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
