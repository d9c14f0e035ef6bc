package com.ixvonix.lib;

import androidx.annotation.NonNull;

/**
 * 内购监听
 */
public interface BillingListener {

    /**
     * 内购 初始化成功/失败
     */
    void onBillingSetupFinished(@NonNull com.android.billingclient.api.c billingResult);

    /**
     * 内购 断开连接
     */
    void onBillingServiceDisconnected();

}
