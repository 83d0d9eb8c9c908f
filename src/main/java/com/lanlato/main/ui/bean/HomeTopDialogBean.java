/*
 * Holds one private productName field with no constructor or accessors declared.
 */
package com.lanlato.main.ui.bean;

public class HomeTopDialogBean {
    private String productName;
}
