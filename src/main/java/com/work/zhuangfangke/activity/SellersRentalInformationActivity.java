/*
 * Hosts the same BuyHouseInformationFragment as the listing screen but titled 求购信息; whatever
 * extras the Intent carries become the fragment's arguments.
 */
package com.work.zhuangfangke.activity;

import android.os.Bundle;

import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.fragments.BuyHouseInformationFragment;

/**
 * 求购信息；status 为 1 时只列出自己发布的
 */
public class SellersRentalInformationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, "求购信息", new BuyHouseInformationFragment());
    }
}
