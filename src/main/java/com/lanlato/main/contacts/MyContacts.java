package com.lanlato.main.contacts;

/**
 * One entry of the phone's address book: a display name and one of its numbers.
 */
public class MyContacts {

    private String name;
    private String phone;

    public MyContacts(String name, String phone) {
        this.name = name;
        this.phone = phone;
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
}
