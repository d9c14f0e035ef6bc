// Stand-in for the SmartCross push library (com.smartcross.app): keeps its config and posts the notifications it is given.
package com.smartcross.app;

import java.util.ArrayList;
import java.util.List;

public class SmartCrossConfig {
    public String appId;
    public String appKey;
    public int pushIcon;
    public int buttonColor;
    public int notificationIcon;
    public Class<?> launchActivity;
    public Class<?> defaultLaunchActivity;
    public int[] defaultPushIcons;
    public String defaultNotificationTitle;
    public String defaultNotificationSubtitle;
    public final List<Integer> holidayDates = new ArrayList<>();
    public boolean pushNotCoverEnable;
    public int pushNotCoverBeginMin;
    public int pushNotCoverLength;
}
