package com.talrera.module.wawaList;

/**
 * The room-list API under the holder name the category pages use.
 */
public interface WaWaListApiHolder {

    interface WaWaListApi extends WaWaListContract.WaWaListApi {
    }
}
