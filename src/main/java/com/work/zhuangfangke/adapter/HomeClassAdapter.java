/*
 * Binds each home-page section card in a RecyclerView and gives it one of three layouts, chosen by
 * its title: a grid of case categories, a list of property listings, or a grid of sale and rental
 * entries. Each branch decides whether the grid or the list is visible and puts an icon before the
 * title. It also shows or hides the divider, gives the nested view a child adapter over the
 * section's own list, and wires clicks that open the matching activity. Item clicks read
 * item.getList() at the clicked index. That index lines up with the nested view because the child
 * adapter was built from the same list.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.BuyHouseRentActivity;
import com.work.zhuangfangke.activity.CaseListShowActivity;
import com.work.zhuangfangke.activity.CaseShowActivity;
import com.work.zhuangfangke.activity.QualificationDetailsActivity;
import com.work.zhuangfangke.activity.SellersLeaseInformationActivity;
import com.work.zhuangfangke.activity.SellersRentalInformationActivity;
import com.work.zhuangfangke.bean.HomeClassBean;
import com.work.zhuangfangke.bean.HomeListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 首页信息分类
 */

public class HomeClassAdapter extends CommonAdapter<HomeClassBean> {

    public HomeClassAdapter(Context context, int layoutId, List<HomeClassBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The "B" and "S" listing clicks share this field, and each click overwrites it before
     * starting the activity.
     */
    private Intent intent;
    @Override
    protected void convert(ViewHolder holder, final HomeClassBean item, final int position) {
        final TextView titleTV = holder.getView(R.id.title);
        final TextView more = holder.getView(R.id.seeMore);
        final ListView listView = holder.getView(R.id.listView1);
        final GridView gridView = holder.getView(R.id.gridView);
        titleTV.setText(item.getTitle());
        // The test asks whether the fixed label contains the title, so a title that is only part
        // of the label also picks this branch. A title matching none of the three labels only gets
        // its text set. Every other view then keeps the state left by the row that last used this
        // holder.
        if ("案例展示".contains(item.getTitle())) {
            more.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.casex) ;
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // first set to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTV.setCompoundDrawables(drawable, null, null, null);
            titleTV.setCompoundDrawablePadding(8);
            holder.getView(R.id.home_line).setVisibility(View.GONE);
            gridView.setAdapter(new SellHouseRentChildAdapter(2,mContext,R.layout.qualification_child_item,item.getList()));
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CaseShowActivity.class));
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each case category opens CaseListShowActivity and passes that entry's cat_id
                    // under the key "cat_id".
                    HomeListBean.HomeListChildBean bean = item.getList().get(position);
                    Intent intent = new Intent(mContext, CaseListShowActivity.class);
                    intent.putExtra("cat_id",bean.getCat_id());
                    mContext.startActivity(intent);
                }
            });

        } else if ("房源信息".contains(item.getTitle())){
            // Listings use the vertical list and show both the see-more button and the divider
            // under the header.
            more.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.hot) ;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTV.setCompoundDrawables(drawable, null, null, null);
            titleTV.setCompoundDrawablePadding(8);
            holder.getView(R.id.home_line).setVisibility(View.VISIBLE);
            listView.setAdapter(new BuyHouseInformationAdapter(mContext, R.layout.buy_house_information_item, item.getList()));
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full listing page is opened without any extras.
                    mContext.startActivity(new Intent( mContext, SellersLeaseInformationActivity.class));
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomeListBean.HomeListChildBean bean = item.getList().get(position);
                    // Type "B" opens BuyHouseRentActivity and "S" opens
                    // QualificationDetailsActivity, each given the entry id under the Bundle key
                    // "id". Any other type, null included, only shows a toast.
                    if ("B".equals(bean.getType())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        intent = new Intent(mContext, BuyHouseRentActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if ("S".equals(bean.getType())){
                        Bundle bundle = new Bundle();
                        intent = new Intent(mContext, QualificationDetailsActivity.class);
                        bundle.putString("id", bean.getId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showLongToast(mContext,"类型错误");
                    }
                }
            });
        }else if ("卖房（承租）信息".contains(item.getTitle())){
            // The sale and rental section shows the grid with the see-more button but hides the
            // divider.
            more.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.hot) ;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTV.setCompoundDrawables(drawable, null, null, null);
            titleTV.setCompoundDrawablePadding(8);
            holder.getView(R.id.home_line).setVisibility(View.GONE);

            final SellHouseRentChildAdapter adapter = new SellHouseRentChildAdapter(1,mContext,R.layout.qualification_child_item,item.getList());
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent( mContext, SellersRentalInformationActivity.class));
                }
            });
            /**
             * 卖房（承租） 信息
             */
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every entry in this grid opens QualificationDetailsActivity with its id, and
                    // there is no type check here, unlike in the listing branch.
                    HomeListBean.HomeListChildBean entity = item.getList().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entity.getId());
                    Intent intent = new Intent(mContext, QualificationDetailsActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
