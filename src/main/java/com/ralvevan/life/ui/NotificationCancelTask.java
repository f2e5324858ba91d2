/*
 * TimerTask that, when it fires, cancels notification id 1000 through the given settings
 * activity's notification manager.
 */
package com.ralvevan.life.ui;

import java.util.TimerTask;

class NotificationCancelTask extends TimerTask
{
  final SettingActivity activity;

  NotificationCancelTask(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.notificationManager.cancel(1000);
  }
}
