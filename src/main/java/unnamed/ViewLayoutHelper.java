/*
 * Bundles three callbacks and static helpers, with mode affecting only measure. accept applies a
 * picked color to the preview's background or foreground. parseParameters turns a serialized Tink
 * ChaCha20Poly1305 key into a key object after checking its type URL and version. measure sizes
 * and places popups, and the static methods are cast, setter and throw helpers.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;
import android.window.OnBackInvokedDispatcher;

import java.security.GeneralSecurityException;

import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;

public final class ViewLayoutHelper
        implements IntListener, SerializationParser, LayoutCallback {
    public final int mode;

    public ViewLayoutHelper(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(int textcolor) {
        if (ColorSettings.editBackground) {
            ColorPreview.setbackgroundcolor(textcolor);
        } else {
            ColorPreview.setforegroundcolor(textcolor);
        }
        View textview = ColorPreview.view;
        if (textview != null) {
            textview.postInvalidate();
        }
    }

    @Override
    public ParsedKey parseParameters(ProtoKeySerialization in) throws GeneralSecurityException {
        // A wrong type URL or unparsable bytes go to DialogCallbacks.fail and yield null; a
        // nonzero version or an unknown prefix throws GeneralSecurityException.
        if (!((String)in.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            DialogCallbacks.fail("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
            return null;
        }
        try {
            ChaChaKeyMessage format = ChaChaKeyMessage.parseFrom((ByteData)in.value, ExtensionRegistryLite.empty());
            if (format.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            OutputPrefixType prefix = (OutputPrefixType)in.outputPrefixType;
            TaggedConstant variant;
            // Prefix ordinals 2 and 4 both give CRUNCHY, 3 gives NO_PREFIX and 1 gives TINK; any
            // other ordinal is rejected with its proto number.
            switch (prefix.ordinal()) {
                case 2: {
                    variant = TaggedConstant.CRUNCHY;
                    break;
                }
                case 3: {
                    variant = TaggedConstant.NO_PREFIX;
                    break;
                }
                case 4: {
                    variant = TaggedConstant.CRUNCHY;
                    break;
                }
                case 1: {
                    variant = TaggedConstant.TINK;
                    break;
                }
                default: {
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.number());
                }
            }
            byte[] keyBytes = format.getKeyValue().toByteArray();
            // The id requirement from the serialization is passed through as is.
            return ChaChaKey.create(variant, new SecretKeyBytes(ByteArrays.copyOf(keyBytes)), (Integer)in.idRequirement);
        }
        catch (InvalidProtoException e) {
            DialogCallbacks.fail("Parsing ChaCha20Poly1305Key failed");
            return null;
        }
    }

    @Override
    public int[] measure(ContentView win, int popupWidth, int popupHeight) {
        switch (this.mode) {
            // These modes leave the window where it is and return the requested size unchanged.
            case 6: {
                return new int[]{popupWidth, popupHeight};
            }
            case 7: {
                return new int[]{popupWidth, popupHeight};
            }
            case 8: {
                return new int[]{popupWidth, popupHeight};
            }
            case 10: {
                return new int[]{popupWidth, popupHeight};
            }
            case 11: {
                return new int[]{popupWidth, popupHeight};
            }
            case 12: {
                return new int[]{popupWidth, popupHeight};
            }
            case 16: {
                return new int[]{popupWidth, popupHeight};
            }
        }
        int fullw = GlucoseCurve.getwidth();
        int x = MainActivity.insetLeft;
        int y = MainActivity.insetTop * 3 / 4;
        // Not centered: x defaults to the left inset and y to three quarters of the top inset.
        // When the popup fits the screen, x = fullw/2 - width plus insetLeft - x/4, and y centers
        // it vertically. E.g. fullw 1000, width 300, insetLeft 40: 200 becomes 190; height 800
        // with popup 300 gives y 250.
        if (!ScreenLayout.centerPopups) {
            int screenheight = GlucoseCurve.getheight();
            if (screenheight > popupHeight && fullw > popupWidth) {
                x = fullw / 2 - popupWidth;
                x += MainActivity.insetLeft - x / 4;
                y = (screenheight - popupHeight) / 2;
            }
        } else {
            // Centers the popup between the side insets, e.g. fullw 1000, width 400, insets 40 and
            // 60: 40 + 250 = 290.
            x = (int)(MainActivity.insetLeft + (float)(fullw - popupWidth - MainActivity.insetLeft - MainActivity.insetRight) * 0.5f);
        }
        win.setX(x);
        win.setY(y);
        return new int[]{popupWidth, popupHeight};
    }

    public static OnBackInvokedDispatcher asBackInvokedDispatcher(Object object) {
        return (OnBackInvokedDispatcher)object;
    }

    /**
     * Each throw helper always throws, but being void, its callers still need their own return or
     * throw.
     */
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int n) {
        layoutParams.layoutInDisplayCutoutMode = n;
    }

    public static void throwReservedKey(Object object) {
        throw new SecurityException(object + " is a reserved key for the encryption keyset.");
    }

    public static void throwFragmentError(Object object, Object object2) {
        throw new FragmentException("Fragment " + object + object2);
    }

    public static void throwIllegalArgumentWithPrefix(Object object, String string) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).toString());
    }

    public static void throwNullPointer(String string) {
        throw new NullPointerException(string);
    }

    public static void throwIllegalArgumentWithValues(String string, int n, Object object) {
        throw new IllegalArgumentException(new StringBuilder(string).append(n).append(object).toString());
    }

    public static void throwSecurityWithCause(String string, Object object, Throwable throwable) {
        throw new SecurityException(new StringBuilder(string).append(object).toString(), throwable);
    }

    public static void throwIllegalArgumentFromBuilder(StringBuilder stringBuilder, Object object) {
        stringBuilder.append(object);
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    public static void throwIndexOutOfBounds(String string) {
        throw new IndexOutOfBoundsException(string);
    }
}
