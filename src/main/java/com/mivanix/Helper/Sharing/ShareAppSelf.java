/*
 * Copies the installed APK of the running app into the external cache directory and hands the
 * copy's path to FileSharing. getTempAPK does the copy and returns null on any failure, and share
 * only goes on when a file comes back. The context must be an Activity because share casts it.
 */
package com.mivanix.Helper.Sharing;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ShareAppSelf {
    private final Context context;

    public ShareAppSelf(Context context) {
        this.context = context;
    }

    private File getTempAPK() {
        ApplicationInfo api = context.getApplicationContext().getApplicationInfo();
        String apkPath = api.sourceDir;
        File source = new File(apkPath);

        try {
            File root = new File(context.getExternalCacheDir() + "");  //getting root dir
            //creating dir if not exist
            if (!root.isDirectory()) {
                boolean result = root.mkdirs();
                if (!result) {
                    return null;
                }
            }

            // The name uses the numeric labelRes value, so repeated shares reuse one file; opening
            // the output stream truncates any earlier copy.
            File dest = new File(root.getPath() + "/" + api.labelRes + ".apk");
            if (!dest.exists() && !dest.createNewFile()) {
                return null;
            }

            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(dest)) {
                // Read and write the file.
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop; each write copies only the
                // len bytes actually read into the buffer.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

            return dest;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void share() {
        File file = getTempAPK();
        if (file != null) {
            new FileSharing((Activity) this.context).shareFileWithPath(file.getAbsolutePath());
        }
    }
}
