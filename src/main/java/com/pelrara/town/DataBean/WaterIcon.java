package com.pelrara.town.DataBean;

/**
 * The droplet row: tiem is the seconds left in the current cycle, timeRecord the cycle's start in
 * ms, one to four the values of the four droplet slots (0 once claimed).
 */
public class WaterIcon {
    Long id;
    /**
     * tiem is boxed and stays null on a row made with the no-arg constructor, so unboxing it then
     * throws.
     */
    Long tiem;
    /**
     * timeRecord counts milliseconds while tiem counts seconds, e.g. 90 seconds left is 90000 ms.
     */
    long timeRecord;
    /**
     * A claimed slot holds 0, so 0 cannot also mean an unclaimed empty value.
     */
    int one;
    int two;
    int three;
    int four;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTiem() {
        return this.tiem;
    }

    public void setTiem(Long tiem) {
        this.tiem = tiem;
    }

    public long getTimeRecord() {
        return this.timeRecord;
    }

    public void setTimeRecord(long timeRecord) {
        this.timeRecord = timeRecord;
    }

    public int getOne() {
        return this.one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public int getTwo() {
        return this.two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getThree() {
        return this.three;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public int getFour() {
        return this.four;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public WaterIcon(Long id, Long tiem, long timeRecord, int one, int two, int three, int four) {
        this.id = id;
        this.tiem = tiem;
        this.timeRecord = timeRecord;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
    }

    public WaterIcon() {
    }

}
