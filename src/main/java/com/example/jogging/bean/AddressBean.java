/*
 * Holds two fees as doubles and carries them through a Parcel, so an address can travel inside an
 * Intent or a Bundle. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.example.jogging.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address with the running fee and the fast-delivery fee charged from it.
 */
public class AddressBean implements Parcelable {
    private double runningMoney;
    private double fastMoney;

    public AddressBean() {
    }

    /**
     * Reads runningMoney and then fastMoney, matching writeToParcel. A Parcel stores bare values
     * without names, so swapping either side would swap the two fees after a round trip.
     */
    protected AddressBean(Parcel in) {
        runningMoney = in.readDouble();
        fastMoney = in.readDouble();
    }

    public double getRunningMoney() {
        return runningMoney;
    }

    public void setRunningMoney(double runningMoney) {
        this.runningMoney = runningMoney;
    }

    public double getFastMoney() {
        return fastMoney;
    }

    public void setFastMoney(double fastMoney) {
        this.fastMoney = fastMoney;
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(runningMoney);
        dest.writeDouble(fastMoney);
    }
}
