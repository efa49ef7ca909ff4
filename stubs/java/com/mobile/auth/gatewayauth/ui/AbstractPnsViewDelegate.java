// Stand-in for the carrier one-tap login SDK: the delegate told about a registered custom view.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
