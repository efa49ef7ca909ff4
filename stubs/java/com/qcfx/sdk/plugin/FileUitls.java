// Stand-in for the plug-in framework: its asset file helper (the name is spelled as callers use it).
package com.qcfx.sdk.plugin;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUitls {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The whole asset as UTF-8 text, or "" when it cannot be read. */
        public String readJsonFromAssets(Context context, String fileName) {
            try (InputStream in = context.getAssets().open(fileName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } catch (IOException e) {
                Log.e("FileUitls", "cannot read assets/" + fileName, e);
                return "";
            }
        }
    }
}
