/*
 * Holds one reward record: a nullable id, a date-time string, reward and sing flags, and four int
 * values, each read and written through a plain getter and setter. The full constructor assigns
 * all eight fields in declaration order without checks, and the empty one leaves id and dateTime
 * null, both flags false and the ints at 0.
 */
package com.pelrara.town.DataBean;

public class RewardResult {
    Long id;
    String dateTime;
    boolean reward;

    boolean sing;
    int error_step;
    int iconReward;
    int moneyReward;
    int watchVideo;

    /**
     * Boolean accessors use the get prefix rather than is, as in getReward and getSing.
     */
    public boolean getReward() {
        return this.reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getSing() {
        return this.sing;
    }

    public void setSing(boolean sing) {
        this.sing = sing;
    }

    public int getError_step() {
        return this.error_step;
    }

    public void setError_step(int error_step) {
        this.error_step = error_step;
    }

    public int getMoneyReward() {
        return this.moneyReward;
    }

    public void setMoneyReward(int moneyReward) {
        this.moneyReward = moneyReward;
    }

    public int getIconReward() {
        return this.iconReward;
    }

    public void setIconReward(int iconReward) {
        this.iconReward = iconReward;
    }

    public int getWatchVideo() {
        return this.watchVideo;
    }

    public void setWatchVideo(int watchVideo) {
        this.watchVideo = watchVideo;
    }

    /**
     * Arguments are positional: reward and sing are both boolean and the last four are all int, so
     * mixing them up still compiles.
     */
    public RewardResult(Long id, String dateTime, boolean reward, boolean sing,
            int error_step, int iconReward, int moneyReward, int watchVideo) {
        this.id = id;
        this.dateTime = dateTime;
        this.reward = reward;
        this.sing = sing;
        this.error_step = error_step;
        this.iconReward = iconReward;
        this.moneyReward = moneyReward;
        this.watchVideo = watchVideo;
    }

    public RewardResult() {
    }

}
