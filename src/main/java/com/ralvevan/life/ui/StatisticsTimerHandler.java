/*
 * When it gets message 1, records a statistics event carrying a rising counter, then schedules the
 * next message on the activity's handler 3 seconds later. Once the counter passes 898 it posts
 * message 2 instead; the statistics are flushed for every message.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;

class StatisticsTimerHandler extends Handler {

	final AboutActivity activity;
	
	/**
	 * The counter starts at 799, so the first record carries 800. The record carrying 899 is
	 * followed by message 2, giving 100 records in all.
	 */
	int eventCount = 799;
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Any pending message 1 is removed first, so only one timed message is waiting at a
			// time.
			activity.handler.removeMessages(1);
			eventCount ++;
			StatisticsManager.getInstance().addRecord("1517", StatisticsHelper.formatActions(new String[]{"test", ""+eventCount, "", "", "", "", ""}));
			if (eventCount > 898) {
				activity.handler.sendEmptyMessageDelayed(2, 3000);
			}
			else {
				activity.handler.sendEmptyMessageDelayed(1, 3000);
				
			}
		}
		// The flush runs for every message, including message 2 and any other code.
		StatisticsManager.getInstance().flush();
		super.handleMessage(msg);
	}

	
	StatisticsTimerHandler(AboutActivity act) {
		this.activity = act;
	}
}
