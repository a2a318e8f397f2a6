/*
 * Carries one coupon amount as a double and moves it through a Parcel. The Parcel constructor and
 * writeToParcel read and write that single value.
 */
package com.example.jogging.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon; v_money is what it takes off the charge.
 */
public class OrderCouponInfo implements Parcelable {
    private double v_money;

    public OrderCouponInfo() {
    }

    /**
     * Any field added later must be read here at the same position where writeToParcel writes it,
     * or every later value shifts.
     */
    protected OrderCouponInfo(Parcel in) {
        v_money = in.readDouble();
    }

    public double getV_money() {
        return v_money;
    }

    public void setV_money(double v_money) {
        this.v_money = v_money;
    }

    public static final Creator<OrderCouponInfo> CREATOR = new Creator<OrderCouponInfo>() {
        @Override
        public OrderCouponInfo createFromParcel(Parcel in) {
            return new OrderCouponInfo(in);
        }

        @Override
        public OrderCouponInfo[] newArray(int size) {
            return new OrderCouponInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(v_money);
    }
}
