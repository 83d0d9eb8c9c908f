/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;

public class OneLoginBean implements Serializable {
}
