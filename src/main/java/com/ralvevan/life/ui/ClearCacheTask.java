/*
 * Runnable that clears the saved forbidden-comment and vote preferences, then renames the
 * listener's activity cache directory to a timestamped sibling and recursively deletes that
 * renamed tree.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.preference.ForbiddenCommentPrefs;
import com.ralvevan.life.preference.VotePrefs;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;

class ClearCacheTask
  implements Runnable
{
  final ClearCacheConfirmListener listener;

  ClearCacheTask(ClearCacheConfirmListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    ForbiddenCommentPrefs.clearForbiddenComments();
    VotePrefs.clearVotes();
    // The suffix goes straight onto the path with no separator, so a directory "/x/data" becomes
    // the sibling "/x/data12345_del" when the clock reads 12345 ms.
    File file = new File(this.listener.activity.cacheDir.getPath() + System.currentTimeMillis() + "_del");
    this.listener.activity.cacheDir.renameTo(file);
    LogUtils.deleteRecursively(file, true);
  }
}
