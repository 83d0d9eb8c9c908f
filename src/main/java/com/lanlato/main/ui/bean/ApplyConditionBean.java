package com.lanlato.main.ui.bean;

/**
 * One application condition: id picks its icon (0 age, 1 ID card, 2 phone, 3 bank card, 4
 * contacts) and name is its text.
 */
public class ApplyConditionBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
