/*
 * Holds one delivery order's addresses, courier, goods, coupon, urgency flag, remarks and amounts,
 * and derives the delivery fee from them. calculatSendMoney and calculatExpress read whatever the
 * fields hold at call time, so the setters must run before pricing. The stored money field is
 * independent of both calculations and is only set and read back. The outer class and GoodsInfo
 * are Parcelable, each writing and reading its fields in one fixed order so an order can pass
 * through an Intent or Bundle intact.
 */
package com.example.jogging.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable{
    private AddressBean sendAddressInfo;
    private AddressBean toAddressInfo;
    private OrderExpressInfo expressInfo;
    private GoodsInfo goodsInfo;
    /**
     * When true, calculatSendMoney adds the sending address's fast surcharge on top of its running
     * fee.
     */
    private boolean fast;
    private OrderCouponInfo couponInfo;
    private String remarks;
    /**
     * Base amount that calculatSendMoney starts from before the coupon value is subtracted.
     */
    private double thankMoney;
    /**
     * Neither calculation reads this; it only carries a total set by callers and survives
     * parceling.
     */
    private double money;

    /**
     * Starts from thankMoney minus the coupon value, then adds the running fee, the fast surcharge
     * if fast is set, and the weight-based express charge. Each part is skipped when its object is
     * null. Example: thankMoney 5, coupon 3, running 10, fast 4 with fast set, postage 12,
     * postages 2, weight 3.5 gives 2 + 14 + (12 + 2.5 × 2) = 33.
     */
    public double calculatSendMoney() {
        double money = this.thankMoney - (couponInfo == null ? 0d : couponInfo.getV_money());
        if (sendAddressInfo != null) {
            money += sendAddressInfo.getRunningMoney() + (fast ? sendAddressInfo.getFastMoney() : 0);
        }
        if (expressInfo != null && goodsInfo != null) {
            // A weight of 1 or less adds only postage because max(weight − 1, 0) is 0; with weight
            // 0.5 and postage 12 this part is 12.
            money += expressInfo.getPostage() + Math.max(goodsInfo.getWeight() - 1, 0) * expressInfo.getPostages();
        }
        // The clamp stops a coupon larger than the sum from giving a negative fee: thankMoney 0,
        // coupon 8 and running 5 give −3, so 0 is returned.
        return Math.max(money, 0);
    }

    /**
     * Applies the same express formula as calculatSendMoney on its own, returning 0 when courier
     * or goods info is missing; the two copies must be changed together.
     */
    public double calculatExpress() {
        if (!(expressInfo == null || goodsInfo == null)) {

            return expressInfo.getPostage() + Math.max(goodsInfo.getWeight() - 1, 0) * expressInfo.getPostages();
        }
        return 0d;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public AddressBean getSendAddressInfo() {
        return sendAddressInfo;
    }

    public void setSendAddressInfo(AddressBean sendAddressInfo) {
        this.sendAddressInfo = sendAddressInfo;
    }

    public AddressBean getToAddressInfo() {
        return toAddressInfo;
    }

    public void setToAddressInfo(AddressBean toAddressInfo) {
        this.toAddressInfo = toAddressInfo;
    }

    public OrderExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(OrderExpressInfo expressInfo) {
        this.expressInfo = expressInfo;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public boolean isFast() {
        return fast;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }

    public OrderCouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(OrderCouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getThankMoney() {
        return thankMoney;
    }

    public void setThankMoney(double thankMoney) {
        this.thankMoney = thankMoney;
    }


    public OrderInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side shifts every later read. Each nested object is rebuilt with its own
     * class loader and comes back null when null was written.
     */
    protected OrderInfo(Parcel in) {
        sendAddressInfo = in.readParcelable(AddressBean.class.getClassLoader());
        toAddressInfo = in.readParcelable(AddressBean.class.getClassLoader());
        expressInfo = in.readParcelable(OrderExpressInfo.class.getClassLoader());
        goodsInfo = in.readParcelable(GoodsInfo.class.getClassLoader());
        // fast travels as a single byte, 1 for true and 0 for false.
        fast = in.readByte() != 0;
        couponInfo = in.readParcelable(OrderCouponInfo.class.getClassLoader());
        remarks = in.readString();
        thankMoney = in.readDouble();
        money = in.readDouble();
    }

    /**
     * Android uses this to rebuild OrderInfo objects and arrays from a Parcel; Parcelable requires
     * the field to be named CREATOR.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor mirrors.
        dest.writeParcelable(sendAddressInfo, flags);
        dest.writeParcelable(toAddressInfo, flags);
        dest.writeParcelable(expressInfo, flags);
        dest.writeParcelable(goodsInfo, flags);
        dest.writeByte((byte) (fast ? 1 : 0));
        dest.writeParcelable(couponInfo, flags);
        dest.writeString(remarks);
        dest.writeDouble(thankMoney);
        dest.writeDouble(money);
    }

    /**
     * Package dimensions, weight and volume; of these, only weight feeds the fee formulas in this
     * class.
     */
    public static class GoodsInfo implements Parcelable {

        public static final double VOLUME_SMALL = -2;
        public static final double VOLUME_BIG = -1;


        private double length;
        private double width;
        private double height;
        private double weight;
        private double volume;
        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }


        public double getLength() {
            return length;
        }

        public void setLength(double length) {
            this.length = length;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public GoodsInfo() {
        }

        /**
         * Reads five doubles in the same order writeToParcel below writes them.
         */
        protected GoodsInfo(Parcel in) {
            length = in.readDouble();
            width = in.readDouble();
            height = in.readDouble();
            weight = in.readDouble();
            volume = in.readDouble();
        }

        public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
            @Override
            public GoodsInfo createFromParcel(Parcel in) {
                return new GoodsInfo(in);
            }

            @Override
            public GoodsInfo[] newArray(int size) {
                return new GoodsInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(length);
            dest.writeDouble(width);
            dest.writeDouble(height);
            dest.writeDouble(weight);
            dest.writeDouble(volume);
        }
    }
}
