package com.valtevik.example;

import com.valtevik.sdk.AssetSetRunner;
import com.valtevik.sdk.STSSAggGame;
import com.valtevik.sdk.SdkTestCase;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Hosts ExampleGameActivity in Robolectric as Android would, once in the default build and once in
 * the TianYu build, with the backend stand-in on 127.0.0.1 and the developer config's address keys
 * pointed at it. Run by the README's start command, not by the tests.
 */
public class ExampleLauncher {

    public abstract static class Host extends SdkTestCase {
        @Test
        public void startTheGame() throws Exception {
            // This comes before the Activity is built, because the Activity's onCreate runs the
            // SDK's init, which reads the config.
            useConfig();
            System.out.println("== " + getClass().getSimpleName() + ": backend stand-in at " + backend.url(""));
            // setup drives create, start and resume in order, as a launch would.
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            idle();
            STSSAggGame.login();
            // let the login, its verify request and the calls after it run their course
            for (int i = 0; i < 40; i++) {
                idle();
                Thread.sleep(25);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class DefaultBuild extends Host {
    }

    /**
     * The same test again, run under the TianYu asset set.
     */
    @RunWith(AssetSetRunner.TianYu.class)
    public static class TianYuBuild extends Host {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(DefaultBuild.class, TianYuBuild.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 only when both builds pass, so a script can test for it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
