/*
 * Carries one batch order's bid details as plain fields with getters and setters: route cities and
 * provinces, addresses, fees, a start time and several bid counters and status codes. Instances
 * come either from the no-arg constructor, to be filled by the setters, or from a Parcel through
 * CREATOR. The Parcel constructor and writeToParcel must handle the same seventeen fields in the
 * same order and with the same types, because a Parcel holds no field names. Any mismatch shifts
 * every later read.
 */
package com.solrino.logistics.carmodule.cardetails.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespBatchOrderInfoBidDetails implements Parcelable {

    private String  order_id_zb ;
    private int car_num ;
    private String  create_time_zb ;
    private  String  in_city_name ;
    private  String  out_city_name ;
    private  String  in_province_name ;
    private  String  out_province_name ;

    /**
     * Both fees are float values, so they are written with writeFloat and read with readFloat;
     * changing either type needs both methods changed together.
     */
    private  float info_fee ;
    private  float fee_all_car ;
    private  String  get_car_addr ;
    private  String  to_addr ;

    /**
     * Unlike create_time_zb, which is a String, this time value is a float and is parcelled with
     * writeFloat and readFloat at the twelfth position.
     */
    private float start_time ;

    /**
     * These five ints are parcelled last, in this declaration order, right after start_time.
     */
    private int had_bid ;
    private int bid_status ;
    private int all_times;
    private int have_times ;
    private int bid_status_view;

    /**
     * Reads values in exactly the order writeToParcel wrote them. For example, the second read is
     * readInt for car_num, matching the writeInt that follows order_id_zb; reading a float where
     * an int was written would misplace every later field.
     */
    protected RespBatchOrderInfoBidDetails(Parcel in) {
        order_id_zb = in.readString();
        car_num = in.readInt();
        create_time_zb = in.readString();
        in_city_name = in.readString();
        out_city_name = in.readString();
        in_province_name = in.readString();
        out_province_name = in.readString();
        info_fee = in.readFloat();
        fee_all_car = in.readFloat();
        get_car_addr = in.readString();
        to_addr = in.readString();
        start_time = in.readFloat();
        had_bid = in.readInt();
        bid_status = in.readInt();
        all_times = in.readInt();
        have_times = in.readInt();
        bid_status_view = in.readInt();
    }

    public static final Creator<RespBatchOrderInfoBidDetails> CREATOR = new Creator<RespBatchOrderInfoBidDetails>() {
        @Override
        public RespBatchOrderInfoBidDetails createFromParcel(Parcel in) {
            return new RespBatchOrderInfoBidDetails(in);
        }

        @Override
        public RespBatchOrderInfoBidDetails[] newArray(int size) {
            return new RespBatchOrderInfoBidDetails[size];
        }
    };

    /**
     * Leaves every String null and every number 0 until the setters are called; writeString
     * accepts null, so such an object can still be parcelled.
     */
    public RespBatchOrderInfoBidDetails() {

    }

    public String getOrder_id_zb() {
        return order_id_zb;
    }

    public void setOrder_id_zb(String order_id_zb) {
        this.order_id_zb = order_id_zb;
    }

    public int getCar_num() {
        return car_num;
    }

    public void setCar_num(int car_num) {
        this.car_num = car_num;
    }

    public String getCreate_time_zb() {
        return create_time_zb;
    }

    public void setCreate_time_zb(String create_time_zb) {
        this.create_time_zb = create_time_zb;
    }

    public String getIn_city_name() {
        return in_city_name;
    }

    public void setIn_city_name(String in_city_name) {
        this.in_city_name = in_city_name;
    }

    public String getOut_city_name() {
        return out_city_name;
    }

    public void setOut_city_name(String out_city_name) {
        this.out_city_name = out_city_name;
    }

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

    public float getInfo_fee() {
        return info_fee;
    }

    public void setInfo_fee(float info_fee) {
        this.info_fee = info_fee;
    }

    public float getFee_all_car() {
        return fee_all_car;
    }

    public void setFee_all_car(float fee_all_car) {
        this.fee_all_car = fee_all_car;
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

    public float getStart_time() {
        return start_time;
    }

    public void setStart_time(float start_time) {
        this.start_time = start_time;
    }

    public int getHad_bid() {
        return had_bid;
    }

    public void setHad_bid(int had_bid) {
        this.had_bid = had_bid;
    }

    public int getBid_status() {
        return bid_status;
    }

    public void setBid_status(int bid_status) {
        this.bid_status = bid_status;
    }

    public int getAll_times() {
        return all_times;
    }

    public void setAll_times(int all_times) {
        this.all_times = all_times;
    }

    public int getHave_times() {
        return have_times;
    }

    public void setHave_times(int have_times) {
        this.have_times = have_times;
    }

    public int getBid_status_view() {
        return bid_status_view;
    }

    public void setBid_status_view(int bid_status_view) {
        this.bid_status_view = bid_status_view;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight Strings, six ints and three floats. The flags argument is not used here, since
     * no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(order_id_zb);
        parcel.writeInt(car_num);
        parcel.writeString(create_time_zb);
        parcel.writeString(in_city_name);
        parcel.writeString(out_city_name);
        parcel.writeString(in_province_name);
        parcel.writeString(out_province_name);
        parcel.writeFloat(info_fee);
        parcel.writeFloat(fee_all_car);
        parcel.writeString(get_car_addr);
        parcel.writeString(to_addr);
        parcel.writeFloat(start_time);
        parcel.writeInt(had_bid);
        parcel.writeInt(bid_status);
        parcel.writeInt(all_times);
        parcel.writeInt(have_times);
        parcel.writeInt(bid_status_view);
    }
}
