package com.pelrara.town.main.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrara.town.DataBean.DrainageBean;
import com.pelrara.town.R;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.https.RetrofitClient;
import com.pelrara.town.main.BaseFragment;
import com.sdk.download.DownloadStarter;
import com.sdk.download.DownloadUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * Base of the walk tab: shows the drainage tasks (apps to try for gold) as rows after the
 * watch-video row. An installed app opens and pays its gold the first time only; a downloaded one
 * is installed; any other is downloaded.
 */
public abstract class WalkDrainageTask extends BaseFragment {
    private static final String TASK_ROW = "drainage_task";
    /**
     * Server answers arrive on an io thread; views are touched only after posting to this
     * main-thread handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void refreshWallet();

    /**
     * Runs on every refresh of the tab, so the rows of an earlier call are replaced, not added to.
     * The tasks come from the cache, else from the server (then cached).
     */
    protected void loadTasks(View root, LinearLayout lnWatchVideo) {
        // Any cached bean wins; the server is asked only when none is stored.
        DrainageBean cached = WalletPrefs.getInstance(root.getContext()).getDrainageBean();
        if (cached != null) {
            showTasks(root.getContext(), lnWatchVideo, cached);
            return;
        }
        RetrofitClient.getApiService().getDrainage(root.getContext().getPackageName())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> mainHandler.post(() -> {
                    WalletPrefs.getInstance(root.getContext()).saveDrainageBean(bean);
                    // The view may be gone by the time the answer arrives; the bean is cached
                    // either way.
                    if (getView() != null) showTasks(root.getContext(), lnWatchVideo, bean);
                }), error -> error.printStackTrace());
    }

    private void showTasks(Context context, LinearLayout lnWatchVideo, DrainageBean bean) {
        ViewGroup list = (ViewGroup) lnWatchVideo.getParent();
        // Walks backwards so removing a row does not shift the rows still to check.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (TASK_ROW.equals(list.getChildAt(i).getTag())) list.removeViewAt(i);
        }
        if (bean.data == null) return;
        // Rows go right after the watch-video row in server order; at++ keeps each one after the
        // last.
        int at = list.indexOfChild(lnWatchVideo) + 1;
        for (DrainageBean.DrainageData task : bean.data) {
            // only app tasks can be done here: a mini program needs WeChat, which the app lacks
            if (!DrainageBean.TYPE_APP.equals(task.type)) continue;
            View row = LayoutInflater.from(context).inflate(R.layout.item_drainage_task, list, false);
            row.setTag(TASK_ROW);
            ((TextView) row.findViewById(R.id.tv_drainage_title)).setText(task.title);
            ((TextView) row.findViewById(R.id.tv_drainage_gold)).setText("+" + task.gold + "金币");
            row.setOnClickListener(v -> doTask(v.getContext(), task));
            list.addView(row, at++);
        }
    }

    private void doTask(Context context, DrainageBean.DrainageData task) {
        if (DownloadUtils.isPackageInstalled(context, task.packageName)) {
            DownloadUtils.launchApp(context, task.packageName);
            // Gold is paid once per package name; later taps only open the app.
            if (!WalletPrefs.isAdRewarded(task.packageName)) {
                WalletPrefs.markAdRewarded(task.packageName);
                WalletPrefs.getInstance(context).addIcons(task.gold);
                refreshWallet();
            }
        } else if (DownloadUtils.isDownloaded(task.downloadUrl)) {
            DownloadUtils.installApk(context, task.downloadUrl);
        } else {
            DownloadStarter.startDownload(context, task.downloadUrl, task.title);
        }
    }
}
