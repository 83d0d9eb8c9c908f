/*
 * One contacts callback that passes a string argument, a type and an isAdd flag.
 */
package com.lanlato.main.interfaces;

public interface AddressBookInterface {
    /**
     * 通讯录
     */
    void OnContacts(String arg, String type, boolean isAdd);
}
