/*
 * Observer for a refresh comparison: on subscribe it registers the disposable with the presenter
 * and, if a view is attached, disables refresh and shows progress; success hands the result to
 * showCompareResult and errors go to showRefreshError.
 */
package pl.ixderia.app.presenter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import pl.ixderia.app.api.ErrorUtils;
import pl.ixderia.app.data.CarrierDataCompareResult;

class CompareResultObserver implements SingleObserver<CarrierDataCompareResult> {

  final ParcelResultPresenter presenter;

  CompareResultObserver(ParcelResultPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSubscribe(Disposable d) {
    // Adding it to the presenter's disposables lets destroy cancel a comparison still in flight.
    presenter.disposables.add(d);
    if (presenter.view != null) {
      presenter.view.setRefreshEnabled(false);
      presenter.view.showProgressDialog();
    }
  }

  @Override
  public void onSuccess(CarrierDataCompareResult result) {
    presenter.showCompareResult(result);
  }

  @Override
  public void onError(Throwable e) {
    // showRefreshError re-enables refresh, dismisses the progress dialog and shows the message.
    presenter.showRefreshError(ErrorUtils.INSTANCE.getErrorMessage(e));
  }
}
