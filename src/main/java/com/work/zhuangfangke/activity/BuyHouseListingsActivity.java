/*
 * Shows BuyHouseRentFragment under the title 合作意向, and hostFragment passes this activity's Intent
 * extras to the fragment as its arguments.
 */
package com.work.zhuangfangke.activity;

import android.os.Bundle;

import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.fragments.BuyHouseRentFragment;

/**
 * 合作意向：发布求购/求租
 */
public class BuyHouseListingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, "合作意向", new BuyHouseRentFragment());
    }
}
