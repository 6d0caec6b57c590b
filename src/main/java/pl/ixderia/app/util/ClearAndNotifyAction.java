/*
 * Action that, when run, first stops the owner's update manager through UpdateManager.stopUpdate
 * and then calls a on the stored emitter, in that order.
 */
package pl.ixderia.app.util;

import io.reactivex.b.a_2;

final class ClearAndNotifyAction implements a_2 {
    final ActiveUpdateOnSubscribe owner;
    final io.reactivex.b_2 emitter;

    ClearAndNotifyAction(ActiveUpdateOnSubscribe activeUpdateOnSubscribe, io.reactivex.b_2 updateEmitter) {
        owner = activeUpdateOnSubscribe;
        emitter = updateEmitter;
    }

    @Override
    public final void run() {
        UpdateManager.stopUpdate(owner.updateManager);
        emitter.a();
    }
}
