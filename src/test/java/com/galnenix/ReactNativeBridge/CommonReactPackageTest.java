/*
 * Exercises the package's native modules through a ReactHost, with a local HTTP server on port
 * 18089 answering update checks and downloads. JUnit builds a new instance per test, so each test
 * gets a fresh host, activity and server. The modules' JavaScript events collect in host.events,
 * and events() reads and clears them, so each assertion sees only what the preceding steps sent.
 * Downloads report asynchronously, so end() polls CocosController.task_map, and the server handler
 * spins on the volatile canceled flag to stall a download mid-body.
 */
package com.galnenix.ReactNativeBridge;

import static com.galnenix.ReactNativeBridge.ReactHost.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galnenix.RoomService;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CommonReactPackageTest {
    /**
     * Twenty thousand zero bytes; the handler sends the first 10 at once and holds back the other
     * 19990 until canceled is set.
     */
    private static final byte[] BODY = new byte[20000];
    private final ReactHost host = new ReactHost();
    private final CocosController cocos = host.module("CocosController");
    private final File file = new File(host.activity.getFilesDir(), "a.apk");
    /**
     * Volatile because the server's handler thread spins on it while the test thread sets it.
     */
    private volatile boolean canceled;
    private HttpServer server;

    /** update_url's server: answers the query, else BODY, whose end waits for a cancel. */
    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(18089), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // A request with a query, as the update check sends, gets its query echoed back, e.g.
            // platform=android&version=1.0.0; any other request gets BODY.
            byte[] body = query != null ? query.getBytes() : BODY;
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, 10);
            // Flushing pushes those 10 bytes to the client, so it can report a first progress
            // event while the handler waits.
            out.flush();
            // Only BODY waits; the yield loop keeps the response open until a test or stop() sets
            // canceled.
            while (body == BODY && !canceled) {
                Thread.yield();
            }
            out.write(body, 10, body.length - 10);
            out.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Releases any handler still spinning before the server stops, so no handler thread is
        // left waiting.
        canceled = true;
        server.stop(0);
    }

    /** The events since the last look, an ATAuthEvent as {type...}. */
    private String events() {
        String events = String.join(";", host.events).replace("ATAuthEvent {eventType=", "{");
        host.events.clear();
        return events;
    }

    /** Waits for a download's end; gives its last event. */
    private String end(Object taskId) throws InterruptedException {
        // A download counts as ended once its id leaves CocosController.task_map; the 10 ms poll
        // has no timeout, so a download that never ends hangs the test.
        while (CocosController.task_map.containsKey(taskId)) {
            Thread.sleep(10);
        }
        String[] events = events().split(";");
        // Removes the task id from the event so expected strings need not know it, e.g.
        // param={"task_id":7, "cur":10, ...} becomes param={"cur":10, ...}; with no events at all,
        // split yields one empty string and this returns "".
        return events[events.length - 1].replace("\"task_id\":" + taskId + ", ", "");
    }

    @Test
    public void registersEveryModuleAndTheCocosView() {
        String modules = "UtilsController WeChatMoudle BaiduSpeechController CocosController ATAuth";
        assertEquals(modules, host.modules());
        // The lower-case manufacturer still counts, so the check must ignore case, as isYouXuePai
        // does; YXPSDKController is then expected after the other five.
        ShadowBuild.setManufacturer("youxuepai");
        assertEquals(modules + " YXPSDKController", host.modules());
        // The package is expected to list the CocosView manager first.
        CocosViewManager view = (CocosViewManager) host.reactPackage.createViewManagers(host.context).get(0);
        assertEquals("CocosView", view.getName());
        assertTrue(view.createViewInstance(new ThemedReactContext(host.activity)) instanceof FrameLayout);
    }

    @Test
    public void atAuthLoginPageAndListeners() throws Exception {
        ATAuth auth = host.module("ATAuth");
        WritableMap config = Arguments.createMap();
        // A config without appId is rejected, and no events follow, since the later check finds
        // only two.
        assertEquals("rejected app id not found.", call(p -> auth.initLoginPage(config, p)));
        config.putString("appId", "app");
        config.putString("privacyOne", "https://localhost/one");
        config.putBoolean("checkBoxIsChecked", true);
        // With an appId the promise resolves with null; the stub fails every environment check and
        // token request with NO_SIM, so two error events follow.
        assertNull(call(p -> auth.initLoginPage(config, p)));
        String noSim = "{error, ret={\"code\":\"NO_SIM\",\"msg\":\"no SIM card\"}}";
        assertEquals(noSim + ";" + noSim, events());
        auth.hideLoginLoading();
        auth.hideLoginPage(true);

        // The stub keeps the listeners ATAuth registered in private fields; reflection reaches
        // them so SDK callbacks can be played by hand.
        Object helper = ReflectionHelpers.getField(auth, "mAlicomAuthHelper");
        TokenResultListener tokens = ReflectionHelpers.getField(helper, "tokenListener");
        tokens.onTokenSuccess("{\"code\":\"600001\"}");
        tokens.onTokenSuccess("{\"code\":\"600000\",\"token\":\"t1\"}");
        tokens.onTokenSuccess("{\"code\":\"600002\"}");
        // Success code 600001 maps to showLoginPage with a null token, 600000 to getTokenSuccess
        // carrying the token, and 600002 to no event.
        assertEquals("{showLoginPage, token=null};{getTokenSuccess, token=t1}", events());
        tokens.onTokenFailed("{\"code\":\"700000\"}");
        tokens.onTokenFailed("{\"code\":\"700001\"}");
        tokens.onTokenFailed("{\"code\":\"600011\"}");
        // Failure code 700000 becomes clickClosePage, 700001 becomes changeOtherLogin, and 600011
        // becomes a plain error carrying the raw text.
        assertEquals("{clickClosePage, ret={\"code\":\"700000\"}};{changeOtherLogin, ret={\"code\":\"700001\"}};"
                + "{error, ret={\"code\":\"600011\"}}", events());
        AuthUIControlClickListener clicks = ReflectionHelpers.getField(helper, "clickListener");
        clicks.onClick("700002", host.activity, null);
        clicks.onClick("700003", host.activity, null);
        clicks.onClick("700004", host.activity, null);
        // Clicks 700002 and 700003 become events; 700004 yields none.
        assertEquals("{clickLoginBtn};{clickProtocolCheckBox}", events());
    }

    @Test
    public void cocosFiles() throws Exception {
        // setConfigArgs is expected to pass straight into RoomService's static fields.
        cocos.setConfigArgs("com", "key");
        assertEquals("com key", RoomService.sCom + " " + RoomService.sKey);
        // The writable path is the activity's files directory, which is the parent of a.apk.
        assertEquals(file.getParent(), call(cocos::getWriteAblePath));
        Files.write(file.toPath(), "{}".getBytes());
        String missing = file.getPath() + ".missing";
        // An existing file resolves to its canonical path; a missing one resolves to "" rather
        // than being rejected.
        assertEquals(file.getCanonicalPath(), call(p -> cocos.fullPathForFilename(file.getPath(), p)));
        assertEquals("", call(p -> cocos.fullPathForFilename(missing, p)));
        // Reading gives the file's text, or "" when the file is missing.
        assertEquals("{}", call(p -> cocos.getDataFromFile(file.getPath(), p)));
        assertEquals("", call(p -> cocos.getDataFromFile(missing, p)));
        assertEquals(true, call(p -> cocos.isFileExist(file.getPath(), p)));
        assertEquals(true, call(p -> cocos.DeleteFile(file.getPath(), p)));
        // Once the file is gone, a second delete is rejected with code -1.
        assertEquals("rejected -1 no such file", call(p -> cocos.DeleteFile(file.getPath(), p)));
    }

    @Test
    public void cocosGameScreen() throws Exception {
        ShadowActivity activity = shadowOf(host.activity);
        // Each start() is expected to launch AppActivity for a result with request code 501, and a
        // repeated start does so again.
        for (int i = 0; i < 2; i++) {
            cocos.start();
            ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
            assertEquals("501 " + AppActivity.class.getName(), started.requestCode + " " + started.intent.getComponent().getClassName());
        }
        // pause then resume is expected to relaunch AppActivity with a plain startActivity.
        cocos.pause();
        cocos.resume();
        assertEquals(AppActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
        assertEquals("{x=320, y=470}", call(cocos::getSceenSzie).toString());
    }

    @Test
    public void cocosUpdateAndInstall() throws Exception {
        String query = "platform=android&version=1.0.0";
        assertEquals("1.0.0", call(cocos::getAppVersion));
        assertEquals(query, call(cocos::updateQueryString));
        assertEquals("http://localhost:18089/update?" + query, call(cocos::getUpdateUrl));
        // checkUpdate resolves with the server's reply, here the echoed query, which shows the
        // request carried it.
        assertEquals(query, call(cocos::checkUpdate));
        server.stop(0);
        // With the server gone the request fails, and checkUpdate resolves with null rather than
        // rejecting.
        assertNull(call(cocos::checkUpdate));

        // IntallApk resolves 1 and starts the same intent MainAppActivity.installApk builds,
        // checked below field by field.
        assertEquals(1, call(p -> cocos.IntallApk(file.getPath(), p)));
        Intent install = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " file://" + file + " application/vnd.android.package-archive " + Intent.FLAG_ACTIVITY_NEW_TASK,
                install.getAction() + " " + install.getData() + " " + install.getType() + " " + install.getFlags());
    }

    @Test
    public void cocosDownloadAndCancel() throws Exception {
        String url = "http://localhost:18089/a.apk";
        // DownloadFile resolves with a task id while the server still holds most of the body.
        Object taskId = call(p -> cocos.DownloadFile(url, file.getPath(), p));
        // The first event is the 10-byte progress report, sent while the handler waits.
        while (host.events.isEmpty()) {
            Thread.sleep(10);
        }
        // Cancelling resolves with the task id, and the server is released only afterwards, so the
        // cancel lands mid-download.
        assertEquals(taskId, call(p -> cocos.CancelDownload((Integer) taskId, p)));
        canceled = true;
        // After the cancel no further progress is reported, so the last event stays at 10 of
        // 20000, and the file stays short of BODY.
        assertEquals("CocosEvent {eventName=download.progress, param={\"cur\":10, \"total\":20000}}", end(taskId));
        assertTrue(file.length() < BODY.length);
        // Once the task has ended its id is unknown, and a cancel is rejected with code 0.
        assertEquals("rejected 0 no such task", call(p -> cocos.CancelDownload((Integer) taskId, p)));

        // canceled is already true, so this download gets the whole body and ends at 20000 of
        // 20000.
        assertEquals("CocosEvent {eventName=download.progress, param={\"cur\":20000, \"total\":20000}}", end(call(p -> cocos.DownloadFile(url, file.getPath(), p))));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        // A target in a missing directory produces no event at all, so end() returns "".
        assertEquals("", end(call(p -> cocos.DownloadFile(url, "/no/such/dir/a.apk", p))));
    }
}
