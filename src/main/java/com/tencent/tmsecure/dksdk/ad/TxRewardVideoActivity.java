/*
 * Plays a reward video ad for a fixed 25-second countdown and then shows a close icon and an ad
 * card. The video URL goes into a VideoView when ToolUtil.isMeiZu() is true, and into a WebView
 * otherwise. A tap on the ad either launches the installed package, downloads its APK through
 * DownloadManager on a background thread (after a runtime permission check on API 23+), or opens
 * the jump URL in WebViewActivity. The download thread polls DownloadManager, stores the ad in the
 * TaskLists table on success, starts the installer and registers a package receiver that launches
 * the app. TaskType moves from "show" to "downed" to "install" and is passed to
 * DownloadListenerManage.onClosed when the user leaves.
 */
package com.tencent.tmsecure.dksdk.ad;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.tencent.tmsecure.dksdk.Bean.MyStyleAdEntity;
import com.tencent.tmsecure.dksdk.Bean.SetInfo;
import com.tencent.tmsecure.dksdk.R;
import com.tencent.tmsecure.dksdk.util.CustomDialog;
import com.tencent.tmsecure.dksdk.util.DialogUtil;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;
import com.tencent.tmsecure.dksdk.util.DownloadUtils;
import com.tencent.tmsecure.dksdk.util.ReportListenerManage;
import com.tencent.tmsecure.dksdk.util.TaskDatabaseHelper;
import com.tencent.tmsecure.dksdk.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own click listener, so the ad_rl banner and the fl_view_layout card go through the
 * same onClick logic.
 */
public class TxRewardVideoActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "TAG";
    /**
     * Runs for 25000 ms with 1000 ms ticks and starts at the end of onCreate; onDestroy cancels it
     * so its callbacks stop touching views after the activity is gone.
     */
    private TimeCount time;
    /**
     * Time of the last accepted tap on an APP ad or on the dialog's install button; further taps
     * within 2000 ms of it only show the downloading toast.
     */
    long mLastClickTime;
    /**
     * Set by listenerInstall and cleared when it fires; onDestroy unregisters it if it is still
     * set.
     */
    private BroadcastReceiver installBroadcastReceiver;
    private String Url = "";
    /**
     * Null until the end of onCreate. The download thread sets it to "downed" and the install
     * receiver sets it to "install".
     */
    private String TaskType;

    private MyStyleAdEntity mAdEntity;
    /**
     * Set true when a download is enqueued, and false on success, on failure or when polling
     * throws; while it is true, ad taps only show a toast.
     */
    private boolean isDowning = false;
    private Context mContext;
    private RelativeLayout mFl_webView_layout;
    private WebView mWebView;
    private TextView TimeDjs;
    private ImageView shutIcon;
    private RelativeLayout AdRl;
    private SetInfo setInfo;
    /**
     * Opens TaskLists.db at version 1. The download thread uses it, and it is closed in onDestroy
     * and after a failed download.
     */
    private TaskDatabaseHelper dbHelper;
    /**
     * Only created when ToolUtil.isMeiZu() is true; otherwise mWebView holds the player.
     */
    VideoView mVideoNet;
    /**
     * The middle ad card; it becomes visible in TimeCount.onFinish.
     */
    private RelativeLayout AdMiddleRl;

    @Override
    public void onClick(View v) {
        // Both ad regions share this path. Other clicks on this listener, including the permission
        // dialog, fall through and do nothing.
        if (v.getId() == R.id.fl_view_layout || v.getId() == R.id.ad_rl) {
            //广告点击
            if (mAdEntity == null) {
                return;
            }
            // The 2-second window only throttles after APP taps, because non-APP taps never update
            // mLastClickTime.
            if ((System.currentTimeMillis() - mLastClickTime) > 2000 && !isDowning) {
                // Compares the enum name with "APP". Any other type, H5 included, reports a click
                // and opens the jump URL.
                if (mAdEntity.mAdType.name().equals("APP")) {
                    // Stamped before branching, so the 2-second window also starts when the app is
                    // simply launched.
                    mLastClickTime = System.currentTimeMillis();
                    if (ToolUtil.isPkgInstalled(mContext, mAdEntity.mPkgName)) {
                        startAdApp(mAdEntity);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkAndRequestPermission();
                    } else {
                        beginDown();
                    }
                } else {
                    ReportListenerManage.getInstance().onAdClick();
                    DownloadListenerManage.getInstance().onAdClick(mAdEntity.mPkgName, "video");
                    Intent webIntent = new Intent(mContext, WebViewActivity.class);
                    webIntent.putExtra("Url", mAdEntity.mJumpUrl);
                    webIntent.putExtra("Title", mAdEntity.mSubTitle);
                    startActivity(webIntent);
                }
            } else {
                Toast.makeText(mContext, "正在下载中...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The APK path is the MD5 of the download URL plus ".apk" under external Download.
     * CreateRequest gives DownloadManager this same name, so an earlier download is reused instead
     * of fetched again.
     */
    public void beginDown() {
        String downFileName = ToolUtil.getMD5(mAdEntity.mDownloadUrl) + ".apk";
        String pathStr = Environment.getExternalStorageDirectory() + "/Download/" + downFileName;
        // Installs the existing file directly. It reports no click and registers no install
        // listener; the dialog's install button registers one.
        if (ToolUtil.fileIsExists(pathStr)) {
            DownloadUtils.installApk(Uri.parse(pathStr), mContext);
        } else {
            // When DownloadManager is disabled, opens the app-details settings page of the
            // downloads provider so it can be switched back on.
            if (ToolUtil.checkDownloadManagerEnable(mContext)) {
                Toast.makeText(mContext, "已加入下载队列", Toast.LENGTH_SHORT).show();
                ReportListenerManage.getInstance().onAdClick();
                DownloadListenerManage.getInstance().onAdClick(mAdEntity.mPkgName, "video");
                // The polling loop blocks until the download ends, so it runs on its own thread.
                DownLoadRunnable mDownLoadRunnable = new DownLoadRunnable(mContext, mAdEntity);
                Thread thread = new Thread(mDownLoadRunnable);
                //启动线程
                thread.start();
            } else {
                Toast.makeText(mContext, "下载管理器被关闭，请打开", Toast.LENGTH_SHORT).show();
                //通过跳转权限设置界面，引导用户开启下载管理
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                String packageName = "com.android.providers.downloads";
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tex_reward_video);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = this;
        // Must run before the null check. A missing or unreadable ad entity reports a load failure
        // and finishes before any view is bound.
        receiveMessage();
        if (mAdEntity == null) {
            DownloadListenerManage.getInstance().onLoadFail("获取广告失败，请重试" , "video" );
            finish();
            return;
        }
        dbHelper = new TaskDatabaseHelper(this, "TaskLists.db", null, 1);
        Url = mAdEntity.mVideoUrl;
        TimeDjs = findViewById(R.id.time_djs);
        // 25000 ms total with a 1000 ms tick, so 25 ticks show 24s down to 0s before onFinish.
        time = new TimeCount(25000, 1000);//构造CountDownTimer对象

        shutIcon = findViewById(R.id.shut);
        shutIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean isInstalled = ToolUtil.isPkgInstalled(mContext, mAdEntity.mPkgName);
                // The retention dialog appears only when nothing was installed, the ad has no jump
                // URL and the package is absent. A setInfo with show_transfer_dialog 0 skips it; a
                // null setInfo always shows it.
                if (!TaskType.equals("install") && TextUtils.isEmpty(mAdEntity.mJumpUrl) && !isInstalled) {
                    if (setInfo != null) {
                        if (setInfo.getShow_transfer_dialog() == 0) {
                            DownloadListenerManage.getInstance().onClosed("video" ,true ,"广告播放完毕" , TaskType);
                            finish();
                            return;
                        }
                    }
                    showTipDialog(mContext, TaskType);
                } else {
                    DownloadListenerManage.getInstance().onClosed("video" ,true ,"广告播放完毕" , TaskType);
                    finish();
                }
            }
        });
        AdRl = findViewById(R.id.ad_rl);
        AdRl.setOnClickListener(this);
        AdMiddleRl = findViewById(R.id.fl_view_layout);
        AdMiddleRl.setOnClickListener(this);

        ReportListenerManage.getInstance().onShow();
        DownloadListenerManage.getInstance().onShow("video" , mAdEntity.mAdType
                .name().equals("APP")?"APP":"H5");
        // The same isMeiZu test in initView chooses which view to attach, so the two must agree.
        // The player is built here before initView adds it.
        if (ToolUtil.isMeiZu()) {
            initNetVideo();
        } else {
            initWebView();
        }
        initView();
        // Set just before the timer starts; the download and install paths overwrite it later.
        TaskType = "show";
        time.start();
    }

    /**
     * Reads the Serializable extras "setInfo" and "MyAdEntity". An exception is only printed and
     * leaves the fields null, which onCreate treats as a load failure when mAdEntity is null.
     */
    private void receiveMessage() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle mBundle = intent.getExtras();
                if (mBundle != null) {
                    setInfo = (SetInfo) mBundle.getSerializable("setInfo");
                    mAdEntity = (MyStyleAdEntity) mBundle.getSerializable("MyAdEntity");
                    Log.e(TAG, "receiveMessage responseInfo=" + setInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks storage write and phone-state permissions. If both are granted it calls beginDown at
     * once; otherwise it requests the missing ones with code 1024, and onRequestPermissionsResult
     * handles the answer.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (lackedPermission.size() == 0) {
            beginDown();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false on the first DENIED entry; an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code or any denial shows the storage-permission dialog, with this
        // activity as its last argument.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            beginDown();
        } else {
            DialogUtil.showSelectDialog(mContext,
                    "温馨提示",
                    "需授权读写手机存储权限", "去授权",
                    "取消", this).show();
        }
    }

    /**
     * A centered VideoView with a MediaController. Playback starts here, before initView attaches
     * it to fl_web_view_layout.
     */
    private void initNetVideo() {
        mVideoNet = new VideoView(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoNet.setLayoutParams(layoutParams);

        MediaController mc = new MediaController(this);

        mVideoNet.setMediaController(mc);

        mVideoNet.setVideoPath(Url);

        mVideoNet.start();
    }

    /**
     * Builds a full-size WebView for the video URL and sets up cookies, storage, cache and
     * geolocation paths.
     */
    public void initWebView() {
        mWebView = new WebView(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        mWebView.loadUrl(Url);

        mWebView.getSettings();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        if (webSettings == null) {
            return;
        }

        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(true);
        // Lets the page start media playback without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(false);

        webSettings.setDomStorageEnabled(true);
        try{
            webSettings.setJavaScriptEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Multiple windows are enabled only on KitKat and earlier.
        webSettings.setSupportMultipleWindows(Build.VERSION_CODES.KITKAT >= Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.setVerticalScrollbarOverlay(true);
            mWebView.setLongClickable(true);
            mWebView.setScrollbarFadingEnabled(true);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setAllowFileAccess(false);

        // The app-private "database" directory, shared below by the web database, the app cache
        // and the geolocation database.
        String dir = this.mWebView.getContext().getApplicationContext().
                getDir("database", Context.MODE_PRIVATE).getPath();
        try {
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(dir);
            // 5 * 1024 * 1024 = 5,242,880 bytes.
            webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setScrollContainer(false);
    }

    /**
     * Fills both the top banner and the middle card with the ad's titles and icon, then attaches
     * whichever player onCreate built.
     */
    private void initView() {
        RelativeLayout mainLayout = findViewById(R.id.main_rl);
        mainLayout.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.item_ad_big_pic_title);
        TextView subTitle = findViewById(R.id.item_ad_big_pic_sub_title);
        ImageView iconImg = findViewById(R.id.item_ad_big_pic_icon);
        Button mBtn = findViewById(R.id.item_ad_big_pic_btn);
        title.setText(mAdEntity.mMainTitle);
        subTitle.setText(mAdEntity.mSubTitle);

        Glide.with(getApplicationContext()).load(mAdEntity.mIconUrl).into(iconImg);

        TextView item_ad_big_pic_middle_title = findViewById(R.id.item_ad_big_pic_middle_title);
        TextView item_ad_big_pic_sub_middle_title = findViewById(R.id.item_ad_big_pic_sub_middle_title);
        ImageView item_ad_big_pic_middle_icon = findViewById(R.id.item_ad_big_pic_middle_icon);
        TextView num_down = findViewById(R.id.num_down);
        Button item_ad_big_pic_middle_btn = findViewById(R.id.item_ad_big_pic_middle_btn);
        // H5 ads relabel the middle button; APP ads keep the layout's default text.
        if (mAdEntity.mAdType.name().equals("H5")) {
            item_ad_big_pic_middle_btn.setText("查看详情");
        }
        Random random = new Random();
        // nextInt(6910) yields 0 to 6909, so the number shown ranges from 6658 to 13567, inside
        // full-width parentheses.
        int downloadCount = random.nextInt(6910) + 6658;
        num_down.setText("（" + downloadCount + "）");
        item_ad_big_pic_middle_title.setText(mAdEntity.mMainTitle);
        item_ad_big_pic_sub_middle_title.setText(mAdEntity.mSubTitle);
        Glide.with(getApplicationContext()).load(mAdEntity.mIconUrl).into(item_ad_big_pic_middle_icon);
        ToolUtil.startAnim(item_ad_big_pic_middle_btn);
        mFl_webView_layout = findViewById(R.id.fl_web_view_layout);
        // Clears the container before adding the player. The view picked must already exist, or
        // addView receives null.
        mFl_webView_layout.removeAllViews();

        if (ToolUtil.isMeiZu()) {
            mFl_webView_layout.addView(mVideoNet);
        } else {
            mFl_webView_layout.addView(mWebView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the activity can only be left through the close icon or the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before removing it and dropping the reference. The VideoView branch
        // has no cleanup here.
        if (mWebView != null) {
            mWebView.destroy();
            mFl_webView_layout.removeView(mWebView);
            mWebView = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
        if (time != null) {
            time.cancel();
        }
        // Unregistering here means an install that completes after the activity closes is no
        // longer reported.
        if (installBroadcastReceiver != null) {
            unregisterReceiver(installBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Throwable e) {
            ;
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return super.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            return null;
        }
    }

    /*
    监听安装
    */
    private void listenerInstall(final MyStyleAdEntity mAdEntity) {
        // Listens for package added or replaced broadcasts. onReceive does not compare the
        // intent's package with mPkgName, so the first such broadcast for any app fires it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addDataScheme("package");
        // Replaces any earlier receiver, so at most one install listener is active.
        if (this.installBroadcastReceiver != null) {
            unregisterReceiver(this.installBroadcastReceiver);
        }
        this.installBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // One-shot: it unregisters itself before reporting the install and launching the
                // app.
                unregisterReceiver(installBroadcastReceiver);
                installBroadcastReceiver = null;
                ReportListenerManage.getInstance().onInstalled();
                TaskType = "install";
                DownloadListenerManage.getInstance().onInstalled(mAdEntity.mPkgName, "video");
                startAdApp(mAdEntity);
            }
        };
        this.registerReceiver(this.installBroadcastReceiver, filter);
    }

    /**
     * Reports the app as active before launching it. If getLaunchIntentForPackage returns null or
     * the launch fails, the exception is swallowed and nothing opens.
     */
    private void startAdApp(MyStyleAdEntity mAdEntity) {
        try {
            PackageManager packageManager = getPackageManager();
            ReportListenerManage.getInstance().onAppActive();
            Intent intent = packageManager.getLaunchIntentForPackage(mAdEntity.mPkgName);
            startActivity(intent);
        } catch (Throwable e) {

        }
    }

    /**
     * Runs on a worker thread, but reads and writes the outer isDowning, TaskType and dbHelper,
     * and calls listenerInstall from that thread.
     */
    public class DownLoadRunnable implements Runnable {
        private Context mContext;
        private MyStyleAdEntity mAdEntity;

        public DownLoadRunnable(Context context, MyStyleAdEntity mAdEntity) {
            this.mContext = context;
            this.mAdEntity = mAdEntity;
        }

        @Override
        public void run() {
            startDownload();
        }

        /**
         * isDowning is set before enqueueing. queryDownloadProgress blocks until the download
         * ends, so onDown is reported only after polling stops; run ignores the returned id.
         */
        private long startDownload() {
            long downLoadId = 0;
            DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            isDowning = true;
            downLoadId = dm.enqueue(CreateRequest(this.mAdEntity.mDownloadUrl.trim()));
            queryDownloadProgress(downLoadId, dm);
            ReportListenerManage.getInstance().onDown();
            return downLoadId;
        }

        private void queryDownloadProgress(long downLoadId, DownloadManager dm) {
            boolean downloading = true;

            // SQLIsData is true only for an existing, non-empty table; otherwise
            // getWritableDatabase lets the helper create or open the database.
            boolean isTableExist = SQLIsData(dbHelper.getReadableDatabase(), "TaskLists");
            if (isTableExist) {
                Log.e(">>>", "数据库存在");
            } else {
                dbHelper.getWritableDatabase();
                Log.e(">>>", "创建数据库");
            }

            // Queries again at once on each pass, without sleeping. Pending, paused and running
            // statuses keep the loop going; only success, failure or an exception stop it.
            while (downloading) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downLoadId);
                Cursor c = null;
                try {
                    int total = 0;
                    int downed = 0;
                    c = dm.query(query);
                    if (c != null && c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_RUNNING:
                                total = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                downed = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                break;
                            // On success it saves the ad's fields as a TaskLists row, marks
                            // TaskType "downed", reports, registers the install listener and then
                            // opens the installer.
                            case DownloadManager.STATUS_SUCCESSFUL:
                                downloading = false;
                                isDowning = false;
                                // Rebuilds the same MD5-based name that CreateRequest passed to
                                // DownloadManager.
                                String downFileName = ToolUtil.getMD5(mAdEntity.mDownloadUrl) + ".apk";
                                String pathStr = Environment.getExternalStorageDirectory() + "/Download/" + downFileName;
                                // SQL添加数据
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("mStyleId", this.mAdEntity.mStyleId);
                                values.put("mTaskType", this.mAdEntity.mTaskType);
                                values.put("mIconUrl", this.mAdEntity.mIconUrl);

                                values.put("mDownloadUrl", this.mAdEntity.mDownloadUrl);
                                values.put("mVideoUrl", this.mAdEntity.mVideoUrl);
                                values.put("mBigPicUrl", this.mAdEntity.mBigPicUrl);

                                values.put("mPkgName", this.mAdEntity.mPkgName);
                                values.put("mUniqueKey", this.mAdEntity.mUniqueKey);
                                values.put("mMainTitle", this.mAdEntity.mMainTitle);

                                values.put("mSubTitle", this.mAdEntity.mSubTitle);

                                db.insert("TaskLists", null, values);
                                Log.e(">>>", "SQL添加数据");
                                TaskType = "downed";
                                ReportListenerManage.getInstance().onDownloadFinished(pathStr);
                                DownloadListenerManage.getInstance().onDownloadFinished(mAdEntity.mPkgName, "video");
                                // Registered before installApk, so the package-added broadcast
                                // from the installer is not missed.
                                listenerInstall(this.mAdEntity);
                                DownloadUtils.installApk(Uri.parse(pathStr), this.mContext);
                                break;
                            case DownloadManager.STATUS_FAILED:
                                downloading = false;
                                isDowning = false;
                                dbHelper.close();
                                break;
                            default:
                                break;
                        }
                    }
                    if (c != null) {
                        c.close();
                    }
                } catch (Exception e) {
                    isDowning = false;
                    e.printStackTrace();
                    break;
                }
            }
        }

        /**
         * Allows Wi-Fi or mobile networks and saves into the public Downloads directory under the
         * MD5-based name.
         */
        private DownloadManager.Request CreateRequest(String url) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            String downFileName = ToolUtil.getMD5(mAdEntity.mDownloadUrl) + ".apk";
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downFileName);
            return request;
        }
    }

    /**
     * Lists the tables in sqlite_master. It returns true only when tablename exists and holds at
     * least one row; for example, a TaskLists table with 0 rows gives false.
     */
    public static boolean SQLIsData(SQLiteDatabase db, String tablename) {
        boolean result = false;
        String sql = "select name from sqlite_master where type='table' ";
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            String name = c.getString(0);
            //如表存在
            if (name.equals(tablename)) {
                result = true;
            }
            Log.i("System.out", name);
        }
        c.close();
        if (result == true) {
            Cursor c_data = db.query(tablename, null, null, null, null, null, null);
            if (c_data.getCount() > 0) {
                result = true;
            } else {
                result = false;
            }
            c_data.close();
            return result;
        }
        return false;
    }

    //提示弹出
    public void showTipDialog(final Context mContext, final String TaskType) {
        //实例化视图
        final CustomDialog dialog = new CustomDialog(mContext, true);
        // Shown when the user closes without installing. The space button reports the close and
        // finishes; the cancel button, labeled as an install prompt, installs or downloads. The
        // TaskType parameter shadows the field, so the close report uses the value from when the
        // dialog opened.
        View viewDialog = View.inflate(mContext, R.layout.dialog_ff_layout, null);
        //设置对话框标题
        TextView dialogTitle = viewDialog.findViewById(R.id.dialog_title);

        // Uses the second alert text from setInfo, or a built-in prompt when setInfo is null.
        dialogTitle.setText(setInfo != null ? setInfo.getAlertTxtSecond()
                : "精彩内容不容错过，你舍得放弃吗？");

        Button btnSpace = viewDialog.findViewById(R.id.dialog_b_space);
        btnSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadListenerManage.getInstance().onClosed("video" ,true ,"广告播放完毕" , TaskType);
                finish();
                dialog.dismiss();
            }
        });
        //取消按钮
        Button btnCancel = viewDialog.findViewById(R.id.dialog_b_cancel);
        btnCancel.setText(setInfo == null ? "安装试玩" : setInfo.getAlertTxtOne());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String downFileName = ToolUtil.getMD5(mAdEntity.mDownloadUrl) + ".apk";
                String pathStr = Environment.getExternalStorageDirectory() + "/Download/" + downFileName;
                // An existing APK is installed at once and the install listener is registered so
                // the launch follows.
                if (ToolUtil.fileIsExists(pathStr)) {
                    DownloadUtils.installApk(Uri.parse(pathStr), mContext);
                    listenerInstall(mAdEntity);
                } else {
                    // Same 2-second and isDowning guard as onClick, here applied to the dialog
                    // button.
                    if ((System.currentTimeMillis() - mLastClickTime) > 2000 && !isDowning) {
                        mLastClickTime = System.currentTimeMillis();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAndRequestPermission();
                        } else {
                            beginDown();
                        }
                    } else {
                        Toast.makeText(mContext, "正在下载中...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.setView(viewDialog);
        dialog.show();
    }
    /**
     * Drives the countdown label and the timed reveal of the banner, the close icon and the middle
     * card.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the countdown ends it hides the label, shows the close icon and the middle
            // card, and reports the video as played.
            TimeDjs.setVisibility(View.GONE);
            shutIcon.setVisibility(View.VISIBLE);
            AdMiddleRl.setVisibility(View.VISIBLE);
            DownloadListenerManage.getInstance().onPlayed("video");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 24,990 ms remaining shows "24s".
            TimeDjs.setText((millisUntilFinished / 1000 + "s"));//时间内容显示
            // Ticks whose truncated second is 18 show the banner. It slides up from one own-height
            // below its place (Y delta +1.0 to 0) over 1000 ms.
            if(millisUntilFinished / 1000 == 18){
                AdRl.setVisibility(View.VISIBLE);
                TranslateAnimation showAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, +1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f
                );

                showAnimation.setDuration(1000);
                AdRl.setAnimation(showAnimation);
            }
        }
    }
}
