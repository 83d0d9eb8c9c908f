package com.lanlato.main.ui.bean;

/**
 * The uploaded file as /file/uploadSystem returns it: its server id and the address it can be
 * loaded from.
 */
public class UpImageBean {

    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
