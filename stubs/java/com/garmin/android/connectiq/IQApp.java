package com.garmin.android.connectiq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Garmin ConnectIQ SDK's IQApp (the SDK is not served): a watch app as the
 * ConnectIQ broadcasts carry it, a (application id) and its version.
 */
public class IQApp implements Parcelable {
    public String a;
    public int version;

    public IQApp(int version, String id) {
        this.version = version;
        this.a = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeString(a);
    }

    public static final Creator<IQApp> CREATOR = new Creator<IQApp>() {
        @Override
        public IQApp createFromParcel(Parcel in) {
            return new IQApp(in.readInt(), in.readString());
        }

        @Override
        public IQApp[] newArray(int size) {
            return new IQApp[size];
        }
    };
}
