/*
 * Holds one flat record of order, contact, place, fee, status and time values, exposed through one
 * getter and setter per field. It implements Android Parcelable so a record can be passed through
 * a Parcel. writeToParcel emits all 39 fields in a fixed sequence, and the protected Parcel
 * constructor, invoked by CREATOR, consumes them in the identical sequence. The parcel holds no
 * field names, so both lists must be edited together. Unlike RespWaitBidCarDetails, ids such as
 * order_id and car_id are strings here, and the only constructor takes a Parcel.
 */
package com.solrino.logistics.carmodule.cardetails.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Declaring the Parcel constructor removes Java's implicit no-argument constructor. Code outside
 * this package that is not a subclass can therefore obtain instances only through CREATOR.
 */
public class RespWaitCarToBean implements Parcelable {

    /**
     * Fields are declared in several groups scattered among the accessors. Declaration order has
     * no effect on the parcel layout, which only the read and write sequences set;
     * add_score_to_time, for instance, travels tenth.
     */
    private String add_score_to_time;
    /**
     * transfer_fee_zg is an int while transfer_fee is a float, and each is written and read with
     * the Parcel call for its own type.
     */
    private int transfer_fee_zg;

    public String getAdd_score_to_time() {
        return add_score_to_time;
    }

    public void setAdd_score_to_time(String add_score_to_time) {
        this.add_score_to_time = add_score_to_time;
    }

    public int getTransfer_fee_zg() {
        return transfer_fee_zg;
    }

    public void setTransfer_fee_zg(int transfer_fee_zg) {
        this.transfer_fee_zg = transfer_fee_zg;
    }

    public String getJz_order_long() {
        return jz_order_long;
    }

    public void setJz_order_long(String jz_order_long) {
        this.jz_order_long = jz_order_long;
    }

    public String getOrder_id_zb() {
        return order_id_zb;
    }

    public void setOrder_id_zb(String order_id_zb) {
        this.order_id_zb = order_id_zb;
    }

    private String jz_order_long;
    /**
     * order_id_zb is a String like order_id; in the parcel order_id comes first and order_id_zb
     * fifth.
     */
    private String order_id_zb;

    private String order_id;
    private String car_id;
    private String out_contacts;
    private String out_telphone;
    private String car_pic_url;
    private String add_score_get_time;
    private String the_last_get_time;
    private String shop_pic_url;
    private String create_time;
    private String out_city_name;
    private String out_province_name;
    private String in_city_name;
    private String in_province_name;
    private String get_car_addr;
    private String to_addr;
    private float info_fee;
    private float transfer_fee;
    /**
     * total_fee is an int while info_fee and transfer_fee are floats. No code here derives any of
     * the three from the others, so setting one fee leaves the rest unchanged.
     */
    private int total_fee;
    private String car_name;
    private String car_no;
    /**
     * bid_status and order_type are plain ints with no range check, so any int value, negatives
     * included, round-trips through the parcel unchanged.
     */
    private int bid_status;
    private String in_telphone;
    private String in_contacts;
    private String code;
    private String publish_sid;
    private int order_type;
    private String task_get_time;
    private String plan_get_car_time;
    private String plan_to_time;
    private String get_car_time;
    private String the_last_to_time;
    private int transfer_time;//滞留时间
    private int reward_money;//奖励的钱数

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

    public int getSite_times() {
        return site_times;
    }

    public void setSite_times(int site_times) {
        this.site_times = site_times;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * site_times and times are declared after their accessors and travel 35th and 36th in the
     * parcel, right after the_last_to_time.
     */
    private int site_times;
    private int times;
    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getTask_get_time() {
        return task_get_time;
    }

    public void setTask_get_time(String task_get_time) {
        this.task_get_time = task_get_time;
    }

    public String getPlan_get_car_time() {
        return plan_get_car_time;
    }

    public void setPlan_get_car_time(String plan_get_car_time) {
        this.plan_get_car_time = plan_get_car_time;
    }

    public String getPlan_to_time() {
        return plan_to_time;
    }

    public void setPlan_to_time(String plan_to_time) {
        this.plan_to_time = plan_to_time;
    }

    public String getGet_car_time() {
        return get_car_time;
    }

    public void setGet_car_time(String get_car_time) {
        this.get_car_time = get_car_time;
    }

    public String getThe_last_to_time() {
        return the_last_to_time;
    }

    public void setThe_last_to_time(String the_last_to_time) {
        this.the_last_to_time = the_last_to_time;
    }

    public String getPublish_sid() {
        return publish_sid;
    }

    public void setPublish_sid(String publish_sid) {
        this.publish_sid = publish_sid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIn_telphone() {
        return in_telphone;
    }

    public void setIn_telphone(String in_telphone) {
        this.in_telphone = in_telphone;
    }

    public String getIn_contacts() {
        return in_contacts;
    }

    public void setIn_contacts(String in_contacts) {
        this.in_contacts = in_contacts;
    }

    public String getAdd_score_get_time() {
        return add_score_get_time;
    }

    public void setAdd_score_get_time(String add_score_get_time) {
        this.add_score_get_time = add_score_get_time;
    }

    public String getThe_last_get_time() {
        return the_last_get_time;
    }

    public void setThe_last_get_time(String the_last_get_time) {
        this.the_last_get_time = the_last_get_time;
    }

    public int getBid_status() {
        return bid_status;
    }

    public void setBid_status(int bid_status) {
        this.bid_status = bid_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getOut_contacts() {
        return out_contacts;
    }

    public void setOut_contacts(String out_contacts) {
        this.out_contacts = out_contacts;
    }

    public String getOut_telphone() {
        return out_telphone;
    }

    public void setOut_telphone(String out_telphone) {
        this.out_telphone = out_telphone;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public String getOut_city_name() {
        return out_city_name;
    }

    public void setOut_city_name(String out_city_name) {
        this.out_city_name = out_city_name;
    }

    public String getOut_province_name() {
        return out_province_name;
    }

    public void setOut_province_name(String out_province_name) {
        this.out_province_name = out_province_name;
    }

    public String getIn_city_name() {
        return in_city_name;
    }

    public void setIn_city_name(String in_city_name) {
        this.in_city_name = in_city_name;
    }

    public String getIn_province_name() {
        return in_province_name;
    }

    public void setIn_province_name(String in_province_name) {
        this.in_province_name = in_province_name;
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

    public float getInfo_fee() {
        return info_fee;
    }

    public void setInfo_fee(float info_fee) {
        this.info_fee = info_fee;
    }

    public float getTransfer_fee() {
        return transfer_fee;
    }

    public void setTransfer_fee(float transfer_fee) {
        this.transfer_fee = transfer_fee;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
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

    /**
     * Consumes values in write order: 19 strings, 2 floats, 1 int, 2 strings, 1 int, 3 strings, 1
     * int, 5 strings, then 5 ints. Any mismatch shifts the read position for every later field.
     * For example, reading car_id before jz_order_long would swap those two strings silently, and
     * reading an int where a string was written would misalign the rest.
     */
    protected RespWaitCarToBean(Parcel in) {
        order_id = in.readString();
        jz_order_long = in.readString();
        car_id = in.readString();
        publish_sid = in.readString();
        order_id_zb = in.readString();
        out_contacts = in.readString();
        out_telphone = in.readString();
        car_pic_url = in.readString();
        add_score_get_time = in.readString();
        add_score_to_time = in.readString();
        the_last_get_time = in.readString();
        shop_pic_url = in.readString();
        create_time = in.readString();
        out_city_name = in.readString();
        out_province_name = in.readString();
        in_city_name = in.readString();
        in_province_name = in.readString();
        get_car_addr = in.readString();
        to_addr = in.readString();
        // The two floats must be read with readFloat at the same positions where writeFloat put
        // them, between to_addr and total_fee.
        info_fee = in.readFloat();
        transfer_fee = in.readFloat();
        total_fee = in.readInt();
        car_name = in.readString();
        car_no = in.readString();
        bid_status = in.readInt();
        in_telphone = in.readString();
        in_contacts = in.readString();
        code = in.readString();
        order_type = in.readInt();
        task_get_time = in.readString();
        plan_get_car_time = in.readString();
        plan_to_time = in.readString();
        get_car_time = in.readString();
        the_last_to_time = in.readString();
        // The closing five ints: site_times, times, transfer_fee_zg, transfer_time, reward_money.
        // A new field belongs at the same position in both methods, and appending it at the end of
        // both keeps every earlier position unchanged.
        site_times = in.readInt();
        times = in.readInt();
        transfer_fee_zg = in.readInt();
        transfer_time = in.readInt();
        reward_money = in.readInt();
    }

    /**
     * Android locates this public static field by the name CREATOR when rebuilding the class from
     * a Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<RespWaitCarToBean> CREATOR = new Creator<RespWaitCarToBean>() {
        @Override
        public RespWaitCarToBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which assumes the parcel's read position is at
            // this record's first value, order_id.
            return new RespWaitCarToBean(in);
        }

        @Override
        public RespWaitCarToBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the caller fills
            // them.
            return new RespWaitCarToBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the flattened data, which fits because only strings,
        // floats and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(order_id);
        parcel.writeString(jz_order_long);
        parcel.writeString(car_id);
        parcel.writeString(publish_sid);
        parcel.writeString(order_id_zb);
        parcel.writeString(out_contacts);
        parcel.writeString(out_telphone);
        parcel.writeString(car_pic_url);
        parcel.writeString(add_score_get_time);
        parcel.writeString(add_score_to_time);
        parcel.writeString(the_last_get_time);
        parcel.writeString(shop_pic_url);
        parcel.writeString(create_time);
        parcel.writeString(out_city_name);
        parcel.writeString(out_province_name);
        parcel.writeString(in_city_name);
        parcel.writeString(in_province_name);
        parcel.writeString(get_car_addr);
        parcel.writeString(to_addr);
        parcel.writeFloat(info_fee);
        parcel.writeFloat(transfer_fee);
        parcel.writeInt(total_fee);
        parcel.writeString(car_name);
        parcel.writeString(car_no);
        parcel.writeInt(bid_status);
        parcel.writeString(in_telphone);
        parcel.writeString(in_contacts);
        parcel.writeString(code);
        parcel.writeInt(order_type);
        parcel.writeString(task_get_time);
        parcel.writeString(plan_get_car_time);
        parcel.writeString(plan_to_time);
        parcel.writeString(get_car_time);
        parcel.writeString(the_last_to_time);
        parcel.writeInt(site_times);
        parcel.writeInt(times);
        parcel.writeInt(transfer_fee_zg);
        parcel.writeInt(transfer_time);
        // reward_money is the last value written and must stay the last one read by the Parcel
        // constructor.
        parcel.writeInt(reward_money);
    }
}
