/*
 * Builds a Robolectric MainAppActivity and a stub React context around it, then hands
 * CommonReactPackage's modules to tests. Every JavaScript event the modules emit is recorded as
 * text in events. call() turns a promise-taking module method into a plain return value by
 * blocking until the promise settles. run() prints the module names, the view managers and two
 * sample calls.
 */
package com.galnenix.ReactNativeBridge;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.galnenix.MainAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** React Native's part, for the tests and as the example; keeps the events that reach JavaScript. */
@RunWith(RobolectricTestRunner.class)
public class ReactHost {
    /**
     * Copy-on-write because download threads add events while the test thread reads and clears the
     * list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * setup() runs onCreate, so MainAppActivity.sActivity points at this activity.
     */
    final MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().get();
    /**
     * Each call on a JavaScript module is kept as its first two arguments joined by a space, so
     * emit("name", data) is stored as "name data".
     */
    final ReactApplicationContext context = new ReactApplicationContext(activity, (proxy, method, args) -> events.add(args[0] + " " + args[1]));
    final CommonReactPackage reactPackage = new CommonReactPackage();

    public ReactHost() {
        // Without this, the modules' getCurrentActivity would give null.
        context.onHostResume(activity);
    }

    <T extends NativeModule> T module(String name) {
        // A name no module has makes Optional.get throw NoSuchElementException; the cast is
        // unchecked, so a wrong T fails only where the result is used.
        return (T) reactPackage.createNativeModules(context).stream().filter(m -> m.getName().equals(name)).findFirst().get();
    }

    String modules() {
        return reactPackage.createNativeModules(context).stream().map(NativeModule::getName).collect(Collectors.joining(" "));
    }

    /** What the promise handed to a call gives: its value, or "rejected" and the reason. */
    static Object call(Consumer<Promise> method) throws Exception {
        // CompletableFuture ignores a second settle, so the first value wins; a promise that never
        // settles fails the caller with TimeoutException after 10 seconds.
        CompletableFuture<Object> answer = new CompletableFuture<>();
        method.accept(new Promise() {
            public void resolve(Object value) {
                answer.complete(value);
            }

            public void reject(String message) {
                // Rejections resolve rather than fail, so tests compare them as text, e.g.
                // reject("-1", "no such file") gives "rejected -1 no such file".
                resolve("rejected " + message);
            }

            public void reject(String code, String message) {
                reject(code + " " + message);
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void run() throws Exception {
        System.out.println("modules: " + modules());
        reactPackage.createViewManagers(context).forEach(v -> System.out.println("view " + v.getName()));
        CocosController cocos = module("CocosController");
        System.out.println("getAppVersion: " + call(cocos::getAppVersion));
        WritableMap config = Arguments.createMap();
        config.putString("appId", "example-app-id");
        System.out.println("initLoginPage: " + call(p -> ((ATAuth) module("ATAuth")).initLoginPage(config, p)));
        events.forEach(e -> System.out.println("event " + e));
    }
}
