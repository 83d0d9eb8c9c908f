/*
 * Keeps the View handed to its constructor in a final field.
 */
package com.lanlato.main.ui.holder;

import android.view.View;

public class walletHolder {

    private final View view;

    public walletHolder(View view) {
        this.view = view;
    }

}
