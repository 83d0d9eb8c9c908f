package com.lanlato.main.ui.bean;

/**
 * One province or city of the location picker: its id and name.
 */
public class TheCityBean {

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
