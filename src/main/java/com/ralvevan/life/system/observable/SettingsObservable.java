/*
 * Singleton holder of the app's UserState settings. getSettings builds the model on its first call
 * from stored user info and preference values. setModel both notifies the registered
 * ModelListeners through the base class and persists the model through SettingsPrefs.
 */
package com.ralvevan.life.system.observable;

import com.ralvevan.life.model.UserState;
import com.ralvevan.life.preference.SettingsPrefs;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.listener.ModelListener;

public class SettingsObservable extends BaseObservable<UserState, ModelListener> {
    private static SettingsObservable instance = new SettingsObservable();

    public static synchronized SettingsObservable getInstance() {
        return instance;
    }

    private void loadSettings() {
        model.setUserInfo(UserInfoDao.getInstance().getUserInfo());
        // Preferences that were never saved default to true, true and 1 for these three fields.
        model.setLoggedIn(SettingsPrefs.getSettingsPrefs().getBoolean("setting_key_if_push", true));
        model.setEnabled(SettingsPrefs.getSettingsPrefs().getBoolean("setting_key_if_auto_load_more", true));
        model.setState(SettingsPrefs.getSettingsPrefs().getInt("setting_key_text_size", 1));
    }

    public synchronized UserState getSettings() {
        if (model != null) {
            return model;
        }
        // The model must be assigned before loadSettings runs, because loadSettings writes
        // straight into it.
        model = new UserState();
        loadSettings();
        return model;
    }

    /** A changed model is also stored, so the settings hold across restarts. */
    @Override
    public synchronized void setModel(UserState model) {
        super.setModel(model);
        // Runs whether or not the base class stored the model, so a model it ignored as unchanged
        // is still saved.
        SettingsPrefs.saveSettings(model);
    }

    @Override
    protected void notifyObserver(ModelListener instance, UserState model) {
        // A null entry in the observer list is skipped rather than called.
        if (instance != null) {
            instance.onModelChanged(model);
        }
    }
}
