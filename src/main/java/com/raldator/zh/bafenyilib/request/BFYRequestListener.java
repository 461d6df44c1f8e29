package com.raldator.zh.bafenyilib.request;

import com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType;

/**
 * Callbacks of BFYRequest, each called once per request on the main thread.
 */
public class BFYRequestListener {

    public interface TimeStampResult {
        void onResult(boolean isSuccess, String timeStamp);
    }

    public interface GetParamsResult {
        void onResult(boolean isSuccess);
    }

    public interface UpdateTypeResult {
        void onResult(ShowUpdateType updateType);
    }
}
