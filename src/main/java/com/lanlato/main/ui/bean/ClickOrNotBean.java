package com.lanlato.main.ui.bean;

/**
 * Remembers that the product with this id has been tapped, so the pop-ups offer another one next.
 */
public class ClickOrNotBean {

    private int id;

    public ClickOrNotBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
