/*
 * Holds one score entry of a finished order as two Strings and an int, and passes it between
 * Android components as a Parcelable. writeToParcel writes score_type, create_time and score in
 * that order, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.solrino.logistics.carmodule.cardetails.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespOrderDoneScoreData implements Parcelable {
    //积分类型名称
    private String score_type;
    //积分产生时间
    private String create_time;
    //积分
    private int score;

    /**
     * The two String reads match by type, so swapping them would put the time into score_type with
     * no error. Only the final read is an int.
     */
    protected RespOrderDoneScoreData(Parcel in) {
        score_type = in.readString();
        create_time = in.readString();
        score = in.readInt();
    }

    public static final Creator<RespOrderDoneScoreData> CREATOR = new Creator<RespOrderDoneScoreData>() {
        @Override
        public RespOrderDoneScoreData createFromParcel(Parcel in) {
            return new RespOrderDoneScoreData(in);
        }

        @Override
        public RespOrderDoneScoreData[] newArray(int size) {
            return new RespOrderDoneScoreData[size];
        }
    };

    public String getScore_type() {
        return score_type;
    }

    public void setScore_type(String score_type) {
        this.score_type = score_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order as the constructor reads them. The flags argument i is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(score_type);
        parcel.writeString(create_time);
        parcel.writeInt(score);
    }
}
