/*
 * Holds one fee entry of a finished order as an int amount, two Strings and an int flag, and
 * passes it between Android components as a Parcelable. writeToParcel writes the four fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so both methods must change together.
 */
package com.solrino.logistics.carmodule.cardetails.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespOrderDoneMoneyData implements Parcelable {
    //费用
    private int oper_money;
    //费用名称
    private String oper_type;
    //费用产生时间
    private String oper_time;
    //是否为负数
    private int is_fushu;

    /**
     * Reads int, String, String, int. Swapping the two int reads would give oper_money the flag's
     * value and the flag the amount, without any error.
     */
    protected RespOrderDoneMoneyData(Parcel in) {
        oper_money = in.readInt();
        oper_type = in.readString();
        oper_time = in.readString();
        is_fushu = in.readInt();
    }

    public static final Creator<RespOrderDoneMoneyData> CREATOR = new Creator<RespOrderDoneMoneyData>() {
        @Override
        public RespOrderDoneMoneyData createFromParcel(Parcel in) {
            return new RespOrderDoneMoneyData(in);
        }

        @Override
        public RespOrderDoneMoneyData[] newArray(int size) {
            return new RespOrderDoneMoneyData[size];
        }
    };

    public int getOper_money() {
        return oper_money;
    }

    public void setOper_money(int oper_money) {
        this.oper_money = oper_money;
    }

    public String getOper_type() {
        return oper_type;
    }

    public void setOper_type(String oper_type) {
        this.oper_type = oper_type;
    }

    public String getOper_time() {
        return oper_time;
    }

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    /**
     * Returns the raw int as stored; no conversion to a boolean is done here.
     */
    public int getIs_fushu() {
        return is_fushu;
    }

    public void setIs_fushu(int is_fushu) {
        this.is_fushu = is_fushu;
    }

    /**
     * Returns 0 because only an int, two Strings and an int are written, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(oper_money);
        parcel.writeString(oper_type);
        parcel.writeString(oper_time);
        parcel.writeInt(is_fushu);
    }
}
