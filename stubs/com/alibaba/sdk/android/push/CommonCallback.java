// Stand-in for Alibaba Cloud push's com.alibaba.sdk.android.push.CommonCallback (Aliyun push SDK,
// no registry serves it): the answer to a push service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
