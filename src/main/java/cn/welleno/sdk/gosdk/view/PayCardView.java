/*
 * Shows a product label and one view per card amount, and pays the order when the pay button is
 * tapped. show() passes the order number and label in intent extras and the listener in a static
 * field, which onCreate copies. pay() does nothing but show a toast until selectedAmount is
 * non-zero. Otherwise it reports success or 2004 and closes the screen. Back also reports 2004.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import standin.ChannelUser;

/**
 * The GoGame pay screen: the player picks a pay card's amount and pays the order with it. Paid, the
 * listener hears Key 2000 with the order; not paid or left, 2004.
 */
public final class PayCardView extends Activity {
    /** Handed over by show() to the screen it starts. */
    private static ResultListener pendingListener;

    /**
     * Each amount also names its card view: 30 looks up id "gosdk_card_30".
     */
    int[] amounts = {10, 30, 50, 100};
    /**
     * Parallel to amounts: cardViews[i] is the view for amounts[i].
     */
    View[] cardViews = new View[amounts.length];
    /**
     * Zero means no card is chosen yet; pay() checks for it.
     */
    int selectedAmount;
    private ResultListener listener;
    private String orderNumber;

    public static void show(Context context, PayInfo payInfo, String orderNumber, ResultListener listener) {
        pendingListener = listener;
        Intent intent = new Intent(context, PayCardView.class);
        intent.putExtra("UserOrder", orderNumber);
        // The label is the product name, two spaces, the amount and 元; for example name "Gem",
        // amount 6 gives "Gem  6元".
        intent.putExtra("product", payInfo.getProductName() + "  " + payInfo.getAmount() + "元");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        orderNumber = getIntent().getStringExtra("UserOrder");
        setContentView(ResUtil.getId(this, "gosdk_pay", "layout"));
        ((TextView) findViewById(ResUtil.getId(this, "gosdk_pay_product", "id")))
                .setText(getIntent().getStringExtra("product"));
        // A single listener serves all the cards and is given this activity.
        PayCardClickListener cardListener = new PayCardClickListener(this);
        for (int i = 0; i < amounts.length; i++) {
            cardViews[i] = findViewById(ResUtil.getId(this, "gosdk_card_" + amounts[i], "id"));
            cardViews[i].setOnClickListener(cardListener);
        }
        findViewById(ResUtil.getId(this, "gosdk_pay_button", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // With no card chosen, pay() only shows a toast: the listener hears nothing and the screen
        // stays open.
        if (selectedAmount == 0) {
            LogUtil.showToast(this, ResUtil.getString(this, "gosdk_pick_card"));
            return;
        }
        // The debug log names the order and the chosen card amount.
        LogUtil.log(LogUtil.LEVEL_DEBUG, "GoGameSDK", "pay order " + orderNumber + " with card " + selectedAmount);
        // The card billing service: stood in for by standin.ChannelUser.
        if (ChannelUser.paid()) {
            Bundle bundle = new Bundle();
            bundle.putInt("Key", 2000);// 已支付
            bundle.putString("UserOrder", orderNumber);
            listener.onSuccess(bundle);
        } else {
            LogUtil.showToast(this, "支付未完成");
            listener.onFailture(2004, "用户未完成支付操作");
        }
        // Runs after either outcome, so the listener hears exactly one result before the screen
        // closes.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Reports 2004 before super closes the screen.
        listener.onFailture(2004, "用户未完成支付操作");
        super.onBackPressed();
    }
}
