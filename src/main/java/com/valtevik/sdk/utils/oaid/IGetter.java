package com.valtevik.sdk.utils.oaid;

/**
 * Receives the OAID, or the reason there is none.
 */
public interface IGetter {

    /**
     * result may be null; DeviceIdentifier turns a null into "".
     */
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
