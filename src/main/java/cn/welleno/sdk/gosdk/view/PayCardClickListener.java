/*
 * Click handler shared by the PayCardView amount cards: it marks the clicked card selected,
 * deselects the rest, and records the matching amount.
 */
package cn.welleno.sdk.gosdk.view;

import android.view.View;

final class PayCardClickListener implements View.OnClickListener {

    final PayCardView payCardView;

    PayCardClickListener(PayCardView payCardView) {
        this.payCardView = payCardView;
    }

    public final void onClick(View v) {
        // 找到其中一个，将状态设为选中，不选中其他的
        for (int i = 0; i < payCardView.cardViews.length; i++) {
            // cardViews and amounts are parallel arrays, so index i picks the amount for the
            // clicked card; a click whose id matches no card leaves every card deselected and
            // selectedAmount unchanged.
            if (v.getId() == payCardView.cardViews[i].getId()) {
                payCardView.selectedAmount = payCardView.amounts[i];
                payCardView.cardViews[i].setSelected(true);
            } else {
                payCardView.cardViews[i].setSelected(false);
            }
        }
    }
}
