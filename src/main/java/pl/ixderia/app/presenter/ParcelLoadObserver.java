/*
 * Observer for the initial remote fetch of a parcel: on subscribe it registers its disposable and
 * locks refresh behind a progress dialog, on success it passes the data to bindCarrierData, and on
 * error it restores the unsaved-parcel controls and shows the message.
 */
package pl.ixderia.app.presenter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import pl.ixderia.app.api.ErrorUtils;
import pl.ixderia.app.data.CarrierData;

class ParcelLoadObserver implements SingleObserver<CarrierData> {

  final ParcelResultPresenter presenter;

  ParcelLoadObserver(ParcelResultPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSubscribe(Disposable d) {
    presenter.disposables.add(d);
    if (presenter.view != null) {
      presenter.view.setRefreshEnabled(false);
      presenter.view.showProgressDialog();
    }
  }

  @Override
  public void onSuccess(CarrierData carrierData) {
    presenter.bindCarrierData(carrierData);
  }

  @Override
  public void onError(Throwable e) {
    // Skipped once destroy has cleared the view, so a late error does not touch a finished
    // activity.
    if (presenter.view != null) {
      presenter.view.dismissProgressDialog();
      presenter.view.setRefreshEnabled(true);
      presenter.view.showError(ErrorUtils.INSTANCE.getErrorMessage(e));
      presenter.view.closeFabMenu();
      presenter.view.showSaveFab();
      presenter.view.showInfoFab();
    }
  }
}
