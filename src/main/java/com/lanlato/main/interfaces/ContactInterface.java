/*
 * Passes contact data together with the NewApiOptionsAdapter.ApiOptionsHolder it belongs to, which
 * ties implementers to that adapter's holder type.
 */
package com.lanlato.main.interfaces;

import com.lanlato.main.ui.adapter.NewApiOptionsAdapter;

public interface ContactInterface {
    /**
     * 紧急联系人回调
     */
    void setContact(String data, NewApiOptionsAdapter.ApiOptionsHolder holder);
}
