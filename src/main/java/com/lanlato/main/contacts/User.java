package com.lanlato.main.contacts;

/**
 * One row of the address book list: the contact plus the letter it is grouped under (the
 * initial of the name's pinyin, "#" for anything that is no letter).
 */
public class User {

    private final String name;
    private final String phone;
    private final String firstLetter;

    public User(String name, String phone, String firstLetter) {
        this.name = name;
        this.phone = phone;
        this.firstLetter = firstLetter;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstLetter() {
        return firstLetter;
    }
}
