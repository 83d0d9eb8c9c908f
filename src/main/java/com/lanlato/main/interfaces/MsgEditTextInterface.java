/*
 * Text callbacks that pass the holder as a plain Object, so implementers must cast it to the
 * holder type they expect.
 */
package com.lanlato.main.interfaces;

public interface MsgEditTextInterface {

    void getText(String text, Object holder);

    void cancelSelect(String text, Object holder, boolean isHide);
}
