/*
 * Runs the SDK's first login screen. One inflated layout holds several sub-panels: phone-code
 * login, account login, quick login with a generated account, registration and the mini-account
 * picker. The code switches between them by changing view visibility. Clicks and text edits are
 * checked here and passed to a SaasFirstLogin.Presenter, which reports back through the View
 * methods such as loginSuccess, getMiniUser, onGenerateAccountSuccess and userMiniLogin. Colors,
 * the logo, the login-way flags and the agreement link color all come from the init entity held by
 * the SmHandler singleton, so that entity must be filled before onCreateView runs. After a
 * mini-account login succeeds, a dialog appears and a delayed message is posted. Unless switch
 * account is tapped first, that message reports success to the presenter and closes the host
 * activity.
 */
package com.galderel.kkw.sdk.login.first_login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galderel.kkw.sdk.api.CommonApi;
import com.galderel.kkw.sdk.base.BaseFragment;
import com.galderel.kkw.sdk.bean.entity.GenerateAccountEntity;
import com.galderel.kkw.sdk.bean.entity.InitEntity;
import com.galderel.kkw.sdk.bean.entity.LoginEntity;
import com.galderel.kkw.sdk.bean.entity.QueryMinUserEntity;
import com.galderel.kkw.sdk.bean.entity.UserMinLoginEntity;
import com.galderel.kkw.sdk.callback.SmCallBack;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.login.SaasLoginModel;
import com.galderel.kkw.sdk.login.SaasLoginPresenter;
import com.galderel.kkw.sdk.login.automatic.SaasLoggingInDialog;
import com.galderel.kkw.sdk.login.customer.SaasCustomerActivity;
import com.galderel.kkw.sdk.login.trumpet.SelectTrumpet;
import com.galderel.kkw.sdk.network.CommonNetworkApi;
import com.galderel.kkw.sdk.network.beans.BaseResponse;
import com.galderel.kkw.sdk.network.observer.BaseObserver;
import com.galderel.kkw.sdk.utils.LogUtils;
import com.galderel.kkw.sdk.utils.ParamsUtils;
import com.galderel.kkw.sdk.utils.ResourceUtils;
import com.galderel.kkw.sdk.utils.SharedPrefUtils;
import com.galderel.kkw.sdk.utils.TimeUtils;
import com.galderel.kkw.sdk.utils.Utils;
import com.galderel.kkw.sdk.view.SaasAddTrumpetDialog;
import com.galderel.kkw.sdk.view.SaasForgetDialog;
import com.qcfx.sdk.plugin.PluginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be a SaasLoginActivity, because several paths cast getActivity() to that
 * type. The fragment arguments must also be present, because onCreateView reads them without a
 * null check.
 */
public class SaasFirstLoginFragment extends BaseFragment implements SaasFirstLogin.View,View.OnClickListener{

    /**
     * init creates this field, and setPresenter can replace it. The delayed-login handler casts it
     * to SaasFirstLoginPresenter, so any presenter stored here must be of that type.
     */
    private SaasFirstLogin.Presenter mPresenter;
    private Button mPhoneLoginBtn;
    private Button mAccountLoginBtn;
    private TextView mPrivacyTv;
    private TextView mPrivacyRegisterTv;

    private EditText mAccountPhoneTv;
    private EditText mVerificationTv;
    private TextView mGetVerification;
    private CheckBox mCheckBox;
    private CheckBox mCheckBoxRegiste;

    private RelativeLayout mLoginAccountRootRl;
    private RelativeLayout mLoginPhoneRootRl;
    private EditText mLoginAccountTv;
    private EditText mLoginPswTv;
    private TextView mLoginTitleTv;
    private TextView mAccountRegister;
    private TextView mForgetAccount;
    private TextView mForgetPwd;
    private ImageView mCustomerIv;
    private TextView mOtherPhone;
    private TextView mOtherAccount;
    private TextView mOtheQuick;
    private TextView mAccountOtheQuick;
    /**
     * Agreement sentence read from a string resource. setPrivacyText searches it for two 《
     * characters to place the clickable links, so the resource must contain both bracketed titles.
     */
    private String privacyContent;

    private ImageView mRregisterBack;
    private ImageView mRegisterCustomerIv;
    private EditText mAccountEt;
    private EditText mPasswordEt;
    private EditText mRegisterPhoneEt;
    private EditText mRegisterCodetEt;
    private TextView mRegisterVerification;
    private Button mRegisterBtn;
    private RelativeLayout mLoginRootRl;
    private RelativeLayout mSetPwdRl;

    private View mPnsDivision;
    private View mQuickDivision;
    private View mAccountPnsDivision;
    private View mAccountQuickDivision;

    private RelativeLayout mLoginQuickRootRl;
    private ImageView ivShowOrHide;
    /**
     * Whether the quick-login password is shown in plain text. savePhoto forces it to true so the
     * saved screenshot shows the password.
     */
    private boolean isShowPassword = true;
    /**
     * Same toggle for the account-login password. It starts false to match the
     * PasswordTransformationMethod that init sets on that field.
     */
    private boolean isShowAccountPassword = false;
    private EditText etQuickAccount;
    private EditText etQuickPassword;
    private Button mAccountQuick;
    private TextView mQuickPhoneSms;
    private TextView mQuickPhoneNumber;
    private TextView mQuickAccountNumber;
    private ProgressBar mWebViewPb;
    private ProgressBar mWebViewPbForget;
    private WebView mWebView;
    private WebView mWebViewForget;
    private ImageView iv_change;
    private TextView mAccountPhoneSy;
    private TextView mAccountPhoneLg;
    private View mAccountQuickPhoneDivision;
    private View mAccountotherDivision;

    /**
     * Per-method flags from the init entity. In each getter, a value of 2 makes isShowloginWay
     * hide that method's entry points.
     */
    private InitEntity.LoginWay loginWay;
    /**
     * Dialog created by showDialog. The handler dismisses it when the delayed login completes, and
     * the switch-account listener dismisses it early.
     */
    private SaasLoggingInDialog mDialog;
    private ImageView ivAccountShowOrHide;
    private LinearLayout mAllRootLl;
    private RelativeLayout mSetTrumpet;
    private ImageView icon_iv;

    /**
     * Empties the six inputs of the phone, quick and account forms before a panel switch, so text
     * typed in one form is not left behind. The registration fields are not touched. Each setText
     * also fires the watchState watchers, which turn the related buttons back to the dimmed style.
     */
    public void clearEditText(){
        mAccountPhoneTv.setText("");
        mVerificationTv.setText("");
        etQuickAccount.setText("");
        etQuickPassword.setText("");
        mLoginAccountTv.setText("");
        mLoginPswTv.setText("");
    }

    /**
     * Bridge registered on the agreement WebView under the name "android". Page scripts can call
     * android.exit() to close the dialog and android.getExtInfo() to read the SDK's extra
     * parameter string.
     */
    public interface JsIntercace{
        public void exit();

        public String getExtInfo();
    }

    private ListView mListView;
    private Button mAddMiniUserBtn;
    private TextView mMiniMsgtv;
    /**
     * Value written into arg1 of the delayed login message. The handler skips the success path for
     * any message without this value.
     */
    final private int MESSAGE_CODE=518;
    /**
     * Set by the dialog's switch-account button to cancel the pending delayed finish. The handler
     * clears it after every message, so a cancel only affects the login that was pending.
     */
    private boolean isCancel;

    /**
     * Mini accounts shown in the picker. getMiniUser replaces the whole list, and TrumpetAdapter
     * and the item click listener read it by position.
     */
    private List<SelectTrumpet> mList=new ArrayList<>();

    /**
     * Panel selector from the fragment arguments. 100 opens phone login, 101 account login and 102
     * quick login; any other value skips these panels and queries mini accounts.
     */
    private int isShowLoginAndPhone;

    /**
     * Root of the inflated layout. savePhoto draws it into a bitmap, and initViewWeb and
     * initViewWebForget take their context from it.
     */
    private View view;

    /**
     * Bound to the main looper, so the delayed message runs on the UI thread, where dismissing
     * dialogs and finishing the activity is allowed. onDestroy clears its queue and sets the field
     * to null.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == MESSAGE_CODE) {
                if (!isCancel) {//还没被取消
                    // The order is: dismiss the dialog, report success to the presenter, then
                    // close the host activity through finish(), which does nothing if the fragment
                    // is already detached.
                    mDialog.dismiss();
                    ((SaasFirstLoginPresenter)mPresenter).callbackLoginSuccess();
                    Log.e("=====","handleMessage: finish");
                    finish();
                }

            }

            // The reset runs for every message, including cancelled ones. A later showDialog
            // therefore starts with no cancel pending.
            isCancel = false;
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout and every view id are looked up by name through Utils.getIdentifier at
        // runtime, not through generated R constants.
        view= inflater.inflate(Utils.getIdentifier("saas_fragment_login","layout"),container,false);
        // Reads the panel selector stored under a key whose name is itself a string resource. If
        // the key is missing, the default 101 opens the account login panel. getArguments() must
        // not be null here.
        isShowLoginAndPhone = getArguments().getInt(Utils.getString(Utils.getIdentifier("saas_handler_start_fragment_key_show","string")), 101);
        init(view);
        return view;
    }

    public View init(View view){
        // init always builds its own presenter and model, so it overrides any presenter passed
        // earlier through setPresenter.
        mPresenter = new SaasFirstLoginPresenter(this,new SaasFirstLoginModel());

        mAllRootLl = view.findViewById(Utils.getIdentifier("saas_login_whole_layout","id"));
        mLoginRootRl = view.findViewById(Utils.getIdentifier("saas_login_root_rl","id"));
        mLoginPhoneRootRl=view.findViewById(Utils.getIdentifier("saas_login_phone_root_rl","id"));

        //LOGO
        icon_iv = view.findViewById(Utils.getIdentifier("saas_home_login_icon_iv","id"));
        // The logo URL comes from the skin config. Glide runs only for a non-empty URL, otherwise
        // the image set in the layout stays. Because placeholder and error are null, the view is
        // blank while loading and after a failed load.
        String logo = SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getLoginLogoImg();
        if (logo != null && !logo.isEmpty()) {
            Glide.with(this)
                    .load(logo)
                    .placeholder(null)
                    .error(null)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon_iv);
        }

        mLoginTitleTv = view.findViewById(Utils.getIdentifier("saas_login_title_tv","id"));
        mAccountPhoneTv=view.findViewById(Utils.getIdentifier("saas_login_phone_account_et","id"));
        mVerificationTv=view.findViewById(Utils.getIdentifier("saas_login_Verification_et","id"));
        mPrivacyTv = view.findViewById(Utils.getIdentifier("saas_login_privacy_tv","id"));
        mPrivacyRegisterTv = view.findViewById(Utils.getIdentifier("saas_register_privacy_tv","id"));
        // Both the login and the registration TextView get the same plain agreement text first.
        // setPrivacyText later replaces one of them with a clickable spannable copy.
        privacyContent=Utils.getString( Utils.getIdentifier("saas_login_privacy_content","string"));
        mPrivacyTv.setText(privacyContent);
        mPrivacyRegisterTv.setText(privacyContent);
        mGetVerification=view.findViewById(Utils.getIdentifier("saas_login_get_verification_tv","id"));
        // Color.parseColor throws IllegalArgumentException for a malformed string, so the skin's
        // primary color must be parseable, for example "#FF6600". The same rule applies to every
        // parseColor call below.
        mGetVerification.setTextColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()));
        mGetVerification.setOnClickListener(this);
        mPnsDivision = view.findViewById(Utils.getIdentifier("saas_other_sms_division","id"));
        mQuickDivision = view.findViewById(Utils.getIdentifier("saas_other_quick_division","id"));
        mOtherPhone=view.findViewById(Utils.getIdentifier("saas_other_mobile_phone_tv","id"));
        mOtherPhone.setOnClickListener(this);
        mOtherAccount=view.findViewById(Utils.getIdentifier("saas_other_account_tv","id"));
        mOtherAccount.setOnClickListener(this);
        mOtheQuick=view.findViewById(Utils.getIdentifier("saas_other_quick_tv","id"));
        mOtheQuick.setOnClickListener(this);
        mAccountOtheQuick=view.findViewById(Utils.getIdentifier("saas_account_other_quick_tv","id"));
        mAccountOtheQuick.setOnClickListener(this);
        mCustomerIv=view.findViewById(Utils.getIdentifier("saas_icon_customer_iv","id"));
        mCustomerIv.setOnClickListener(this);
        mPhoneLoginBtn=view.findViewById(Utils.getIdentifier("saas_login_phone_btn","id"));
        mPhoneLoginBtn.setOnClickListener(this);

        mCheckBox=view.findViewById(Utils.getIdentifier("saas_login_checkbox","id"));
        mCheckBoxRegiste=view.findViewById(Utils.getIdentifier("saas_register_checkbox","id"));
        // At start only the login agreement text gets clickable links. The registration copy gets
        // them when the register panel opens in onClick.
        setPrivacyText("sdk_quick_login");


        //账号登录
        mLoginAccountRootRl = view.findViewById(Utils.getIdentifier("saas_login_account_root_rl","id"));
        mSetPwdRl = view.findViewById(Utils.getIdentifier("saas_login_set_pwd_layout","id"));
        mSetTrumpet = view.findViewById(Utils.getIdentifier("saas_login_set_trumpet_layout","id"));
        mLoginAccountTv = view.findViewById(Utils.getIdentifier("saas_login_account_et","id"));
        mLoginPswTv = view.findViewById(Utils.getIdentifier("saas_login_account_psw_et","id"));
        ivAccountShowOrHide = view.findViewById(Utils.getIdentifier("iv_account_show_or_hide","id"));
        ivAccountShowOrHide.setOnClickListener(this);
        mAccountPnsDivision = view.findViewById(Utils.getIdentifier("saas_other_Account_sms_division","id"));
        mAccountQuickDivision = view.findViewById(Utils.getIdentifier("saas_other_quick_sms_division","id"));


        mAccountQuickPhoneDivision = view.findViewById(Utils.getIdentifier("saas_quick_phone_division","id"));
        mAccountotherDivision = view.findViewById(Utils.getIdentifier("saas_account_other_quick_division","id"));

        mAccountLoginBtn=view.findViewById(Utils.getIdentifier("saas_login_account_btn","id"));
        mAccountLoginBtn.setOnClickListener(this);
        mAccountPhoneSy=view.findViewById(Utils.getIdentifier("saas_account_phone_tv","id"));
        mAccountPhoneSy.setOnClickListener(this);
        mAccountPhoneLg=view.findViewById(Utils.getIdentifier("saas_account_number_psw_tv","id"));
        mAccountPhoneLg.setOnClickListener(this);
        mAccountRegister=view.findViewById(Utils.getIdentifier("saas_login_account_register_tv","id"));
        mAccountRegister.setOnClickListener(this);
        mForgetAccount=view.findViewById(Utils.getIdentifier("saas_login_account_forget_tv","id"));
        mForgetAccount.setOnClickListener(this);
        mForgetPwd = view.findViewById(Utils.getIdentifier("saas_login_account_forget_psw_tv","id"));
        mForgetPwd.setOnClickListener(this);

        //注册
        mRregisterBack=view.findViewById(Utils.getIdentifier("saas_register_back_iv","id"));
        mRegisterCustomerIv=view.findViewById(Utils.getIdentifier("saas_register_customer_iv","id"));
        mAccountEt=view.findViewById(Utils.getIdentifier("saas_register_account_et","id"));
        mPasswordEt=view.findViewById(Utils.getIdentifier("saas_set_account_set_pas_et","id"));
        mRegisterPhoneEt=view.findViewById(Utils.getIdentifier("saas_registe_phone_et","id"));
        mRegisterCodetEt=view.findViewById(Utils.getIdentifier("saas_register_verification_et","id"));
        mRegisterVerification=view.findViewById(Utils.getIdentifier("saas_register_get_verification_tv","id"));
        mRegisterVerification.setTextColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()));
        mRegisterBtn=view.findViewById(Utils.getIdentifier("saas_register_account_btn","id"));
        // The register button starts in the full primary color. The three login buttons start
        // dimmed and only turn full once watchState finds their fields filled.
        mRegisterBtn.setBackground(Utils.createButtonBackground(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
        mRegisterBtn.setOnClickListener(this);
        mRegisterVerification.setOnClickListener(this);
        mRegisterCustomerIv.setOnClickListener(this);
        mRregisterBack.setOnClickListener(this);

        //快捷登录
        mLoginQuickRootRl = view.findViewById(Utils.getIdentifier("saas_login_account_quick_rl","id"));
        ivShowOrHide = view.findViewById(Utils.getIdentifier("iv_show_or_hide","id"));
        etQuickAccount = view.findViewById(Utils.getIdentifier("saas_login_quick_et","id"));
        etQuickPassword = view.findViewById(Utils.getIdentifier("saas_login_quick_psw_et","id"));
        mAccountQuick = view.findViewById(Utils.getIdentifier("saas_login_quick_btn","id"));
        mQuickPhoneSms = view.findViewById(Utils.getIdentifier("saas_quick_phone_sms_tv","id"));
        mQuickPhoneNumber = view.findViewById(Utils.getIdentifier("saas_quick_phone_tv","id"));
        mQuickAccountNumber = view.findViewById(Utils.getIdentifier("saas_quick_account_tv","id"));
        iv_change = view.findViewById(Utils.getIdentifier("iv_change","id"));

        mQuickPhoneNumber.setOnClickListener(this);
        mQuickAccountNumber.setOnClickListener(this);
        mQuickPhoneSms.setOnClickListener(this);
        mAccountQuick.setOnClickListener(this);
        ivShowOrHide.setOnClickListener(this);
        iv_change.setOnClickListener(this);

        mListView = view.findViewById(Utils.getIdentifier("select_trumpet_listview","id"));
        mAddMiniUserBtn = view.findViewById(Utils.getIdentifier("saas_login_trumpet_btn","id"));
        mMiniMsgtv = view.findViewById(Utils.getIdentifier("saas_text_mini_msg_tv","id"));

        mMiniMsgtv.setOnClickListener(this);
        mAddMiniUserBtn.setOnClickListener(this);
        // The add-mini-account button gets a transparent fill with the primary color as its second
        // color, and its text uses that same color. This sets it apart from the filled login
        // buttons.
        mAddMiniUserBtn.setBackground(Utils.createButtonBackground(Color.TRANSPARENT,
                Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),
                1,
                10));
        mAddMiniUserBtn.setTextColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()));

        // Each pair of fields recolors only its own button. All three calls pass the same
        // mCheckBox, though, and setOnCheckedChangeListener replaces the previous listener, so
        // only the listener from the last call remains. Its body recolors all three buttons
        // whichever call installed it.
        watchState(mAccountPhoneTv, mVerificationTv, mCheckBox, mPhoneLoginBtn);
        watchState(etQuickAccount, etQuickPassword, mCheckBox, mAccountQuick);
        watchState(mLoginAccountTv, mLoginPswTv, mCheckBox, mAccountLoginBtn);
        // Registration has its own agreement checkbox. This listener only swaps the checkbox image
        // and never recolors the register button.
        mCheckBoxRegiste.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if(isChecked){
                  // If the skin has no selected image, checking the box leaves its previous
                  // background unchanged.
                  if(SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getSelectedImg()!=null){
                      Glide.with(buttonView.getContext()).load(SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getSelectedImg()).into(new SimpleTarget<GlideDrawable>() {
                          @Override
                          public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                              mCheckBoxRegiste.setBackground(resource);
                          }
                      });
                  }
              }else{
                    // Unchecking always restores the bundled checkbox_normal image.
                    mCheckBoxRegiste.setBackgroundResource(Utils.getIdentifier("checkbox_normal","mipmap"));
              }
          }
      });
        // The three login buttons start dimmed, because their fields are empty and the agreement
        // is unchecked when the screen opens.
        mPhoneLoginBtn.setBackground(Utils.createButtonBackgroundWithAlpha(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
        mAccountLoginBtn.setBackground(Utils.createButtonBackgroundWithAlpha(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
        mAccountQuick.setBackground(Utils.createButtonBackgroundWithAlpha(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));

        // Must be assigned before any isShowloginWay call below, because that method reads it
        // without a null check.
        loginWay =   SmHandler.getInstance().mInitEntity.getLoginWay();

        // Picks the first panel. With 102, the quick panel is shown and the presenter is asked for
        // a generated account, which arrives later in onGenerateAccountSuccess. With a value such
        // as 103, no login panel is chosen and the mini-account query runs; its result reaches
        // getMiniUser.
        if (isShowLoginAndPhone==100){
           mLoginTitleTv.setText("手机号登录");
            mLoginPhoneRootRl.setVisibility(View.VISIBLE);
            mLoginAccountRootRl.setVisibility(View.GONE);
            mLoginQuickRootRl.setVisibility(View.GONE);
            isShowloginWay();
        }else if (isShowLoginAndPhone==101){
            mLoginTitleTv.setText("账号登录");
            mLoginPhoneRootRl.setVisibility(View.GONE);
            mLoginAccountRootRl.setVisibility(View.VISIBLE);
            mLoginQuickRootRl.setVisibility(View.GONE);
            isShowloginWay();
        }else if (isShowLoginAndPhone==102){
            mLoginTitleTv.setText("快捷登录");
            mLoginPhoneRootRl.setVisibility(View.GONE);
            mLoginAccountRootRl.setVisibility(View.GONE);
            mLoginQuickRootRl.setVisibility(View.VISIBLE);
            mPresenter.generateAccount();
            isShowloginWay();
        }else {
            // In this branch isShowloginWay is not called, and the title and panels keep their
            // layout defaults until getMiniUser switches to the picker.
            mPresenter.getMiniUser();
        }



        // The account and registration password fields are masked in code so they start hidden,
        // matching isShowAccountPassword being false.
        mLoginPswTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());



        // Limits account names and passwords to 16 characters. AccountRegister also requires at
        // least 6 characters for the account name, so a valid registration name is 6 to 16
        // characters.
        mLoginAccountTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        mAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        Utils.setEditTextInputSpeChat(mLoginAccountTv); //过滤特殊字符
        Utils.setEditTextInputSpeChat(mAccountEt);      //过滤特殊字符
        mPasswordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        mLoginPswTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        return view;
    }

    /**
     * Only ever hides views and never shows them again, so a method hidden once stays hidden for
     * the life of the view. Calling it again after each panel switch does no harm. Some dividers
     * depend on two flags: mQuickDivision hides when account or quick is 2, mAccountotherDivision
     * when quick or phone is 2, and mAccountQuickPhoneDivision when account or phone is 2.
     */
    private void isShowloginWay() {
        // A pns value of 2 removes mAccountPhoneSy, mOtherPhone and mQuickPhoneSms, the three
        // links that start SaasLoginPresenter in onClick, together with their dividers.
        if (loginWay.getPns() == 2){
            mAccountPhoneSy.setVisibility(View.GONE);
            mAccountPnsDivision.setVisibility(View.GONE);
            mAccountQuickDivision.setVisibility(View.GONE);
            mOtherPhone.setVisibility(View.GONE);
            mPnsDivision.setVisibility(View.GONE);
            mQuickPhoneSms.setVisibility(View.GONE);
        }
        if (loginWay.getAccount() == 2){
            mOtherAccount.setVisibility(View.GONE);
            mQuickDivision.setVisibility(View.GONE);
            mAccountQuickPhoneDivision.setVisibility(View.GONE);
            mQuickAccountNumber.setVisibility(View.GONE);
        }
        if (loginWay.getQuick() == 2){
            mOtheQuick.setVisibility(View.GONE);
            mQuickDivision.setVisibility(View.GONE);
            mAccountOtheQuick.setVisibility(View.GONE);
            mAccountotherDivision.setVisibility(View.GONE);
        }
        // A phone value of 2 removes mQuickPhoneNumber and mAccountPhoneLg. These are the two
        // links in onClick that open the SMS-code panel through setPhoneNumber.
        if (loginWay.getPhone() == 2){
            mQuickPhoneNumber.setVisibility(View.GONE);
            mAccountotherDivision.setVisibility(View.GONE);
            mAccountPhoneLg.setVisibility(View.GONE);
            mAccountQuickPhoneDivision.setVisibility(View.GONE);
        }


    }

    @Override
    public void setPresenter(SaasFirstLogin.Presenter presenter) {
        // The next init call overwrites the value set here.
        mPresenter = presenter;
    }


    @Override
    public void loginSuccess(LoginEntity entity) {
        LogUtils.e("手机验证码登录成功");
        // After a login, the mini-account list is requested. Its result switches the screen to the
        // picker through getMiniUser.
        mPresenter.getMiniUser();
        // For a new user (flag 1), a register event goes to the plugin manager as JSON, for
        // example {"eventName":"register","uid":12345} for user id 12345. A JSONException is only
        // printed, and the login flow continues.
        if(entity.getIs_new_user()==1){
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("eventName","register");
                jsonObject.put("uid",entity.getUser_id());
                PluginManager.Companion.getInstance().callPluginMessages(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }



    @Override
    public void onClick(View v) {
        // Resource ids come from getIdentifier at runtime and are not compile-time constants, so
        // dispatch uses an if/else chain instead of a switch. A view matching no branch is
        // ignored.
        if(v.getId()==Utils.getIdentifier("saas_login_phone_btn","id")){
            // One agreement checkbox controls phone login, code requests on the phone panel,
            // account login and quick login. Nothing is sent until it is checked.
            if(mCheckBox.isChecked()){
                phoneLogin();
            }else{
                Toast.makeText(Utils.getContext(),"请阅读并且勾选协议",Toast.LENGTH_LONG).show();
            }

        }else if (v.getId()==Utils.getIdentifier("saas_icon_customer_iv","id")){
            Intent intent=new Intent(getContext(), SaasCustomerActivity.class);
            getContext().startActivity(intent);
        }else if(v.getId()==Utils.getIdentifier("saas_other_account_tv","id")){
            // Inputs are cleared first, so the account panel opens with empty fields.
            clearEditText();
            setAccountNumber();
        }else if(v.getId()==Utils.getIdentifier("saas_other_mobile_phone_tv","id")){
            clearEditText();
            // AppConfig.ISSHOW_PHONE_SMS decides whether the local-number flow is offered. If it
            // is, this whole screen is hidden and a new SaasLoginPresenter is started on the host
            // activity, which must be a SaasLoginActivity.
            if(AppConfig.ISSHOW_PHONE_SMS){
                hideRootLayout();
                new SaasLoginPresenter((SaasLoginActivity)getActivity(), new SaasLoginModel()).start();
            } else {
                Toast.makeText(Utils.getContext(),"未能成功识别本机号码",Toast.LENGTH_LONG).show();
            }
        } else if (v.getId()==Utils.getIdentifier("saas_login_get_verification_tv","id")){
            if(mCheckBox.isChecked()){
                getVificationCode("sdk_quick_login");
            }else{
                Toast.makeText(Utils.getContext(),"请阅读并且勾选协议",Toast.LENGTH_LONG).show();
            }

        } else if (v.getId()==Utils.getIdentifier("saas_login_account_btn","id")){
            if(mCheckBox.isChecked()){
                AccountLogin();
            }else{
                Toast.makeText(Utils.getContext(),"请阅读并且勾选协议",Toast.LENGTH_LONG).show();
            }

        } else if (v.getId()==Utils.getIdentifier("saas_account_phone_tv","id")){
            if(AppConfig.ISSHOW_PHONE_SMS){
                hideRootLayout();
                new SaasLoginPresenter((SaasLoginActivity)getActivity(), new SaasLoginModel()).start();
            } else {
                Toast.makeText(Utils.getContext(),"未能成功识别本机号码",Toast.LENGTH_LONG).show();
            }
        } else if (v.getId()==Utils.getIdentifier("saas_account_number_psw_tv","id")){
            // Unlike the other panel links, this switch keeps the typed inputs.
            setPhoneNumber();
        } else if (v.getId()==Utils.getIdentifier("saas_login_account_register_tv","id")){
            // The register panel replaces the whole login root. Its agreement text then gets
            // clickable links bound to the registration TextView.
            mLoginRootRl.setVisibility(View.GONE);
            mSetPwdRl.setVisibility(View.VISIBLE);
            setPrivacyText("sdk_account_reg");
        } else if (v.getId()==Utils.getIdentifier("saas_register_back_iv","id")){
            // Going back from registration lands on the account panel. setAccountNumber also shows
            // the login root again and hides the registration and picker panels.
            setAccountNumber();
        } else if (v.getId()==Utils.getIdentifier("saas_register_customer_iv","id")){
            Intent intent=new Intent(getContext(), SaasCustomerActivity.class);
            getContext().startActivity(intent);
        } else if (v.getId() == Utils.getIdentifier("saas_login_quick_btn", "id")){
            if(mCheckBox.isChecked()){
                // Both values are trimmed, so input made only of spaces counts as empty and stops
                // at the matching toast.
                String account = etQuickAccount.getText().toString().trim();
                String password = etQuickPassword.getText().toString().trim();
                if(TextUtils.isEmpty(account)){
                    Toast.makeText(getContext(),"请检查账号是否正确",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    Toast.makeText(getContext(),"请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button becomes unclickable before the request and is handed to the presenter
                // with the credentials, so turning it back on is the presenter's job.
                v.setClickable(false);
                // The screenshot is taken before the request, while the generated credentials are
                // still on screen. The toast says the image was saved without checking the result
                // of saving it.
                savePhoto();
                Toast.makeText(getContext(),"账号密码已保存到您的手机相册!",Toast.LENGTH_SHORT).show();
                mPresenter.quickAccountLogin(account, password, v);
            }else{
                Toast.makeText(Utils.getContext(),"请阅读并且勾选协议",Toast.LENGTH_LONG).show();
            }
        } else if(v.getId() == Utils.getIdentifier("iv_show_or_hide","id")){
            // HideReturnsTransformationMethod shows the password as plain text and
            // PasswordTransformationMethod masks it. The eye icon follows the flag in both
            // branches.
            if(!isShowPassword){
                isShowPassword = true;
                etQuickPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivShowOrHide.setBackgroundResource(ResourceUtils.getMipmap(getActivity(),"hjy_tenant_eye"));
            } else {
                isShowPassword = false;
                etQuickPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivShowOrHide.setBackgroundResource(ResourceUtils.getMipmap(getActivity(),"hjy_tenant_eye_close"));
            }
        } else if(v.getId() == Utils.getIdentifier("saas_quick_phone_sms_tv","id")){
            if(AppConfig.ISSHOW_PHONE_SMS){
                hideRootLayout();
                new SaasLoginPresenter((SaasLoginActivity)getActivity(), new SaasLoginModel()).start();
            } else {
                Toast.makeText(Utils.getContext(),"未能成功识别本机号码",Toast.LENGTH_LONG).show();
            }
        } else if(v.getId() == Utils.getIdentifier("saas_quick_phone_tv","id")){
            clearEditText();
            setPhoneNumber();
        } else if(v.getId() == Utils.getIdentifier("saas_quick_account_tv","id")){
            clearEditText();
            setAccountNumber();
        } else if (v.getId() == Utils.getIdentifier("saas_other_quick_tv","id")){
            clearEditText();
            setQuickNumber();
        } else if (v.getId() == Utils.getIdentifier("saas_account_other_quick_tv","id")){
            clearEditText();
            setQuickNumber();
        } else if (v.getId() == Utils.getIdentifier("saas_login_trumpet_btn","id")){
            // The dialog's success callback returns the new mini-account text, which goes to
            // presenter.addMiniUser. The presenter then calls addMiniUser() here, which reloads
            // the list. Failure is ignored.
            SaasAddTrumpetDialog saasAddTrumpetDialog = new SaasAddTrumpetDialog(getContext());
            saasAddTrumpetDialog.show();
            saasAddTrumpetDialog.setListener(new SmCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    LogUtils.e("saasAddTrumpetDialog:"+data);
                    mPresenter.addMiniUser(data);

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if(v.getId() == Utils.getIdentifier("saas_register_get_verification_tv","id")){
            LogUtils.e("注册获取验证码");
            // Code requests and submission on the register panel use the separate registration
            // checkbox.
            if(mCheckBoxRegiste.isChecked()){
                getVificationCode("sdk_account_reg");
            }else{
                Toast.makeText(Utils.getContext(),"请阅读并且勾选协议",Toast.LENGTH_LONG).show();
            }
        } else if(v.getId() == Utils.getIdentifier("saas_register_account_btn","id")){
            LogUtils.e("注册按钮");
            if(mCheckBoxRegiste.isChecked()){
                AccountRegister();
            }else{
                Toast.makeText(Utils.getContext(),"请阅读并且勾选协议",Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == Utils.getIdentifier("saas_text_mini_msg_tv","id")){
            LogUtils.e("小号说明");
            // The toast states a limit of 10 accounts per game. Nothing in this code enforces that
            // limit.
            Toast.makeText(Utils.getContext(),"一个游戏最多可以创建10个账号，在APP里可以删除小号，登录后的悬浮窗内可以设置小号名称！",Toast.LENGTH_LONG).show();
        } else if (v.getId()==Utils.getIdentifier("iv_account_show_or_hide","id")){
            LogUtils.e("关闭密码");
            if(!isShowAccountPassword){
                isShowAccountPassword = true;
                mLoginPswTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivAccountShowOrHide.setBackgroundResource(ResourceUtils.getMipmap(getActivity(),"hjy_tenant_eye"));
            } else {
                isShowAccountPassword = false;
                mLoginPswTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivAccountShowOrHide.setBackgroundResource(ResourceUtils.getMipmap(getActivity(),"hjy_tenant_eye_close"));
            }
        } else if (v.getId()==Utils.getIdentifier("iv_change","id")){
            // Asks for a new generated account. onGenerateAccountSuccess overwrites both
            // quick-login fields with it.
            mPresenter.generateAccount();
        } else if (v.getId()==Utils.getIdentifier("saas_login_account_forget_tv","id")){
            // Forgot account and forgot password open the same dialog class, each with its own URL
            // from the init entity.
            initViewWebForget(SmHandler.getInstance().mInitEntity.getForgetAccountUrl());
        }  else if (v.getId()==Utils.getIdentifier("saas_login_account_forget_psw_tv","id") ){
            initViewWebForget(SmHandler.getInstance().mInitEntity.getForgetPasswordUrl());
        }
    }
    /**
     * Checks run in order and stop at the first failure with a toast: account name of at least 6
     * characters, then password, phone and code. For example, "abc12" has 5 characters and fails
     * first. The phone here is only checked for being non-empty, not for the 11-character length
     * used when requesting a code.
     */
    private void AccountRegister() {
        String accoutName=mAccountEt.getText().toString().trim();
        String pwd = mPasswordEt.getText().toString().trim();
        String phone=mRegisterPhoneEt.getText().toString().trim();
        String code=mRegisterCodetEt.getText().toString().trim();

        if(TextUtils.isEmpty(accoutName)||accoutName.length()<6){
            Toast.makeText(getContext(),"请检查账号格式是否正确",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            Toast.makeText(getContext(),"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(phone)){
            Toast.makeText(getContext(),"请输入未注册过的手机号",Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)){
            Toast.makeText(getContext(),"请输手机验证码",Toast.LENGTH_SHORT).show();
            return;
        }

        mPresenter.registerAccount(accoutName,pwd,phone,code);
    }


    /**
     * Only non-emptiness is checked. Trimmed values are sent, so leading or trailing spaces never
     * reach the presenter.
     */
    private void AccountLogin() {
        String account = mLoginAccountTv.getText().toString().trim();
        String pwd = mLoginPswTv.getText().toString().trim();

        if(TextUtils.isEmpty(account)){
            Toast.makeText(getContext(),"请检查账号是否正确",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(pwd)){
            Toast.makeText(getContext(),"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }

        mPresenter.accountLogin(account,pwd);
    }

    /**
     * Each scene reads its own phone field, requires exactly 11 characters after trimming, and
     * passes the scene string to the presenter unchanged. Invalid input returns before
     * showCountDown, so only an accepted request starts the timer. For example, "12345" shows the
     * toast and starts no countdown.
     */
    private void getVificationCode(String scene) { //sdk_quick_login 快捷登录发送验证码
        if(scene.equals("sdk_quick_login")){
            String phone=mAccountPhoneTv.getText().toString().trim();
            if(TextUtils.isEmpty(phone)||phone.length()!=11){
                Toast.makeText(getContext(),"请检查正确的手机号码",Toast.LENGTH_SHORT).show();
                return;
            }
            mPresenter.getVerificationCode(phone,scene);
        }else {
            //sdk_account_reg 注册发送验证码
            String phone=mRegisterPhoneEt.getText().toString().trim();
            if(TextUtils.isEmpty(phone)||phone.length()!=11){
                Toast.makeText(getContext(),"请检查正确的手机号码",Toast.LENGTH_SHORT).show();
                return;
            }
            mPresenter.getVerificationCode(phone,scene);
        }
        showCountDown(scene);
    }

    private void initViewWeb(String htmlContent,String fromWhere) {

        // Full-screen dialog themed with the Saas_AppTheme style, using the fragment root's
        // context.
        Dialog webAlertDialog = new Dialog(this.view.getContext(), Utils.getIdentifier("Saas_AppTheme", "style"));
        LayoutInflater inflater = LayoutInflater.from(this.view.getContext());
        // The dialog is not cancelable, so the back key is handled by the key listener below. It
        // dismisses the dialog, rebuilds the agreement text for the panel that opened it, and
        // returns true to consume the key. Other keys return false and pass through.
        webAlertDialog.setCancelable(false);
        webAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    webAlertDialog.dismiss();
                    if(fromWhere.equals("sdk_account_reg")){
                        setPrivacyText("sdk_account_reg");
                    }else {
                        setPrivacyText("sdk_quick_login");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Inflated with no parent because it becomes the dialog's content view.
        View view = inflater.inflate(Utils.getIdentifier("saas_dialog_privacy_webview", "layout"), null);
        ImageView mClosIv = view.findViewById(Utils.getIdentifier("saas_web_close_iv", "id"));
        // mWebView and mWebViewPb are fields overwritten each time a dialog opens.
        // PrivacyWebViewClient toggles whichever progress bar was created last.
        mWebView = view.findViewById(Utils.getIdentifier("saas_suspension_wb", "id"));
        mWebViewPb = view.findViewById(Utils.getIdentifier("saas_privacy_pb", "id"));
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new PrivacyWebViewClient());
        // JavaScript must be enabled for the page to call the "android" bridge registered below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        // LOAD_NO_CACHE makes the WebView fetch subresources fresh each time the agreement opens
        // instead of reusing cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        mWebView.addJavascriptInterface(new JsIntercace() {
            @JavascriptInterface
            @Override
            public void exit() {
                // exit() only dismisses the dialog. Unlike the close icon and the back key, it
                // does not rebuild the agreement text.
                webAlertDialog.dismiss();
            }

            @JavascriptInterface
            @Override
            public String getExtInfo() {
                return ParamsUtils.getInstance().getExtInfo();
            }
        }, "android");
        // Appends "gsAndroid" directly to the default user agent with no separator, so the page
        // sees the default string followed by that suffix.
        webSettings.setUserAgentString(mWebView.getSettings().getUserAgentString() +
                "gsAndroid");
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, resources over plain http may load inside a page from an https
            // origin. Older versions skip this call, since setMixedContentMode does not exist
            // there.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        Log.i("====","开启wev onClick"+htmlContent);
        // The HTML is the data field of the agreement response. With a null base URL it loads as a
        // data document, so relative links inside it have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        // The close icon behaves like the back key: it dismisses the dialog and rebuilds the
        // agreement text for the panel named by fromWhere.
        mClosIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webAlertDialog.dismiss();
                if(fromWhere.equals("sdk_account_reg")){
                    setPrivacyText("sdk_account_reg");
                } else {
                    setPrivacyText("sdk_quick_login");
                }
            }
        });
        webAlertDialog.setCanceledOnTouchOutside(false);
        webAlertDialog.setContentView(view);
        webAlertDialog.show();
    }

    /**
     * Despite its name, the parameter holds a URL from the init entity. It is passed unchanged to
     * SaasForgetDialog.
     */
    private void initViewWebForget(String htmlContent) {

        SaasForgetDialog saasForgetDialog = new SaasForgetDialog(this.view.getContext(), htmlContent);
        saasForgetDialog.show();


    }


    /**
     * Requires a trimmed phone of exactly 11 characters and a non-empty code before asking the
     * presenter to log in. The first failing check shows its toast and returns.
     */
    private void phoneLogin() {
        String phone=mAccountPhoneTv.getText().toString().trim();
        String code=mVerificationTv.getText().toString().trim();

        if(TextUtils.isEmpty(phone)||phone.length()!=11){
            Toast.makeText(getContext(),"请检查手机号格式是否正确",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)){
            Toast.makeText(getContext(),"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.phoneLogin(phone,code);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the queue stops a pending delayed finish from running after destruction.
        // Setting the field to null makes showDialog return early from then on.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
    }

    /**
     * Full reset to the account panel. It shows the login root and hides registration, the picker,
     * phone login and quick login. That is why the registration back button and the picker's
     * switch-account path can both use it.
     */
    private void setAccountNumber(){
        mLoginTitleTv.setText("账号登录");
        mLoginPhoneRootRl.setVisibility(View.GONE);
        mLoginAccountRootRl.setVisibility(View.VISIBLE);
        mLoginRootRl.setVisibility(View.VISIBLE);
        mSetPwdRl.setVisibility(View.GONE);
        mSetTrumpet.setVisibility(View.GONE);
        mLoginQuickRootRl.setVisibility(View.GONE);
        isShowloginWay();
    }
    /**
     * Unlike setAccountNumber, this leaves mLoginRootRl, mSetPwdRl and mSetTrumpet as they are, so
     * it relies on the login root already being visible.
     */
    private void setPhoneNumber(){
        mLoginTitleTv.setText("手机号登录");
        mLoginPhoneRootRl.setVisibility(View.VISIBLE);
        mLoginAccountRootRl.setVisibility(View.GONE);
        mLoginQuickRootRl.setVisibility(View.GONE);
        isShowloginWay();
    }

    /**
     * Each time the quick panel opens, a new account is requested, so the generated credentials
     * shown before are replaced.
     */
    private void setQuickNumber(){
        SmHandler.getInstance().mInitEntity.getLoginWay();
        mLoginTitleTv.setText("快捷登录");
        mLoginRootRl.setVisibility(View.VISIBLE);
        mLoginPhoneRootRl.setVisibility(View.GONE);
        mLoginAccountRootRl.setVisibility(View.GONE);
        mLoginQuickRootRl.setVisibility(View.VISIBLE);
        isShowloginWay();
        mPresenter.generateAccount();
    }


    private void setPrivacyText(String fromWhere){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(privacyContent);
        //设置部分文字点击事件
        int first = privacyContent.indexOf("《");// 第1个---
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each tap makes a fresh network request, with no caching. The response data is an
                // HTML string, which initViewWeb shows together with fromWhere so that closing the
                // dialog rebuilds the matching TextView.
                CommonNetworkApi.getService(CommonApi.class)
                        .getUserAgreement(ParamsUtils.getInstance().getPrivacyAgreement())
                        .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<String>>() {

                            @Override
                            public void onSuccess(BaseResponse<String> baseResponse) {
                                LogUtils.e(baseResponse.data);
                                initViewWeb(baseResponse.data,fromWhere);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // On failure the error is only logged, and no dialog opens.
                                LogUtils.e("onFailure：" + e.getMessage());
                            }
                        }));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link color comes from the skin's agreement link color, and the underline
                // normally drawn for ClickableSpan is removed.
                ds.setColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getAgreementLinkColor()));
                ds.setUnderlineText(false);
            }
        };
        // The span end is the start plus the length of the literal title, 6 characters, so each
        // bracketed title in the resource must have that same length for the span to cover it
        // exactly.
        builder.setSpan(agreementSpan, first, first + "《用户协议》".length(), 0);
        // Searching from first + 1 skips the bracket already found, so the second 《 in the text is
        // returned.
        int second = privacyContent.indexOf("《",first + 1);// 第2个---
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Same flow as the agreement link but calls getPrivacyAgreement. Both requests
                // pass ParamsUtils.getPrivacyAgreement() as their argument.
                CommonNetworkApi.getService(CommonApi.class)
                        .getPrivacyAgreement(ParamsUtils.getInstance().getPrivacyAgreement())
                        .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<String>>() {
                            @Override
                            public void onSuccess(BaseResponse<String> baseResponse) {
                                LogUtils.e(baseResponse.data);
                                initViewWeb(baseResponse.data,fromWhere);
                            }
                            @Override
                            public void onFailure(Throwable e) {
                                LogUtils.e("onFailure：" + e.getMessage());
                            }
                        }));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getAgreementLinkColor()));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(privacySpan, second, second + "《隐私政策》".length(), 0);

        // fromWhere picks which TextView gets the spans. LinkMovementMethod is required there for
        // taps on a ClickableSpan to reach its onClick.
        if(fromWhere.equals("sdk_account_reg")){
            mPrivacyRegisterTv.setMovementMethod(LinkMovementMethod.getInstance());
            mPrivacyRegisterTv.setText(builder, TextView.BufferType.SPANNABLE);
        }else {
            mPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
            mPrivacyTv.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Shows the progress bar of the most recently opened agreement dialog while a page loads and
     * hides it when loading finishes.
     */
    public class PrivacyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebViewPb.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebViewPb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves an image of the quick-login screen with the password in plain text, then plays a short
     * shrink animation of that image over the activity before removing it.
     */
    public void savePhoto(){
        //显示密码后再截图
        isShowPassword = true;
        etQuickPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ivShowOrHide.setBackgroundResource(ResourceUtils.getMipmap(getActivity(),"hjy_tenant_eye"));

        // A single-element array holds each bitmap so the anonymous timer task, which can only
        // capture effectively final locals, can still set the element to null after recycling.
        // createBitmap throws if the root view has zero width or height, so the view must already
        // be laid out.
        final Bitmap[] bitmap = {Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)};
        Canvas canvas = new Canvas(bitmap[0]);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, view.getWidth(), view.getHeight());
        // Draws the fragment's whole root view, as currently laid out, onto the white canvas. The
        // result goes to Utils.saveBitmapFile for storage.
        view.draw(canvas);
        view.requestLayout();
        Utils.saveBitmapFile(getContext(),bitmap[0]);
        // Kept only so onFished can recycle it when it is non-null.
        Bitmap[] temBitmap = {view.getDrawingCache()};
        ImageView imageView =new ImageView(getActivity());
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setImageBitmap(bitmap[0]);
        // The overlay fills the content area with the captured image. The timer below shrinks it.
        getActivity().addContentView(imageView,relParams);
        final Matrix mScaleMatrix = new Matrix();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        DisplayMetrics wp = getContext().getResources().getDisplayMetrics();
        final int screenwidth = wp.widthPixels;
        long time = 1000;
        long delay = 25;//每次刷新时间
        TimeUtils.ITimerTask iTimerTask = new TimeUtils.ITimerTask() {
            @Override
            public void onTask(long tick) {
                // The pivot is the top-right corner (screenwidth, 0). Each tick multiplies the
                // matrix by 0.9, so after n ticks the scale is 0.9 to the power n. If the timer
                // ticks every 25 ms across its 1000 ms, that is about 40 ticks and roughly 1.5% of
                // full size.
                float x = screenwidth;
                float y = 0;
                mScaleMatrix.postScale(0.9f, 0.9f, x, y);
                imageView.setImageMatrix(mScaleMatrix);
            }

            @Override
            public void onFished() {
                // Clears the shared timer, detaches the overlay from the window's root view, and
                // recycles both bitmaps, skipping any that are null or already recycled.
                TimeUtils.setTimer(null);
                ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
                root.removeView(imageView);
                imageView.setImageBitmap(null);
                if (bitmap[0] != null && !bitmap[0].isRecycled()) {
                    bitmap[0].recycle();
                    bitmap[0] = null;
                }
                if (temBitmap[0] != null && !temBitmap[0].isRecycled()) {
                    temBitmap[0].recycle();
                    temBitmap[0] = null;
                }
            }
        };
        //获取一个timer对象并启动
        TimeUtils.getTaskTimer(time, delay, iTimerTask).start();
    }

    private void showCountDown(String fromWhere) {
        String text= Utils.getString(Utils.getIdentifier("saas_login_vification_code_count_down","string"));
        // Duration in seconds comes from an integer resource, and the timer runs for
        // countDownS*1000 ms with one tick per second. With 60, the label first reads the
        // countdown text followed by 60.
        int countDownS=Utils.getInt(Utils.getIdentifier("saas_sms_count_down","integer"));
        if (fromWhere.equals("sdk_quick_login")) {//快捷登录
            // The button is disabled so no second code request can start during the countdown.
            mGetVerification.setEnabled(false);
            mGetVerification.setText(text+countDownS);
        }else {
            //注册
            mRegisterVerification.setEnabled(false);
            mRegisterVerification.setText(text+countDownS);
        }
        CountDownTimer countDown = new CountDownTimer(countDownS*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops fractions, so 59400 ms remaining shows as 59. Each tick
                // also grays the text.
                String nowText="重新发送"+millisUntilFinished / 1000 + text;
                if (fromWhere.equals("sdk_quick_login")) {
                    mGetVerification.setText(nowText);
                    mGetVerification.setTextColor(Utils.getColor(Utils.getIdentifier("saas_common_grey_color","color")));
                }else {
                    mRegisterVerification.setText(nowText);
                    mRegisterVerification.setTextColor(Utils.getColor(Utils.getIdentifier("saas_common_grey_color","color")));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button of the same scene is re-enabled and gets
                // back its original label and the primary color.
                if (fromWhere.equals("sdk_quick_login")) {
                    mGetVerification.setEnabled(true);
                    mGetVerification.setText(Utils.getString(Utils.getIdentifier("saas_login_get_vification_code_tv_text","string")));
                    mGetVerification.setTextColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()));
                }else {
                    mRegisterVerification.setEnabled(true);
                    mRegisterVerification.setText(Utils.getString(Utils.getIdentifier("saas_login_get_vification_code_tv_text","string")));
                    mRegisterVerification.setTextColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()));
                }
            }
        };
        countDown.start();
    }

    @Override
    public void getMiniUser(QueryMinUserEntity userEntity){
        LogUtils.e("getMiniUser:"+userEntity.getList().toString());
        // The picker replaces both the login root and registration, wherever the user was before.
        mLoginRootRl.setVisibility(View.GONE);
        mSetPwdRl.setVisibility(View.GONE);
        mSetTrumpet.setVisibility(View.VISIBLE);
        mList = userEntity.getList();
        // If no mini account is stored yet, the first entry becomes the stored one, so the list
        // must hold at least one entry here.
        if(SharedPrefUtils.getMiniUserId(Utils.getContext())==SharedPrefUtils.NO_MINI_USER_ID){
            SelectTrumpet selectTrumpet = mList.get(0);
            SharedPrefUtils.setMiniUserId(Utils.getContext(),selectTrumpet.getId());
        }
        int miniUserId = SharedPrefUtils.getMiniUserId(Utils.getContext());
        // Moves the stored account to the top. With ids [5, 8, 9] and stored id 9, position 2
        // swaps with 0, giving [9, 8, 5]. The loop then continues but finds no other match unless
        // ids repeat.
        for (int position = 0; position < mList.size(); position++) {
            if (mList.get(position).getId() == miniUserId) {
                Collections.swap(mList,0,position);
            }
        }
        // A new adapter is attached on every result. It reads the mList field directly, so it
        // always shows the list just assigned.
        TrumpetAdapter adapter = new TrumpetAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);

    }

    /**
     * Builds the picker rows from mList and highlights the row whose id equals the stored
     * mini-account id.
     */
    public class TrumpetAdapter extends BaseAdapter {
        private int selectedPosition=-1;
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int position) {

            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view passed in is ignored.
            // Each row therefore shows the stored id as it is at the time the row is built.
            SelectTrumpet item = mList.get(position);

            int miniUserId = SharedPrefUtils.getMiniUserId(Utils.getContext());
            ViewHodler viewHolder;
            {
                view = LayoutInflater.from(getContext()).inflate(Utils.getIdentifier("saas_select_trumpet_item","layout"), viewGroup, false);
                viewHolder = new ViewHodler();
                viewHolder.rename = view.findViewById(Utils.getIdentifier("saas_account_name_item_textview","id"));
                TextView last_tv = view.findViewById(Utils.getIdentifier("saas_account_last_tv","id"));
                TextView mini_item_name = view.findViewById(Utils.getIdentifier("saas_mini_item_name","id"));
                RelativeLayout rl = view.findViewById(Utils.getIdentifier("saas_trumpet_item_rl","id"));

                //设置文字颜色
                mini_item_name.setTextColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()));

                // Only the row whose id matches the stored one gets the primary-color background,
                // white text, the selected icon and the visible last-used label.
                if (item.getId() == miniUserId){
                    //设置控件可见
                    last_tv.setVisibility(View.VISIBLE);
                    ImageView trumpet_image = view.findViewById(Utils.getIdentifier("saas_mini_image","id"));


                    //先写个固定圆角弧度
                    GradientDrawable pressedDrawable = new GradientDrawable();
                    pressedDrawable.setColor(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()));
                    // The radius of 6 dp is converted to pixels with the screen density. At
                    // density 2.0 this gives 12 px.
                    pressedDrawable.setCornerRadius(6 * getResources().getDisplayMetrics().density);
                    // setBackground exists from API 16. Older versions fall back to
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rl.setBackground(pressedDrawable);
                    } else {
                        rl.setBackgroundDrawable(pressedDrawable);
                    }
                    mini_item_name.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.rename.setTextColor(Color.parseColor("#ffffff"));

                    trumpet_image.setImageResource(Utils.getIdentifier("saas_icon_select_trumpet","mipmap"));
                }
                viewHolder.rename.setText(item.getNickname());
            }
            return view;
        }

        public class ViewHodler {
            public TextView rename;
        }
    }

    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.e("选择小号");
            //点击之后记录点击的小号
            SelectTrumpet selectTrumpet = mList.get(position);
            // The current user id and token from AppConfig are saved together with the chosen mini
            // account's id and nickname. AppConfig.sNickName is what userMiniLogin later shows
            // through showDialog.
            SharedPrefUtils.setSaasSdkUserid(Utils.getContext(),AppConfig.sUserId);
            SharedPrefUtils.setSaasSdkToken(Utils.getContext(),AppConfig.sToken);
            SharedPrefUtils.setMiniUserId(Utils.getContext(),selectTrumpet.getId());
            SharedPrefUtils.setSaasNickname(Utils.getContext(),selectTrumpet.getNickname());
            AppConfig.queryMiniId = selectTrumpet.getId();
            AppConfig.sNickName = selectTrumpet.getNickname();
            mPresenter.userMiniLogin();
        }
    };

    @Override
    public void addMiniUser(){
        // Called after a mini account is added. It reloads the list, and the result comes back
        // through getMiniUser.
        mPresenter.getMiniUser();
    }

    @Override
    public void showRootLayout(){
        // Showing the root again also reapplies the login-way hiding, in case views were made
        // visible while it was hidden.
        mAllRootLl.setVisibility(View.VISIBLE);
        isShowloginWay();
    }

    @Override
    public void hideRootLayout(){
        mAllRootLl.setVisibility(View.GONE);
    }


    @Override
    public void onGenerateAccountSuccess(GenerateAccountEntity generateAccountEntity) {
        // Setting both fields triggers the watchState watcher, which recolors the quick button to
        // match.
        etQuickAccount.setText(generateAccountEntity.getAccount());
        etQuickPassword.setText(generateAccountEntity.getPassword());
    }

    @Override
    public void userMiniLogin(UserMinLoginEntity userMinLoginEntity){
        // Stores the ids from the mini-login response in AppConfig, then shows the logging-in
        // dialog with the nickname chosen in the item click listener.
        AppConfig.sUserId = userMinLoginEntity.getUser_id();
        AppConfig.sMiniId = userMinLoginEntity.getUser_mini_id();
        AppConfig.sCpMiniId = userMinLoginEntity.getCp_user_mini_id();
        showDialog(AppConfig.sNickName);
    }

    public void showDialog(String name) {
        // The handler is null after onDestroy, so once the fragment is gone no dialog appears and
        // no delayed finish is scheduled.
        if (mHandler==null){
            return;
        }
        mDialog = new SaasLoggingInDialog((SaasLoginActivity) getActivity());
        mDialog.show();
        mDialog.setListener(new SaasLoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(SaasLoggingInDialog dialog) {
                LogUtils.e("logging onClick: 切换账号");
                mDialog.dismiss();
                showRootLayout();
                mLoginRootRl.setVisibility(View.VISIBLE);
                mSetPwdRl.setVisibility(View.GONE);
                mSetTrumpet.setVisibility(View.GONE);
                isCancel = true;
            }
        });

        mDialog.setAccount(name);
        // The screen stays hidden behind the dialog until the activity finishes or switch account
        // shows it again.
        hideRootLayout();
        Message message = Message.obtain();
        message.arg1 = MESSAGE_CODE;
        // The delay in milliseconds comes from an integer resource. If switch account is not
        // tapped within that time, the handler completes the login.
        mHandler.sendMessageDelayed(message, Utils.getInt(Utils.getIdentifier("saas_delayed_login_duration","integer")));
    }


    /**
     * Closes the host activity if the fragment is still attached. Any exception, such as a failed
     * cast, is only printed.
     */
    public void finish() {
        try {
            SaasLoginActivity saasLoginActivity= (SaasLoginActivity) getActivity();
            if (saasLoginActivity!=null) {
                saasLoginActivity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Watches a pair of fields and recolors the given button. The button gets the full primary
     * color when both trimmed fields are non-empty and the checkbox is checked, and the dimmed
     * color otherwise. The button stays clickable either way, since onClick does its own checks.
     */
    public void watchState(EditText phone_et, EditText sms_et,CheckBox checkBox,Button btn) {
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read on every change, so the order in which they are filled does
                // not matter.
                String phone = phone_et.getText().toString().trim();
                String sms = sms_et.getText().toString().trim();
                boolean isOk=checkBox.isChecked();
                boolean isClickAble=false;
                // Example: account "abc123", password filled and box checked gives the full color.
                // Clearing the password dims the button again.
                if (!phone.isEmpty() && !sms.isEmpty() && isOk) {
                    isClickAble = true;
                }
                if (isClickAble) {
                    btn.setBackground(Utils.createButtonBackground(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
                }else{
                    btn.setBackground(Utils.createButtonBackgroundWithAlpha(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
                }
            }
        };
        phone_et.addTextChangedListener(mTextWatcher);
        sms_et.addTextChangedListener(mTextWatcher);

        // Because init passes the same checkbox three times, this listener replaces any earlier
        // one. It therefore recolors all three login buttons itself instead of only the button
        // given.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getSelectedImg()!=null){
                        Glide.with(buttonView.getContext()).load(SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getSelectedImg()).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                               checkBox.setBackground(resource);
                            }
                        });
                    }
                }else{
                    checkBox.setBackgroundResource(Utils.getIdentifier("checkbox_normal","mipmap"));
                }
                String phone = mAccountPhoneTv.getText().toString().trim();
                String sms = mVerificationTv.getText().toString().trim();
                String account = etQuickAccount.getText().toString().trim();
                String pwd = etQuickPassword.getText().toString().trim();
                String loginAcc = mLoginAccountTv.getText().toString().trim();
                String loginPwd = mLoginPswTv.getText().toString().trim();
                boolean isOk=checkBox.isChecked();
                boolean isClickAble=false;
                // Any one filled pair is enough. With phone and code filled and the account fields
                // empty, checking the box lights the account and quick buttons too.
                if ((!phone.isEmpty() &&  !sms.isEmpty()) || (!account.isEmpty() &&  !pwd.isEmpty())|| (!loginAcc.isEmpty() &&  !loginPwd.isEmpty())) {
                    isClickAble = true;
                }
                if (isClickAble && isOk) {
                    mPhoneLoginBtn.setBackground(Utils.createButtonBackground(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
                    mAccountLoginBtn.setBackground(Utils.createButtonBackground(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
                    mAccountQuick.setBackground(Utils.createButtonBackground(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
                }else{
                    mPhoneLoginBtn.setBackground(Utils.createButtonBackgroundWithAlpha(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
                    mAccountLoginBtn.setBackground(Utils.createButtonBackgroundWithAlpha(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
                    mAccountQuick.setBackground(Utils.createButtonBackgroundWithAlpha(Color.parseColor(SmHandler.getInstance().mInitEntity.getSkinConfig().getColors().getPrimaryColor()),7));
                }
            }
        });
    }
}
