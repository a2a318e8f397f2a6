/*
 * Keeps the two postage rates as doubles and carries them through a Parcel. The constructor reads
 * them in the order that writeToParcel writes them.
 */
package com.example.jogging.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Express postage: postage covers the first weight unit, postages each unit above it.
 */
public class OrderExpressInfo implements Parcelable {
    private double postage;
    private double postages;

    public OrderExpressInfo() {
    }

    /**
     * postage is read before postages, mirroring writeToParcel. Reversing either side would
     * silently swap the base rate and the per-unit rate after a round trip.
     */
    protected OrderExpressInfo(Parcel in) {
        postage = in.readDouble();
        postages = in.readDouble();
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public double getPostages() {
        return postages;
    }

    public void setPostages(double postages) {
        this.postages = postages;
    }

    /**
     * Parcel reading calls CREATOR to rebuild instances. newArray only allocates the array, and
     * its slots stay null.
     */
    public static final Creator<OrderExpressInfo> CREATOR = new Creator<OrderExpressInfo>() {
        @Override
        public OrderExpressInfo createFromParcel(Parcel in) {
            return new OrderExpressInfo(in);
        }

        @Override
        public OrderExpressInfo[] newArray(int size) {
            return new OrderExpressInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(postage);
        dest.writeDouble(postages);
    }
}
