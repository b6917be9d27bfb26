/*
 * Connects React Native to the game engine, whose static native methods start, pause, enter and
 * leave rooms and read engine files. The React methods launch the engine's AppActivity through
 * MainAppActivity.sActivity on the UI thread, report screen size and app version details, and run
 * update checks and file downloads on new threads. Each download gets an increasing id and an
 * entry in a static map, which lets CancelDownload flag it. Progress and other engine messages
 * reach JavaScript through the static sendEvent as "CocosEvent". The context, the started flag,
 * the task counter and the map are all static.
 */
package com.galnenix.ReactNativeBridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galnenix.MainAppActivity;
import com.galnenix.RoomService;
import com.galnenix.Utils.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lua.AppActivity;

public class CocosController extends ReactContextBaseJavaModule {

    public static native void startCocos();

    public static native void pauseCocos();

    public static native void enterRoom();

    public static native void leaveRoom();

    public static native String getFileData(String filename);

    public static native String getFullPathForFileName(String filename);

    public static native int LogUploadFunc();

    /**
     * Static so that the static sendEvent can work without an instance; it stays null until the
     * module is constructed.
     */
    private static ReactApplicationContext sReactContext;
    /**
     * False until the first start. After that, every start also calls startCocos before enterRoom,
     * and resume sets it too.
     */
    private static boolean started = false;

    public CocosController(ReactApplicationContext context) {
        super(context);
        sReactContext = context;
    }

    @Override
    public String getName() {
        return "CocosController";
    }

    @ReactMethod
    public void setConfigArgs(String com, String key) {
        RoomService.SetConfigArgs(com, key);
    }

    @ReactMethod
    public void getWriteAblePath(Promise promise) {
        // Resolves with the absolute path of the app's internal files directory.
        promise.resolve(MainAppActivity.sActivity.getFilesDir().getAbsolutePath());
    }

    @ReactMethod
    public void fullPathForFilename(String filename, Promise promise) {
        promise.resolve(getFullPathForFileName(filename));
    }

    /**
     * The first start skips startCocos and only enters the room; later calls restart the engine
     * first. The engine activity is then launched for a result with request code 501.
     */
    @ReactMethod
    public void start() {
        MainAppActivity.sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    startCocos();
                }
                enterRoom();
                started = true;
                Intent intent = new Intent();
                intent.setClass(MainAppActivity.sActivity, AppActivity.class);
                MainAppActivity.sActivity.startActivityForResult(intent, 501);
            }
        });

    }

    /**
     * Only pauses the engine natively; the activity is not closed here.
     */
    @ReactMethod
    public void pause() {
        MainAppActivity.sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pauseCocos();
            }
        });
    }

    /**
     * Unlike start, this makes no native calls and launches the activity without asking for a
     * result.
     */
    @ReactMethod
    public void resume() {
        MainAppActivity.sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                started = true;
                Intent intent = new Intent();
                intent.setClass(MainAppActivity.sActivity, AppActivity.class);
                MainAppActivity.sActivity.startActivity(intent);
            }
        });
    }

    /**
     * Resolves {x: width, y: height} from the default display's getSize.
     */
    @ReactMethod
    public void getSceenSzie(Promise promise) {
        WindowManager wm = (WindowManager) sReactContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        WritableMap map = Arguments.createMap();
        map.putInt("x", size.x);
        map.putInt("y", size.y);
        promise.resolve(map);
    }

    @ReactMethod
    public void getDataFromFile(String filename, Promise promise) {
        promise.resolve(getFileData(filename));
    }


    @ReactMethod
    public void isFileExist(String filename, Promise promise) {
        File f = new File(filename);
        promise.resolve(f.exists());
    }


    /**
     * Wraps the payload as {param, eventName} under the single "CocosEvent" name, and drops the
     * event when no module has been created yet.
     */
    public static void sendEvent(String eventName, String params) {
        if (sReactContext != null) {
            WritableMap map = Arguments.createMap();
            map.putString("param", params);
            map.putString("eventName", eventName);

            sReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("CocosEvent", map);
        }

    }

    @ReactMethod
    public void updateQueryString(Promise promise) {
        promise.resolve(MainAppActivity.sActivity.updateQueryString());
    }

    @ReactMethod
    public void getUpdateUrl(Promise promise) {
        promise.resolve(MainAppActivity.sActivity.getUpdateUrl());
    }

    @ReactMethod
    public void getAppVersion(Promise promise) {
        promise.resolve(MainAppActivity.sActivity.getAppVersion());
    }

    /**
     * The URL is read on the calling thread, while the blocking GET runs on a new thread; the
     * promise resolves with whatever string HttpUtils returns.
     */
    @ReactMethod
    public void checkUpdate(final Promise promise) {
        final String url = MainAppActivity.sActivity.getUpdateUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resp = HttpUtils.HttpGet(url, null);
                promise.resolve(resp);
            }
        }).start();
    }

    class RnDownloadTask {
        /**
         * volatile so that a flag set from the bridge thread is seen by the download thread.
         */
        public volatile boolean canceled = false;
    }

    /**
     * Incremented before use, so the first download gets id 1.
     */
    static int task_id = 0;
    /**
     * A concurrent map, because download threads remove entries while CancelDownload reads them.
     */
    static Map<Integer, RnDownloadTask> task_map = new ConcurrentHashMap<Integer, RnDownloadTask>();

    /**
     * Only sets the flag, which the download sees at its next progress callback; unknown or
     * finished ids are rejected with code "0".
     */
    @ReactMethod
    public void CancelDownload(Integer id, Promise promise) {
        RnDownloadTask task = task_map.get(id);
        if (task != null) {
            task.canceled = true;
            promise.resolve(id);
        } else {
            promise.reject("0", "no such task");
        }
    }

    /**
     * Resolves with the task id at once, before the download runs. Progress goes out as
     * download.progress events; for example, tid 3 at 512 of 2048 gives {"task_id":3, "cur":512,
     * "total":2048}.
     */
    @ReactMethod
    public void DownloadFile(final String furl, final String fpath, final Promise promise) {
        final RnDownloadTask item = new RnDownloadTask();
        task_id++;
        // 第一次用，后续不会被修改了
        final int tid = task_id;
        task_map.put(task_id, item);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtils.DownloadFile(furl, fpath, new HttpUtils.IProgress() {
                        @Override
                        public boolean OnProgress(int cur, int total) {
                            // Once the task is canceled, the callback returns false and sends no
                            // more progress events.
                            if (item.canceled) {

                                return false;
                            }
                            CocosController.sendEvent("download.progress",
                                    String.format("{\"task_id\":%d, \"cur\":%d, \"total\":%d}", tid, cur, total));
                            return true;
                        }
                    });
                } catch (FileNotFoundException e) {

                }
                // Runs after the download call returns or throws FileNotFoundException, so
                // CancelDownload rejects this id from then on.
                task_map.remove(tid);
            }
        }).start();


        promise.resolve(tid);
    }

    @ReactMethod
    public void IntallApk(final String filepath, final Promise promise) {
        // The promise resolves with 1 right after installApk is called.
        MainAppActivity.sActivity.installApk(filepath);
        promise.resolve(1);
    }

    @ReactMethod
    public void DeleteFile(final String name, final Promise promise) {
        File file = new File(name);
        if (file.exists()) {
            // Resolves with the boolean from delete(); a path that does not exist is rejected with
            // code "-1".
            promise.resolve(file.delete());
        } else {
            promise.reject("-1", "no such file");
        }
    }

}
