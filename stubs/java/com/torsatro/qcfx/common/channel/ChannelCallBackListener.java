// Stand-in for the game host's channel framework: the listener a channel reports its results to.
package com.torsatro.qcfx.common.channel;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

public interface ChannelCallBackListener {

    void onInitResult(boolean success);

    void onLoginResult(LoginResult result);

    void onPayResult(PayResult result);

    void onReportRoleResult(boolean success);

    void onLogout();
}
