/*
 * Builds a bottom tab bar from five Tab entries and switches the content area between their
 * fragments. onCreate fills tabs, inflates one TextView per tab whose click calls selectTab, and
 * reserves a null slot in fragments for each tab. selectTab creates a tab's fragment the first
 * time it is chosen and afterwards only hides and shows it, so each fragment keeps its state while
 * others are selected. current links the two lists to the visible tab.
 */
package com.work.zhuangfangke;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.config.Tab;
import com.work.zhuangfangke.fragments.DecorationListingsFragment;
import com.work.zhuangfangke.fragments.HomeFragment;
import com.work.zhuangfangke.fragments.MyFragment;
import com.work.zhuangfangke.fragments.QualificationFragment;
import com.work.zhuangfangke.fragments.SellHouseRentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部标签栏，每个标签一个 Fragment
 */
public class MainActivity extends BaseActivity {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private LinearLayout llTabs;
    /**
     * Index of the visible tab; it is -1 until the first selectTab call, so nothing is hidden on
     * that first pass.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 标签页的 Fragment 由 selectTab 重新创建，不从保存的状态恢复
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        llTabs = findViewById(R.id.ll_tabs);
        tabs.add(new Tab(R.drawable.tab_home, R.string.tab_home, HomeFragment.class));
        tabs.add(new Tab(R.drawable.tab_qual, R.string.tab_qualification, QualificationFragment.class));
        tabs.add(new Tab(R.drawable.tab_sell, R.string.tab_sell, SellHouseRentFragment.class));
        tabs.add(new Tab(R.drawable.tab_deco, R.string.tab_decoration, DecorationListingsFragment.class));
        tabs.add(new Tab(R.drawable.tab_my, R.string.tab_my, MyFragment.class));
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.item_tab, llTabs, false);
            tabView.setText(tabs.get(i).getText());
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, tabs.get(i).getImage(), 0, 0);
            final int index = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            llTabs.addView(tabView);
            // One null slot per tab keeps fragments index-aligned with tabs and with the children
            // of llTabs; selectTab fills the slot on first selection.
            fragments.add(null);
        }
        selectTab(0);
    }

    private void selectTab(int index) {
        // Tapping the visible tab again does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(index);
        // On the first visit the fragment is created from its class name and added to fl_content;
        // later visits only show the stored instance. For example, going 0 → 2 → 0 adds fragment 2
        // once and shows fragment 0 again without recreating it.
        if (fragment == null) {
            fragment = Fragment.instantiate(this, tabs.get(index).getFragment().getName());
            fragments.set(index, fragment);
            transaction.add(R.id.fl_content, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        // Only the chosen tab view is marked selected, so the tab bar highlights one tab at a
        // time.
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            llTabs.getChildAt(i).setSelected(i == index);
        }
        current = index;
    }
}
