/*
 * Checks OrderInfo's charge totals against fixed fees, and its Parcel round trip, using one sample
 * order whose goods weight varies.
 */
package com.example.jogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.example.jogging.bean.AddressBean;
import com.example.jogging.bean.OrderCouponInfo;
import com.example.jogging.bean.OrderExpressInfo;
import com.example.jogging.bean.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

    /** The example in calculatSendMoney's comment. */
    private static OrderInfo order(double weight) {
        OrderInfo order = new OrderInfo();
        order.setThankMoney(5);
        OrderCouponInfo coupon = new OrderCouponInfo();
        coupon.setV_money(3);
        order.setCouponInfo(coupon);
        AddressBean send = new AddressBean();
        send.setRunningMoney(8);
        send.setFastMoney(2);
        order.setSendAddressInfo(send);
        order.setFast(true);
        OrderExpressInfo express = new OrderExpressInfo();
        express.setPostage(10);
        express.setPostages(4);
        order.setExpressInfo(express);
        OrderInfo.GoodsInfo goods = new OrderInfo.GoodsInfo();
        goods.setWeight(weight);
        order.setGoodsInfo(goods);
        return order;
    }

    @Test
    public void sendMoneyFollowsItsComment() {
        // The expected 32 is 5 thanks − 3 coupon + 8 running fee + 2 fast fee + 20 express.
        assertEquals(32, order(3.5).calculatSendMoney(), 1e-9);
        // The expected 20 is the 10 postage + 4 × 2.5, the weight above the first unit when the
        // weight is 3.5.
        assertEquals(20, order(3.5).calculatExpress(), 1e-9);
        // At or under one weight unit only the postage is charged.
        assertEquals(10, order(0.5).calculatExpress(), 1e-9);
        OrderInfo order = order(3.5);
        order.setFast(false);
        order.setGoodsInfo(null);
        // Turning fast off drops the fast fee, and with no goods there is no express charge.
        assertEquals(5 - 3 + 8, order.calculatSendMoney(), 1e-9);
        assertEquals(0, order.calculatExpress(), 1e-9);
    }

    @Test
    public void sendMoneyIsNeverNegative() {
        OrderInfo order = new OrderInfo();
        OrderCouponInfo coupon = new OrderCouponInfo();
        coupon.setV_money(20);
        order.setCouponInfo(coupon);
        order.setThankMoney(5);
        // 5 thanks − 20 coupon would be −15, but the total is expected to stop at 0.
        assertEquals(0, order.calculatSendMoney(), 0);
    }

    @Test
    public void parcelRoundTripKeepsNestedBeans() {
        OrderInfo order = order(3.5);
        order.setRemarks("轻放");
        order.setMoney(32);
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began; otherwise the reader would
        // start past the data.
        parcel.setDataPosition(0);
        OrderInfo copy = OrderInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(32, copy.calculatSendMoney(), 1e-9);
        assertTrue(copy.isFast());
        assertEquals("轻放", copy.getRemarks());
        assertEquals(32, copy.getMoney(), 0);
        // The nested beans survive the round trip: the sender address keeps its fast fee and the
        // goods keep their weight.
        assertEquals(2, copy.getSendAddressInfo().getFastMoney(), 0);
        assertEquals(3.5, copy.getGoodsInfo().getWeight(), 0);
    }
}
