package com.ixvonix.lib

/** Whether the library tab guide is still pending; choosing another tab than the library ends it. */
object TabGuideState {
    @JvmField var pending = false
}
