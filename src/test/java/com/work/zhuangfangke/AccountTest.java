/*
 * Robolectric tests of the account screens reached from the 我的 tab: logout, editing the profile,
 * and the help, feedback and share entries. Each test opens a screen through a menu item on
 * MainActivity and drives its views. Asynchronous results are awaited with waitFor or waitToast.
 */
package com.work.zhuangfangke;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.work.zhuangfangke.activity.NewsActivity;
import com.work.zhuangfangke.activity.ShareActivity;
import com.work.zhuangfangke.bean.UserInfoBean;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.login.LoginActivity;
import com.work.zhuangfangke.my.FeedbackActivity;
import com.work.zhuangfangke.my.MyInformationActivity;
import com.work.zhuangfangke.my.SetUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends JobTestBase {

    /** 退出登录 forgets the token and opens login; 我的 then asks to log in. */
    @Test
    public void logoutForgetsTokenAndMyAsksToLogIn() throws Exception {
        final MainActivity main = myTab();
        SetUpActivity setUp = menu(main, R.id.tv_right, SetUpActivity.class);
        click(setUp.getWindow().getDecorView(), R.id.btnSubmit);
        // Finishing happens only in loginOut, which runs from the logout request's callback. The
        // test therefore waits instead of checking right after the click.
        waitFor("logout", setUp::isFinishing);
        next(setUp, LoginActivity.class);
        // Passing "" as the default means the check holds whether the token key holds an empty
        // string or is absent.
        assertEquals("", SPUtils.getStringData(setUp, Constants.TOKEN, ""));
        // Pulling down refreshes 我的. With no token, the refresh is expected to start the login
        // screen.
        pullDown(main.findViewById(R.id.refresh_layout).findViewById(R.id.tv_title));
        waitFor("login asked", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
    }

    /** A new user name and an uploaded avatar show on 我的. */
    @Test
    public void changeUserNameAndAvatar() throws Exception {
        final MainActivity main = myTab();
        MyInformationActivity info = menu(main, R.id.ll_my_info, MyInformationActivity.class);
        View form = info.getWindow().getDecorView();
        assertEquals("张三", text(form, R.id.et_name));
        type(form, R.id.et_name, "张大三");
        click(form, R.id.btnSubmit);
        waitToast("修改成功");
        waitFor("我的 refreshed", () -> "张大三".equals(text(main, R.id.tv_username)));

        click(form, R.id.civ_head);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The default of true means this passes only when the extra is present and false, so a
        // picker intent that omits it fails.
        assertFalse(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        // Returns a local image file as the picked photo.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("me.png"))));
        waitToast("头像修改成功");
        // Each attempt clicks the info row and reads the UserInfoBean carried by the started
        // intent, comparing the avatar path rather than the image. Attempts repeat until the path
        // matches the uploaded one.
        waitFor("我的 has the new avatar", () -> {
            main.findViewById(R.id.ll_my_info).performClick();
            Intent again = shadowOf(main).getNextStartedActivity();
            return "/uploads/1.jpg".equals(((UserInfoBean) again.getSerializableExtra("info")).user_detail.avatar);
        });
    }

    /** 帮助中心 shows article 10; feedback is sent, an empty one named; share opens the chooser. */
    @Test
    public void helpFeedbackAndShare() throws Exception {
        MainActivity main = myTab();
        NewsActivity help = menu(main, R.id.tv_eleven, NewsActivity.class);
        assertEquals("帮助中心", text(help, R.id.tv_title));
        waitShows(help, "发布求购、出售或装修登记前请先登录");

        // An empty submit must be refused with a toast before a filled one succeeds and clears the
        // field.
        View feedback = menu(main, R.id.tv_twelve, FeedbackActivity.class).getWindow().getDecorView();
        click(feedback, R.id.btnSubmit);
        waitToast("请填写反馈内容");
        type(feedback, R.id.et_content, "希望增加地图找房");
        click(feedback, R.id.btnSubmit);
        waitToast("感谢您的反馈");
        assertEquals("", text(feedback, R.id.et_content));

        ShareActivity share = menu(main, R.id.tv_ten, ShareActivity.class);
        click(share.getWindow().getDecorView(), R.id.btnSubmit);
        // Sharing goes through a chooser whose wrapped ACTION_SEND intent carries share_text.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(share.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
