// Stand-in for the SmartCross push library (com.smartcross.app): keeps its config and posts the notifications it is given.
package com.smartcross.app.pushmsg;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.smartcross.app.SmartCross;
import com.smartcross.app.SmartCrossConfig;
import com.smartcross.app.model.PushMsgTargetThemeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgManager {
    /** Reads the message under "msg" and posts the notification it describes, opening the launch activity with its target. */
    public static void onAction(String action, Bundle bundle) {
        Context context = SmartCross.context;
        SmartCrossConfig config = SmartCross.getConfigInstance();
        try {
            JSONObject data = new JSONObject(bundle.getString("msg")).getJSONObject("data");
            JSONObject notification = data.getJSONObject("content").getJSONObject("notification");
            Class<?> activity = config.launchActivity != null ? config.launchActivity : config.defaultLaunchActivity;
            Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JSONObject target = notification.optJSONObject("targetInfo");
            if (target != null) {
                intent.putExtra("targetType", target.optInt("targetType"));
                intent.putExtra("targetValue", target.optString("targetValue"));
                JSONObject themeInfo = target.optJSONObject("targetThemeInfo");
                if (themeInfo != null) {
                    intent.putExtra("targetThemeInfo", new PushMsgTargetThemeInfo(themeInfo.optString("themeKey")));
                }
            }
            int id = data.optInt("pubId");
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("smartcross_push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify(id, new NotificationCompat.Builder(context, "smartcross_push")
                    .setSmallIcon(config.pushIcon)
                    .setColor(config.buttonColor)
                    .setContentTitle(notification.optString("title", config.defaultNotificationTitle))
                    .setContentText(notification.optString("subTitle", config.defaultNotificationSubtitle))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build());
        } catch (JSONException e) {
            Log.w("SmartCross", "onAction " + action + ": bad message", e);
        }
    }
}
