/*
 * Holds one CARD row in memory for CardDao. The fields line up with the table's columns, the full
 * constructor takes them in column order for readEntity, and the setters let a bean be refilled in
 * place.
 */
package com.pelrara.town.DataBean;

/**
 * One luck card of a day's batch. Status 0 is unclaimed; rewardType 0 is a common card, 1 a rare
 * one; gridView holds the nine grid codes as "d-d-d-d-d-d-d-d-d".
 */
public class Card {
    /**
     * id is a Long, so null can mean not yet inserted; CardDao binds it only when set and stores
     * the new row id after insert.
     */
    Long id;
    String dateTime;
    int sortOrder;
    String cardResource;
    int status;
    int rewardType;
    int rewardNumber;
    String gridView;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCardResource() {
        return this.cardResource;
    }

    public void setCardResource(String cardResource) {
        this.cardResource = cardResource;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRewardType() {
        return this.rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardNumber() {
        return this.rewardNumber;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public String getGridView() {
        return this.gridView;
    }

    public void setGridView(String gridView) {
        this.gridView = gridView;
    }

    /**
     * Argument order must match the column order CardDao reads, id through gridView; swapping two
     * int parameters would compile yet mix the values.
     */
    public Card(Long id, String dateTime, int sortOrder, String cardResource, int status,
            int rewardType, int rewardNumber, String gridView) {
        this.id = id;
        this.dateTime = dateTime;
        this.sortOrder = sortOrder;
        this.cardResource = cardResource;
        this.status = status;
        this.rewardType = rewardType;
        this.rewardNumber = rewardNumber;
        this.gridView = gridView;
    }

    /**
     * Leaves id and the strings null and the ints 0.
     */
    public Card() {
    }

}
