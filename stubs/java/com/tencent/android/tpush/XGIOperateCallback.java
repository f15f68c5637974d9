// Stand-in for Tencent XG push's XGIOperateCallback (vendor SDK, not served).
package com.tencent.android.tpush;

/**
 * Told how a push operation (registration) ended.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
