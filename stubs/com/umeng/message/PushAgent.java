// Stand-in for the Umeng push SDK's PushAgent: records that the app started, for the push channel.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;
    private int appStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The start is only counted here; Umeng also reports it.
     */
    public void onAppStart() {
        appStarts++;
    }
}
