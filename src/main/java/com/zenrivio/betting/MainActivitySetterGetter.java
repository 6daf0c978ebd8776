/*
 * Holds the data for one tip row; every field is set through the constructor and read by
 * MainActivityAdapter. The adapter uses category and leauge as array indexes, treats leauge -1 as
 * a signal to show leaugeText, and checks mode for 0 (notes free) or 1 (purchasable). It uses
 * eventId in its Orders queries and sets isShowing after an order is found or bought. The
 * remaining fields are displayed or passed on to ReadNoteActivity.
 */
package com.zenrivio.betting;

import java.util.Date;

public class MainActivitySetterGetter {
    private String eventId, eventDate, eventSource, name, prediction, note, leaugeText;
    /**
     * category must lie in 0..5 for the adapter's arrays, leauge must be a leaugeList index or -1,
     * and price is in the same credit units as totalCredit, with 0 meaning free.
     */
    private Integer category, leauge, price, mode;
    private Date createdAt;
    /**
     * These are boxed types, so a null value throws when the adapter unboxes it in a condition.
     */
    private Boolean isShowing, isWinned, isCompleted, isLiveBet;

    /**
     * Sixteen positional arguments, several sharing a type: swapping two Strings, two Integers or
     * two Booleans still compiles but puts values in the wrong fields.
     */
    public MainActivitySetterGetter(String evID, Integer cat, String ed, String eSource,
                                    Integer leauge, String leaugeText, String name, String pred,
                                    Integer pric, Date date, Boolean show, Boolean won,
                                    Boolean comp, Boolean isLiveBet, Integer mode, String note)
    {
        this.eventId = evID;
        this.category = cat;
        this.eventDate = ed;
        this.eventSource = eSource;
        this.leauge = leauge;
        this.leaugeText = leaugeText;
        this.name = name;
        this.prediction = pred;
        this.price = pric;
        this.createdAt = date;
        this.isShowing = show;
        this.isWinned = won;
        this.isCompleted = comp;
        this.isLiveBet = isLiveBet;
        this.mode = mode;
        this.note = note;
    }

    public String getEventId() {
        return eventId;
    }
    public void setEventId(String eid) {
        eventId = eid;
    }

    public Integer getCategory() {
        return category;
    }
    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getEventDate() {
        return eventDate;
    }
    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventSource() {
        return eventSource;
    }
    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public Integer getLeauge() { return leauge; }
    public void setLeauge(Integer leauge) { this.leauge = leauge; }

    public String getLeaugeText() { return leaugeText; }
    public void setLeaugeText(String leaugeText) { this.leaugeText = leaugeText; }

    public String getName() {
        return name;
    }
    public void setName(String name) { this.name = name; }

    public String getPrediction() {
        return prediction;
    }
    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public Integer getPrice() {
        return price;
    }
    public void setPrice(Integer price) {
        this.price = price;
    }

    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date date) { this.createdAt = date; }

    public Boolean getisShowing() {
        return isShowing;
    }
    /**
     * The only setter the adapter calls; it flips this flag when a tip is bought.
     */
    public void setisShowing(Boolean isShowing) { this.isShowing = isShowing; }

    public Boolean getisWinned() {
        return isWinned;
    }
    public void setisWinned(Boolean isWinned) { this.isWinned = isWinned; }

    public Boolean getisCompleted() { return isCompleted; }
    public void setisCompleted(Boolean isCompleted) { this.isCompleted = isCompleted; }

    public Boolean getisLiveBet() { return isLiveBet; }
    public void setisLiveBet(Boolean isLiveBet) { this.isLiveBet = isLiveBet; }

    public Integer getMode() { return mode; }
    public void setMode(Integer mode) { this.mode = mode; }

    public String getNote () { return note; }
    public void setNote (String note) { this.note = note; }
}
