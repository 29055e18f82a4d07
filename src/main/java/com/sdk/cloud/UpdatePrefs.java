/*
 * A lazily created singleton over one private SharedPreferences file that stores the latest update
 * answer: the new version code, the download URL, the update info text and the force flag. Setters
 * use apply, so a write is visible in memory at once and reaches disk in the background. When
 * nothing has been saved, the getters return 0, an empty string or false.
 */
package com.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePrefs {
    // singleton
    private static UpdatePrefs instance;
    private static Object lock = new Object();
    private final String prefsName = "c_l_o_u_d";
    private Context context;
    private SharedPreferences prefs;

    private UpdatePrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Uses double-checked locking on lock. Only the first caller's context is kept, and later
     * arguments are ignored.
     */
    public static UpdatePrefs getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UpdatePrefs(applicationContext);
                }
            }
        }
        return instance;
    }

    public int getNewVersion(){
        return prefs.getInt("newVersion",0);
    }

   public void setNewVersion(int newVerson){
       prefs.edit().putInt("newVersion",newVerson).apply();
   }

    /**
     * The URL and the info text are stored under the keys uploadUrl and uploadTitle, not under
     * their getter names. Changing these keys would stop the getters from reading values already
     * saved.
     */
    public String getDownloadUrl(){
        return  prefs.getString("uploadUrl","");
    }
    public void setDownloadUrl(String url){
         prefs.edit().putString("uploadUrl",url).apply();
    }

    public String getUpdateVersionInfo(){
        return prefs.getString("uploadTitle","");
    }

    public void setUpdateVersionInfo(String info){
        prefs.edit().putString("uploadTitle",info).apply();
    }

    public boolean isForce(){
        return prefs.getBoolean("isforce",false);
    }

    public void setForce(boolean isforce){
        prefs.edit().putBoolean("isforce",isforce).apply();
    }

}
