/*
 * Fills a map of SDK server endpoints and hands it to STSSAggSdk. It then posts to the main thread
 * a step that reports the init result to the game, clears the update flag and starts login if
 * isLogin is set.
 */
package com.valtevik.sdk.utils;

import com.valtevik.sdk.InitResult;
import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.plugin.STSSAggUser;

import java.util.HashMap;
import java.util.Map;

public class STSSAggUrlUtils {
    /**
     * Endpoint names mapped to full URLs; only getAllUrls fills it.
     */
    private Map<String, String> address = new HashMap<>();

    public void getAllUrls() {
        address.put("qnAgg_url_auth", "https://api.aggsdk.example/" + "unite/login");
        address.put("qnAgg_url_order", "https://api.aggsdk.example/" + "unite/submit_order");
        address.put("qnAgg_url_submit", "https://api.aggsdk.example/" + "unite/role_up");
        address.put("qnAgg_url_online", "https://api.aggsdk.example/" + "unite/online");
        address.put("qnAgg_url_showNotice", "https://api.aggsdk.example/" + "unite/show_notice");
        // The map is handed over before the init result is posted, so a login started afterwards
        // can already use it.
        STSSAggSdk.getInstance().setAddressMap(address);

        //返回init给游戏
        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                goToLogin();
            }
        });

    }

    public void goToLogin() {
        // Reports an InitResult built with false, then clears isUpdate; login starts only if
        // isLogin is already set.
        InitResult initResult = new InitResult(false);
        STSSAggSdk.getInstance().onInitResult(initResult);
        STSSAggSdk.getInstance().isUpdate = false;
        if (STSSAggSdk.getInstance().isLogin) {
            STSSAggUser.getInstance().login();
        }
    }

}
