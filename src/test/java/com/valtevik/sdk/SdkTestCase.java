/*
 * Base class for the SDK tests. Each test gets a fresh stub backend and a listener that turns
 * every SDK callback into a string in events. It also gets helpers to install the config, start
 * the game, run the main looper and poll for conditions. A test usually calls initGame, or
 * useConfig when it needs no Activity, then acts and waits with waitFor and one of the condition
 * builders. Afterwards clearSdk drains the AsyncTask queue, stops the backend and resets static
 * state.
 */
package com.valtevik.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.tygrm.sdk.core.TYRSDK;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.bean.STSSUserExtraData;
import com.valtevik.sdk.constant.STSSConstants;
import com.valtevik.sdk.defaultSdk.STSSAggDefaultSDK;
import com.valtevik.sdk.plugin.STSSAggAnalytics;
import com.valtevik.sdk.plugin.STSSAggDownload;
import com.valtevik.sdk.plugin.STSSAggIdentify;
import com.valtevik.sdk.plugin.STSSAggPay;
import com.valtevik.sdk.plugin.STSSAggShare;
import com.valtevik.sdk.plugin.STSSAggUser;
import com.valtevik.sdk.utils.PluginFactory;
import com.valtevik.sdk.utils.STSSAggCheckUtils;
import com.valtevik.sdk.utils.http.HttpParamsUtils;
import com.valtevik.sdk.utils.permission.PermissionHelper;
import com.valtevik.sdk.verify.STSSUToken;
import com.valtevik.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the backend stand-in, points the developer config at it and plays the game's part; the
 * SDK's singletons live on in Robolectric's sandbox, so they are cleared after each test.
 */
public abstract class SdkTestCase {
    protected StubBackend backend;
    protected Activity activity;
    /**
     * Callbacks are appended in arrival order as plain strings; for example, onResult(5, msg)
     * becomes "onResult:5".
     */
    protected final List<String> events = new ArrayList<>();
    /**
     * The last token given to onAuthResult, null until a login is answered.
     */
    protected STSSUToken authToken;

    protected final STSSAggSdkListener listener = new STSSAggSdkListener() {
        public void onResult(int code, String msg) {
            events.add("onResult:" + code);
        }

        public void onInitResult(InitResult result) {
            events.add("onInitResult");
        }

        public void onAuthResult(STSSUToken token) {
            authToken = token;
            events.add("onAuthResult");
        }

        public void onLogout() {
            events.add("onLogout");
        }

        public void onExitResult() {
            events.add("onExitResult");
        }
    };

    @Before
    public void startBackend() throws Exception {
        // start() returns the server, so the field is usable before the test body runs.
        backend = new StubBackend().start();
    }

    @After
    public void clearSdk() throws Exception {
        // Requests still under way finish before the server goes: one that the stopping server
        // left unanswered would block the AsyncTask queue that the next tests share.
        FutureTask<Void> drained = new FutureTask<>(new Callable<Void>() {
            public Void call() {
                return null;
            }
        });
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task completes only
        // after every task queued before it; get waits at most ten seconds and throws
        // TimeoutException after that.
        AsyncTask.SERIAL_EXECUTOR.execute(drained);
        drained.get(10, TimeUnit.SECONDS);
        backend.stop();
        // Classes whose static state the SDK keeps from one test to the next inside the sandbox.
        Class<?>[] singletons = {STSSAggSdk.class, STSSAggUser.class, STSSAggPay.class, STSSAggShare.class,
                STSSAggIdentify.class, STSSAggDownload.class, STSSAggAnalytics.class, STSSAggDefaultSDK.class,
                ActivityCallBack.class, STSSAggCheckUtils.class, STSSAggChannelSdk.class, PluginFactory.class,
                TYRSDK.class, PermissionHelper.class, HttpParamsUtils.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final statics are left alone; every other static is reset, with boolean set to
                // false, String to empty and any other type to null.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    Class<?> fieldType = field.getType();
                    field.set(null, fieldType == boolean.class ? false : fieldType == String.class ? "" : null);
                }
            }
        }
    }

    /**
     * This build's developer config with the backend addresses pointed at the stand-in, and the
     * given key/value overrides.
     */
    protected void useConfig(String... overrides) throws Exception {
        Properties properties = new Properties();
        // Reads the build's own asset file, so the runner's asset set decides the starting values.
        properties.load(RuntimeEnvironment.getApplication().getAssets().open("stss_developer_config.properties"));
        Map<String, String> config = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            config.put(key, properties.getProperty(key));
        }
        // Backend addresses override the file, and the overrides below override both.
        config.putAll(backend.addressConfig());
        // Overrides are read as key/value pairs two at a time; for example,
        // ("stss_check","1","stss_channel","0") sets two keys. An odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < overrides.length; i += 2) {
            config.put(overrides[i], overrides[i + 1]);
        }
        // The SDK reads its settings from this static, so assigning it is what installs the
        // config.
        STSSConstants.sdkParams = new SDKParams(config);
    }

    /** The game's start: its Activity, the listener and init, as a game does them. */
    protected void initGame(String... overrides) throws Exception {
        useConfig(overrides);
        // setup() takes the Activity through create, start and resume before init receives it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        STSSAggGame.setSDKListener(listener);
        STSSAggGame.init(activity);
        // Runs what init posted to the main looper, such as the init result callback.
        idle();
    }

    protected void idle() {
        // Runs every task due on the paused main looper; work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the looper, checks the condition and sleeps 10 ms, so results posted
        // from background requests are picked up within a round or two.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            // The check comes before the deadline test, so a condition met just in time still
            // passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Price 6.00 with buyNum 2 gives the ￥12.0 shown on the default pay page. addTime is in
     * milliseconds and is sent to the server as 1700000000 seconds.
     */
    protected static STSSPayParams payParams() {
        STSSPayParams params = new STSSPayParams();
        params.setCpOrderId("cp-1");
        params.setProductId("p-60");
        params.setProductName("钻石");
        params.setProductDesc("60钻石");
        params.setPrice("6.00");
        params.setBuyNum("2");
        params.setCoinNum("0");
        params.setServerId("1");
        params.setServerName("一区");
        params.setRoleId("r-1");
        params.setRoleName("勇者");
        params.setRoleLevel("10");
        params.setRatio("10");
        params.setVip("0");
        params.setCurrencyName("元宝");
        params.setAddTime("1700000000123");
        params.setCallBack("cp-callback");
        return params;
    }

    /**
     * Valid role data; DefaultSdkJobsTest sets gender to 2 to get a copy that the SDK refuses
     * before any request.
     */
    protected static STSSUserExtraData roleData() {
        STSSUserExtraData data = new STSSUserExtraData();
        data.setServerID("1");
        data.setServerName("一区");
        data.setRoleID("r-1");
        data.setRoleName("勇者");
        data.setRoleLevel("10");
        data.setVipLv("0");
        data.setBalance("0");
        data.setCreateTime("1700000000");
        data.setUpdateTime("1700000000");
        data.setGender("0");
        return data;
    }

    protected Callable<Boolean> requestsTo(final String path, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // True once at least count requests to path have arrived, so more than count also
                // passes.
                return backend.requests(path).size() >= count;
            }
        };
    }

    protected Callable<Boolean> toastStartingWith(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                // Only the latest toast is checked, so a matching toast that has since been
                // replaced no longer counts.
                return toast != null && toast.startsWith(text);
            }
        };
    }

    protected Callable<Boolean> event(final String name) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(name);
            }
        };
    }
}
