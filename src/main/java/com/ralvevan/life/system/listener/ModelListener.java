/*
 * Callback interface through which observers receive the current UserState after it changes.
 */
package com.ralvevan.life.system.listener;

import com.ralvevan.life.model.UserState;

public interface ModelListener {
    public void onModelChanged(UserState model);
}
