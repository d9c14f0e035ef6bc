package com.ixvonix.lib;

/**
 * 回调构造
 */
public final class SourceNotifier {

    /**
     * 通知读取
     */
    public static void notifyRead(com.applovin.exoplayer2.j.d source) {
        // do nothing
    }

    /**
     * 通知更新
     */
    public static void notifyChange(com.applovin.exoplayer2.j.d source, boolean changed) {
        // do nothing
    }

    /**
     * 通知关闭
     */
    public static void notifyClose(com.applovin.exoplayer2.j.d source) {
        // do nothing
    }
}
