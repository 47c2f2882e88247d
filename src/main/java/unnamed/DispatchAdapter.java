package unnamed;

import android.graphics.Insets;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.speech.tts.Voice;

import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;

import tk.gardetor.Applic;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * One class serves several interfaces. The type field chooses the behaviour, and most types leave
 * a method as a no-op.
 */
public final class DispatchAdapter implements IntListener, LayoutCallback, TextMapper, SerializationParser {
    public final int type;

    /**
     * ii must really be a HealthDataServiceProxy, or the cast fails. The call sends transaction 1
     * with the service's interface token, and readException rethrows any error raised by the
     * remote side. Both parcels are recycled even when the call throws.
     */
    public static Integer queryCount(IInterface ii) throws RemoteException {
        HealthDataService stub = (HealthDataService) ii;

        HealthDataServiceProxy proxy = (HealthDataServiceProxy) stub;

        Parcel data=Parcel.obtain();
        Parcel reply=Parcel.obtain();
        try {
            data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
            proxy.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Shows a changed connection stage on the main screen, from any thread. */
    public static void dispatch() {
        Applic.post(WebStateJson::redrawHost);
    }

    public static final int getRight(Insets insets) {
        return insets.right;
    }

    public static final void throwFileNotFound(Object obj,String path) throws FileNotFoundException {
        // The message is path followed by obj, so path "dir/" with obj "a.txt" gives "dir/a.txt".
        throw new FileNotFoundException(new StringBuilder(path).append(obj).toString());
    }

    public static final void throwCastError() {
        throw new ClassCastException();
    }

    public static final int getTop(Insets insets) {
        return insets.top;
    }

    public static final int getBottom(Insets insets) {
        return insets.bottom;
    }

    public static int getLeft(Insets insets) {
        return insets.left;
    }

    public DispatchAdapter(int type) {
        this.type=type;
    }

    /**
     * host and activity are not stored; only type is kept.
     */
    public DispatchAdapter(HostView host, MainActivity activity, int type) {
        this.type=type;
    }

    @Override
    public  int[] measure(ContentView curview, int viewwidth, int viewheight) {
        // Only type 15 moves the view. Every type returns the incoming size unchanged.
        switch (type) {
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            case 14:
                break;
            case 15: {
                int screenwidth = tk.gardetor.GlucoseCurve.getwidth();
                if (CurveView.compactLayout) {
                    // Integer division happens before the float conversion. For example, screen
                    // 1081 and view 500 give x = 290.
                    float dx = (float) ((screenwidth - viewwidth) / 2);
                    curview.setX(dx);
                    curview.setY(0.0f);
                } else {
                    int containerheight = tk.gardetor.GlucoseCurve.getheight();
                    // If the view does not fit in either dimension, it is pinned to the origin.
                    if (containerheight <= viewheight || screenwidth <= viewwidth) {
                        curview.setX(0.0f);
                        curview.setY(0.0f);
                    } else {
                        // x is three quarters of the gap between half the screen and the view. For
                        // example, screen 1000 and view 300 give remainder 200 and x = 150. A view
                        // wider than half the screen gives a negative x: with view 600, remainder
                        // is -100 and x = -75.
                        int remainder = (screenwidth / 2) - viewwidth;
                        curview.setX((float) (remainder - (remainder / 4)));
                        curview.setY((float) ((containerheight - viewheight) / 2));
                    }
                }
                break;
            }
            case 18:
                break;
            case 20:
                break;
            case 21:
                break;
        }
        return new int[] { viewwidth, viewheight };
    }
    @Override
    public   String apply(Object obj) {
            // Types 17 and 19 expect a Voice. Every other type expects a ZoDefaults, and a null
            // one gives "Error".
            switch (type) {
                case 17:
                    return ((android.speech.tts.Voice) obj).getName();
                case 19:
                    return ((Voice)obj).getName();
                default: {
                    ZoDefaults quantity = (ZoDefaults) obj;
                    return quantity != null ? quantity.label + " - " + quantity.value : "Error";
                }
            }
        }

    @Override
    public   void accept(int obj) {
        // The colour is stored before the redraw so the redraw picks it up.
        Natives.setlastcolor(obj);
        Applic.app.redraw();
    }
    @Override
    public ParsedKey parseParameters(ComponentInputs componentInputs) throws GeneralSecurityException {
        // The type URL must match exactly; otherwise the method fails before any parsing.
        if (!((String) componentInputs.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            DialogCallbacks.fail("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
            return null;
        }
        try {
            ChaChaKeyMessage keyProto = ChaChaKeyMessage.parseFrom((ByteData) componentInputs.value, ParseRegistry.empty());
            // Only version 0 keys are accepted.
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            OutputPrefix prefixType = (OutputPrefix) componentInputs.outputPrefixType;
            int ordinal = prefixType.ordinal();
            TaggedConstant variant;
            // Ordinal 1 maps to TINK, ordinals 2 and 4 to CRUNCHY, and 3 to NO_PREFIX. Any other
            // ordinal throws, and the message reports the enum number, not the ordinal.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = TaggedConstant.NO_PREFIX;
                    } else if (ordinal != 4) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.number());
                    } else {
                        variant = TaggedConstant.CRUNCHY;
                    }
                } else {
                    variant = TaggedConstant.CRUNCHY;
                }
            }
            else variant = TaggedConstant.TINK;

            byte[] keyBytes = keyProto.getKeyValue().toByteArray();

            return XChaChaKey.create(
                    variant,
                    new SecretKeyBytes(
                            ByteArrays.copyOf(keyBytes)),
                    (Integer) componentInputs.idRequirement);
        } catch (InvalidProtoException e) {
            // A malformed key body is reported through DialogCallbacks and null is returned.
            DialogCallbacks.fail("Parsing XChaCha20Poly1305Key failed");
            return null;
        }
    }
}
