/*
 * Empty FileProvider subclass; all file-sharing behavior comes from the support library.
 */
package com.pelrara.town.service;

import android.support.v4.content.FileProvider;

public class YLTecentFileProvider extends FileProvider {
}
