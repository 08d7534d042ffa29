/*
 * Shows a report list whose view, loading and result handling are delegated to a ReportPresenter
 * created in onCreateFragmentView, so the later callbacks depend on that having run. The report
 * type comes from the "report_type" argument and defaults to 0.
 */
package app.rename;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.http.RequestException;

public class ReportFragment extends BaseListFragment {

    public int reportType = 0;
    public ReportPresenter reportPresenter;

    @Override
    public void onQueryChanged(String query) {
        this.reportPresenter.query = query;
        if(reportPresenter.resultListener != null){
            reportPresenter.resultListener.onFiltered(reportPresenter.filterReports(query));
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != getArguments() && getArguments().containsKey("report_type")) {
            reportType = getArguments().getInt("report_type");
        }
        reportPresenter = new ReportPresenter(this);
        reportPresenter.reportType = reportType;
        reportPresenter.query = currentQuery;
        return reportPresenter.createView(inflater,
                container);
    }

    @Override
    public Object doInBackground(int arg0) throws RequestException {
        Object reponse = reportPresenter.loadInBackground(arg0);
        if (reponse instanceof String) {
            return super.doInBackground(arg0);
        } else {
            return reponse;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reportPresenter.refreshViews();
    }

    @Override
    public int getSelectItem() {
        return 96;
    }

    @Override
    public void onFailure(int what, int errorCode, Object message) {
        // Results that arrive after the fragment is detached are dropped before they reach the
        // base class or the presenter.
        if (!isAdded()) {
            return;
        }
        super.onFailure(what, errorCode, message);
        reportPresenter.onRequestFailed(what);
    }

    @Override
    public void onMultiWindowChange(int oldFlag, int newFlag) {
        super.onMultiWindowChange(oldFlag, newFlag);
        if(!isAdded()) {
            return;
        }
        reportPresenter.refreshViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPresenter.onResume();
    }

    @Override
    public void onSuccess(int what, Object response) {
        // Successful results are handed only to the presenter, and only while the fragment is
        // attached.
        if (!isAdded()) {
            return;
        }
        reportPresenter.onRequestSuccess(what, response);
    }

}
