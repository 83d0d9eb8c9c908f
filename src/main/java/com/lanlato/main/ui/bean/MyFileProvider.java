/*
 * Empty FileProvider subclass; all URI and file handling is inherited unchanged.
 */
package com.lanlato.main.ui.bean;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
