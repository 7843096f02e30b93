/*
 * Lists the user's bank cards, adds a card of a chosen account type, and deletes a card on long
 * press after confirmation. onCreate starts two requests, one for account types that fill a
 * spinner and one for the card list. Adding and deleting both finish by reloading the list through
 * the loadCards runnable. The static loadCards method takes the list and adapter as arguments, so
 * other classes in the package can reuse it with their own list and adapter.
 */
package com.work.zhuangfangke.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.BankCardAdapter;
import com.work.zhuangfangke.base.BalanceRecordListBean;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.KeyValueBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 银行卡：列表、添加、长按删除
 */
public class BankCardActivity extends BaseActivity {
    /**
     * Backs the adapter; it is only cleared and refilled, never replaced, so the adapter's
     * reference stays valid.
     */
    private final List<BalanceRecordListBean.BalanceRecordListChildBean> cards = new ArrayList<>();
    /**
     * Kept in the same order as the spinner's names, so a spinner position indexes straight into
     * it.
     */
    private final List<KeyValueBean> types = new ArrayList<>();
    private BankCardAdapter adapter;
    private NiceSpinner spType;
    private EditText etCardNum;
    private EditText etName;
    /**
     * Selected account type id; empty until types load, and addCard refuses to submit while it is
     * empty.
     */
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        initTitle("银行卡");
        spType = findViewById(R.id.sp_type);
        etCardNum = findViewById(R.id.et_card_num);
        etName = findViewById(R.id.et_name);
        ListView listView = findViewById(R.id.listView);
        adapter = new BankCardAdapter(this, R.layout.item_bank_card, cards);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Params are built before the dialog opens, so the id comes from the row pressed
                // even if the list reloads before confirming.
                final RequestParams params = new RequestParams();
                params.put("id", cards.get(position).getId());
                confirm("您确定要删除吗？", new Runnable() {
                    @Override
                    public void run() {
                        // loadCards can be passed here although it is declared below, because
                        // field initializers run when the activity is constructed, before
                        // onCreate.
                        HttpUtils.post(Constants.HOME_BANKCARD_DELCARD_URL, params, resultHandler(loadCards));
                    }
                });
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        spType.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions match types because names were built from types in order.
                cardId = types.get(position).id;
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCard();
            }
        });
        // Account types are fetched without a token.
        HttpUtils.postNoTToken(Constants.GET_ACCOUNT_TYPE, new RequestParams(), new DataHandler<BalanceRecordListBean<KeyValueBean>>(
                new TypeToken<Response<BalanceRecordListBean<KeyValueBean>>>() {
                }) {
            @Override
            protected void onData(Response<BalanceRecordListBean<KeyValueBean>> response) {
                types.addAll(response.getData().getList());
                List<String> names = new ArrayList<>();
                for (KeyValueBean type : types) {
                    names.add(type.description);
                }
                spType.attachDataSource(names);
                // Defaults to the first type, so submitting without touching the spinner still
                // sends an id. With no types it stays null, and addCard asks for a type.
                cardId = types.isEmpty() ? null : types.get(0).id;
            }
        });
        loadCards.run();
    }

    private void addCard() {
        // Checks run as type, card number, then name, and only the first failing one is shown.
        if (TextUtils.isEmpty(cardId)) {
            showToast("请选择账户类型");
        } else if (TextUtils.isEmpty(StringUtils.doViewToString(etCardNum))) {
            showToast("请填写卡号");
        } else if (TextUtils.isEmpty(StringUtils.doViewToString(etName))) {
            showToast("请填写持卡人姓名");
        } else {
            RequestParams params = new RequestParams();
            params.put("card_id", cardId);
            params.put("card_num", StringUtils.doViewToString(etCardNum));
            params.put("card_name", StringUtils.doViewToString(etName));
            // Added with the saved token; the callback clears both inputs and reloads the list.
            HttpUtils.post(Constants.HOME_BANKCARD_ADDCARD_URL, params, resultHandler(new Runnable() {
                @Override
                public void run() {
                    etCardNum.setText("");
                    etName.setText("");
                    loadCards.run();
                }
            }));
        }
    }

    /**
     * Held as a field so the same reload can be handed to resultHandler for deletes and run
     * directly after adds and on start.
     */
    private final Runnable loadCards = new Runnable() {
        @Override
        public void run() {
            loadCards(BankCardActivity.this, cards, adapter);
        }
    };

    /**
     * 请求自己的银行卡，放入 cards 并刷新 adapter
     */
    static void loadCards(BaseActivity activity, final List<BalanceRecordListBean.BalanceRecordListChildBean> cards, final BaseAdapter adapter) {
        // activity.new creates DataHandler on the given activity, because DataHandler is an inner
        // class of BaseActivity and needs an enclosing instance.
        HttpUtils.post(Constants.CARD_LIST, new RequestParams(), activity.new DataHandler<BalanceRecordListBean<BalanceRecordListBean.BalanceRecordListChildBean>>(
                new TypeToken<Response<BalanceRecordListBean<BalanceRecordListBean.BalanceRecordListChildBean>>>() {
                }) {
            @Override
            protected void onData(Response<BalanceRecordListBean<BalanceRecordListBean.BalanceRecordListChildBean>> response) {
                // Clearing first makes each reload replace the list instead of appending to it,
                // e.g. two reloads of 3 cards still show 3.
                cards.clear();
                cards.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
