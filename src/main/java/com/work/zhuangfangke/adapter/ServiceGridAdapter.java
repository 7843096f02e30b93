/*
 * Fills a grid cell for each service entry with a local icon and a name, both read straight from
 * the bean.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.ServiceHomeBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ServiceGridAdapter extends CommonAdapter<ServiceHomeBean> {
    public ServiceGridAdapter(Context context, int layoutId, List<ServiceHomeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ServiceHomeBean serviceHomeBean, int position) {
        // getImageIcon must return a drawable resource id, because it goes to setImageResource and
        // is not loaded from a path.
        holder.setImageResource(R.id.service_icon,serviceHomeBean.getImageIcon());
        holder.setText(R.id.service_name, serviceHomeBean.getName());
    }
}
