/*
 * Tests the main screen's five tabs and their pages, the home page's sections once loaded, and a
 * home refresh that fails offline and then succeeds once the network is back.
 */
package com.work.zhuangfangke;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sunfusheng.marqueeview.MarqueeView;
import com.work.zhuangfangke.activity.BuyHouseListingsActivity;
import com.youth.banner.Banner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends JobTestBase {

    /** The app opens on 首页 with the tab bar; each tab shows its page. */
    @Test
    public void opensOnHomeAndEachTabShowsItsPage() throws Exception {
        MainActivity main = main();
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        String[] labels = {"首页", "资质", "卖房", "装修", "我的"};
        // One view per tab that only that tab's page holds, checked to be shown after the tap.
        int[] pageViews = {R.id.mRecyclerView, R.id.queli_tab, R.id.listing_type_et, R.id.rent_city_st, R.id.tv_username};
        assertEquals(5, tabs.getChildCount());
        // The home page is shown before any tab is tapped.
        assertTrue(main.findViewById(R.id.mRecyclerView).isShown());
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            View page = tab(main, i).getView();
            assertTrue(labels[i], page.findViewById(pageViews[i]).isShown());
            assertTrue(tabs.getChildAt(i).isSelected());
        }
    }

    /** 首页 loads the banner, the notices, 房源信息 and 案例展示; a pull shows a request published since. */
    @Test
    public void homeRefreshLoadsBannerNoticesListingsAndCases() throws Exception {
        login("123456");
        MainActivity main = main();
        final RecyclerView home = main.findViewById(R.id.mRecyclerView);
        // Five items and five laid-out children mean every section has been loaded and bound; the
        // listings are child 3 and the cases child 4.
        waitFor("home", () -> home.getAdapter().getItemCount() == 5 && home.getChildCount() == 5);
        // The request is published through the app's own screen, so the next pull has a request
        // newer than the seeded ones.
        View publish = launch(BuyHouseListingsActivity.class, null).getWindow().getDecorView();
        type(publish, R.id.list_title_tv, "求购城东三居");
        type(publish, R.id.list_phone_tv, "13900000000");
        type(publish, R.id.list_phone_present_tv, "王先生");
        type(publish, R.id.list_content_tv, "预算三百万");
        click(publish, R.id.btnSubmit);
        waitToast("发布成功");
        // The pull starts on the first listing row, inside the listings section.
        pullDown(((ListView) home.getChildAt(3).findViewById(R.id.listView1)).getChildAt(0));
        // The new request must come first, and the section must still hold five rows.
        waitFor("new request", () -> home.getChildCount() == 5
                && ((ListView) home.getChildAt(3).findViewById(R.id.listView1)).getChildCount() == 5
                && "求购城东三居".equals(text(((ListView) home.getChildAt(3).findViewById(R.id.listView1)).getChildAt(0), R.id.content_tv)));
        assertEquals(2, ((Banner) home.getChildAt(0)).getChildCount());
        MarqueeView notices = main.findViewById(R.id.notice_view);
        assertEquals("新用户签到即送优惠券", ((TextView) notices.getChildAt(0)).getText().toString());
        assertEquals(2, notices.getChildCount());
        assertEquals("房源信息", text(home.getChildAt(3), R.id.title));
        ListView listings = home.getChildAt(3).findViewById(R.id.listView1);
        assertEquals(5, listings.getAdapter().getCount());
        // The seeded rows follow the new one, at their shifted positions.
        assertEquals("求购栖霞小户型", text(listings.getChildAt(1), R.id.content_tv));
        assertEquals("河西三室两厅急售", text(listings.getChildAt(3), R.id.content_tv));
        assertEquals("案例展示", text(home.getChildAt(4), R.id.title));
        GridView cases = home.getChildAt(4).findViewById(R.id.gridView);
        assertEquals(3, cases.getAdapter().getCount());
        assertEquals("现代简约", text(cases.getChildAt(0), R.id.text_title));
    }

    /** A pull whose requests fail empties the sections and ends, so the next pull loads them again. */
    @Test
    public void failedHomePullEndsSoTheNextOneLoads() throws Exception {
        MainActivity main = main();
        final RecyclerView home = main.findViewById(R.id.mRecyclerView);
        waitFor("home", () -> home.getAdapter().getItemCount() == 5 && home.getChildCount() == 5);
        offline();
        // Every request is now answered 503, and the refresh must still end.
        pullDown(home.getChildAt(3));
        // Three children means the two sections whose data failed have been removed.
        waitFor("emptied", () -> home.getChildCount() == 3);
        online();
        // Each poll pulls again, so the wait holds once a pull made after going back online has
        // restored all five sections.
        waitFor("sections again", () -> {
            pullDown(home.getChildAt(0));
            return home.getChildCount() == 5;
        });
    }
}
