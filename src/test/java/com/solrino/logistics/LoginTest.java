/*
 * Exercises the login module's screens through Robolectric against the test server: registering,
 * logging in by password or by SMS code, replacing a forgotten password, changing the server
 * address and being logged out by a socket push. The captcha helper requests a code on any of
 * these screens and reads back what the server recorded as sent, so tests can type a real or a
 * deliberately wrong code. host.launch, host.follow and host.top move between the activities the
 * app starts, and checks read both the toasts shown and the server's store or SPUtils to confirm
 * what was saved.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrino.chake.library.utils.SPUtils;

import cn.solrino.modulea.R;
import cn.solrino.modulea.login.ui.ModifyUrlAddressActivity;
import cn.solrino.modulea.login.ui.UiLoginActivity;
import cn.solrino.modulea.register.ui.UiRegisterActivity;
import cn.solrino.modulea.resetpwd.ui.UiResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.solrino.logistics.AppHost.click;
import static com.solrino.logistics.AppHost.toast;
import static com.solrino.logistics.AppHost.type;
import static com.solrino.logistics.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login module against the stand-in: captcha, register, log in, reset password, server address, socket. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /** Asks for a code on the screen and returns what the SMS carried. */
    private String captcha(Activity screen, int telId, int buttonId, String tel, String type) {
        TextView button = screen.findViewById(buttonId);
        // Numbers here have 11 characters; typing the first 10 checks that the code button stays
        // disabled until the number is complete.
        type(screen, telId, tel.substring(0, 10));
        assertFalse("enabled before 11 characters", button.isClickable());
        type(screen, telId, tel);
        button.performClick();
        // The button text ends with the countdown suffix only after a request has started its
        // timer, so this wait marks the request as sent.
        waitFor(() -> button.getText().toString().endsWith(screen.getString(R.string.login_module_captcha_countdown)));
        // The server records each code by number and purpose, such as register, login or
        // reset_password.
        return server.store.sentCaptcha(tel, type);
    }

    private Activity login(Activity login, String tel, String password) {
        type(login, R.id.login_tel_et, tel);
        type(login, R.id.login_pwd_et, password);
        click(login, R.id.login_tv);
        // Returns the same screen so tests can keep using it after a refused attempt.
        return login;
    }

    @Test
    public void registerFromTheLoginScreen() {
        Activity login = host.launch();
        click(login, R.id.login_register_tv);
        Activity register = host.follow();
        assertTrue(register instanceof UiRegisterActivity);
        String code = captcha(register, R.id.register_tel_et, R.id.register_get_captcha_tv, "13900000001", "register");
        type(register, R.id.register_captcha_et, code);
        click(register, R.id.register_tv);
        // With no password the register button is refused with the empty-password message from the
        // app's strings.
        assertEquals(register.getString(R.string.login_module_register_pwd_null), toast());
        type(register, R.id.register_pwd_et, "secret1");
        type(register, R.id.register_again_pwd_et, "secret1");
        click(register, R.id.register_tv);
        // The register screen finishes only on success; the store then holds a user with that
        // number.
        waitFor(register::isFinishing);
        assertNotNull(server.store.find("users", "telephone", "13900000001"));
    }

    @Test
    public void registerWithAWrongCaptchaIsRefused() {
        click(host.launch(), R.id.login_register_tv);
        Activity register = host.follow();
        captcha(register, R.id.register_tel_et, R.id.register_get_captcha_tv, "13900000002", "register");
        type(register, R.id.register_captcha_et, "wrong");
        type(register, R.id.register_pwd_et, "secret2");
        type(register, R.id.register_again_pwd_et, "secret2");
        click(register, R.id.register_tv);
        assertEquals("验证码错误", toast());
        // A wrong code keeps the screen open and creates no user.
        assertFalse(register.isFinishing());
        assertNull(server.store.find("users", "telephone", "13900000002"));
    }

    @Test
    public void loginOpensMainAndStoresTheUser() {
        Activity login = host.launch();
        login(login, "13800000002", "wrong");
        assertEquals("手机号或密码错误", toast());
        // The SMS code alone, password left empty: a wrong one is refused, the one sent lets the user in.
        String code = captcha(login, R.id.login_tel_et, R.id.login_get_captcha_tv, "13800000002", "login");
        // Appending a digit makes a code that cannot match the one sent.
        type(login, R.id.login_captcha_et, code + "0");
        // An empty password makes the login rely on the SMS code alone.
        login(login, "13800000002", "");
        assertEquals("验证码错误", toast());
        type(login, R.id.login_captcha_et, code);
        login(login, "13800000002", "");
        assertTrue(host.follow() instanceof MainActivity);
        SPUtils sp = SPUtils.getInstance();
        // The stored token must be the one the server issued to user 2, along with that user's id
        // and number.
        assertEquals(server.store.find("users", "id", "2").get("token").getAsString(), sp.getString("sp_token"));
        assertEquals(2, sp.getInt("sp_user_id"));
        assertEquals("13800000002", sp.getString("sp_user_tel"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        Activity login = host.launch();
        click(login, R.id.login_forget_pwd_tv);
        Activity reset = host.follow();
        assertTrue(reset instanceof UiResetPwdActivity);
        String code = captcha(reset, R.id.resetpwd_tel_et, R.id.resetpwd_get_captcha_tv, "13800000001", "reset_password");
        type(reset, R.id.resetpwd_captcha_et, code);
        type(reset, R.id.resetpwd_pwd_et, "newpass");
        type(reset, R.id.resetpwd_again_pwd_et, "newpass");
        click(reset, R.id.resetpwd_submit_tv);
        waitFor(reset::isFinishing);
        login = host.top();
        // After the reset the old password is refused and only the new one logs in.
        login(login, "13800000001", "carrier1");
        assertEquals("手机号或密码错误", toast());
        login(login, "13800000001", "newpass");
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void changedServerAddressIsUsed() {
        // Clearing the saved root address makes the screen and the later login depend on what is
        // entered here.
        SPUtils.getInstance().put("sp_root_address", "");
        Activity modify = host.start(new Intent(AppHost.app(), ModifyUrlAddressActivity.class));
        type(modify, R.id.url_address_et, "");
        click(modify, R.id.confirm);
        // An empty address is refused with a toast before anything is saved.
        assertEquals("请输入正确的地址", toast());
        type(modify, R.id.url_address_et, server.rootUrl());
        type(modify, R.id.socket_address_et, server.socketUrl());
        click(modify, R.id.confirm);
        waitFor(modify::isFinishing);
        assertEquals(server.rootUrl(), SPUtils.getInstance().getString("sp_root_address"));
        // This login only reaches main if the app now sends requests to the address just saved.
        login(host.launch(), "13800000001", "carrier1");
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void socketLogoutPushReopensLogin() throws Exception {
        MainActivity main = host.login("13800000001", "carrier1");
        // Waits until one server socket connection carries an attachment, so the push sent below
        // has a connection to reach.
        waitFor(() -> server.sockets.getConnections().stream().anyMatch(c -> c.getAttachment() != null));
        // The same carrier logs in on another device: the stand-in pushes logout to this one.
        assertEquals(1, call("api/login", "telephone=13800000001&password=carrier1").get("status").getAsInt());
        waitFor(main::isFinishing);
        assertTrue(host.follow() instanceof UiLoginActivity);
        // Both car lists hear the push: still one login screen.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        // The logout push also clears the saved token.
        assertEquals("", SPUtils.getInstance().getString("sp_token"));
    }
}
