/*
 * Keeps one process-wide partial wake lock and schedules a one-shot push alarm. acquireWakeLock
 * and releaseWakeLock both lock on the class, so they cannot interleave, and the lock is not
 * reference counted, so a single release ends it however many acquires came before. Any exception
 * in either method is printed and swallowed.
 */
package com.ralvevan.life.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ralvevan.life.system.PushAlarmReceiver;

public class AlarmUtils {

    private static PowerManager.WakeLock wakeLock;
    /**
     * Wall-clock time of the latest acquire call, used only to log how long the lock was held.
     */
    private static long acquireTime = 0;
    
    public synchronized static void releaseWakeLock(){
        try {
            LogUtils.log("enter releaseWakeLock", "releaseWakeLock");
            if (wakeLock != null && wakeLock.isHeld()) {
                synchronized(wakeLock){
                    LogUtils.log("releaseWakeLock finished: " + (System.currentTimeMillis() - acquireTime), "releaseWakeLock");
                    wakeLock.release();
                    wakeLock = null;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    public synchronized static void acquireWakeLock(Context context){
        try {
            // Set even when the lock is already held, so the logged duration counts from the most
            // recent call, not the first.
            acquireTime = System.currentTimeMillis();
            LogUtils.log("acquireWakeLock", "acquireWakeLock");
            if (wakeLock == null || !wakeLock.isHeld()) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, 
                        "com.ralvevan.life.pushservice");
                wakeLock.setReferenceCounted(false);
                // Acquired with no timeout, so the CPU stays awake until releaseWakeLock runs.
                wakeLock.acquire();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Interval of the push keep-alive alarm. */
    private static final long PUSH_ALARM_INTERVAL = 5 * 60 * 1000L;

    /**
     * Schedules the next push keep-alive broadcast ("alarm.push.timer.action", handled by
     * PushAlarmReceiver) five minutes from now, replacing any pending one.
     */
    public static void setAlarm(Context context) {
        Intent intent = new Intent("alarm.push.timer.action");
        intent.setClass(context, PushAlarmReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at this wall-clock time, and set() fires once, so each
        // further tick needs another setAlarm call.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PUSH_ALARM_INTERVAL, operation);
    }
}
