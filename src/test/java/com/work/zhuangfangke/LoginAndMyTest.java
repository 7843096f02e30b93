/*
 * Tests logging in when 我的 asks for it, the errors the login screen reports, and the screen that
 * each 我的 item starts together with the extras it hands on.
 */
package com.work.zhuangfangke;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.work.zhuangfangke.activity.BuyHouseListingsActivity;
import com.work.zhuangfangke.activity.LeaderBoardActivity;
import com.work.zhuangfangke.activity.NewsActivity;
import com.work.zhuangfangke.activity.SellersRentalInformationActivity;
import com.work.zhuangfangke.activity.ShareActivity;
import com.work.zhuangfangke.bean.UserInfoBean;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.login.LoginActivity;
import com.work.zhuangfangke.my.BankCardActivity;
import com.work.zhuangfangke.my.CouponActivity;
import com.work.zhuangfangke.my.FeedbackActivity;
import com.work.zhuangfangke.my.MyInformationActivity;
import com.work.zhuangfangke.my.ProfitActivity;
import com.work.zhuangfangke.my.SetUpActivity;
import com.work.zhuangfangke.my.SignInActivity;
import com.work.zhuangfangke.my.SortLeaderBoardActivity;
import com.work.zhuangfangke.my.WalletActicity;
import com.work.zhuangfangke.my.fragment.MyUploadActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginAndMyTest extends JobTestBase {

    /** 我的 without a token asks to log in (105); logging in fills 我的. */
    @Test
    public void myAsksToLogInThenShowsTheUser() throws Exception {
        // Nothing logs in first, so this test starts with no stored token.
        final MainActivity main = main();
        // The page is taken before logging in; the final wait checks that it fills in place.
        final View my = tab(main, 4).getView();
        // peek leaves the intent queued, so next can still take and check it.
        waitFor("login asked", () -> shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = next(main, LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_account, ACCOUNT);
        type(root, R.id.et_password, "123456");
        click(root, R.id.btnSubmit);
        waitFor("login", login::isFinishing);
        // RESULT_OK is the result that tells the opener the login succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Reads the token and the account back from the app's preferences, to show that the login
        // was stored.
        assertFalse(SPUtils.getStringData(login, Constants.TOKEN, "").isEmpty());
        assertEquals(ACCOUNT, SPUtils.getStringData(login, Constants.ACCOUT, ""));
        waitFor("user", () -> "张三".equals(text(my, R.id.tv_username)));
    }

    /** Login errors: an empty account, an empty password, a wrong password (the server's message). */
    @Test
    public void loginNamesEmptyFieldsAndRefusesWrongPassword() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        View root = login.getWindow().getDecorView();
        // Both fields are empty here, and the account is the one named first.
        click(root, R.id.btnSubmit);
        waitToast("请输入账号");
        type(root, R.id.et_account, ACCOUNT);
        click(root, R.id.btnSubmit);
        waitToast("请输入密码");
        type(root, R.id.et_password, "654321");
        click(root, R.id.btnSubmit);
        // This message comes from the server's reply, not from a check on the device.
        waitToast("账号或密码错误");
        assertFalse(login.isFinishing());
        // A refused login must leave no token behind.
        assertEquals("", SPUtils.getStringData(login, Constants.TOKEN, ""));
    }

    /** Each 我的 item opens its screen, with what it hands on. */
    @Test
    public void myMenuOpensEachScreen() throws Exception {
        MainActivity main = myTab();
        // items and screens run in parallel, so the item at index i must start screens[i]; two
        // items both open MyUploadActivity.
        int[] items = {R.id.tv_right, R.id.ll_my_info, R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three,
                R.id.tv_four, R.id.tv_five, R.id.tv_sy, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine,
                R.id.tv_ten, R.id.tv_eleven, R.id.tv_twelve};
        Class<?>[] screens = {SetUpActivity.class, MyInformationActivity.class, SortLeaderBoardActivity.class,
                SignInActivity.class, LeaderBoardActivity.class, CouponActivity.class, WalletActicity.class,
                BankCardActivity.class, ProfitActivity.class, MyUploadActivity.class, MyUploadActivity.class,
                BuyHouseListingsActivity.class, SellersRentalInformationActivity.class, ShareActivity.class,
                NewsActivity.class, FeedbackActivity.class};
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            // The intents are only read and never launched, so none of these screens is built.
            main.findViewById(items[i]).performClick();
            started[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // Index 1 is the profile item; indexes 5, 6, 11, 12 and 14 are 优惠券, the wallet, the two
        // listing screens and the news item, and each is checked for the figure it hands on.
        assertEquals("张三", ((UserInfoBean) started[1].getSerializableExtra("info")).user_msg.username);
        assertEquals("30", started[5].getStringExtra("point"));
        assertEquals("1000.00", started[6].getStringExtra("balance"));
        assertEquals(1, started[11].getIntExtra("status", 0));
        assertEquals(1, started[12].getIntExtra("status", 0));
        assertEquals("10", started[14].getStringExtra("article_id"));
    }
}
