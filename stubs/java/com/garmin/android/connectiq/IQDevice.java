package com.garmin.android.connectiq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Garmin ConnectIQ SDK's IQDevice (the SDK is not served): a watch as the
 * ConnectIQ broadcasts carry it, with the fields the app reads, a (device id) and c (status).
 */
public class IQDevice implements Parcelable {
    public long a;
    public int c;

    public IQDevice(long id, int status) {
        this.a = id;
        this.c = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(a);
        out.writeInt(c);
    }

    public static final Creator<IQDevice> CREATOR = new Creator<IQDevice>() {
        @Override
        public IQDevice createFromParcel(Parcel in) {
            return new IQDevice(in.readLong(), in.readInt());
        }

        @Override
        public IQDevice[] newArray(int size) {
            return new IQDevice[size];
        }
    };
}
