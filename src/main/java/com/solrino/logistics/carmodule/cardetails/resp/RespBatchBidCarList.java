/*
 * Holds a batch order summary together with its list of car details and moves both through an
 * Android Parcel. The Parcel constructor reads the order first and then the car list, matching the
 * write order in writeToParcel.
 */
package com.solrino.logistics.carmodule.cardetails.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RespBatchBidCarList implements Parcelable {
    private RespBatchOrderInfoBidDetails order_zb ;
    private  ArrayList <RespWaitBidCarDetails> cars ;

    protected RespBatchBidCarList(Parcel in) {
        order_zb = in.readParcelable(RespBatchOrderInfoBidDetails.class.getClassLoader());
        // Rebuilds the list with the car details CREATOR; a null list written by writeTypedList
        // comes back as null, not as an empty list.
        cars = in.createTypedArrayList(RespWaitBidCarDetails.CREATOR);
    }

    public static final Creator<RespBatchBidCarList> CREATOR = new Creator<RespBatchBidCarList>() {
        @Override
        public RespBatchBidCarList createFromParcel(Parcel in) {
            return new RespBatchBidCarList(in);
        }

        @Override
        public RespBatchBidCarList[] newArray(int size) {
            return new RespBatchBidCarList[size];
        }
    };

    public RespBatchOrderInfoBidDetails getOrder_zb() {
        return order_zb;
    }

    public void setOrder_zb(RespBatchOrderInfoBidDetails order_zb) {
        this.order_zb = order_zb;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public ArrayList getCars() {
        return cars;
    }

    public void setCars(ArrayList cars) {
        this.cars = cars;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(order_zb, i);
        parcel.writeTypedList(cars);
    }
}
