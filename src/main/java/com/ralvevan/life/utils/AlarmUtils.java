package com.ralvevan.life.utils;

import android.content.Context;
import android.os.PowerManager;

public class AlarmUtils {

    private static PowerManager.WakeLock wakeLock;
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
            // This is reset on every call, even when the lock is already held, so the logged
            // duration runs from the latest acquire call.
            acquireTime = System.currentTimeMillis();
            LogUtils.log("acquireWakeLock", "acquireWakeLock");
            if (wakeLock == null || !wakeLock.isHeld()) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, 
                        "com.ralvevan.life.pushservice");
                // The lock is not reference counted, so one release frees it however many times
                // acquire ran. The isHeld check keeps a single lock alive.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
