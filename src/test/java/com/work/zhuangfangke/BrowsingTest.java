/*
 * Robolectric tests of browsing. They cover the home listings and their detail screens, the
 * listing list with paging and deletion, case categories and articles, and the qualification tabs.
 * Most tests start MainActivity and wait with waitFor or waitCount for asynchronous lists to fill.
 * They then click rows and use next to check the activity started after the click.
 */
package com.work.zhuangfangke;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.work.zhuangfangke.activity.BuyHouseRentActivity;
import com.work.zhuangfangke.activity.CaseListShowActivity;
import com.work.zhuangfangke.activity.CaseShowActivity;
import com.work.zhuangfangke.activity.ImagePagerActivity;
import com.work.zhuangfangke.activity.NewsActivity;
import com.work.zhuangfangke.activity.QualificationDetailsActivity;
import com.work.zhuangfangke.activity.SellersLeaseInformationActivity;
import com.work.zhuangfangke.adapter.HomeClassAdapter;
import com.work.zhuangfangke.bean.HomeClassBean;
import com.work.zhuangfangke.bean.HomeListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BrowsingTest extends JobTestBase {

    /**
     * Waits for all five home sections, then returns the listing ListView inside the fourth one,
     * at index 3.
     */
    private ListView homeListings(MainActivity main) throws Exception {
        final RecyclerView home = main.findViewById(R.id.mRecyclerView);
        waitFor("home", () -> home.getChildCount() == 5);
        return home.getChildAt(3).findViewById(R.id.listView1);
    }

    /** A B item opens its buy request, an S item its sale with images; an image opens the pager. */
    @Test
    public void homeItemsOpenBuyAndSaleDetails() throws Exception {
        MainActivity main = main();
        ListView listings = homeListings(main);
        // Row 0 is a buy request, so it opens BuyHouseRentActivity with its contact name and
        // phone.
        clickRow(listings, 0);
        BuyHouseRentActivity buy = next(main, BuyHouseRentActivity.class);
        waitShows(buy, "求购栖霞小户型");
        assertEquals("联系人：李女士", text(buy, R.id.custmer_name_tv));
        assertEquals("联系电话：13800000002", text(buy, R.id.customer_phone_tv));

        // Row 4 is a sale, so it opens QualificationDetailsActivity with its images, title and
        // address.
        clickRow(listings, 4);
        QualificationDetailsActivity sale = next(main, QualificationDetailsActivity.class);
        final GridView images = sale.findViewById(R.id.gridView);
        // Waits for two images by count, then for two laid-out cells, because clicking row 1 needs
        // its cell view.
        waitCount(images, 2);
        assertEquals("鼓楼精装两居出售", text(sale, R.id.titleView));
        waitShows(sale, "详细地址：南京市鼓楼区中山北路1号");
        waitFor("image cells", () -> images.getChildCount() == 2);
        clickRow(images, 1);
        ImagePagerActivity pager = next(sale, ImagePagerActivity.class);
        ViewPager viewPager = pager.findViewById(R.id.viewpager);
        // The pager gets both images and opens at the tapped one, index 1.
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
    }

    /** HomeClassAdapter opens B and S items only; another type only says 类型错误. */
    @Test
    public void homeListingOfAnotherTypeSaysTypeError() throws Exception {
        MainActivity main = main();
        // Gson parses this lenient JSON with unquoted keys and single quotes. Type X is neither B
        // nor S, and the section adapter is tested on its own with that one item.
        HomeClassBean listings = new Gson().fromJson("{title:'房源信息',list:[{id:'9',title:'t',type:'X'}]}", HomeClassBean.class);
        RecyclerView sections = new RecyclerView(main);
        sections.setLayoutManager(new LinearLayoutManager(main));
        sections.setAdapter(new HomeClassAdapter(main, R.layout.today_highlights_item, Arrays.asList(listings)));
        // Replacing the content puts only this list on screen.
        main.setContentView(sections);
        waitFor("sections", () -> sections.getChildCount() == 1);
        clickRow((ListView) sections.getChildAt(0).findViewById(R.id.listView1), 0);
        waitToast("类型错误");
        // Nothing is started for the unknown type; only the toast shows.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** 房源信息 更多 lists every buy request. */
    @Test
    public void moreListsAllBuyRequests() throws Exception {
        MainActivity main = main();
        homeListings(main);
        // 更多 sits in the same fourth home section as the listings.
        click(((RecyclerView) main.findViewById(R.id.mRecyclerView)).getChildAt(3), R.id.seeMore);
        SellersLeaseInformationActivity all = next(main, SellersLeaseInformationActivity.class);
        ListView list = all.findViewById(R.id.listView);
        // The first page holds 10 rows, and row 0 is the same buy request as on the home screen.
        waitCount(list, 10);
        assertEquals("求购栖霞小户型", text(list.getChildAt(0), R.id.titleView));
        assertEquals("李女士", text(list.getChildAt(0), R.id.custmer_name_tv));
    }

    /** A case category opens its articles, an article its content; CaseShowActivity lists them. */
    @Test
    public void casesOpenArticlesAndContent() throws Exception {
        MainActivity main = main();
        final RecyclerView home = main.findViewById(R.id.mRecyclerView);
        waitFor("home", () -> home.getChildCount() == 5);
        // The fifth home section holds the case categories, and cell 1 opens its article list.
        clickRow((GridView) home.getChildAt(4).findViewById(R.id.gridView), 1);
        CaseListShowActivity cases = next(main, CaseListShowActivity.class);
        GridView articles = cases.findViewById(R.id.gridView);
        waitCount(articles, 2);
        assertEquals("北欧风格两居室改造", text(articles.getChildAt(0), R.id.text_title));
        // Only two articles exist, so loading more reports 没有更多数据了.
        loadMore(articles);
        waitToast("没有更多数据了");
        clickRow(articles, 0);
        NewsActivity news = next(cases, NewsActivity.class);
        waitFor("content", () -> "北欧风格两居室改造".equals(text(news, R.id.readContent).trim()));
        assertEquals("案例展示", text(news, R.id.tv_title));

        // CaseShowActivity is launched on its own, and tapping cell 2 must pass cat_id 6 to the
        // article list.
        CaseShowActivity all = launch(CaseShowActivity.class, null);
        GridView categories = all.findViewById(R.id.gridView);
        waitCount(categories, 3);
        waitFor("cells", () -> categories.getChildCount() == 3);
        clickRow(categories, 2);
        assertEquals("6", next(all, CaseListShowActivity.class).getIntent().getStringExtra("cat_id"));
    }

    /** One tab per qualification category, 8 articles a page, titles and swipes change page. */
    @Test
    public void qualificationTabsPageAndLoadMore() throws Exception {
        MainActivity main = main();
        View page = tab(main, 1).getView();
        final ViewPager pager = page.findViewById(R.id.viewpager);
        // Three tabs give three pager children. The first page shows 8 articles until load more
        // adds 2 more.
        waitFor("tabs", () -> pager.getAdapter() != null && pager.getChildCount() == 3);
        final GridView first = pager.getChildAt(0).findViewById(R.id.gridView);
        waitCount(first, 8);
        loadMore(first);
        waitCount(first, 10);
        // The tenth article opens ImagePagerActivity with exactly one image URL.
        clickRow(first, 9);
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), image.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://api.example/files/article.png"}, image.getStringArrayExtra("image_urls"));

        View tabTitle = findTitle(page, "设计资质");
        tabTitle.performClick();
        // Both the current item and a scroll of one pager width are required, so the smooth scroll
        // must have ended on page 1.
        waitFor("page 1", () -> {
            pager.computeScroll(); // as each drawn frame does
            return pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth();
        });
        // The selected title turns white, while titles that are not selected use appColor.
        assertEquals(Color.WHITE, ((TextView) tabTitle).getCurrentTextColor());
        final GridView second = pager.getChildAt(1).findViewById(R.id.gridView);
        waitCount(second, 3);
        // Clears the toasts recorded so far, so the toast awaited next comes from this page's load
        // more.
        ShadowToast.reset();
        loadMore(second);
        waitToast("没有更多数据了");

        // Selecting page 2 directly must move the highlight through ViewPagerHelper: 荣誉证书 turns
        // white and 设计资质 goes back to appColor.
        pager.setCurrentItem(2);
        waitFor("page 2", () -> ((TextView) findTitle(page, "荣誉证书")).getCurrentTextColor() == Color.WHITE);
        assertEquals(main.getResources().getColor(R.color.appColor), ((TextView) tabTitle).getCurrentTextColor());
    }

    /** Buy requests page by 10, open their detail, and only the user's own can be deleted. */
    @Test
    public void buyRequestsPageOpenAndDeleteOwn() throws Exception {
        // Logs in first, because the deletions below are accepted only for the user's own
        // postings.
        login("123456");
        SellersLeaseInformationActivity all = launch(SellersLeaseInformationActivity.class, null);
        ListView list = all.findViewById(R.id.listView);
        waitCount(list, 10);
        // Load more adds one row, 11 in all, and the new row 10 opens the buy request with id 1.
        loadMore(list);
        waitCount(list, 11);
        clickRow(list, 10);
        assertEquals("1", next(all, BuyHouseRentActivity.class).getIntent().getStringExtra("id"));
        // Backing out of the confirm dialog must delete nothing.
        longClickRow(list, 0);
        ShadowDialog.getLatestDialog().onBackPressed();
        // Confirming on row 1 deletes it. The list reloads to 10 rows, and the row that followed
        // moves up to position 1.
        longClickRow(list, 1);
        pressDialog("确认");
        waitToast("删除成功");
        waitCount(list, 10);
        assertEquals("求购秦淮老城区", ((HomeListBean.HomeListChildBean) list.getItemAtPosition(1)).getTitle());
        // Row 0 belongs to someone else, so the delete is refused with a toast.
        longClickRow(list, 0);
        pressDialog("确认");
        waitToast("只能删除自己发布的信息");
    }

    /** A load more that fails ends, and the next one asks for the same page. */
    @Test
    public void failedLoadMoreEndsAndTheNextAsksForThatPage() throws Exception {
        // Loads the first page of both a grid and a list, then fails one load more on each while
        // offline. Back online, the next load more must bring exactly the next page, 10 and 11
        // rows, so no page was skipped.
        MainActivity main = main();
        final ViewPager pager = tab(main, 1).getView().findViewById(R.id.viewpager);
        waitFor("tabs", () -> pager.getAdapter() != null && pager.getChildCount() == 3);
        GridView grid = pager.getChildAt(0).findViewById(R.id.gridView);
        waitCount(grid, 8);
        ListView list = launch(SellersLeaseInformationActivity.class, null).findViewById(R.id.listView);
        waitCount(list, 10);
        offline();
        loadMore(grid);
        loadMore(list);
        settle();
        online();
        loadMore(grid);
        waitCount(grid, 10);
        loadMore(list);
        waitCount(list, 11);
    }

    /**
     * Returns the first view whose text contains name, which findViewsWithText matches ignoring
     * case. found.get(0) throws IndexOutOfBoundsException when nothing matches.
     */
    private static View findTitle(View page, String name) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
