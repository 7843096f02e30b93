/*
 * Hosts BuyHouseInformationFragment under the title 房源信息, handing this activity's Intent extras to
 * it as arguments through hostFragment.
 */
package com.work.zhuangfangke.activity;

import android.os.Bundle;

import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.fragments.BuyHouseInformationFragment;

/**
 * 全部求购信息
 */
public class SellersLeaseInformationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, "房源信息", new BuyHouseInformationFragment());
    }
}
