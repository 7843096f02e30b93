/*
 * Tests the money screens opened from 我的: daily sign-in, coupons, the wallet and withdrawals, bank
 * cards, and the three rankings. Some tests change data on the server and then open a screen again
 * through reopened, which keeps tapping the 我的 item until the extra it hands on carries the new
 * figure.
 */
package com.work.zhuangfangke;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.work.zhuangfangke.activity.LeaderBoardActivity;
import com.work.zhuangfangke.my.BankCardActivity;
import com.work.zhuangfangke.my.CouponActivity;
import com.work.zhuangfangke.my.ProfitActivity;
import com.work.zhuangfangke.my.SignInActivity;
import com.work.zhuangfangke.my.SortLeaderBoardActivity;
import com.work.zhuangfangke.my.WalletActicity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends JobTestBase {

    /** Taps the 我的 item until 我的 has reloaded and hands on the figure; opens what it starts. */
    private <T extends Activity> T reopened(MainActivity main, int id, Class<T> cls, String key, String figure) throws Exception {
        // A one-slot array lets the lambda hand the last intent out of the wait.
        Intent[] opened = new Intent[1];
        waitFor(key + " " + figure, () -> {
            // 我的 reloads its figures asynchronously, so earlier taps may still carry the old
            // value; each tap's intent is taken off the queue, and only the last one is kept.
            main.findViewById(id).performClick();
            opened[0] = shadowOf(main).getNextStartedActivity();
            return figure.equals(opened[0].getStringExtra(key));
        });
        return launch(cls, opened[0]);
    }

    /** 签到 adds vouchers and a record, which 优惠券 then shows; a second sign-in that day is refused. */
    @Test
    public void signInOncePerDay() throws Exception {
        MainActivity main = myTab();
        SignInActivity signIn = menu(main, R.id.tv_one, SignInActivity.class);
        View root = signIn.getWindow().getDecorView();
        ListView records = signIn.findViewById(R.id.listView);
        // Two seeded records before signing in.
        waitCount(records, 2);
        click(root, R.id.btnSubmit);
        waitToast("签到成功，获得10张优惠券");
        // The sign-in adds one record, which comes first and shows +10.
        waitCount(records, 3);
        assertEquals("优惠券   +10", text(records.getChildAt(0), R.id.tv_two));
        // 30 coupons at the start plus 10 from the sign-in gives 40, shown both in the extra and
        // on the coupon screen.
        assertEquals("优惠券：40", text(reopened(main, R.id.tv_three, CouponActivity.class, "point", "40"), R.id.tv_num));
        // Back on the sign-in screen, whose views are still reachable through root.
        click(root, R.id.btnSubmit);
        waitToast("今天已经签到过了");
        // The refused sign-in adds no record.
        assertEquals(3, records.getCount());
    }

    /** 优惠券 shows the count and the records, + and − as such. */
    @Test
    public void couponsShowCountAndSignedRecords() throws Exception {
        CouponActivity coupons = menu(myTab(), R.id.tv_three, CouponActivity.class);
        assertEquals("优惠券：30", text(coupons, R.id.tv_num));
        ListView records = coupons.findViewById(R.id.listView);
        waitCount(records, 2);
        // waitCount checks the adapter; this also waits until both rows are laid out before they
        // are read.
        waitFor("rows", () -> records.getChildCount() == 2);
        // Newest first: the -5 record sits above the +10 one.
        assertEquals("优惠券   -5", text(records.getChildAt(0), R.id.tv_two));
        assertEquals("2026-12-02 10:30:00", text(records.getChildAt(0), R.id.tv_one));
        assertEquals("优惠券   +10", text(records.getChildAt(1), R.id.tv_two));
    }

    /** The balance and records; a withdrawal to the chosen card, refused without card, amount or funds. */
    @Test
    public void walletWithdrawsToChosenCard() throws Exception {
        MainActivity main = myTab();
        WalletActicity wallet = menu(main, R.id.tv_four, WalletActicity.class);
        View root = wallet.getWindow().getDecorView();
        assertEquals("余额：1000.00元", text(root, R.id.tv_num));
        GridView records = wallet.findViewById(R.id.gv_record);
        waitCount(records, 3);
        String[] amounts = {"-200.00元", "200.00元", "+1000.00元"};
        for (int i = 0; i < 3; i++) {
            assertEquals(amounts[i], text(records.getChildAt(i), R.id.tv_two));
            // Each record's time has the form yyyy-MM-dd HH:mm.
            assertTrue(text(records.getChildAt(i), R.id.tv_three).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        }
        assertEquals("推荐奖励", text(records.getChildAt(1), R.id.tv_one));
        // The checks come in a fixed order (card, then amount, then funds), and each toast here
        // names the first one that fails.
        click(root, R.id.btnSubmit);
        waitToast("请选择银行卡");
        GridView cards = wallet.findViewById(R.id.gridView);
        waitCount(cards, 1);
        waitFor("card row", () -> cards.getChildCount() == 1);
        // Tapping the row's clickable area ticks its box, which marks the card as chosen.
        click(cards.getChildAt(0), R.id.be_click_ll);
        assertTrue(((CheckBox) cards.getChildAt(0).findViewById(R.id.rb_two)).isChecked());
        click(root, R.id.btnSubmit);
        waitToast("请填写提现金额");
        // 5000 is more than the balance of 1000.00.
        type(root, R.id.et_money, "5000");
        click(root, R.id.btnSubmit);
        waitToast("余额不足");
        type(root, R.id.et_money, "100");
        click(root, R.id.btnSubmit);
        waitToast("提现申请已提交");
        // 1000.00 minus 100 leaves 900.00.
        waitFor("balance", () -> "余额：900.00元".equals(text(root, R.id.tv_num)));
        waitCount(records, 4);
        // The new record comes first and carries the balance left after it.
        assertEquals("-100元", text(records.getChildAt(0), R.id.tv_two));
        assertEquals("余额：900.00", text(records.getChildAt(0), R.id.tv_four));
        assertEquals("余额：900.00元", text(reopened(main, R.id.tv_four, WalletActicity.class, "balance", "900.00"), R.id.tv_num));
    }

    /** Cards with their bank and masked number; adding one of a chosen type; a long press deletes. */
    @Test
    public void bankCardsAddAndDelete() throws Exception {
        BankCardActivity bank = menu(myTab(), R.id.tv_five, BankCardActivity.class);
        View root = bank.getWindow().getDecorView();
        ListView list = bank.findViewById(R.id.listView);
        waitCount(list, 1);
        assertEquals("中国工商银行", text(list.getChildAt(0), R.id.tv_one));
        // Only the last four digits of the card number are shown.
        assertEquals("**** **** **** 7890", text(list.getChildAt(0), R.id.tv_num));
        waitFor("types", () -> "支付宝".equals(text(root, R.id.sp_type)));
        click(root, R.id.btnSubmit);
        waitToast("请填写卡号");
        root.findViewById(R.id.sp_type).performClick();
        // Item 7 of the type popup is the bank that the new card shows below.
        pickItem(7);
        type(root, R.id.et_card_num, "6225880012345678");
        type(root, R.id.et_name, "张三");
        click(root, R.id.btnSubmit);
        waitToast("添加成功");
        waitCount(list, 2);
        waitFor("rows", () -> list.getChildCount() == 2);
        // The new card is listed first.
        assertEquals("招商银行", text(list.getChildAt(0), R.id.tv_one));
        assertEquals("**** **** **** 5678", text(list.getChildAt(0), R.id.tv_num));
        // Row 1 is now the seeded card; the long press asks for confirmation in a dialog.
        longClickRow(list, 1);
        pressDialog("确认");
        waitToast("删除成功");
        waitCount(list, 1);
        assertEquals("招商银行", text(list.getChildAt(0), R.id.tv_one));
    }

    /**
     * Checks four rows for names and figures in order, with the crown shown on the first three and
     * gone on the fourth.
     */
    private void assertBoard(ListView board, String[] names, String[] figures) throws Exception {
        waitCount(board, 4);
        waitFor("rows", () -> board.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            View row = board.getChildAt(i);
            assertEquals(names[i], text(row, R.id.user_name));
            assertEquals(figures[i], text(row, R.id.recommended_number));
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.crown_icon).getVisibility());
        }
    }

    /** 推荐, 装修 and 收益 rankings, each sorted by its figure, crowns on the first three only. */
    @Test
    public void rankings() throws Exception {
        MainActivity main = myTab();
        String[] users = {"张三", "李四", "王五", "赵六"};
        // All three boards list the same users in the same order, each sorted by its own figure
        // from highest to lowest.
        assertBoard(menu(main, R.id.tv_two, LeaderBoardActivity.class).findViewById(R.id.listView),
                users, new String[]{"12", "8", "3", "1"});
        assertBoard(menu(main, R.id.tv_zero, SortLeaderBoardActivity.class).findViewById(R.id.listView),
                users, new String[]{"2", "1", "0", "0"});
        ListView profit = menu(main, R.id.tv_sy, ProfitActivity.class).findViewById(R.id.listView);
        assertBoard(profit, users, new String[]{"1000.00", "300.00", "0", "0"});
        // The profit board's rows also carry a label, checked on the last row.
        assertEquals("总金额", text(profit.getChildAt(3), R.id.tv_name));
    }
}
