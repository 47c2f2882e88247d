package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;

public abstract class CertData extends BinderStub implements IInterface {

    public final int hash;

    /**
     * bytes must be exactly 25 long; any other length fails before the hash is set. The hash is
     * computed once from the contents and never changes.
     */
    public CertData(byte[] bytes) {
        super(2, "com.google.android.gms.common.internal.ICertData");
        if (bytes.length != 25) {
            ViewLayoutHelper.throwIllegalArgument();
            throw null;
        }
        this.hash = Arrays.hashCode(bytes);
    }

    public final boolean equals(Object other) {
        byte[] bytes;
        // The cached hashes are compared first, so certificates that cannot match never reach
        // getBytes.
        if ((!(other instanceof CertData)) || ((CertData) other).hash != this.hash) {
            return false;
        }
        try {
            // keeps the RemoteException handler reachable for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            CertData certData = (CertData) other;
            bytes = certData.getBytes();
            // Equality is decided on content: other's bytes pass through an ObjectWrapper and are
            // compared with this object's bytes.
            return Arrays.equals(getBytes(), (byte[]) ObjectWrapper.unwrap(new ObjectWrapper(bytes)));
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    public final int hashCode() {
        return hash;
    }

    public abstract byte[] getBytes();

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Code 1 replies with the bytes inside an ObjectWrapper and code 2 with the hash. Any other
        // code returns false.
        if (code != 1) {
            if (code != 2) return false;
            reply.writeNoException();
            reply.writeInt(hash);
            return true;
        }

        byte[] bytes = getBytes();
        ObjectWrapper wrapper = new ObjectWrapper(bytes);
        reply.writeNoException();
        ParcelUtils.writeInterface(reply, wrapper);
        return true;
    }
}
