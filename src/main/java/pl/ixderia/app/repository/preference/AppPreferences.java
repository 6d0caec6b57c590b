package pl.ixderia.app.repository.preference;

/**
 * Single source for user settings. Most values are read-only here; only the three sort orders and
 * the last clipboard number can be written.
 */
public interface AppPreferences {
    boolean isElapsedDaysCounterOnlyBusiness();

    boolean isLedNotifications();

    boolean isAutoRefreshInBackground();

    boolean isAutoMoveToFinished();

    boolean isProtectionTimeNotification();

    String getSoundNotificationUri();

    String getUuid();

    String getDaysProtectionLessThan();
    String getAutoStartGoTo();
    String getSortingParcelsActive();

    boolean isClipboardMonitorNotification();

    boolean isAutoStartRefresh();

    boolean isRevertSorting();

    boolean isAutoRefreshOnlyWifi();

    void setSortingParcelsDelivered(String order);

    String getSortingParcelsDelivered();

    boolean isNewEntriesNotification();

    String getLastClipboardNumber();

    boolean isNightMode();

    boolean isClipboardMonitor();

    boolean isAddSaveStatus();

    String getSortingParcelsAll();
    void setSortingParcelsActive(String order);

    String getRefreshPeriod();
    void setSortingParcelsAll(String order);

    void setLastClipboardNumber(String number);
}
