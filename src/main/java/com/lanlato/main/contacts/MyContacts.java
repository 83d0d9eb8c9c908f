package com.lanlato.main.contacts;

/**
 * One entry of the phone's address book: a display name and one of its numbers.
 */
public class MyContacts {

    private final String name;
    private final String phone;

    public MyContacts(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
