package com.valtevik.sdk.utils.oaid;

/**
 * A device maker's OAID provider.
 */
public interface IOAID {

    boolean supported();

    void doGet(IGetter getter);
}
