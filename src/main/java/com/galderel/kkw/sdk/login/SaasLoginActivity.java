/*
 * Login screen: it wires up its presenter, prepares the carrier one-tap login, and then picks the
 * first form from the login ways in the init data.
 */
package com.galderel.kkw.sdk.login;

import android.os.Bundle;

import com.galderel.kkw.sdk.base.BaseActivity;
import com.galderel.kkw.sdk.bean.entity.InitEntity;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.login.auth.PhoneAuth;
import com.galderel.kkw.sdk.login.first_login.SaasFirstLoginFragment;
import com.galderel.kkw.sdk.utils.Utils;

public class SaasLoginActivity extends BaseActivity implements SaasLogin.View {

    private SaasLogin.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("saas_activity_login", "layout"));
        // The presenter's constructor calls setPresenter, so mPresenter is set before start() is
        // called below.
        new SaasLoginPresenter(this, new SaasLoginModel());
        // Prepared before the check below, because the carrier page may be opened right away.
        PhoneAuth.getInstance().init(this);
        // login_way: 1 开启 2 关闭
        InitEntity.LoginWay way = SmHandler.getInstance().mInitEntity.getLoginWay();
        // Checked in the order pns, phone, account; the first set to 1 wins, and if none is, the
        // quick form 102 is shown. For example pns 2, phone 2, account 1 gives 101.
        if (way.getPns() == 1) {
            mPresenter.start();
        } else if (way.getPhone() == 1) {
            showLoginFragment(100);
        } else if (way.getAccount() == 1) {
            showLoginFragment(101);
        } else {
            showLoginFragment(102);
        }
    }

    @Override
    public void setPresenter(SaasLogin.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoginFragment(int key) {
        Bundle bundle = new Bundle();
        // The fragment reads its mode from its arguments under a key held in a string resource.
        bundle.putInt(Utils.getString(Utils.getIdentifier("saas_handler_start_fragment_key_show", "string")), key);
        SaasFirstLoginFragment fragment = new SaasFirstLoginFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(Utils.getIdentifier("saas_login_fragment_container", "id"), fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void showFirstLoginFragment() {
        // Key 0 is none of 100, 101 or 102; it asks the fragment for the mini-account list.
        showLoginFragment(0);
    }
}
