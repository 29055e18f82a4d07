/*
 * Keeps wallet state in a private SharedPreferences file and shares it through a lazily created
 * singleton: a money balance, a running money total, an icon count, card and sign counters, and
 * level flags. On construction it converts an older stored format once and clears the daily values
 * when the last reset fell on an earlier day. Each mutator reads the current value, writes the new
 * one with a synchronous commit and then posts an EventBus event so listeners can refresh. Money
 * changes also report the balance through AppSdk's log manager and log milestone events, while the
 * drainage bean and flags go through PrefsManager instead.
 */
package com.pelrara.town;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.pelrara.town.DataBean.DrainageBean;
import com.pelrara.town.event.DoubleValue;
import com.pelrara.town.event.Label;
import com.pelrara.town.event.Tag;
import com.pelrara.town.event.Unit;
import com.sdk.AppSdk;
import com.sdk.util.DateUtils;
import com.sdk.util.PrefsManager;

import java.text.DecimalFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class WalletPrefs {

    /**
     * Set once by getInstance, so the Context of the first caller is the one kept for later reads
     * and reports.
     */
    private static WalletPrefs instance = null;
    private static Object lock = new Object();

    private Context context;
    private SharedPreferences prefs;

    public WalletPrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("s_c", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // Zero on first launch, so the day check below fails and the daily reset runs.
        Long lastResetTime = prefs.getLong("r_t", 0);
        int version = prefs.getInt("version", 0);
        if (version != 1) {
            // version 0 stored this value as an int, it is a float now
            if (version == 0) {
                try {
                    // If l_t_k already holds a float, getInt throws ClassCastException, and the
                    // catch skips the conversion while the version is still raised to 1.
                    int moneyInt = prefs.getInt("l_t_k", 0);
                    editor.remove("l_t_k");
                    editor.putFloat("l_t_k", moneyInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any version other than 1 is raised to 1; apply writes it before the day check, so it
            // is kept even when the constructor returns early.
            editor.putInt("version", 1);
            editor.apply();
        }

        // the daily values are reset once the last reset was on another day
        if (DateUtils.isSameDay(lastResetTime, System.currentTimeMillis(), TimeZone.getDefault())) {
            return;
        }
        // These puts reuse the same editor and are written together by the commit at the end; the
        // empty t_m_y_k makes the next addTotalMoney parse fail and start again from 0.
        editor.putLong("r_t", System.currentTimeMillis());
        editor.putFloat("l_t_k", 0);
        editor.putString("t_m_y_k", "");
        editor.putBoolean("q_w_l_k", false).commit();
    }

    public static WalletPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WalletPrefs(context);
                }
            }
        }
        return instance;
    }

    public void reportMoney(Context context) {
        double total = WalletPrefs.getInstance(context).getMoney();
        // Converted to thousandths and truncated, so a balance of 1.2345 gives 1234.5 and reports
        // 1234.
        total = total * 1000;
        int money = new Double(total).intValue();
        AppSdk.getLogManager().reportMoney(context, money);
    }

    public void addTotalMoney(double value) {
        double total = 0;
        try {
            // A missing or unparsable value, such as the empty string that the daily reset stores,
            // leaves total at 0.
            total = Double.parseDouble(prefs.getString("t_m_y_k", "0"));
        } catch (Exception e) {
        }
        total = total + value;
        prefs.edit().putString("t_m_y_k", total + "").commit();
        reportMoney(context);
        EventBus.getDefault().post(new DoubleValue(total));
    }

    public double getMoney() {
        try {
            return Double.parseDouble(prefs.getString("m_y_k", "0"));
        } catch (Exception e) {
            return 0;
        }
    }

    public double getTotalMoney() {
        try {
            // The icon count is divided as an int, so 12345 icons add 1 and any count under 10000
            // adds nothing; a failed parse returns 0.
            return Double.parseDouble(prefs.getString("m_y_k", "0"))
                    + (getIconNumber() / 10000);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getMoneyText() {
        // Rounds to two decimals for display, so 3.456 shows as 3.46.
        return new DecimalFormat("0.00").format(getMoney());
    }

    public void addMoney(double value) {
        double balance = 0;
        try {
            balance = Double.parseDouble(prefs.getString("m_y_k", "0"));
        } catch (Exception e) {
        }
        double previous = balance;
        balance = balance + value;
        prefs.edit().putString("m_y_k", balance + "").commit();
        // Runs after m_y_k is written, so the money report made inside it sees the new balance.
        addTotalMoney(value);
        // Each milestone is logged only when this add crosses it: 4.5 plus 1.0 logs the five
        // event, a later add from 5.5 logs nothing, and a jump from 4 to 31 logs all three.
        if (previous < 5.0 && balance >= 5.0) {
            AppSdk.getLogManager().logEvent(AppSdk.getContext(), "money_arrive_five");
        }
        if (previous < 24.0 && balance >= 24.0) {
            AppSdk.getLogManager().logEvent(AppSdk.getContext(), "money_arrive_twenty_four");
        }
        if (previous < 30.0 && balance >= 30.0) {
            AppSdk.getLogManager().logEvent(AppSdk.getContext(), "money_arrive_thirty");
        }
        // Listeners receive the balance from before the add, after the DoubleValue carrying the
        // running total that addTotalMoney has already posted.
        EventBus.getDefault().post(new DoubleValue(previous));
        EventBus.getDefault().post(new Unit());
    }

    public int getIconNumber() {
        return prefs.getInt("icon_number", 0);
    }

    public void addIcons(int amount) {
        int old = getIconNumber();
        int newNumber = old + amount;
        prefs.edit().putInt("icon_number", newNumber).commit();
        EventBus.getDefault().post(new Unit());
    }

    public void subtractIcons(int amount) {
        int old = getIconNumber();
        // There is no lower bound, so subtracting more than the current count stores a negative
        // number.
        int newNumber = old - amount;
        prefs.edit().putInt("icon_number", newNumber).commit();
        EventBus.getDefault().post(new Unit());
    }

    public int getUserCardCount() {
        return prefs.getInt("user_card_count", 0);
    }

    public void addUserCard() {
        int count = getUserCardCount();
        count = count + 1;
        prefs.edit().putInt("user_card_count", count).commit();
        EventBus.getDefault().post(new Label());
    }

    public int getSignCount() {
        return prefs.getInt("sign_count", 0);
    }

    public void advanceSignCount() {
        int count = getSignCount();
        // The count cycles from 0 to 8 and back to 0, nine steps in all; only a stored value of
        // exactly 8 wraps.
        if (count == 8) {
            count = 0;
        } else {
            count = count + 1;
        }
        prefs.edit().putInt("sign_count", count).commit();
        EventBus.getDefault().post(new Tag());
    }

    /**
     * The level flags default to false, and each setter posts Label, the same event that
     * addUserCard posts.
     */
    public Boolean getLevelOne(){
        return prefs.getBoolean("level_one",false);
    }

    public void setLevelOne(boolean isPass){
        prefs.edit().putBoolean("level_one",isPass).commit();
        EventBus.getDefault().post(new Label());
    }

    public Boolean getLevelTwo(){
        return prefs.getBoolean("level_two",false);
    }

    public void setLevelTwo(boolean isPass){
        prefs.edit().putBoolean("level_two",isPass).commit();
        EventBus.getDefault().post(new Label());
    }

    public Boolean getLevelThree(){
        return prefs.getBoolean("level_three",false);
    }

    public void setLevelThree(boolean isPass){
        prefs.edit().putBoolean("level_three",isPass).commit();
        EventBus.getDefault().post(new Label());
    }

    public DrainageBean getDrainageBean(){
        // Reads through PrefsManager rather than this class's preference file, and returns null
        // when nothing has been saved under the key.
        String drainString = PrefsManager.getInstance().getString("ca_drain_bean",null);
        if (drainString == null){
            return null;
        }
        // saveDrainageBean writes the bean with fastjson and it is read back here with Gson, so
        // both must agree on the public field names.
        return new Gson().fromJson(drainString,DrainageBean.class);
    }
    public void saveDrainageBean(DrainageBean bean){
        PrefsManager.getInstance().putString("ca_drain_bean", JSON.toJSONString(bean));
    }

    public static boolean getCacheFlag(String key) {
        return PrefsManager.getInstance().getBoolean(key, false);
    }

    /**
     * Only ever sets true; nothing in this class clears a flag.
     */
    public static void setCacheFlag(String key) {
        PrefsManager.getInstance().putBoolean(key, true);
    }

    public static boolean isAdRewarded(String key) {
        // The suffix is appended without a separator, so the key task1 reads task1ad_reward.
        return PrefsManager.getInstance().getBoolean(key + "ad_reward", false);
    }

    public static void markAdRewarded(String key) {
        PrefsManager.getInstance().putBoolean(key + "ad_reward", true);
    }
}
