// Stand-in for the plug-in framework: the Application base that makes the running Application
// available to plug-ins.
package com.qcfx.sdk.plugin;

import android.app.Application;

public class PluginApplication extends Application {
    public static final Companion Companion = new Companion();

    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The running Application, or null before its onCreate has run. */
        public Application getApplication() {
            return application;
        }
    }
}
