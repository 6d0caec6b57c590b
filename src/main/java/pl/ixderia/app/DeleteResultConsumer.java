package pl.ixderia.app;

import io.reactivex.functions.Consumer;

/** Shows a notification for the parcel when the result is false and tracking is enabled. */
final class DeleteResultConsumer<T> implements Consumer<Boolean> {
    final PrimaryClipListener owner;
    final String parcelId;

    @Override
    public final void accept(Boolean success) {
        // !success unboxes, so a null Boolean throws; preferences are read only when success is
        // false.
        if (!success && this.owner.application.getPreferences().isClipboardMonitorNotification()) {
            this.owner.application.getNotifications().showClipboardNotification(this.parcelId);
        }

    }

    DeleteResultConsumer(PrimaryClipListener owner, String parcelId) {
        this.owner = owner;
        this.parcelId = parcelId;
    }
}
