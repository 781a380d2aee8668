package com.ixvoro.android.discovery.util;

import android.support.v4.content.FileProvider;

/**
 * 获取文件的Uri，FileProvider.getUriForFile(...)
 */

public class DiscoveryFileProvider extends FileProvider {
}
