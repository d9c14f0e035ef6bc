package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Controls one banner ad: set its config, attach an optional listener, show it and destroy it.
 */
public interface BannerAdController {
    void destroy();
    void setListener(@Nullable BannerListener listener);
    void show();
    void setConfig(@NonNull BannerConfig config);
}
