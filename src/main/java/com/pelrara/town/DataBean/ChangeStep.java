/*
 * Holds one CHANGE_STEP row for ChangeStepDao; a null id means the bean has no row yet, and the
 * constructor takes id, date and step in column order.
 */
package com.pelrara.town.DataBean;

/**
 * The steps exchanged on one date ("yyyy-MM-dd").
 */
public class ChangeStep {
    Long id;
    String date;
    int step;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public ChangeStep(Long id, String date, int step) {
        this.id = id;
        this.date = date;
        this.step = step;
    }

    public ChangeStep() {
    }

}
