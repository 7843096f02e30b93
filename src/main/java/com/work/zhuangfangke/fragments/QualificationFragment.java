/*
 * Shows a tabbed set of article lists whose tabs come from the server. When lazyload runs, it
 * posts a fixed pid to getSubCatList and shows a loading dialog for the length of the request. On
 * success it creates one QualificationChildFragment per returned category and places them in a
 * ViewPager. It also builds a MagicIndicator navigator titled with the category names and links it
 * to the pager. A static field holds one shared instance that getInstance hands out and onDestroy
 * clears.
 */
package com.work.zhuangfangke.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.MyOderViewPagerAdapter;
import com.work.zhuangfangke.base.BaseLazyFragment;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.bean.SubCatListBean;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.https.onOKJsonHttpResponseHandler;
import com.work.zhuangfangke.widget.indicator.MagicIndicator;
import com.work.zhuangfangke.widget.indicator.ViewPagerHelper;
import com.work.zhuangfangke.widget.indicator.buildins.UIUtil;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class QualificationFragment extends BaseLazyFragment {
    @BindView(R.id.queli_tab)
    MagicIndicator queliTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Holds one child per category, in the order the server lists them; the pager adapter and the
     * tab titles both index by this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The inflated root, kept in a field and returned from onCreateView.
     */
    private View view;
    /**
     * Shared instance behind getInstance; being static, it lives on across view rebuilds until
     * onDestroy clears it.
     */
    public static QualificationFragment fragment;

    /**
     * Returns a single static instance, created on the first call and reused until it is destroyed.
     */
    public static QualificationFragment getInstance() {
        if (fragment == null) {
            fragment = new QualificationFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_consultation is the layout that must supply queli_tab and viewpager for the
        // binding below.
        view = inflater.inflate(R.layout.fragment_consultation, container, false);
        ButterKnife.bind(this, view);
        init();
        addListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance getInstance handed out resets the field; destroying a separately
        // created instance leaves the shared one in place.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    protected void lazyload() {
        getSubCatList();
    }

    private void getSubCatList() {
        RequestParams requestParams = new RequestParams();
        // The fixed pid is the only parameter; each subcategory in the reply becomes one tab.
        requestParams.put("pid", 9);
        HttpUtils.postNoTToken("https://api.example/app.php?c=Article&a=getSubCatList", requestParams, new onOKJsonHttpResponseHandler<SubCatListBean>(new TypeToken<Response<SubCatListBean>>() {
        }) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                showToast(responseString);
            }

            // The loading dialog opens when the request starts and closes in onFinish, which
            // AsyncHttpClient runs after success and failure alike.
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Response<SubCatListBean> response) {
                // The reply can come after the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    final List<SubCatListBean.SubCatListChildBean> sublist = response.getData().getSublist();
                    // Each child gets its category under "datas", the key
                    // QualificationChildFragment reads. isQualification is not set, so the
                    // children open tapped images in the viewer.
                    for (SubCatListBean.SubCatListChildBean subCatListChildBean : sublist) {
                        QualificationChildFragment qualificationChildFragment = new QualificationChildFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("datas", subCatListChildBean);
                        qualificationChildFragment.setArguments(bundle);
                        fragments.add(qualificationChildFragment);
                    }
                    // Built on getChildFragmentManager, so the pages are nested in this fragment
                    // rather than in the activity.
                    MyOderViewPagerAdapter myOderViewPagerAdapter = new MyOderViewPagerAdapter(getChildFragmentManager(), fragments);
                    viewpager.setAdapter(myOderViewPagerAdapter);

                    queliTab.setBackgroundResource(R.drawable.round_indicator_bg);

                    CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            // The tab count equals the number of pages, so title i and page i name
                            // the same category.
                            return sublist == null ? 0 : sublist.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            // Each title is a ClipPagerTitleView inside a BadgePagerTitleView,
                            // drawn in the app colour with white as its clip colour.
                            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                            ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                            clipPagerTitleView.setText(sublist.get(index).getCat_name());
                            clipPagerTitleView.setTextColor(getResources().getColor(R.color.appColor));
                            clipPagerTitleView.setClipColor(Color.WHITE);
                            clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // index is captured per title, so a tap selects that
                                    // category's page.
                                    viewpager.setCurrentItem(index);
                                }
                            });
                            badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                            return badgePagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            float navigatorHeight = context.getResources().getDimension(R.dimen.margin_size35);
                            float borderWidth = UIUtil.dip2px(context, 1);
                            // The line fills the bar minus one border above and below. With a 105
                            // px bar and a 3 px border, it is 99 px tall.
                            float lineHeight = navigatorHeight - 2 * borderWidth;
                            indicator.setLineHeight(lineHeight);
                            indicator.setRoundRadius(2.0F);
                            // Offsetting by one border width keeps the line inside the border on
                            // that edge.
                            indicator.setYOffset(borderWidth);
                            indicator.setColors(getResources().getColor(R.color.appColor));
                            return indicator;
                        }
                    });
                    queliTab.setNavigator(commonNavigator);
                    LinearLayout titleContainer = commonNavigator.getTitleContainer();
                    // SHOW_DIVIDER_MIDDLE puts a divider only between tabs, none at either end.
                    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
                    // Links pager and indicator so that swiping pages moves the highlight, just as
                    // tapping a title moves the pager.
                    ViewPagerHelper.bind(queliTab, viewpager);

                    // A limit equal to the number of categories lets the ViewPager keep every page
                    // on either side of the current one, so no child is dropped when switching
                    // tabs.
                    viewpager.setOffscreenPageLimit(sublist.size());
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    private void addListener() {

    }

    private void init() {

    }
}
