/*
 * Wallet screen. It shows the balance passed in by the intent, lists bank cards to pick from,
 * withdraws an amount to the picked card and lists balance records. The card grid and the record
 * grid each bind an adapter once to a final list, and network callbacks refill those lists in
 * place. cardId is set only by tapping a card, and draw checks it first. A withdrawal then reloads
 * the balance from the user info endpoint, reloads the records and broadcasts sendUserMessage.
 */
package com.work.zhuangfangke.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.BalanceRecordAdapter;
import com.work.zhuangfangke.adapter.PutForwardAdapter;
import com.work.zhuangfangke.base.BalanceRecordListBean;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.bean.UserInfoBean;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.utils.BroadcastContants;
import com.work.zhuangfangke.utils.BroadcastManager;
import com.work.zhuangfangke.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包：余额、提现到选中的银行卡、收支记录
 */
public class WalletActicity extends BaseActivity {
    /**
     * Filled by BankCardActivity.loadCards. After a tap, only the tapped item has its selected
     * flag set.
     */
    private final List<BalanceRecordListBean.BalanceRecordListChildBean> cards = new ArrayList<>();
    private final List<BalanceRecordListBean.BalanceRecordChildBean> records = new ArrayList<>();
    private PutForwardAdapter cardAdapter;
    private BalanceRecordAdapter recordAdapter;
    private EditText etMoney;
    /**
     * Id of the tapped card. It stays null until the first tap, and draw answers that case with
     * 请选择银行卡.
     */
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initTitle("钱包");
        // A missing or empty balance extra shows as 0. For example, no extra gives 余额：0元, and 12.5
        // gives 余额：12.5元.
        showBalance(getIntent().getStringExtra("balance"));
        etMoney = findViewById(R.id.et_money);
        cardAdapter = new PutForwardAdapter(this);
        cardAdapter.setData(cards);
        cardAdapter.setConvertViewOnClickListener(new PutForwardAdapter.ConvertViewOnClickListener() {
            @Override
            public void onClickListenerConvertView(int position) {
                // Sets selected on the tapped card and clears it on every other one. Tapping
                // position 2 of 4 leaves only index 2 selected before the grid redraws.
                for (int i = 0; i < cards.size(); i++) {
                    cards.get(i).setSelected(i == position);
                }
                cardId = cards.get(position).getId();
                cardAdapter.notifyDataSetChanged();
            }
        });
        ((GridView) findViewById(R.id.gridView)).setAdapter(cardAdapter);
        recordAdapter = new BalanceRecordAdapter(this, R.layout.item_record, records);
        ((GridView) findViewById(R.id.gv_record)).setAdapter(recordAdapter);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draw();
            }
        });
        // Both lists start empty. loadCards gets cardAdapter along with the list it fills, and
        // loadRecords notifies recordAdapter after refilling records.
        BankCardActivity.loadCards(this, cards, cardAdapter);
        loadRecords();
    }

    private void showBalance(String balance) {
        setText(R.id.tv_num, "余额：" + (TextUtils.isEmpty(balance) ? "0" : balance) + "元");
    }

    /**
     * Checks in order: first a picked card, then a non-blank amount. The amount is trimmed, so
     * input of only spaces counts as empty. The trimmed text is sent as is, with no number check
     * here.
     */
    private void draw() {
        if (TextUtils.isEmpty(cardId)) {
            showToast("请选择银行卡");
        } else if (TextUtils.isEmpty(StringUtils.doViewToString(etMoney))) {
            showToast("请填写提现金额");
        } else {
            RequestParams params = new RequestParams();
            params.put("id", cardId);
            params.put("money", StringUtils.doViewToString(etMoney));
            HttpUtils.post(Constants.DRAW, params, resultHandler(new Runnable() {
                @Override
                public void run() {
                    // Clears the amount field. It then fetches the fresh balance and records
                    // rather than working out the new balance locally, and notifies receivers of
                    // sendUserMessage.
                    etMoney.setText("");
                    loadBalance();
                    loadRecords();
                    BroadcastManager.getInstance(WalletActicity.this).sendBroadcast(BroadcastContants.sendUserMessage);
                }
            }));
        }
    }

    private void loadBalance() {
        HttpUtils.post(Constants.GET_USER_MSG, new RequestParams(), new DataHandler<UserInfoBean>(new TypeToken<Response<UserInfoBean>>() {
        }) {
            @Override
            protected void onData(Response<UserInfoBean> response) {
                // The balance comes from user_msg in the user info response and replaces the value
                // the intent supplied.
                showBalance(response.getData().user_msg.balance);
            }
        });
    }

    private void loadRecords() {
        HttpUtils.post(Constants.GET_BALANCE_RECORD, new RequestParams(), new DataHandler<BalanceRecordListBean<BalanceRecordListBean.BalanceRecordChildBean>>(
                new TypeToken<Response<BalanceRecordListBean<BalanceRecordListBean.BalanceRecordChildBean>>>() {
                }) {
            @Override
            protected void onData(Response<BalanceRecordListBean<BalanceRecordListBean.BalanceRecordChildBean>> response) {
                // Clears before adding, so each reload replaces the shown records instead of
                // appending them again.
                records.clear();
                records.addAll(response.getData().getList());
                recordAdapter.notifyDataSetChanged();
            }
        });
    }
}
