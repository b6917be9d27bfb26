/*
 * Main activity: loading the class loads the cocos2dlua native library, and onCreate publishes the
 * instance in a static field. It also builds the update request and the APK install intent.
 * getUpdateUrl joins the update_url string resource, a "?", and updateQueryString, which reads the
 * package's version name through getAppVersion.
 */
package com.galnenix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;

public class MainAppActivity extends Activity {

    /**
     * Set in onCreate and never cleared here, so it holds the most recently created instance.
     */
    public static MainAppActivity sActivity;

    static {
        System.loadLibrary("cocos2dlua");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
    }

    public static boolean isYouXuePai() {
        return "YouXuePai".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version, so the query then ends in "version=".
            return "";
        }
    }

    public String updateQueryString() {
        // With version 1.0.0 this gives platform=android&version=1.0.0.
        return "platform=android&version=" + getAppVersion();
    }

    public String getUpdateUrl() {
        return getString(R.string.update_url) + "?" + updateQueryString();
    }

    public void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
