/*
 * Opens a local file in another app through a FileProvider content URI, so the receiving app gets
 * temporary read access instead of a raw path.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能处理该类型的应用打开文件
 */
public class FileOpenUtils {

    /**
     * @param authoritySuffix FileProvider 的 authority 为 包名 + authoritySuffix
     */
    public static void openFile(Activity activity, String path, String authoritySuffix) {
        File file = new File(path);
        // A missing file is ignored, with no message.
        if (!file.exists()) {
            return;
        }
        // The authority must match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(path));
        // Grants the chosen app read access to this URI only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtils.showToast("没有可以打开该文件的应用");
        }
    }

    private static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }
}
