package pl.ixderia.app.repository.preference;

/**
 * Single source for user settings. Most values are read-only here; only the API key, user name and
 * user email can be written.
 */
public interface AppPreferences {
    boolean isFirstRun();

    boolean isLightEnabled();

    boolean isVibrationEnabled();

    boolean isNotificationsEnabled();

    boolean isAutoUpdateEnabled();

    String getUpdateUrl();

    String getApiUrl();

    String getLanguage();
    String getSortingType();
    String getCarrierFilter();

    boolean isTrackingEnabled();

    boolean isProtectionEnabled();

    boolean isArchiveEnabled();

    boolean isReminderEnabled();

    /**
     * There is no getter for the key in this interface, so code using only this interface can set
     * it but not read it back.
     */
    void setApiKey(String key);

    String getLastSyncToken();

    boolean isDarkModeEnabled();

    String getDeviceId();

    boolean isClipboardMonitorEnabled();

    boolean isSoundEnabled();

    boolean isPrivacyAccepted();

    String getUserName();
    void setUserName(String name);

    String getUserEmail();
    void setUserEmail(String email);
}
