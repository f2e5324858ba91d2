/*
 * On the push timer alarm, sends a message over the push socket and schedules the next alarm.
 */
package com.ralvevan.life.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvevan.life.push.PushService;
import com.ralvevan.life.utils.AlarmUtils;
import com.ralvevan.life.utils.LogUtils;

import java.nio.ByteBuffer;

public class PushAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("alarm.push.timer.action")) {
			try{
				PushService.getSocket().write(ByteBuffer.wrap("new_alarm".getBytes()));
				LogUtils.log("PushAlarmReceiver", "PushAlarmReceiver");
				// 5*60*1000L is 300,000 ms, five minutes ahead; any earlier exception, such as a
				// failed write, skips this rescheduling.
				PushService.setNextAlarm(System.currentTimeMillis() + 5*60*1000L);
				AlarmUtils.setAlarm(context);
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
	}
}
