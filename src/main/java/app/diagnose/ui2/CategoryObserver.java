/*
 * Reacts to one product-category lookup for CarIconFragment2 by closing the fragment's loading
 * dialog and showing or hiding its empty layout. Only onNext and onError do any work, and both
 * read the fragment's fields directly, so those fields must be set before the stream emits.
 */
package app.diagnose.ui2;

import android.view.View;

import app.model.software.PdtCategoryResult;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class CategoryObserver implements Observer<PdtCategoryResult> {
    public final CarIconFragment2 fragment;

    public CategoryObserver(CarIconFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(PdtCategoryResult response) {
        // The dialog is closed before the response is checked, so it closes even when the response
        // is null or carries an error code.
        fragment.loadingDialog.dismiss();
        if (response != null && response.getCode() == 0) {
            // Categories 1 and 2 hide the empty layout. Any other category on a successful
            // response shows it.
            if (response.getPdt_category() == 1 || response.getPdt_category() == 2) {
                if (fragment.emptyLayout != null) {
                    fragment.emptyLayout.setVisibility(View.GONE);
                }
            } else {
                if (fragment.emptyLayout != null) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (response != null) {
            response.getMessage();
        }
    }

    @Override
    public void onError(Throwable d) {
        // The dialog is closed on error only while the fragment still holds a context.
        if (fragment.mContext != null) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {

    }
}
