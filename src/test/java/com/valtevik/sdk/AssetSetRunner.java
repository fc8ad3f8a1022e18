package com.valtevik.sdk;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Properties;

/**
 * Runs a test class against another build's resource apk (its assets), named by the properties
 * file that the build writes beside main's test_config.properties.
 */
public class AssetSetRunner extends RobolectricTestRunner {
    private final String configFile;

    protected AssetSetRunner(Class<?> testClass, String configFile) throws InitializationError {
        super(testClass);
        this.configFile = configFile;
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        // The file is read from the test classpath root. If it is missing, the stream is null and
        // load throws, and the catch turns that into the build hint.
        try (InputStream in = getClass().getResourceAsStream("/" + configFile)) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException(configFile + " is missing: run the build first", e);
        }
        return properties;
    }

    /** The TianYu channel build (src/tianyu/assets over main's). */
    public static class TianYu extends AssetSetRunner {
        /**
         * RunWith needs a public constructor that takes only the test class, so each asset set is
         * its own subclass that fixes the file name.
         */
        public TianYu(Class<?> testClass) throws InitializationError {
            super(testClass, "tianyu_test_config.properties");
        }
    }

    /** Main's assets with a test-only plugin config (src/test/plugintest-assets). */
    public static class PluginTest extends AssetSetRunner {
        public PluginTest(Class<?> testClass) throws InitializationError {
            super(testClass, "plugintest_test_config.properties");
        }
    }
}
