/*
 * Builds channel plugins by type number. initPlugin reads stss_plugin_config.xml from the game's
 * assets and maps each plugin element's type to its class name. It then loads that class by
 * reflection and calls its one-Activity constructor with the Activity that STSSAggSdk holds. The
 * XML is parsed again on every call, and each call returns a new object.
 */
package com.valtevik.sdk.utils;

import android.app.Activity;
import android.util.Xml;

import com.valtevik.sdk.STSSAggSdk;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the plugins that stss_plugin_config.xml names: &lt;plugin type="1" name="class"/&gt;.
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    private static PluginFactory instance;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * A new instance of the class configured for this type, built with the game's Activity, or
     * null when there is no config, no entry or the class can't be made.
     */
    public Object initPlugin(int type) {
        // With no Activity stored yet, getAssetConfigs fails inside its own catch and returns
        // null, so every type yields null.
        Activity activity = STSSAggSdk.getInstance().getContext();
        String name = readPlugins(activity).get(type);
        if (name == null) {
            STSSAggLog.log(TAG, "no plugin of type " + type);
            return null;
        }
        try {
            // The class needs a constructor taking exactly one Activity that is accessible from
            // here, as TianYuPay(Activity) has; otherwise reflection throws and null is returned.
            return Class.forName(name).getDeclaredConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            STSSAggLog.eLog(TAG, "plugin " + name + " can't be made: " + e);
            return null;
        }
    }

    private Map<Integer, String> readPlugins(Activity activity) {
        Map<Integer, String> plugins = new HashMap<>();
        String xml = SDKTools.getAssetConfigs(activity, "stss_plugin_config.xml");
        if (xml == null) {
            return plugins;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Any element named plugin counts, at whatever depth it appears.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // A later entry of the same type overwrites an earlier one. A missing or
                    // non-numeric type throws and ends the parsing, but entries already read are
                    // kept. A missing name stores null, which initPlugin treats as no plugin.
                    plugins.put(Integer.parseInt(parser.getAttributeValue(null, "type")),
                            parser.getAttributeValue(null, "name"));
                }
            }
        } catch (Exception e) {
            STSSAggLog.eLog(TAG, "stss_plugin_config.xml can't be read: " + e);
        }
        return plugins;
    }
}
