/*
 * Exercises what init and the STSSAggGame facade do outside the login and pay jobs in the default
 * build. Covered are default identity, calls to plugins that were never handed in, the orientation
 * setting, runtime permission requests and the sorting of their answers, the integration checks
 * that stss_check switches on, and the record of required calls saved on pause. Results are read
 * from Robolectric shadows: started activities, the latest alert dialog and shared preferences.
 */
package com.valtevik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.valtevik.sdk.bean.STSSShareParams;
import com.valtevik.sdk.plugin.STSSAggShare;
import com.valtevik.sdk.utils.STSSAggCheckUtils;
import com.valtevik.sdk.utils.http.HttpParamsUtils;
import com.valtevik.sdk.utils.permission.PermissionCallback;
import com.valtevik.sdk.utils.permission.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What init and the facade do around the jobs: identity, plugins that aren't there, permissions,
 * integration checks and orientation, in the default build.
 */
@RunWith(RobolectricTestRunner.class)
public class InitChecksTest extends SdkTestCase {

    /**
     * String.valueOf turns a null message into "null", so the assertion fails on the text rather
     * than on a null.
     */
    private static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** What the Activity asked the system's permission dialog for. */
    private List<String> askedPermissions() {
        // Consumes the next activity started for result, which is the system permission request,
        // and reads the requested names from its extra; if nothing was started this throws.
        return Arrays.asList(shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    @Test
    public void defaultIdentityAndNoHandedInPlugins() throws Exception {
        initGame();
        STSSAggGame.identify();
        assertTrue(STSSAggGame.isIdentify());
        assertTrue(STSSAggGame.isAdult());
        // No share plugin is handed in by default, so isSupport is false, and share must still
        // return without throwing.
        assertFalse(STSSAggShare.getInstance().isSupport("share"));
        STSSAggGame.share(new STSSShareParams());
        assertEquals("landscape", STSSAggGame.getOrientation());
    }

    @Test
    public void orientationComesFromTheDeveloperConfig() throws Exception {
        // No init runs here, so getOrientation needs only the config installed in sdkParams.
        useConfig("stss_ORIENTATION", "portrait");
        assertEquals("portrait", STSSAggGame.getOrientation());
    }

    @Test
    public void initAsksForUngrantedPermissionsThenReadsDeviceIds() throws Exception {
        // ANDROID_ID is set beforehand so the test can tell whether the SDK has read it yet.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        initGame("stss_req_permission", "1");
        // With stss_req_permission on, init asks only for READ_PHONE_STATE and holds back the id
        // read, so android_id in the common params is still empty.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                askedPermissions());
        assertEquals("", HttpParamsUtils.getCommonParams().get("android_id"));

        // The request goes through a headless fragment under this tag; answering it with a grant
        // lets the held-back read run, after which android_id holds the set value.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("permissionFragment@777");
        fragment.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("android-7", HttpParamsUtils.getCommonParams().get("android_id"));
    }

    @Test
    public void withoutTheSettingNothingIsAskedAndIdsAreReadAtOnce() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        initGame();
        // peek leaves the queue untouched; null means no permission request was started.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertEquals("android-7", HttpParamsUtils.getCommonParams().get("android_id"));
    }

    @Test
    public void permissionAnswerIsSortedIntoGrantedDeniedAndDeniedForGood() throws Exception {
        useConfig();
        // A bare Activity with no init, because PermissionHelper is exercised directly.
        activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // CAMERA is marked as one whose rationale should be shown, so its denial counts as a plain
        // denial; RECORD_AUDIO, denied without a rationale, lands in deniedForever.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The anonymous callback stores its three lists here so the test can assert on them after
        // it runs.
        final List<?>[] answer = new List<?>[3];
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionHelper.requestPermission(activity, asked, new PermissionCallback() {
            public void onComplete(List<String> granted, List<String> denied, List<String> deniedForever) {
                answer[0] = granted;
                answer[1] = denied;
                answer[2] = deniedForever;
            }
        });
        // The permission fragment is added on the main looper, and idling lets it start the
        // request.
        idle();
        assertEquals(Arrays.asList(asked), askedPermissions());
        activity.getFragmentManager().findFragmentByTag("permissionFragment@777").onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), answer[0]);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), answer[1]);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), answer[2]);
    }

    @Test
    public void checkedChannelsMustLaunchFromASingleTaskMainActivity() throws Exception {
        // With checks on and stss_channel 0, the plain test Activity fails the launch check, and
        // the dialog's message ends with the check's text.
        initGame("stss_check", "1", "stss_channel", "0");
        assertTrue(dialogMessage().endsWith("该Activity没按文档设置"));

        ShadowAlertDialog.reset();
        // With stss_channel 1 the same check, called directly, shows no dialog.
        useConfig("stss_check", "1", "stss_channel", "1");
        STSSAggCheckUtils.getInstance().checkGameActivity(activity);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitIsRefusedUntilEveryRequiredCallIsMade() throws Exception {
        initGame("stss_check", "1");
        // Exit right after init is refused because the required calls have not been made, so an
        // API error dialog appears instead of the exit prompt.
        STSSAggGame.exit();
        idle();
        assertEquals("API错误提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.reset();

        // Each call the check requires is made once; after that, exit shows its confirm prompt.
        STSSAggGame.onCreate();
        STSSAggGame.onStart();
        STSSAggGame.onResume();
        STSSAggGame.login();
        STSSAggGame.logout();
        STSSAggGame.roleCreate(roleData());
        STSSAggGame.onNewIntent(new Intent());
        STSSAggGame.onActivityResult(1, 0, null);
        STSSAggGame.onPause();
        STSSAggGame.onStop();
        STSSAggGame.onRestart();
        STSSAggGame.exit();
        idle();
        assertEquals("是否退出游戏？", dialogMessage());
        // The neutral button accepts the prompt, and idling delivers onExitResult.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(events.contains("onExitResult"));
    }

    @Test
    public void firstResumeBeforeInitShowsTheLifecycleDialog() throws Exception {
        useConfig();
        // onResume with no init or onCreate before it brings up the lifecycle-order dialog.
        STSSAggGame.onResume();
        idle();
        assertEquals("生命周期接入不正确：onResume在sdk的init、onCreate之前执行", dialogMessage());
    }

    @Test
    public void namesSavedOnPauseCountAtTheNextLaunch() throws Exception {
        initGame("stss_check", "1");
        // Marks every other required name as called; onPause then saves the list, itself included,
        // under apiStatus in the AllApiStatus preferences. The test polls because the save need
        // not be finished when onPause returns.
        for (String name : new String[]{"login", "logout", "submitExtraData", "exit", "onCreate", "onStart",
                "onResume", "onStop", "onRestart", "onNewIntent", "onActivityResult"}) {
            STSSAggCheckUtils.getInstance().setApiList(name);
        }
        STSSAggGame.onPause();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String saved = RuntimeEnvironment.getApplication()
                        .getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE).getString("apiStatus", "");
                return saved.contains("onPause") && saved.contains("submitExtraData");
            }
        });

        // Nulling the static instance acts as a fresh launch: the next getInstance builds a new
        // checker, which must read the saved names back.
        Field instance = STSSAggCheckUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // onResume at the new launch loads the saved list, and checkApiList turns true once every
        // required name is found.
        STSSAggGame.onResume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return STSSAggCheckUtils.getInstance().checkApiList();
            }
        });
    }
}
