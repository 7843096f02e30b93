/*
 * Lists bank cards as rows with a name, a number and a check box. A caller supplies the cards
 * through setData and registers a ConvertViewOnClickListener, and tapping a row reports that row's
 * position. The check box follows only each bean's isSelected flag, so a change in selection shows
 * after the beans are updated and the list is refreshed.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BalanceRecordListBean;

import java.util.ArrayList;
import java.util.List;

public class PutForwardAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context mContext;
    List<BalanceRecordListBean.BalanceRecordListChildBean> dataList;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it is not tied to
     * any one row.
     */
    ViewHolder holder = null;

    public PutForwardAdapter(Context context) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List
            <BalanceRecordListBean.BalanceRecordListChildBean> list) {
        // A null list is replaced by an empty one, so getCount returns 0 and getView is not asked
        // for any row.
        if (list == null)
            dataList = new ArrayList<BalanceRecordListBean.BalanceRecordListChildBean>();
        else
            dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is first called, dataList is null and the list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int selectedId = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout once and caches its child views in a ViewHolder stored as
        // the tag. Recycled rows read the views back from the tag instead of searching the view
        // tree again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_putforward, null);
            holder.img = convertView.findViewById(R.id.img);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.rb_two = convertView.findViewById(R.id.rb_two);
            holder.be_click_ll = convertView.findViewById(R.id.be_click_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is kept in the view's tag and read back on click. A recycled view therefore
        // reports the row it currently shows, not the one it was first built for.
        holder.be_click_ll.setTag(position);
        holder.be_click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (convertViewOnClickListener != null)
                    convertViewOnClickListener.onClickListenerConvertView((Integer) v.getTag());
            }
        });

        BalanceRecordListBean.BalanceRecordListChildBean childBean = dataList.get(position);
        holder.tv_name.setText(childBean.getCard_name());
        holder.tv_num.setText(childBean.getCard_num());
        Glide.with(mContext)
                .load("")
                .into(holder.img);

        // Both states are set explicitly because a recycled row's check box still holds the
        // previous card's state.
        if(childBean.isSelected()) {
            holder.rb_two.setChecked(true);
        }else {
            holder.rb_two.setChecked(false);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView tv_name;
        TextView tv_num;
        CheckBox rb_two;
        LinearLayout be_click_ll;

    }


    public void setSelectId(int id) {
        selectedId = id;
    }

    private ConvertViewOnClickListener convertViewOnClickListener;

    public interface ConvertViewOnClickListener{
        void onClickListenerConvertView(int position);
    }

    public ConvertViewOnClickListener getConvertViewOnClickListener() {
        return convertViewOnClickListener;
    }

    public void setConvertViewOnClickListener(ConvertViewOnClickListener convertViewOnClickListener) {
        this.convertViewOnClickListener = convertViewOnClickListener;
    }
}
