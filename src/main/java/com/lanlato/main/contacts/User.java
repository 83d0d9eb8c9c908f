package com.lanlato.main.contacts;

/**
 * One row of the address book list: the contact plus the letter it is grouped under (the
 * initial of the name's pinyin, "#" for anything that is no letter).
 */
public class User {

    private String name;
    private String phone;
    private String firstLetter;

    public User(String name, String phone, String firstLetter) {
        this.name = name;
        this.phone = phone;
        this.firstLetter = firstLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
