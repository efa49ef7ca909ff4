/*
 * Tests the login activity against TestSupport's server under Robolectric. Each test runs init,
 * opens the login screen and picks a way by number: 100, 101 and 102 lead to the phone, account
 * and quick forms. It then types into views found by resource name and waits for toasts, dialogs
 * or the mini-account list. A finished login ends on that list with AppConfig.sToken set, and
 * tapping a row hands the result to the game, which t.events and t.loginResult record. Other tests
 * cover the agreement and forgot pages, the customer page, input filters, local checks and server
 * refusals.
 */
package com.galderel.kkw.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galderel.kkw.sdk.api.CommonApi;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.login.automatic.SaasLoggingInDialog;
import com.galderel.kkw.sdk.login.customer.SaasCustomerActivity;
import com.galderel.kkw.sdk.login.trumpet.SelectTrumpet;
import com.galderel.kkw.sdk.network.CommonNetworkApi;
import com.galderel.kkw.sdk.utils.ParamsUtils;
import com.galderel.kkw.sdk.utils.Utils;
import com.galderel.kkw.sdk.view.SaasAddTrumpetDialog;
import com.galderel.kkw.sdk.view.SaasForgetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.galderel.kkw.sdk.TestSupport.click;
import static com.galderel.kkw.sdk.TestSupport.type;
import static com.galderel.kkw.sdk.TestSupport.view;
import static com.galderel.kkw.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screens (SaasFirstLoginFragment), each job started from ChannelImpl.login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Test
    public void phoneAndSmsCodeLoginGivesTheGameItsResult() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = open(t, 100);
        // Asking for a code disables the link while its count-down runs. The server keeps the code
        // it sent, and smsCode reads that code back so it can be typed in.
        type(login, "saas_login_phone_account_et", "13800000001");
        click(login, "saas_login_get_verification_tv");
        assertFalse(view(login, "saas_login_get_verification_tv").isEnabled()); // count-down runs
        toast("验证码已发送");
        type(login, "saas_login_Verification_et", t.server.smsCode("13800000001"));
        click(login, "saas_login_phone_btn");
        // The phone login ends on the mini-account list; tapping its first row makes the final
        // login that reaches the game.
        miniList(login).performItemClick(null, 0, 0);
        waitFor(() -> t.loginResult != null);
        // Exactly one init and then one successful login are recorded, and the result's extra JSON
        // carries the token the SDK now holds in AppConfig.
        assertEquals("[init:true, login:SUCCESS]", t.events.toString());
        assertTrue(t.loginResult.getExtra().contains("\"token\":\"" + AppConfig.sToken + "\""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountAndPasswordLoginShowsTheMiniAccounts() {
        // An account newly added on the server starts with a single mini account, the first row
        // checked below.
        SaasLoginActivity login = accountLogin(new TestSupport(), "lsplayer02");
        assertFalse(shown(login, "saas_login_root_rl"));
        ListView list = view(login, "select_trumpet_listview");
        assertEquals("小号1", ((SelectTrumpet) list.getItemAtPosition(0)).getNickname());
    }

    @Test
    public void registeringAnAccountWithItsSmsCodeLogsIn() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = open(t, 101);
        // The register link hides the login root and shows the layout for setting a password.
        click(login, "saas_login_account_register_tv");
        assertFalse(shown(login, "saas_login_root_rl"));
        assertTrue(shown(login, "saas_login_set_pwd_layout"));
        ((CheckBox) view(login, "saas_register_checkbox")).setChecked(true);
        type(login, "saas_register_account_et", "lsreg03");
        type(login, "saas_set_account_set_pas_et", "secret03");
        type(login, "saas_registe_phone_et", "13800000003");
        click(login, "saas_register_get_verification_tv");
        toast("验证码已发送");
        type(login, "saas_register_verification_et", t.server.smsCode("13800000003"));
        click(login, "saas_register_account_btn");
        // Reaching the filled list with a token set is the whole proof that registration logged
        // in.
        miniList(login);
    }

    @Test
    public void quickLoginUsesTheGeneratedAccountAndSavesItToTheAlbum() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = open(t, 102);
        // The generated account and password arrive from the server asynchronously, so the test
        // waits for both fields to fill.
        EditText account = view(login, "saas_login_quick_et");
        EditText password = view(login, "saas_login_quick_psw_et");
        waitFor(() -> account.length() > 0 && password.length() > 0);
        String first = account.getText().toString();
        // iv_change asks for another generated account; the wait ends once the text differs from
        // the first one.
        click(login, "iv_change");
        waitFor(() -> !first.equals(account.getText().toString()));
        // The quick login saves a PNG of the credentials to the public Pictures folder. Exactly
        // one non-empty PNG must be there right after the click.
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        click(login, "saas_login_quick_btn");
        File[] pictures = album.listFiles((dir, name) -> name.endsWith(".png"));
        assertTrue(pictures != null && pictures.length == 1 && pictures[0].length() > 0);
        miniList(login);
        assertTrue(view(login, "saas_login_quick_btn").isClickable()); // usable again after the answer
    }

    @Test
    public void addedMiniAccountJoinsTheListAndThePickedOneReachesTheGame() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = accountLogin(t, "lsmini05");
        ListView list = view(login, "select_trumpet_listview");
        assertEquals(1, list.getCount());
        // The added mini account becomes row 1, after the one the account started with.
        SelectTrumpet added = addMini(login, "二号");
        assertEquals("二号", ((SelectTrumpet) list.getItemAtPosition(1)).getNickname());
        // Picking row 1 logs in with the added mini account. The result must carry the user id the
        // server gives that mini account, which cpId reads back.
        list.performItemClick(null, 1, 1);
        waitFor(() -> t.loginResult != null);
        assertTrue(t.loginResult.getExtra().contains("\"user_id\":\"" + cpId(added) + "\""));
    }

    @Test
    public void theLastUsedMiniAccountComesFirstAndTheTappedRowLogsIn() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = accountLogin(t, "lslast14");
        ListView list = view(login, "select_trumpet_listview");
        addMini(login, "二号机");
        // Three mini accounts now; logging in with the third makes it the last used one.
        SelectTrumpet third = addMini(login, "三号机");
        list.performItemClick(null, 2, 2); // 三号机 used last, then 切换账号 and the same account again
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SaasLoggingInDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        // The switch button stops that login. The account button then logs in again with the same
        // account, which reloads the list.
        in(first, "saas_logging_in_switch_btn").performClick();
        // The list's adapter is replaced on reload, so a different adapter object marks the fresh
        // list.
        ListAdapter before = list.getAdapter();
        click(login, "saas_login_account_btn");
        waitFor(() -> list.getAdapter() != before);
        // Searches the rows by their visible nickname; the last used mini account must be row 0.
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("三号机".equals(((TextView) list.getChildAt(i).findViewById(Utils.getIdentifier("saas_account_name_item_textview", "id"))).getText().toString())) {
                row = i;
            }
        }
        assertEquals(0, row);
        // Tapping that row opens a new logging-in dialog that names it, and the game receives that
        // mini account's user id.
        list.performItemClick(list.getChildAt(row), row, row);
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        assertEquals("三号机，正在登录...", ((TextView) in(ShadowDialog.getLatestDialog(), "saas_logging_in_account_tv")).getText().toString());
        waitFor(() -> t.loginResult != null);
        assertTrue(t.loginResult.getExtra().contains("\"user_id\":\"" + cpId(third) + "\""));
    }

    @Test
    public void switchAccountOnTheLoggingInDialogStopsTheLogin() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = accountLogin(t, "lsswitch06");
        ((ListView) view(login, "select_trumpet_listview")).performItemClick(null, 0, 0);
        // Tapping a row first shows the logging-in dialog, and the whole login layout is hidden
        // while it is up.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SaasLoggingInDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("小号1，正在登录...", ((TextView) in(dialog, "saas_logging_in_account_tv")).getText().toString());
        assertFalse(shown(login, "saas_login_whole_layout"));
        // performClick returns true because the switch button has a click listener.
        assertTrue(in(dialog, "saas_logging_in_switch_btn").performClick());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // past saas_delayed_login_duration
        // Once the delay has passed nothing has reached the game: only init is recorded, and the
        // screen is back on its first form instead of the list.
        assertFalse(dialog.isShowing());
        assertEquals("[init:true]", t.events.toString());
        assertTrue(shown(login, "saas_login_whole_layout"));
        assertTrue(shown(login, "saas_login_root_rl"));
        assertFalse(shown(login, "saas_login_set_trumpet_layout"));
    }

    @Test
    public void agreementLinksShowTheServersPagesInADialog() {
        SaasLoginActivity login = open(new TestSupport(), 100);
        TextView privacy = view(login, "saas_login_privacy_tv");
        // The privacy text holds clickable spans. The first two are identified by the text found
        // in the HTML page each one shows.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        assertTrue(agreementPage(links[0], privacy).contains("用户协议"));
        assertTrue(agreementPage(links[1], privacy).contains("隐私政策"));
    }

    @Test
    public void forgotAccountAndPasswordOpenTheServersPages() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = open(t, 101);
        // Both links load addresses taken from the server's init data.
        assertEquals(url(t, "forget_account_url"), forgetPage(login, "saas_login_account_forget_tv"));
        assertEquals(url(t, "forget_password_url"), forgetPage(login, "saas_login_account_forget_psw_tv"));
    }

    @Test
    public void customerServiceIconOpensTheServicePage() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = open(t, 100);
        // The icon starts SaasCustomerActivity, and building that activity from the intent loads
        // service_h5_url from the init data.
        click(login, "saas_icon_customer_iv");
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SaasCustomerActivity.class.getName(), intent.getComponent().getClassName());
        SaasCustomerActivity page = Robolectric.buildActivity(SaasCustomerActivity.class, intent).setup().get();
        assertEquals(url(t, "service_h5_url"), shadowOf((WebView) view(page, "saas_customer_wb")).getLastLoadedUrl());
    }

    @Test
    public void eyeIconShowsAndHidesTheAccountPassword() {
        SaasLoginActivity login = open(new TestSupport(), 101);
        EditText password = view(login, "saas_login_account_psw_et");
        // The password starts masked, and each tap on the eye icon toggles between masked and
        // plain text.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, "iv_account_show_or_hide");
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, "iv_account_show_or_hide");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void linksMoveBetweenTheLoginWays() {
        SaasLoginActivity login = open(new TestSupport(), 100);
        // Phone is the form shown first; assertWay also checks that the other two forms are
        // hidden.
        assertWay(login, "手机号登录", "saas_login_phone_root_rl");
        assertFalse(shown(login, "saas_other_mobile_phone_tv")); // carrier login off
        click(login, "saas_other_quick_tv");
        assertWay(login, "快捷登录", "saas_login_account_quick_rl");
        EditText quick = view(login, "saas_login_quick_et");
        waitFor(() -> quick.length() > 0); // a generated account
        // Leaving the quick form clears its generated account.
        click(login, "saas_quick_phone_tv");
        assertWay(login, "手机号登录", "saas_login_phone_root_rl");
        assertEquals("", quick.getText().toString());
        click(login, "saas_other_account_tv");
        assertWay(login, "账号登录", "saas_login_account_root_rl");
    }

    @Test
    public void accountFieldsKeepLettersAndDigitsAndAtMost16() {
        SaasLoginActivity login = open(new TestSupport(), 101);
        // Both account fields filter what is typed. Removing '_', '@' and '!' turns bar_02@acct!
        // into bar02acct, and a 20-character entry is cut to its first 16.
        for (String id : new String[]{"saas_login_account_et", "saas_register_account_et"}) {
            type(login, id, "bar_02@acct!");
            assertEquals("bar02acct", ((EditText) view(login, id)).getText().toString());
            type(login, id, "abcdefghij0123456789");
            assertEquals("abcdefghij012345", ((EditText) view(login, id)).getText().toString());
        }
    }

    @Test
    public void inputMistakesAreCaughtBeforeAnyRequest() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = open(t, 100);
        ((CheckBox) view(login, "saas_login_checkbox")).setChecked(false);
        // With the agreement unticked, the phone login stops at a toast.
        type(login, "saas_login_phone_account_et", "13800000012");
        type(login, "saas_login_Verification_et", "123456");
        click(login, "saas_login_phone_btn");
        assertEquals("请阅读并且勾选协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(login, "saas_login_checkbox")).setChecked(true);
        // A 7-digit number is refused before any code is requested.
        type(login, "saas_login_phone_account_et", "1380000");
        click(login, "saas_login_get_verification_tv");
        assertEquals("请检查正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(login, "saas_other_account_tv");
        // An account with no password is refused on the account form.
        type(login, "saas_login_account_et", "lsplayer12");
        click(login, "saas_login_account_btn");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        long end = System.currentTimeMillis() + 500; // any answer from a request would toast
        waitFor(() -> System.currentTimeMillis() > end);
        // Three toasts, one for each local check, and no token show that none of the three steps
        // got an answer from the server.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(AppConfig.sToken);
    }

    @Test
    public void serverRefusalsAreToastedAndDoNotLogIn() {
        TestSupport t = new TestSupport();
        // The account exists on the server with a different password from the one typed below.
        t.server.addAccount("lswrong13", "secret13");
        SaasLoginActivity login = open(t, 101);
        type(login, "saas_login_account_et", "lswrong13");
        type(login, "saas_login_account_psw_et", "secret99");
        click(login, "saas_login_account_btn");
        toast("账号或密码错误");
        click(login, "saas_account_number_psw_tv");
        type(login, "saas_login_phone_account_et", "13800000013");
        click(login, "saas_login_get_verification_tv");
        toast("验证码已发送");
        // Types a code that cannot match: 000000, or 111111 when the server's code is 000000.
        type(login, "saas_login_Verification_et", "000000".equals(t.server.smsCode("13800000013")) ? "111111" : "000000");
        click(login, "saas_login_phone_btn");
        toast("验证码错误");
        // Neither refusal logs in: no token, no mini list, and only init recorded.
        assertNull(AppConfig.sToken);
        assertFalse(shown(login, "saas_login_set_trumpet_layout"));
        assertEquals("[init:true]", t.events.toString());
    }

    /** ChannelImpl.login, that login way shown and the agreement ticked. */
    private static SaasLoginActivity open(TestSupport t, int way) {
        // init has to run before openLogin. Way 100 is the screen's default, so only other ways
        // are switched to, and the looper run lets the fragment switch settle.
        t.init();
        SaasLoginActivity login = t.openLogin();
        if (way != 100) {
            login.showLoginFragment(way);
            shadowOf(getMainLooper()).idle();
        }
        ((CheckBox) view(login, "saas_login_checkbox")).setChecked(true);
        return login;
    }

    private static SaasLoginActivity accountLogin(TestSupport t, String account) {
        // Adds the account with password secret01 on the server, logs in through the account form
        // and waits for the mini list.
        t.server.addAccount(account, "secret01");
        SaasLoginActivity login = open(t, 101);
        type(login, "saas_login_account_et", account);
        type(login, "saas_login_account_psw_et", "secret01");
        click(login, "saas_login_account_btn");
        miniList(login);
        return login;
    }

    /** The filled mini-account list that a login ends on. */
    private static ListView miniList(SaasLoginActivity login) {
        ListView list = view(login, "select_trumpet_listview");
        // Waits for the list to fill, then checks that the list layout shows and a token is set.
        // Callers rely on this as proof that a login went through.
        waitFor(() -> list.getCount() > 0);
        assertTrue(shown(login, "saas_login_set_trumpet_layout"));
        assertNotNull(AppConfig.sToken);
        return list;
    }

    /** A mini account added through the list's add dialog: the list's last row. */
    private static SelectTrumpet addMini(SaasLoginActivity login, String nickname) {
        ListView list = view(login, "select_trumpet_listview");
        // The new row's index equals the old count; with one row, the added account is at index 1.
        int count = list.getCount();
        click(login, "saas_login_trumpet_btn");
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof SaasAddTrumpetDialog);
        ((EditText) in(add, "saas_add_trumpet_et")).setText(nickname);
        in(add, "saas_add_trumpet_confirm_btn").performClick();
        waitFor(() -> list.getCount() == count + 1);
        return (SelectTrumpet) list.getItemAtPosition(count);
    }

    /** The cp id that the server gives the mini account. */
    private static String cpId(SelectTrumpet mini) {
        // Asks the server directly, blocking, for the mini login of that id and reads the cp user
        // mini id that the game's result should carry.
        return CommonNetworkApi.getService(CommonApi.class)
                .userMminiLogin(ParamsUtils.getInstance().userMiniLogin(mini.getId()))
                .blockingFirst().data.getCp_user_mini_id();
    }

    private static boolean shown(SaasLoginActivity login, String id) {
        return view(login, id).getVisibility() == View.VISIBLE;
    }

    private static void toast(String text) {
        // Waits until the latest toast has exactly this text; older toasts do not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends View> T in(Dialog dialog, String id) {
        // Looks up the view by resource name through Utils.getIdentifier, the way these tests find
        // every view.
        return dialog.findViewById(Utils.getIdentifier(id, "id"));
    }

    private static String url(TestSupport t, String key) {
        return t.server.initData().get(key).getAsString();
    }

    private static void assertWay(SaasLoginActivity login, String title, String shown) {
        assertEquals(title, ((TextView) view(login, "saas_login_title_tv")).getText().toString());
        for (String way : new String[]{"saas_login_phone_root_rl", "saas_login_account_root_rl", "saas_login_account_quick_rl"}) {
            // Each of the three forms must show exactly when it is the named one, and the form's
            // id serves as the assert message.
            assertEquals(way, way.equals(shown), shown(login, way));
        }
    }

    /** The HTML that the link's dialog shows; closes the dialog. */
    private static String agreementPage(ClickableSpan link, TextView widget) {
        // Keeping the dialog from before the click lets the wait spot the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        link.onClick(widget);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The page is loaded with loadDataWithBaseURL, so its HTML is read instead of a URL.
        String html = shadowOf((WebView) in(dialog, "saas_suspension_wb")).getLastLoadDataWithBaseURL().data;
        in(dialog, "saas_web_close_iv").performClick();
        assertFalse(dialog.isShowing());
        return html;
    }

    /** The address that the link's SaasForgetDialog loads; closes it. */
    private static String forgetPage(SaasLoginActivity login, String link) {
        // The link must open a showing SaasForgetDialog, and the close icon dismisses it before
        // the next link is tried.
        click(login, link);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SaasForgetDialog && dialog.isShowing());
        String url = shadowOf((WebView) in(dialog, "saas_forget_wb")).getLastLoadedUrl();
        in(dialog, "saas_forget_close_iv").performClick();
        return url;
    }
}
