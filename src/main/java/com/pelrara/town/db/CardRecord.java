/*
 * Plain mutable holder for one card entry: a date string, a nullable Long count, a primitive long
 * time, a label, a card resource name and an int status, each read and written through its own
 * getter and setter with no checks on any value.
 */
package com.pelrara.town.db;

public class CardRecord {
    String date;
    Long count;
    long time;
    String label;
    String cardResource;
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCardResource() {
        return cardResource;
    }

    public void setCardResource(String cardResource) {
        this.cardResource = cardResource;
    }

    /**
     * Arguments arrive as count, date, time, label, cardResource, status, which is not the field
     * order, so positional callers must follow this list.
     */
    public CardRecord(Long count, String date, long time, String label, String cardResource, int status) {
        this.count = count;
        this.date = date;
        this.time = time;
        this.label = label;
        this.cardResource = cardResource;
        this.status = status;
    }

    public CardRecord() {
    }
}
