package com.renvenix.x431pro.activity;

import account.SerialNoManager;

/**
 * Opens the mall of the given type for the serial number the user picked.
 */
public final class MallTypeCallback implements SerialNoManager.SerialCallback {
    public final HomePagePresenter presenter;
    public final String type;

    public MallTypeCallback(HomePagePresenter presenter, String type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onSerialChosen(String serialNo) {
        presenter.openMallWithType(serialNo, type);
    }
}
