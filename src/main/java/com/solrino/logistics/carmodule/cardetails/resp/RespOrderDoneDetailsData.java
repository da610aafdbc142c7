/*
 * Holds the detail record of one finished order as plain fields and passes it between Android
 * components as a Parcelable. The getters and setters read and write each field directly, with no
 * checks or conversion. writeToParcel writes every field as one fixed sequence of int and String
 * entries, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. A field that is added, removed, retyped or moved has to change in both methods at the
 * same position, or every later value is read into the wrong field.
 */
package com.solrino.logistics.carmodule.cardetails.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel and is protected, and Java adds no default
 * constructor once one is declared. Code outside this package and its subclasses therefore builds
 * instances through CREATOR.
 */
public class RespOrderDoneDetailsData implements Parcelable {

    //运单id**
    private int id;
    //订单id**
    private int order_id;
    //订单号
    private String order_id_zb;
    //发布时间**
    private String publish_time;
    //期望送达时间
    private String expect_time;

    //出发地id**
    private String out_province;
    //出发地名称
    private String out_province_name;
    //目的地id
    private int in_province;
    //目的地名称
    private String in_province_name;

    //目的地城市名称
    private String in_city_name;
    //出发城市名称
    private String out_city_name;
    //出发城市id**
    private int out_city;
    //目的地城市id**
    private int in_city;

    //末班车到达时间**
    private String the_last_to_time;
    //出库开走时间**
    private String car_out_store_time;
    //提车时间
    private String get_car_time;

    //提车地址
    private String get_car_addr;
    //送达时间，完成该订单时间**
    private String car_to_time;
    //送达地址
    private String to_addr;

    //驻场时长**
    private int transfer_time;
    //信息费 元
    private String info_fee;
    //接车费 元
    private String transfer_fee;
    //总费用
    private int total_fee;

    //车辆名称
    private String car_name;
    //车辆状态
    private int car_status;
    //车况检测报告
    private String report_url;
    //车牌号**
    private String car_no;
    //车辆健康度**
    private int car_health;
    //品牌id**
    private int brand_id;
    //家族id**
    private int series_id;
    //车架号**
    private String car_vin;
    //门店照片
    private String shop_pic_url;
    //车辆检测图片地址
    private String car_pic_url;
    //中转订单id**
    private int jz_order_id;
    //中转订单长ID**
    private String jz_order_long;
    //发布商户的id
    private String publish_sid;
    //订单来源
    private int source_type;
    //服务类型
    private int service_type;
    //提车人姓名
    private String out_contacts;
    //提车人手机号
    private String out_telphone;
    //送车人姓名
    private String in_contacts;
    //送车人手机号码
    private String in_telphone;
    //运营手机号
    private String trans_per_phone;
    //运营姓名
    private String trans_per;
    //驻场时长**
    private int site_times;
    //买家姓名
    private String buyer_name;
    //买家联系方式
    private String buyer_mobile;
    //二维码里面的内容
    private String qr_code;
    //二维码有效期
    private int validity;
    //积分添加截至时间
    private String add_score_to_time;
    //u2订单id
    private int order_id_u2;

    //用户id**
    private int user_id;
    //用户名称**
    private String user_name;
    //车辆id**
    private int car_id;
    //截单时间**
    private int end_time;
    //订单过期时间**
    private int order_fail_time ;
    //车辆出发时间**
    private int start_time;
    //发布订单时间**
    private String create_time;

    //运单添加积分时间
    private String add_score_get_time;
    //积分添加预警时间
    private String add_score_get_warning_time;
    //车辆到达末班站时间
    private String the_last_get_time;
    //抵达末班车站核查结束时间
    private int the_last_get_warning_time;
    //抽单状态
    private int bid_status;
    //抽单人数
    private int bid_per_num;
    //订单状态**
    private int order_status;
    //失败类型**
    private int fail_type;
    //失败原因描述
    private String fail_comment;
    /**
     * Stored as a String and parcelled right after fail_comment, followed by scan_phone, also a
     * String.
     */
    private String scan_person;
    private String scan_phone;
    /**
     * Held as an int, unlike the String fields around it, so its parcel entry uses writeInt and
     * readInt.
     */
    private int juzhen_create_time;
    /**
     * A String entry that comes between the int above and order_type in both parcel methods.
     */
    private String add_zb_time;
    //订单类型
    private int order_type;
    //任务领取时间
    private String task_get_time;
    //预计提车时间
    private String plan_get_car_time ;
    //预计送达时间
    private String plan_to_time;
    //失败原因名称**
    private String fail_type_name;

    /**
     * An int that is the second-to-last parcel entry, read right after fail_type_name.
     */
    private int transfer_fee_zg;
    /**
     * The last parcel entry. Anything written after it in writeToParcel must also be read after it
     * in the constructor.
     */
    private int reward_money;

    /**
     * This getter and setter sit apart from the other accessors. Method placement has no effect on
     * the parcel layout, which depends only on statement order in writeToParcel and the Parcel
     * constructor.
     */
    public int getTransfer_fee_zg() {
        return transfer_fee_zg;
    }

    public void setTransfer_fee_zg(int transfer_fee_zg) {
        this.transfer_fee_zg = transfer_fee_zg;
    }

    /**
     * Rebuilds an instance from a Parcel positioned at data written by writeToParcel. Each read
     * takes the next entry, so both the order and the int or String choice of every line must
     * mirror writeToParcel. Example: if id=5 and order_id=12 were written, the first readInt gives
     * 5 to id and the second gives 12 to order_id. Swapping those two lines would silently swap
     * the values, because both are ints and nothing checks the field a value belongs to.
     */
    protected RespOrderDoneDetailsData(Parcel in) {
        id = in.readInt();
        order_id = in.readInt();
        // Parcel.readString gives back null when null was written, so a null String field survives
        // the round trip.
        order_id_zb = in.readString();
        publish_time = in.readString();
        expect_time = in.readString();
        // out_province is read as a String, while in_province just below is read as an int. The
        // two must keep their different calls to match writeToParcel.
        out_province = in.readString();
        out_province_name = in.readString();
        in_province = in.readInt();
        in_province_name = in.readString();
        in_city_name = in.readString();
        out_city_name = in.readString();
        // The city ids are ints, while the city names above them are Strings. The names come first
        // in the sequence and the ids second, in both methods.
        out_city = in.readInt();
        in_city = in.readInt();
        the_last_to_time = in.readString();
        car_out_store_time = in.readString();
        get_car_time = in.readString();
        get_car_addr = in.readString();
        car_to_time = in.readString();
        to_addr = in.readString();
        transfer_time = in.readInt();
        // info_fee and transfer_fee are Strings, but total_fee right after them is an int, so the
        // reads alternate in type here.
        info_fee = in.readString();
        transfer_fee = in.readString();
        total_fee = in.readInt();
        car_name = in.readString();
        car_status = in.readInt();
        report_url = in.readString();
        car_no = in.readString();
        car_health = in.readInt();
        brand_id = in.readInt();
        series_id = in.readInt();
        car_vin = in.readString();
        shop_pic_url = in.readString();
        car_pic_url = in.readString();
        jz_order_id = in.readInt();
        jz_order_long = in.readString();
        publish_sid = in.readString();
        source_type = in.readInt();
        service_type = in.readInt();
        out_contacts = in.readString();
        out_telphone = in.readString();
        in_contacts = in.readString();
        in_telphone = in.readString();
        trans_per_phone = in.readString();
        trans_per = in.readString();
        site_times = in.readInt();
        buyer_name = in.readString();
        buyer_mobile = in.readString();
        qr_code = in.readString();
        validity = in.readInt();
        add_score_to_time = in.readString();
        order_id_u2 = in.readInt();
        user_id = in.readInt();
        user_name = in.readString();
        car_id = in.readInt();
        // end_time, order_fail_time and start_time are ints, read in this order before
        // create_time, which is a String.
        end_time = in.readInt();
        order_fail_time = in.readInt();
        start_time = in.readInt();
        create_time = in.readString();
        add_score_get_time = in.readString();
        add_score_get_warning_time = in.readString();
        the_last_get_time = in.readString();
        // This field is an int, although the time fields read just before it are Strings.
        the_last_get_warning_time = in.readInt();
        bid_status = in.readInt();
        bid_per_num = in.readInt();
        order_status = in.readInt();
        fail_type = in.readInt();
        fail_comment = in.readString();
        scan_person = in.readString();
        scan_phone = in.readString();
        // The only int among the scan and time entries in this stretch. Reading it with readString
        // would shift every later field by one entry.
        juzhen_create_time = in.readInt();
        add_zb_time = in.readString();
        order_type = in.readInt();
        task_get_time = in.readString();
        plan_get_car_time = in.readString();
        plan_to_time = in.readString();
        fail_type_name = in.readString();
        // The final two ints close the sequence. The constructor reads nothing after reward_money,
        // matching the end of writeToParcel.
        transfer_fee_zg = in.readInt();
        reward_money = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling. Its name
     * and modifiers must stay as they are for the class to be read back from a Parcel.
     */
    public static final Creator<RespOrderDoneDetailsData> CREATOR = new Creator<RespOrderDoneDetailsData>() {
        @Override
        public RespOrderDoneDetailsData createFromParcel(Parcel in) {
            // Hands off to the Parcel constructor, which consumes this object's entries from the
            // Parcel's current position onward.
            return new RespOrderDoneDetailsData(in);
        }

        @Override
        public RespOrderDoneDetailsData[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new RespOrderDoneDetailsData[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * Setters assign the given value as is, with no validation. Null is accepted for the String
     * fields.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id_zb() {
        return order_id_zb;
    }

    public void setOrder_id_zb(String order_id_zb) {
        this.order_id_zb = order_id_zb;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getExpect_time() {
        return expect_time;
    }

    public void setExpect_time(String expect_time) {
        this.expect_time = expect_time;
    }

    /**
     * Returns a String, while the matching getIn_province returns an int, so callers compare the
     * two differently.
     */
    public String getOut_province() {
        return out_province;
    }

    public void setOut_province(String out_province) {
        this.out_province = out_province;
    }

    public String getOut_province_name() {
        return out_province_name;
    }

    public void setOut_province_name(String out_province_name) {
        this.out_province_name = out_province_name;
    }

    /**
     * Returns the int read from or written to the parcel. It stays 0 if the value was never set.
     */
    public int getIn_province() {
        return in_province;
    }

    public void setIn_province(int in_province) {
        this.in_province = in_province;
    }

    public String getIn_province_name() {
        return in_province_name;
    }

    public void setIn_province_name(String in_province_name) {
        this.in_province_name = in_province_name;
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

    public int getOut_city() {
        return out_city;
    }

    public void setOut_city(int out_city) {
        this.out_city = out_city;
    }

    public int getIn_city() {
        return in_city;
    }

    public void setIn_city(int in_city) {
        this.in_city = in_city;
    }

    public String getThe_last_to_time() {
        return the_last_to_time;
    }

    public void setThe_last_to_time(String the_last_to_time) {
        this.the_last_to_time = the_last_to_time;
    }

    public String getCar_out_store_time() {
        return car_out_store_time;
    }

    public void setCar_out_store_time(String car_out_store_time) {
        this.car_out_store_time = car_out_store_time;
    }

    public String getGet_car_time() {
        return get_car_time;
    }

    public void setGet_car_time(String get_car_time) {
        this.get_car_time = get_car_time;
    }

    public String getGet_car_addr() {
        return get_car_addr;
    }

    public void setGet_car_addr(String get_car_addr) {
        this.get_car_addr = get_car_addr;
    }

    public String getCar_to_time() {
        return car_to_time;
    }

    public void setCar_to_time(String car_to_time) {
        this.car_to_time = car_to_time;
    }

    public String getTo_addr() {
        return to_addr;
    }

    public void setTo_addr(String to_addr) {
        this.to_addr = to_addr;
    }

    public int getTransfer_time() {
        return transfer_time;
    }

    public void setTransfer_time(int transfer_time) {
        this.transfer_time = transfer_time;
    }

    public String getInfo_fee() {
        return info_fee;
    }

    public void setInfo_fee(String info_fee) {
        this.info_fee = info_fee;
    }

    /**
     * Returns the fee as a String, exactly as stored. Callers that need arithmetic must parse it,
     * unlike total_fee, which is already an int.
     */
    public String getTransfer_fee() {
        return transfer_fee;
    }

    public void setTransfer_fee(String transfer_fee) {
        this.transfer_fee = transfer_fee;
    }

    /**
     * An int, so it holds whole numbers only. Any fraction has to be carried elsewhere, for
     * example in the String fee fields.
     */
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

    public int getCar_status() {
        return car_status;
    }

    public void setCar_status(int car_status) {
        this.car_status = car_status;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public int getCar_health() {
        return car_health;
    }

    public void setCar_health(int car_health) {
        this.car_health = car_health;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getSeries_id() {
        return series_id;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public String getCar_vin() {
        return car_vin;
    }

    public void setCar_vin(String car_vin) {
        this.car_vin = car_vin;
    }

    public String getShop_pic_url() {
        return shop_pic_url;
    }

    public void setShop_pic_url(String shop_pic_url) {
        this.shop_pic_url = shop_pic_url;
    }

    public String getCar_pic_url() {
        return car_pic_url;
    }

    public void setCar_pic_url(String car_pic_url) {
        this.car_pic_url = car_pic_url;
    }

    /**
     * jz_order_id is an int, and jz_order_long below it is a String. The two are stored and
     * parcelled separately.
     */
    public int getJz_order_id() {
        return jz_order_id;
    }

    public void setJz_order_id(int jz_order_id) {
        this.jz_order_id = jz_order_id;
    }

    public String getJz_order_long() {
        return jz_order_long;
    }

    public void setJz_order_long(String jz_order_long) {
        this.jz_order_long = jz_order_long;
    }

    public String getPublish_sid() {
        return publish_sid;
    }

    public void setPublish_sid(String publish_sid) {
        this.publish_sid = publish_sid;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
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

    public String getIn_contacts() {
        return in_contacts;
    }

    public void setIn_contacts(String in_contacts) {
        this.in_contacts = in_contacts;
    }

    public String getIn_telphone() {
        return in_telphone;
    }

    public void setIn_telphone(String in_telphone) {
        this.in_telphone = in_telphone;
    }

    public String getTrans_per_phone() {
        return trans_per_phone;
    }

    public void setTrans_per_phone(String trans_per_phone) {
        this.trans_per_phone = trans_per_phone;
    }

    public String getTrans_per() {
        return trans_per;
    }

    public void setTrans_per(String trans_per) {
        this.trans_per = trans_per;
    }

    public int getSite_times() {
        return site_times;
    }

    public void setSite_times(int site_times) {
        this.site_times = site_times;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_mobile() {
        return buyer_mobile;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    /**
     * Returns the int exactly as stored; no unit or range is applied in this class.
     */
    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public String getAdd_score_to_time() {
        return add_score_to_time;
    }

    public void setAdd_score_to_time(String add_score_to_time) {
        this.add_score_to_time = add_score_to_time;
    }

    public int getOrder_id_u2() {
        return order_id_u2;
    }

    public void setOrder_id_u2(int order_id_u2) {
        this.order_id_u2 = order_id_u2;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    /**
     * The int time fields are returned raw, with no formatting. The String time fields are
     * likewise returned exactly as stored.
     */
    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getOrder_fail_time() {
        return order_fail_time;
    }

    public void setOrder_fail_time(int order_fail_time) {
        this.order_fail_time = order_fail_time;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAdd_score_get_time() {
        return add_score_get_time;
    }

    public void setAdd_score_get_time(String add_score_get_time) {
        this.add_score_get_time = add_score_get_time;
    }

    public String getAdd_score_get_warning_time() {
        return add_score_get_warning_time;
    }

    public void setAdd_score_get_warning_time(String add_score_get_warning_time) {
        this.add_score_get_warning_time = add_score_get_warning_time;
    }

    public String getThe_last_get_time() {
        return the_last_get_time;
    }

    public void setThe_last_get_time(String the_last_get_time) {
        this.the_last_get_time = the_last_get_time;
    }

    /**
     * Returns an int, whereas the neighbouring the_last_get_time getter returns a String.
     */
    public int getThe_last_get_warning_time() {
        return the_last_get_warning_time;
    }

    public void setThe_last_get_warning_time(int the_last_get_warning_time) {
        this.the_last_get_warning_time = the_last_get_warning_time;
    }

    public int getBid_status() {
        return bid_status;
    }

    public void setBid_status(int bid_status) {
        this.bid_status = bid_status;
    }

    public int getBid_per_num() {
        return bid_per_num;
    }

    public void setBid_per_num(int bid_per_num) {
        this.bid_per_num = bid_per_num;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    /**
     * fail_type is an int code, and fail_type_name is kept as a separate String. Setting one does
     * not update the other.
     */
    public int getFail_type() {
        return fail_type;
    }

    public void setFail_type(int fail_type) {
        this.fail_type = fail_type;
    }

    public String getFail_comment() {
        return fail_comment;
    }

    public void setFail_comment(String fail_comment) {
        this.fail_comment = fail_comment;
    }

    public String getScan_person() {
        return scan_person;
    }

    public void setScan_person(String scan_person) {
        this.scan_person = scan_person;
    }

    public String getScan_phone() {
        return scan_phone;
    }

    public void setScan_phone(String scan_phone) {
        this.scan_phone = scan_phone;
    }

    public int getJuzhen_create_time() {
        return juzhen_create_time;
    }

    public void setJuzhen_create_time(int juzhen_create_time) {
        this.juzhen_create_time = juzhen_create_time;
    }

    public String getAdd_zb_time() {
        return add_zb_time;
    }

    public void setAdd_zb_time(String add_zb_time) {
        this.add_zb_time = add_zb_time;
    }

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

    public String getFail_type_name() {
        return fail_type_name;
    }

    public void setFail_type_name(String fail_type_name) {
        this.fail_type_name = fail_type_name;
    }

    /**
     * reward_money has only this getter and setter. Its value reaches other components only
     * through the last entry written by writeToParcel.
     */
    public int getReward_money() {
        return reward_money;
    }

    public void setReward_money(int reward_money) {
        this.reward_money = reward_money;
    }

    /**
     * Returning 0 means no file descriptors are written. Every entry here is an int or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fields in one fixed order that the Parcel constructor reads back entry by entry.
     * The flags argument i is not consulted, since no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The first two entries are the ints id and order_id. The constructor's first two readInt
        // calls depend on this order.
        parcel.writeInt(id);
        parcel.writeInt(order_id);
        parcel.writeString(order_id_zb);
        parcel.writeString(publish_time);
        parcel.writeString(expect_time);
        // out_province goes in as a String and in_province two lines below as an int, mirroring
        // the reads in the constructor.
        parcel.writeString(out_province);
        parcel.writeString(out_province_name);
        parcel.writeInt(in_province);
        parcel.writeString(in_province_name);
        parcel.writeString(in_city_name);
        parcel.writeString(out_city_name);
        parcel.writeInt(out_city);
        parcel.writeInt(in_city);
        parcel.writeString(the_last_to_time);
        parcel.writeString(car_out_store_time);
        parcel.writeString(get_car_time);
        parcel.writeString(get_car_addr);
        parcel.writeString(car_to_time);
        parcel.writeString(to_addr);
        parcel.writeInt(transfer_time);
        // The two fee Strings are written between the int transfer_time and the int total_fee.
        // Changing a fee's type means changing the matching read too.
        parcel.writeString(info_fee);
        parcel.writeString(transfer_fee);
        parcel.writeInt(total_fee);
        parcel.writeString(car_name);
        parcel.writeInt(car_status);
        parcel.writeString(report_url);
        parcel.writeString(car_no);
        parcel.writeInt(car_health);
        parcel.writeInt(brand_id);
        parcel.writeInt(series_id);
        parcel.writeString(car_vin);
        parcel.writeString(shop_pic_url);
        parcel.writeString(car_pic_url);
        parcel.writeInt(jz_order_id);
        parcel.writeString(jz_order_long);
        parcel.writeString(publish_sid);
        parcel.writeInt(source_type);
        parcel.writeInt(service_type);
        parcel.writeString(out_contacts);
        parcel.writeString(out_telphone);
        parcel.writeString(in_contacts);
        parcel.writeString(in_telphone);
        parcel.writeString(trans_per_phone);
        parcel.writeString(trans_per);
        parcel.writeInt(site_times);
        parcel.writeString(buyer_name);
        parcel.writeString(buyer_mobile);
        parcel.writeString(qr_code);
        parcel.writeInt(validity);
        parcel.writeString(add_score_to_time);
        parcel.writeInt(order_id_u2);
        // user_id starts a run of fields whose int and String types alternate. Each call here must
        // keep the same type as its read in the constructor.
        parcel.writeInt(user_id);
        parcel.writeString(user_name);
        parcel.writeInt(car_id);
        parcel.writeInt(end_time);
        parcel.writeInt(order_fail_time);
        parcel.writeInt(start_time);
        parcel.writeString(create_time);
        parcel.writeString(add_score_get_time);
        parcel.writeString(add_score_get_warning_time);
        parcel.writeString(the_last_get_time);
        parcel.writeInt(the_last_get_warning_time);
        parcel.writeInt(bid_status);
        parcel.writeInt(bid_per_num);
        parcel.writeInt(order_status);
        parcel.writeInt(fail_type);
        parcel.writeString(fail_comment);
        parcel.writeString(scan_person);
        parcel.writeString(scan_phone);
        // An int written among Strings, matching the readInt at the same position in the
        // constructor.
        parcel.writeInt(juzhen_create_time);
        parcel.writeString(add_zb_time);
        parcel.writeInt(order_type);
        parcel.writeString(task_get_time);
        parcel.writeString(plan_get_car_time);
        parcel.writeString(plan_to_time);
        parcel.writeString(fail_type_name);
        // The last two writes are ints. Any new field should be added after reward_money here and
        // read after it in the constructor.
        parcel.writeInt(transfer_fee_zg);
        parcel.writeInt(reward_money);
    }
}
