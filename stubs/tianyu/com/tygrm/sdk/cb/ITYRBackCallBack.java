/*
 * Stand-in for the TianYu channel SDK's exit callback: the channel either exits itself or hands
 * the exit to the game.
 */
package com.tygrm.sdk.cb;

public interface ITYRBackCallBack {

    void onChannelExcit();

    void onGameExcit();
}
