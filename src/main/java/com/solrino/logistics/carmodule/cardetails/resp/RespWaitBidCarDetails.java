/*
 * Holds one flat record of order, car, place, fee, bid and time values, with a getter and setter
 * per field and Android Parcelable support so the record can be flattened into a Parcel and
 * rebuilt from it. writeToParcel writes all 27 fields in one fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that sequence. The parcel
 * stores no field names or tags, so the two lists must stay in step. Setters only assign and do no
 * checks, so any value, including null strings, passes through unchanged.
 */
package com.solrino.logistics.carmodule.cardetails.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field starts at 0, 0.0f or null until a setter or the Parcel constructor assigns it.
 */
public class RespWaitBidCarDetails implements Parcelable {

    /**
     * info_fee and transfer_fee are the only float fields here; every other number is an int, and
     * each kind is written and read with its matching Parcel call.
     */
    private float info_fee;
    private String car_name;
    private String car_no;
    private int car_id;
    private float transfer_fee;
    private int bid_status;
    private int order_id;
    private String shop_pic_url;
    private String car_pic_url;
    private String in_city_name;
    private String create_time;
    private String publish_sid;
    private String out_city_name;
    private String get_car_addr;
    private String to_addr;
    private int all_times;
    private int have_times;
    private int had_bid;
    private String jz_order_long;
    private String start_time;
    private String user_id;
    private String in_province_name;
    private String out_province_name;
    private int bid_status_view;

    public String getIn_province_name() {
        return in_province_name;
    }

    public void setIn_province_name(String in_province_name) {
        this.in_province_name = in_province_name;
    }

    public String getOut_province_name() {
        return out_province_name;
    }

    public void setOut_province_name(String out_province_name) {
        this.out_province_name = out_province_name;
    }

    public String getOut_city_name() {
        return out_city_name;
    }

    public void setOut_city_name(String out_city_name) {
        this.out_city_name = out_city_name;
    }

    public String getGet_car_addr() {
        return get_car_addr;
    }

    public void setGet_car_addr(String get_car_addr) {
        this.get_car_addr = get_car_addr;
    }

    public String getTo_addr() {
        return to_addr;
    }

    public void setTo_addr(String to_addr) {
        this.to_addr = to_addr;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getPublish_sid() {
        return publish_sid;
    }

    public void setPublish_sid(String publish_sid) {
        this.publish_sid = publish_sid;
    }

    public String getIn_city_name() {
        return in_city_name;
    }

    public void setIn_city_name(String in_city_name) {
        this.in_city_name = in_city_name;
    }

    public String getCar_pic_url() {
        return car_pic_url;
    }

    public void setCar_pic_url(String car_pic_url) {
        this.car_pic_url = car_pic_url;
    }

    public String getShop_pic_url() {
        return shop_pic_url;
    }

    public void setShop_pic_url(String shop_pic_url) {
        this.shop_pic_url = shop_pic_url;
    }

    public float getInfo_fee() {
        return info_fee;
    }

    public void setInfo_fee(float info_fee) {
        this.info_fee = info_fee;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public float getTransfer_fee() {
        return transfer_fee;
    }

    public void setTransfer_fee(float transfer_fee) {
        this.transfer_fee = transfer_fee;
    }

    public int getBid_status() {
        return bid_status;
    }

    public void setBid_status(int bid_status) {
        this.bid_status = bid_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getAll_times() {
        return all_times;
    }

    public void setAll_times(int all_times) {
        this.all_times = all_times;
    }

    public int getHad_bid() {
        return had_bid;
    }

    public void setHad_bid(int had_bid) {
        this.had_bid = had_bid;
    }

    public String getJz_order_long() {
        return jz_order_long;
    }

    public void setJz_order_long(String jz_order_long) {
        this.jz_order_long = jz_order_long;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getBid_status_view() {
        return bid_status_view;
    }

    public void setBid_status_view(int bid_status_view) {
        this.bid_status_view = bid_status_view;
    }

    public int getHave_times() {
        return have_times;
    }

    public void setHave_times(int have_times) {
        this.have_times = have_times;
    }

    public int getTransfer_time() {
        return transfer_time;
    }

    public void setTransfer_time(int transfer_time) {
        this.transfer_time = transfer_time;
    }

    public int getReward_money() {
        return reward_money;
    }

    public void setReward_money(int reward_money) {
        this.reward_money = reward_money;
    }

    public String getAbout_get_car_time() {
        return about_get_car_time;
    }

    public void setAbout_get_car_time(String about_get_car_time) {
        this.about_get_car_time = about_get_car_time;
    }
    /**
     * These three fields are declared after the accessors that use them. That placement has no
     * effect on the parcel layout, which the read and write sequences alone fix: these three
     * values travel last.
     */
    private  int transfer_time;
    private int reward_money;
    private String about_get_car_time;

    /**
     * This constructor is declared explicitly because adding the Parcel constructor removes Java's
     * implicit no-argument constructor. It leaves every field at its default for callers to fill
     * through setters.
     */
    public RespWaitBidCarDetails() {
    }

    /**
     * Reads in write order: 2 ints, 10 strings, 2 floats, 1 int, 2 strings, 3 ints, 3 strings, 3
     * ints, 1 string. For example, if this read car_id before order_id while writeToParcel kept
     * order_id first, the two ids would come back swapped with no error. If a string were read
     * where an int was written, every later field would be misaligned.
     */
    protected RespWaitBidCarDetails(Parcel in) {
        order_id = in.readInt();
        car_id = in.readInt();
        publish_sid = in.readString();
        in_city_name = in.readString();
        out_city_name = in.readString();
        in_province_name = in.readString();
        out_province_name = in.readString();
        car_pic_url = in.readString();
        shop_pic_url = in.readString();
        car_name = in.readString();
        car_no = in.readString();
        create_time = in.readString();
        info_fee = in.readFloat();
        transfer_fee = in.readFloat();
        bid_status = in.readInt();
        get_car_addr = in.readString();
        to_addr = in.readString();
        all_times = in.readInt();
        have_times = in.readInt();
        had_bid = in.readInt();
        jz_order_long = in.readString();
        start_time = in.readString();
        user_id = in.readString();
        bid_status_view = in.readInt();
        transfer_time = in.readInt();
        reward_money = in.readInt();
        about_get_car_time = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding the class from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<RespWaitBidCarDetails> CREATOR = new Creator<RespWaitBidCarDetails>() {
        @Override
        public RespWaitBidCarDetails createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which assumes the parcel's read position is at
            // the first value this record wrote, order_id.
            return new RespWaitBidCarDetails(in);
        }

        @Override
        public RespWaitBidCarDetails[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the caller fills
            // them.
            return new RespWaitBidCarDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors, which fits because only ints,
        // floats and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(order_id) ;
        parcel.writeInt(car_id);
        parcel.writeString(publish_sid);
        parcel.writeString(in_city_name);
        parcel.writeString(out_city_name);
        parcel.writeString(in_province_name);
        parcel.writeString(out_province_name);
        parcel.writeString(car_pic_url);
        parcel.writeString(shop_pic_url);
        parcel.writeString(car_name);
        parcel.writeString(car_no);
        parcel.writeString(create_time);
        parcel.writeFloat(info_fee);
        parcel.writeFloat(transfer_fee);
        parcel.writeInt(bid_status);
        parcel.writeString(get_car_addr);
        parcel.writeString(to_addr);
        parcel.writeInt(all_times);
        parcel.writeInt(have_times);
        parcel.writeInt(had_bid);
        parcel.writeString(jz_order_long);
        parcel.writeString(start_time);
        parcel.writeString(user_id);
        parcel.writeInt(bid_status_view);
        // transfer_time, reward_money and about_get_car_time close the sequence. A new field has
        // to be added at the same position here and in the Parcel constructor. Appending it at the
        // end of both keeps every earlier position unchanged.
        parcel.writeInt(transfer_time);
        parcel.writeInt(reward_money);
        parcel.writeString(about_get_car_time);
    }
}
