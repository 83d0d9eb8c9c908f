/*
 * Holds one process-wide contact list; setBean replaces its contents in place, and a null argument
 * clears it.
 */
package com.lanlato.main.contacts;

import java.util.ArrayList;
import java.util.List;

public class SaveContactsList {

    private static List<MyContacts> contacts = new ArrayList<>();

    /**
     * This returns the live list, so later setBean calls change what earlier callers hold.
     */
    public static List<MyContacts> getBean() {
        return contacts;
    }

    public static void setBean(List<MyContacts> bean) {
        if(bean==null){
            contacts.clear();
        }else {
            contacts.clear();
            if(!bean.isEmpty()) {
                contacts.addAll(bean);
            }
        }
    }
}
