// Stand-in for the SmartCross push library (com.smartcross.app): keeps its config and posts the notifications it is given.
package com.smartcross.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsgTargetThemeInfo implements Parcelable {
    public String themeKey;

    public PushMsgTargetThemeInfo(String themeKey) {
        this.themeKey = themeKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(themeKey);
    }

    public static final Creator<PushMsgTargetThemeInfo> CREATOR = new Creator<PushMsgTargetThemeInfo>() {
        @Override
        public PushMsgTargetThemeInfo createFromParcel(Parcel source) {
            return new PushMsgTargetThemeInfo(source.readString());
        }

        @Override
        public PushMsgTargetThemeInfo[] newArray(int size) {
            return new PushMsgTargetThemeInfo[size];
        }
    };
}
