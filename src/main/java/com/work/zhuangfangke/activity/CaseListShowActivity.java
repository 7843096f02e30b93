/*
 * Reuses QualificationChildFragment to list one case category's articles. onCreate wraps the
 * cat_id extra in a SubCatListChildBean.
 */
package com.work.zhuangfangke.activity;

import android.os.Bundle;

import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.SubCatListBean;
import com.work.zhuangfangke.fragments.QualificationChildFragment;

/**
 * 一个案例分类（cat_id）的文章
 */
public class CaseListShowActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubCatListBean.SubCatListChildBean datas = new SubCatListBean.SubCatListChildBean();
        datas.setCat_id(getIntent().getStringExtra("cat_id"));
        // Must come before hostFragment, which copies the Intent extras, including datas and
        // isQualification, into the fragment's arguments at that moment.
        getIntent().putExtra("datas", datas).putExtra("isQualification", true);
        hostFragment(savedInstanceState, "案例展示", new QualificationChildFragment());
    }
}
