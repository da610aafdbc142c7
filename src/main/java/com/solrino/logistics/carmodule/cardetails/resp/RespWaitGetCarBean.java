/*
 * Holds one pending car-pickup task as plain fields and carries it between Android components as a
 * Parcelable. The getters and setters only read and replace single fields. writeToParcel flattens
 * every field into a Parcel in a fixed sequence, and CREATOR rebuilds an object from that Parcel
 * through the protected constructor, which reads the values back in the same sequence. Parcel
 * stores no field names, so that shared sequence is the one rule the two methods depend on.
 */
package com.solrino.logistics.carmodule.cardetails.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so Java adds no no-argument constructor. Code
 * outside this package and its subclasses therefore gets instances through CREATOR.
 */
public class RespWaitGetCarBean implements Parcelable {
		/**结算单*/
		private String jz_order_long;
	    /**订单id*/
	    private String order_id_zb;
	    /**任务id*/
	    private String order_id;
	    /**车辆Id*/
	    private String car_id;
	    /**始发方联系人*/
	    private String out_contacts;
	    /**始发方联系电话*/
	    private String out_telphone;
	    /**车辆图片地址*/
	    private String car_pic_url;
	    /**超时加积分的时间*/
	    private String add_score_get_time;
	    /**最终限定时间*/
	    private String the_last_get_time;
	    /**
	     * Has no doc comment but is parcelled like the others, between the_last_get_time and
	     * publish_sid.
	     */
	    private String shop_pic_url;
	    /**发布方standId*/
	    private String publish_sid;
	    /**创建时间*/
	    private String create_time;
	    /**始发方城市名称*/
	    private String out_city_name;
	    /**始发方省份名称*/
	    private String out_province_name;
	    /**目的方城市名称*/
	    private String in_city_name;
	    /**目的方省份名称*/
	    private String in_province_name;
	    /**提车地址*/
	    private String get_car_addr;
	    /**送车地址*/
	    private String to_addr;
	    /**信息费*/
	    private float info_fee;
	    /**搬运费*/
	    private float transfer_fee;

	    /**总费用*/
	    private int total_fee;
	    /**车辆名称*/
	    private String car_name;
	    /**车牌号*/
	    private String car_no;
	    /**竞标状态*/
	    private int bid_status;
	    /**订单号*/
	    private String code;
	    /**订单类型*/
	    private int order_type;
	    /**任务接收时间*/
	    private String task_get_time;
	    /**计划提车时间*/
	    private String plan_get_car_time;
	    /**计划送车时间*/
	    private String plan_to_time;
	    /**
	     * in_contacts, in_telphone and transfer_fee_zg, followed by transfer_time and
	     * reward_money, are the last five values written to and read from the parcel, in that
	     * order.
	     */
	    private String in_contacts;
	    private String in_telphone;
	    /**
	     * Stored as an int, while transfer_fee is a float. The two are written as separate values
	     * and neither is derived from the other here.
	     */
	    private int transfer_fee_zg;

	    public int getTransfer_fee_zg() {
		    return transfer_fee_zg;
		}

	    public void setTransfer_fee_zg(int transfer_fee_zg) {
		    this.transfer_fee_zg = transfer_fee_zg;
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

	    /**
	     * Declared after some accessors but still ordinary instance fields. They are parcelled
	     * last, with transfer_time before reward_money.
	     */
	    private int transfer_time;
	    private int reward_money;
	    
		/**
		 * Reads each value in exactly the order writeToParcel writes it, using the matching typed
		 * read. If one write is added in the middle without a matching read, say a writeInt just
		 * before car_name, then car_name would consume that int's bytes and every later field
		 * would shift.
		 */
		protected RespWaitGetCarBean(Parcel in) {
	    	// The first read must pair with the first write, jz_order_long. Parcel.readString
	    	// returns null where null was written, so unset strings come back as null.
	    	jz_order_long = in.readString();
	        order_id_zb = in.readString();
	        order_id = in.readString();
	        car_id = in.readString();
	        out_contacts = in.readString();
	        out_telphone = in.readString();
	        car_pic_url = in.readString();
	        add_score_get_time = in.readString();
	        the_last_get_time = in.readString();
	        shop_pic_url = in.readString();
	        publish_sid = in.readString();
	        create_time = in.readString();
	        out_city_name = in.readString();
	        out_province_name = in.readString();
	        in_city_name = in.readString();
	        in_province_name = in.readString();
	        get_car_addr = in.readString();
	        to_addr = in.readString();
	        // info_fee and transfer_fee are read as floats and total_fee as an int, matching
	        // writeFloat, writeFloat, writeInt in writeToParcel. Swapping a readFloat and a
	        // readInt here would give each field the other one's raw bits.
	        info_fee = in.readFloat();
	        transfer_fee = in.readFloat();
	        total_fee = in.readInt();
	        car_name = in.readString();
	        car_no = in.readString();
	        bid_status = in.readInt();
	        code = in.readString();
	        order_type = in.readInt();
	        task_get_time = in.readString();
	        plan_get_car_time = in.readString();
	        plan_to_time = in.readString();
	        // in_contacts and in_telphone sit after plan_to_time in the parcel, not next to the
	        // other contact fields.
	        in_contacts = in.readString();
	        in_telphone = in.readString();
	        // The three trailing ints close the sequence. A value appended only to writeToParcel
	        // would leave its field at 0 here, while reads already in place stay aligned.
	        transfer_fee_zg = in.readInt();
	        transfer_time = in.readInt();
	        reward_money = in.readInt();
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

		public String getShop_pic_url() {
			return shop_pic_url;
		}

		public void setShop_pic_url(String shop_pic_url) {
			this.shop_pic_url = shop_pic_url;
		}

		public String getPublish_sid() {
			return publish_sid;
		}

		public void setPublish_sid(String publish_sid) {
			this.publish_sid = publish_sid;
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

		public int getBid_status() {
			return bid_status;
		}

		public void setBid_status(int bid_status) {
			this.bid_status = bid_status;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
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

		/**
		 * Returning 0 declares that the flattened contents hold no file descriptors; this bean
		 * writes only strings, floats and ints.
		 */
		@Override
	    public int describeContents() {
	        return 0;
	    }

	    /**
	     * The flags argument i is ignored, so the output is the same whatever flags Android
	     * passes.
	     */
	    @Override
	    public void writeToParcel(Parcel parcel, int i) {
	    	// Write order here is the contract for the constructor, so a new field must be added
	    	// at the same position in both.
	    	parcel.writeString(jz_order_long);
	        parcel.writeString(order_id_zb);
	        parcel.writeString(order_id);
	        parcel.writeString(car_id);
	        parcel.writeString(out_contacts);
	        parcel.writeString(out_telphone);
	        parcel.writeString(car_pic_url);
	        parcel.writeString(add_score_get_time);
	        parcel.writeString(the_last_get_time);
	        parcel.writeString(shop_pic_url);
	        parcel.writeString(publish_sid);
	        parcel.writeString(create_time);
	        parcel.writeString(out_city_name);
	        parcel.writeString(out_province_name);
	        parcel.writeString(in_city_name);
	        parcel.writeString(in_province_name);
	        parcel.writeString(get_car_addr);
	        parcel.writeString(to_addr);
	        // The two fees go out as floats and total_fee as an int, keeping their declared types
	        // so the reader's readFloat and readInt calls line up.
	        parcel.writeFloat(info_fee);
	        parcel.writeFloat(transfer_fee);
	        parcel.writeInt(total_fee);
	        parcel.writeString(car_name);
	        parcel.writeString(car_no);
	        parcel.writeInt(bid_status);
	        parcel.writeString(code);
	        parcel.writeInt(order_type);
	        parcel.writeString(task_get_time);
	        parcel.writeString(plan_get_car_time);
	        parcel.writeString(plan_to_time);
	        parcel.writeString(in_contacts);
	        parcel.writeString(in_telphone);
	        // transfer_fee_zg, transfer_time and reward_money are the final three ints.
	        parcel.writeInt(transfer_fee_zg);
	        parcel.writeInt(transfer_time);
	        parcel.writeInt(reward_money);
	    }

	    /**
	     * Android looks up a public static final field named CREATOR to unparcel this type.
	     * Renaming it or making it non-static breaks reading the object back from an Intent or
	     * Bundle.
	     */
	    public static final Parcelable.Creator<RespWaitGetCarBean> CREATOR = new Parcelable.Creator<RespWaitGetCarBean>() {
	        @Override
	        public RespWaitGetCarBean createFromParcel(Parcel in) {
	            // Delegates to the protected constructor, which the anonymous class can reach
	            // because it is nested inside this class.
	            return new RespWaitGetCarBean(in);
	        }

	        @Override
	        public RespWaitGetCarBean[] newArray(int size) {
	            // Returns an array of the given size with every slot null, for the framework to
	            // fill when it unparcels arrays of this type.
	            return new RespWaitGetCarBean[size];
	        }
	    };

	}
