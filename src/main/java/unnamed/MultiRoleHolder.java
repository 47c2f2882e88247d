/*
 * Keeps one delegate object and an int kind, and implements many unrelated callback and service
 * interfaces on top of them. Each method casts delegate to the one type it needs, so a holder only
 * works for the methods that match the constructor that built it. The larger paths are these. QR
 * decoding runs from decodeMatrix into decodeData, which asks a nested holder's correctErrors to
 * repair each Reed-Solomon block. postRequest sends a gzip-compressed JSON POST and reads back a
 * wait time. Other paths cover an encrypted-preferences singleton, toolbar menu and scroll
 * callbacks, protobuf group and message writing, key creation, device status updates and
 * re-registering wearable listeners.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.garmin.android.connectiq.IQDevice;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.util.Objects;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Any interface method can be called on any holder, but a call that does not match the delegate's
 * runtime type fails with ClassCastException at its first cast.
 */
public final class MultiRoleHolder implements MenuPresenter.Callback, RemoteCall, ActivityResultHandler, FlingTarget, ValueSource,
        MenuBuilder.Callback, InstanceFactory, SuccessListener, DeviceStatusListener, FieldChannel {

    /**
     * Set once by each constructor. Of the methods shown, only onCloseMenu and onOpenSubMenu read
     * it, and they use it to choose between the kind 2 path and every other kind.
     */
    public final int kind;

    /**
     * The one wrapped object. Each method casts it to its own type, and nothing checks that the
     * type is right beforehand. It is never reassigned after construction.
     */
    public final Object delegate;

    /**
     * Lazily created process-wide holder around the session preferences. It is only set inside
     * getInstance, under the class lock.
     */
    public static MultiRoleHolder instance;

    /**
     * Factory built with argument 1 in the static block. The default constructor branch uses it
     * when the reflective lookup of the descriptor factory fails.
     */
    public static final DefaultInfoFactory defaultInfoFactory;

    static {
        defaultInfoFactory = new DefaultInfoFactory(1);
    }

    /**
     * Stores the kind and delegate exactly as given, with no checks, so a null delegate only fails
     * later, in whichever method casts it.
     */
    public MultiRoleHolder(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Builds the delegate from kind alone. Kind 10 wraps a nested kind 20 holder around the
     * QR_CODE_FIELD_256 field, which decodeData later relies on through its correctErrors call.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.delegate = new MultiRoleHolder(20, GenericGF.QR_CODE_FIELD_256);
                return;
            case 13:
                this.delegate = DefaultHolder.INSTANCE;
                return;
            case 18:
                // Capacity 0, load factor 0.75 and accessOrder true give a map that iterates from
                // least to most recently accessed, and a get also reorders it.
                this.delegate = new LinkedHashMap(0, 0.75f, true);
                return;
            case 27:
                this.delegate = new PendingTask();
                return;
            case 28:
                this.delegate = new HashMap();
                return;
            default:
                // Any kind not listed above lands here, and so does kind 0, which getInstance
                // passes to the two-argument constructor instead.
                InfoFactory infoFactory = defaultInfoFactory;
                try {
                    // The lookup is reflective, so the class does not have to be present. Any
                    // failure while loading it, finding getInstance or invoking it is swallowed,
                    // and infoFactory keeps the static default.
                    Class<?> cls = Class.forName("androidx.health.platform.client.proto.DescriptorMessageInfoFactory");
                    Method declaredMethod = cls.getDeclaredMethod("getInstance");
                    infoFactory = (InfoFactory) declaredMethod.invoke(null);
                } catch (Exception ignored) {
                    // the descriptor based factory is optional
                }
                // The composite always holds exactly two factories: DefaultInfoFactory.INSTANCE
                // first, then either the descriptor factory or defaultInfoFactory if the lookup
                // failed.
                InfoFactory[] infoFactoryArr = {DefaultInfoFactory.INSTANCE, infoFactory};
                CompositeInfoFactory compositeInfoFactory = new CompositeInfoFactory();
                compositeInfoFactory.factories = infoFactoryArr;
                this.delegate = compositeInfoFactory;
        }
    }

    /**
     * The platform's scaled vertical scroll factor with its sign flipped, taken from the scroll
     * view's own context. For example, a factor of 64 returns -64.
     */
    @Override
    public float getScrollFactor() {
        return -ViewConfiguration.get(((NestedScrollView) this.delegate).getContext()).getScaledVerticalScrollFactor();
    }

    @Override
    public boolean startFling(float velocity) {
        // A zero velocity returns false and leaves any running scroll untouched.
        if (velocity == 0.0f) {
            return false;
        }
        // Stops the current scroll before starting the new fling. The float is truncated to int,
        // so 1500.9 becomes 1500, and -0.4 becomes 0 yet still returns true.
        stopScroll();
        ((NestedScrollView) this.delegate).fling((int) velocity);
        return true;
    }

    /**
     * Sends the delegate RequestMessage to the service as a one-way transaction with code 1. The
     * task is completed with null only after transact returns without throwing. Any throwable
     * skips setResult and is rethrown unchecked through sneakyThrow.
     */
    @Override
    public void accept(Object client, Object completionSource) {
        try {
            TaskCompletionSource completionSink = (TaskCompletionSource) completionSource;
            ServiceProxy serviceProxy = (StubClient) ((WearableClientImpl) client).getService();
            RequestMessage requestMessage = (RequestMessage) this.delegate;
            Parcel parcel = serviceProxy.obtainParcel();
            ParcelWriter.writeParcelable(parcel, requestMessage);
            try {
                // The reply parcel is null because a FLAG_ONEWAY call returns no data. The finally
                // block recycles the request parcel even if transact throws.
                serviceProxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
            completionSink.setResult(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Pairs each activity result with the oldest pending event, in first-in, first-out order.
     */
    @Override
    public void onResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        EventQueue eventQueue = (EventQueue) this.delegate;
        EventQueueItem eventQueueItem = (EventQueueItem) eventQueue.pendingEvents.pollFirst();
        // With an empty queue pollFirst returns null and the result is dropped.
        if (eventQueueItem != null) {
            String fragmentId = eventQueueItem.fragmentId;
            int requestCode = eventQueueItem.requestCode;
            EventReceiver eventReceiver = eventQueue.store.findReceiver(fragmentId);
            // The queue item is already consumed here, so if no receiver is registered under the
            // fragment id, both the item and the result are lost.
            if (eventReceiver != null) {
                eventReceiver.deliverResult(requestCode, activityResult.getResultCode(), activityResult.getData());
            }
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menuModel, boolean allMenusAreClosing) {
        // Kind 2 forwards to the toolbar delegate's callback. Every other kind treats delegate as
        // a ToolbarWrapper and asks it to close the action menu.
        switch (this.kind) {
            case 2:
                // Closing a submenu first closes its root menu with false, so the whole menu chain
                // is dismissed before the callback hears about it.
                if (menuModel instanceof SubMenuBuilder) {
                    ((SubMenuBuilder) menuModel).getRootMenu().close(false);
                }
                MenuPresenter.Callback callback = ((ToolbarDelegate) this.delegate).callback;
                if (callback != null) {
                    callback.onCloseMenu(menuModel, allMenusAreClosing);
                    return;
                }
                // With no callback set, the close is still done but no one is notified.
                return;
            default:
                ((ToolbarWrapper) this.delegate).closeActionMenu(menuModel);
                return;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuModel, MenuItem menuItem) {
        // Always returns false, so a selection is never consumed here and the menu goes on with
        // its default handling.
        return false;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuModel) {
        switch (this.kind) {
            case 2:
                // Kind 2 forwards submenu openings to the delegate's callback and returns that
                // callback's answer, or false when none is set.
                ToolbarDelegate toolbarDelegate = (ToolbarDelegate) this.delegate;
                // The delegate's own root menu is not handled here. Any other menu must be a
                // SubMenuBuilder with a non-null item, or the cast or the null check fails.
                if (menuModel == toolbarDelegate.menu) {
                    return false;
                }
                Objects.requireNonNull(((SubMenuBuilder) menuModel).getItem());
                MenuPresenter.Callback callback = toolbarDelegate.callback;
                if (callback != null) {
                    return callback.onOpenSubMenu(menuModel);
                }
                return false;
            default:
                // Every other kind tells the window callback that the support action bar menu
                // opened, and returns true whether or not a callback exists.
                Window.Callback windowCallback = ((ToolbarWrapper) this.delegate).window.getCallback();
                if (windowCallback == null) {
                    return true;
                }
                windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuModel);
                return true;
        }
    }

    @Override
    public void onComplete(Object obj) {
        // The cast only accepts null or a Void, so the value is effectively ignored. The success
        // is then forwarded to the delegate's callback target.
        Void result = (Void) obj;
        ((ServiceClient) this.delegate).callback.target.handleSuccess();
    }

    /**
     * The static synchronized method and the inner block lock the same class monitor, and that
     * lock is reentrant. The first call creates the holder and every later call returns the same
     * one.
     */
    public static synchronized MultiRoleHolder getInstance(Context context) {
        MultiRoleHolder holder;
        synchronized (MultiRoleHolder.class) {
            if (instance == null) {
                // Uses the application context, so the singleton does not keep a reference to
                // whichever activity or service made the first call.
                instance = new MultiRoleHolder(0, createEncryptedPrefs(context.getApplicationContext()));
            }
            holder = instance;
        }
        return holder;
    }

    public static SharedPreferences createEncryptedPrefs(Context context) {
        // Encrypted preferences are only tried on API level 23 and above. Older devices go
        // straight to the plain file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The master key uses this alias with the AES256_GCM scheme.
                MasterKey masterKey = new MasterKey.Builder(context, "_androidx_security_master_key_")
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                // Preference names are encrypted with AES256_SIV, which is deterministic, so the
                // same name always maps to the same stored key and lookups still work. Values use
                // AES256_GCM.
                return EncryptedSharedPreferences.create(context, "platform_session", masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception ignored) {
                // fall back to plain preferences
            }
        }
        // Any exception while building the encrypted store also lands here. The plain file has a
        // different name, so a token saved through one path is not visible through the other.
        return context.getSharedPreferences("platform_session_fallback", Context.MODE_PRIVATE);
    }

    @Override
    public Object get() {
        // The wrapped source supplies the Context. A new EventStoreSchemaManager is built on every
        // call, with 4 and the events database name, so a caller that needs one shared instance
        // must cache it.
        Context context = (Context) ((ValueSource) this.delegate).get();
        return new EventStoreSchemaManager(4, context, "com.google.android.datatransport.events");
    }

    /**
     * Returns a synthetic 500 when the connection cannot be opened and 400 when the body cannot be
     * written. Redirects come back with their Location URL, and a 200 comes back with the wait
     * time parsed from the body.
     */
    public HttpResponse postRequest(HttpRequest httpRequest) throws IOException {
        TransportSettings transportSettings = (TransportSettings) this.delegate;
        URL url = (URL) httpRequest.url;
        LogTag.of("CctTransportBackend");
        new StringBuilder("Making request to: ").append(url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
        // transport settings.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(transportSettings.readTimeout);
        connection.setDoOutput(true);
        // Automatic redirects are turned off, so a 301, 302 or 307 reaches the check below and is
        // handed back to the caller instead of being followed.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        // The body is sent as gzip-compressed JSON, and the request also accepts a gzip-compressed
        // reply.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) httpRequest.apiKey;
        // The API key header is only sent when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // These nested blocks do what try-with-resources would do. The gzip stream must close
        // before the raw stream so its trailer is written. On failure, errors from close are
        // swallowed so the first exception is the one that propagates.
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    EncoderConfig encoderConfig = transportSettings.encoder;
                    RequestPayload payload = (RequestPayload) httpRequest.payload;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    JsonEncoderSettings encoderSettings = (JsonEncoderSettings) encoderConfig.settings;
                    // The writer context gets the object encoders, value encoders, fallback
                    // encoder and ignore-nulls flag from the configured JSON settings.
                    JsonWriterContext writerContext = new JsonWriterContext(writer, encoderSettings.objectEncoders,
                            encoderSettings.valueEncoders, encoderSettings.fallbackEncoder, encoderSettings.ignoreNulls);
                    writerContext.writeValue(payload);
                    writerContext.endNesting();
                    // Closing the gzip stream does not flush the BufferedWriter, so without this
                    // flush the end of the JSON would never be compressed or sent.
                    writerContext.writer.flush();
                } catch (Throwable th) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable ignored) {
                    }
                    throw th;
                }
                gzipOutputStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught in this earlier clause. That is what keeps a failed connection at 500
            // rather than 400.
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingFailure | IOException e) {
            // Any other IOException thrown while writing, as well as an encoding failure, is
            // reported as 400, which means the request itself could not be sent.
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }
        // This call sits outside the try blocks above, so an IOException while reading the status
        // goes to the caller instead of being turned into a synthetic code.
        int responseCode = connection.getResponseCode();
        LogTag.of("CctTransportBackend");
        connection.getHeaderField("Content-Type");
        LogTag.of("CctTransportBackend");
        connection.getHeaderField("Content-Encoding");
        LogTag.of("CctTransportBackend");
        // A 301, 302 or 307 returns the Location header as the new URL with a wait of 0. The body
        // is not read.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = connection.getHeaderField("Location");
            return new HttpResponse(responseCode, new URL(headerField), 0L);
        }
        // Any other status besides 200 returns at once with a wait of 0, and its body is left
        // unread.
        if (responseCode != 200) {
            return new HttpResponse(responseCode, null, 0L);
        }
        InputStream inputStream = connection.getInputStream();
        HttpResponse httpResponse;
        try {
            InputStream responseStream;
            // The response is only decompressed when the server labels it gzip. Otherwise the raw
            // stream is parsed directly.
            if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                responseStream = new GZIPInputStream(inputStream);
            } else {
                responseStream = inputStream;
            }
            try {
                // The JSON body is parsed for nextRequestWaitMillis, which the caller receives as
                // the delay before its next request.
                long nextRequestMillis = LogResponse.parse(
                        new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
                httpResponse = new HttpResponse(responseCode, null, nextRequestMillis);
            } catch (Throwable th) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                throw th;
            }
            if (responseStream != null) {
                responseStream.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return httpResponse;
    }

    @Override
    public Object createCipher(String transformation) {
        ValueSupplier valueSupplier = (ValueSupplier) this.delegate;
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList providers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        int size = providers.size();
        Exception firstError = null;
        for (int i = 0; i < size; i++) {
            Provider provider = (Provider) providers.get(i);
            try {
                // If a provider throws, the loop moves on to the next provider instead of failing.
                return valueSupplier.create(transformation, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        // none of the preferred providers worked, use the default one
        return valueSupplier.create(transformation, null);
    }

    // Decodes the matrix; on failure retries once with the matrix mirrored and reports the first error.
    public DecoderResult decodeMatrix(BitMatrix bitGrid, Map hints) {
        try {
            // The parser is shared by both attempts, and decodeData changes its matrix in place.
            QrBitMatrixParser decodeInput = new QrBitMatrixParser(bitGrid);
            FormatException formatError = null;
            ChecksumException checksumError = null;
            try {
                return decodeData(decodeInput, hints);
            } catch (Exception e) {
                // Only FormatException and ChecksumException lead to the mirrored retry. Any other
                // exception is rethrown straight away.
                if (e instanceof FormatException) {
                    formatError = (FormatException) e;
                } else if (e instanceof ChecksumException) {
                    checksumError = (ChecksumException) e;
                } else {
                    throw e;
                }
            }
            try {
                // The first attempt flipped masked modules in the shared matrix, so remask runs
                // before the second read. The cached version and format are cleared so they are
                // not reused, and mirrored is set before both are read again.
                decodeInput.remask();
                decodeInput.parsedVersion = null;
                decodeInput.parsedFormat = null;
                decodeInput.mirrored = true;
                decodeInput.readVersion();
                decodeInput.readFormatInfo();
                BitMatrix matrix = decodeInput.matrix;
                // Transposes the matrix in place. Only cells with y greater than x are visited, so
                // each pair is handled once. Flipping both cells of a pair that differs swaps
                // them: if (1,3) is set and (3,1) is clear, afterwards (1,3) is clear and (3,1) is
                // set.
                for (int x = 0; x < matrix.getWidth(); x++) {
                    for (int y = x + 1; y < matrix.getHeight(); y++) {
                        if (matrix.get(x, y) != matrix.get(y, x)) {
                            matrix.flip(y, x);
                            matrix.flip(x, y);
                        }
                    }
                }
                DecoderResult decodedResult = decodeData(decodeInput, hints);
                // The mirrored result is marked by setting its other value to TRUE.
                decodedResult.setOther(Boolean.TRUE);
                return decodedResult;
            } catch (Exception e) {
                if (!(e instanceof FormatException) && !(e instanceof ChecksumException)) {
                    throw e;
                }
                // When the retry also fails, the first attempt's error is rethrown and the retry's
                // own error is dropped. Exactly one of the two saved errors is non-null here.
                if (formatError != null) {
                    throw formatError;
                }
                throw checksumError;
            }
        } catch (Throwable thrown) {
            // Lets the checked FormatException and ChecksumException leave a method that does not
            // declare them.
            throw sneakyThrow(thrown);
        }
    }

    public DecoderResult decodeData(QrBitMatrixParser decodeInput, Map hints) {
        try {
            // The version and format are each read twice: version and ecLevel drive block layout
            // and mode parsing, while versionInfo and formatInfo drive unmasking and module
            // reading.
            Version version = decodeInput.readVersion();
            int ecLevel = decodeInput.readFormatInfo().ecLevel;
            FormatInfo formatInfo = decodeInput.readFormatInfo();
            Version versionInfo = decodeInput.readVersion();
            // The format's data mask index picks one mask value from BitUtils.valuesOf(8).
            int maskValue = BitUtils.valuesOf(8)[formatInfo.dataMask];
            BitMatrix matrix = decodeInput.matrix;
            int dimension = matrix.getHeight();
            // Unmasks in place by flipping every module for which the mask predicate holds. The
            // change is visible to the caller, which is why decodeMatrix remasks before retrying.
            for (int y = 0; y < dimension; y++) {
                for (int x = 0; x < dimension; x++) {
                    if (BitUtils.isMasked(maskValue, y, x)) {
                        matrix.flip(x, y);
                    }
                }
            }
            // The symbol is 4v+17 modules wide: version 1 is 21 and version 7 is 45. farEdge
            // equals the width minus 8, so for version 1 it is 13.
            int sizeOffset = versionInfo.getVersionNumber() * 4;
            int patternSize = sizeOffset + 17;
            int codewordCount = versionInfo.getTotalCodewords();
            // functionPattern marks every module that holds no data. Here that means the three
            // finder-and-format corners: 9 by 9 at the top left, 8 by 9 at the top right and 9 by
            // 8 at the bottom left.
            BitMatrix functionPattern = new BitMatrix(patternSize, patternSize);
            functionPattern.setRegion(0, 0, 9, 9);
            int farEdge = sizeOffset + 9;
            functionPattern.setRegion(farEdge, 0, 8, 9);
            functionPattern.setRegion(0, farEdge, 9, 8);
            int[] centers = versionInfo.getAlignmentPatternCenters();
            int centerCount = centers.length;
            // A 5 by 5 alignment block is placed at every pair of centers, except the three pairs
            // at (first, first), (first, last) and (last, first), which overlap finder corners.
            // Version 1 has no centers, so this loop does not run.
            for (int x = 0; x < centerCount; x++) {
                int top = centers[x] - 2;
                for (int y = 0; y < centerCount; y++) {
                    if ((x != 0 || (y != 0 && y != centerCount - 1)) && (x != centerCount - 1 || y != 0)) {
                        functionPattern.setRegion(centers[y] - 2, top, 5, 5);
                    }
                }
            }
            // Marks the timing row and column at index 6. Each runs 4v modules between the finder
            // regions.
            functionPattern.setRegion(6, 9, 1, sizeOffset);
            functionPattern.setRegion(9, 6, sizeOffset, 1);
            // Versions 7 and above also reserve two 6 by 3 version-information blocks next to the
            // far finders.
            if (versionInfo.getVersionNumber() > 6) {
                int versionOffset = sizeOffset + 6;
                functionPattern.setRegion(versionOffset, 0, 3, 6);
                functionPattern.setRegion(0, versionOffset, 6, 3);
            }
            byte[] codewords = new byte[codewordCount];
            int lastIndex = dimension - 1;
            int resultOffset = 0;
            int bitsRead = 0;
            int currentByte = 0;
            boolean readingUp = true;
            // Reads the modules in two-column strips from the right edge, going up and down in
            // turn. Column 6 is skipped because it holds vertical timing. Bits are packed most
            // significant first, eight per codeword, and any leftover bits fewer than eight are
            // dropped.
            for (int column = lastIndex; column > 0; column -= 2) {
                if (column == 6) {
                    column--;
                }
                for (int count = 0; count < dimension; count++) {
                    int row = readingUp ? lastIndex - count : count;
                    for (int col = 0; col < 2; col++) {
                        int x = column - col;
                        if (!functionPattern.get(x, row)) {
                            bitsRead++;
                            currentByte <<= 1;
                            if (matrix.get(x, row)) {
                                currentByte |= 1;
                            }
                            if (bitsRead == 8) {
                                codewords[resultOffset] = (byte) currentByte;
                                resultOffset++;
                                bitsRead = 0;
                                currentByte = 0;
                            }
                        }
                    }
                }
                readingUp = !readingUp;
            }
            // Reading a different number of codewords than the version defines means the module
            // layout is wrong, which is reported as a format error.
            if (resultOffset != codewordCount) {
                throw FormatException.getInstance();
            }
            // If the two version reads disagree on total codewords, decoding falls through to
            // Checks.illegalArgument instead.
            if (codewordCount == version.getTotalCodewords()) {
                Version.ECBlocks errorBlockInfo = version.getECBlocksForLevel(ErrorCorrectionLevel.values()[BitUtils.ordinal(ecLevel)]);
                Version.ECB[] blockSpecArr = errorBlockInfo.getECBlocks();
                int ecCodewords = errorBlockInfo.getECCodewordsPerBlock();
                int totalBlocks = 0;
                for (Version.ECB blockSpec : blockSpecArr) {
                    totalBlocks += blockSpec.getCount();
                }
                // One buffer is made per error-correction block, sized for its data plus its EC
                // codewords. The blocks stay in the version's group order.
                ErrorBlock[] errorBlockArr = new ErrorBlock[totalBlocks];
                int blockCount = 0;
                for (Version.ECB blockSpec : blockSpecArr) {
                    for (int i = 0; i < blockSpec.getCount(); i++) {
                        int dataCodewords = blockSpec.getDataCodewords();
                        errorBlockArr[blockCount] = new ErrorBlock(dataCodewords, new byte[ecCodewords + dataCodewords]);
                        blockCount++;
                    }
                }
                // Block sizes differ by at most one data codeword, and the short blocks come
                // first. For example, with lengths 15, 15, 16 and 16, the backward scan stops at
                // index 1, so the longer blocks start at index 2.
                int shorterLength = errorBlockArr[0].codewords.length;
                int longerStart = totalBlocks - 1;
                while (longerStart >= 0 && errorBlockArr[longerStart].codewords.length != shorterLength) {
                    longerStart--;
                }
                longerStart++;
                int shorterDataLength = shorterLength - ecCodewords;
                int rawOffset = 0;
                // The data codewords are interleaved, so byte i of every block comes in turn
                // before byte i+1 of any block.
                for (int i = 0; i < shorterDataLength; i++) {
                    for (int j = 0; j < blockCount; j++) {
                        errorBlockArr[j].codewords[i] = codewords[rawOffset];
                        rawOffset++;
                    }
                }
                // Only the longer blocks have one extra data codeword, and it comes after all the
                // shared data bytes.
                for (int j = longerStart; j < blockCount; j++) {
                    errorBlockArr[j].codewords[shorterDataLength] = codewords[rawOffset];
                    rawOffset++;
                }
                int longestLength = errorBlockArr[0].codewords.length;
                // Runs once per EC codeword. Longer blocks store each EC byte one position further
                // along to make room for their extra data byte.
                for (int i = shorterDataLength; i < longestLength; i++) {
                    for (int j = 0; j < blockCount; j++) {
                        int offset = j < longerStart ? i : i + 1;
                        errorBlockArr[j].codewords[offset] = codewords[rawOffset];
                        rawOffset++;
                    }
                }
                int totalData = 0;
                for (int i = 0; i < totalBlocks; i++) {
                    totalData += errorBlockArr[i].dataCount;
                }
                byte[] resultBytes = new byte[totalData];
                int errorsCorrected = 0;
                int resultIndex = 0;
                for (int i = 0; i < totalBlocks; i++) {
                    ErrorBlock errorBlock = errorBlockArr[i];
                    byte[] blockCodewords = errorBlock.codewords;
                    int dataCount = errorBlock.dataCount;
                    int length = blockCodewords.length;
                    // Java bytes are signed, so masking with 0xff gives field elements from 0 to
                    // 255. For example, byte -16 becomes 240.
                    int[] codewordInts = new int[length];
                    for (int k = 0; k < length; k++) {
                        codewordInts[k] = blockCodewords[k] & 0xff;
                    }
                    int corrected;
                    try {
                        // Only the data part of each block is copied back, in block order, to form
                        // the payload. A block that cannot be corrected becomes a ChecksumException,
                        // which decodeMatrix uses to decide on a retry.
                        corrected = ((MultiRoleHolder) this.delegate).correctErrors(codewordInts,
                                blockCodewords.length - dataCount);
                    } catch (ReedSolomonException e) {
                        throw ChecksumException.getChecksumInstance();
                    }
                    // Only the corrected data part is written back, and it is then appended to
                    // resultBytes in block order.
                    for (int k = 0; k < dataCount; k++) {
                        blockCodewords[k] = (byte) codewordInts[k];
                    }
                    errorsCorrected += corrected;
                    for (int k = 0; k < dataCount; k++) {
                        resultBytes[resultIndex] = blockCodewords[k];
                        resultIndex++;
                    }
                }
                BitSource bitReader = new BitSource(resultBytes);
                StringBuilder sb = new StringBuilder(50);
                ArrayList byteSegments = new ArrayList<>(1);
                int structuredSequence = -1;
                CharacterSetECI eciCharset = null;
                int structuredParity = -1;
                boolean fc1InEffect = false;
                boolean hasFnc1First = false;
                boolean hasFnc1Second = false;
                Mode mode;
                try {
                    do {
                        // Fewer than four bits left is read as an implicit terminator. An unlisted
                        // 4-bit indicator throws IllegalArgumentException, which becomes a
                        // FormatException below.
                        if (bitReader.available() >= 4) {
                            switch (bitReader.readBits(4)) {
                                case 0:
                                    mode = Mode.TERMINATOR;
                                    break;
                                case 1:
                                    mode = Mode.NUMERIC;
                                    break;
                                case 2:
                                    mode = Mode.ALPHANUMERIC;
                                    break;
                                case 3:
                                    mode = Mode.STRUCTURED_APPEND;
                                    break;
                                case 4:
                                    mode = Mode.BYTE;
                                    break;
                                case 5:
                                    mode = Mode.FNC1_FIRST_POSITION;
                                    break;
                                case 7:
                                    mode = Mode.ECI;
                                    break;
                                case 8:
                                    mode = Mode.KANJI;
                                    break;
                                case 9:
                                    mode = Mode.FNC1_SECOND_POSITION;
                                    break;
                                case 13:
                                    mode = Mode.HANZI;
                                    break;
                                default:
                                    throw new IllegalArgumentException();
                            }
                        } else {
                            mode = Mode.TERMINATOR;
                        }
                        // This switch branches on Mode ordinals, so reordering that enum
                        // changes which case runs.
                        switch (mode.ordinal()) {
                            case 0:
                                break;
                            case 3:
                                // Structured append needs 16 more bits: an 8-bit sequence value
                                // followed by an 8-bit parity value. Both stay -1 when absent.
                                if (bitReader.available() < 16) {
                                    throw FormatException.getInstance();
                                }
                                structuredSequence = bitReader.readBits(8);
                                structuredParity = bitReader.readBits(8);
                                break;
                            case 5: {
                                // The ECI value takes 1 to 3 bytes, chosen by prefix: 0 gives 7
                                // bits, 10 gives 14 bits and 110 gives 21 bits. For example, 0x1A
                                // gives 26, and 0x81 followed by 0x23 gives 291.
                                int firstByte = bitReader.readBits(8);
                                int eciValue;
                                if ((firstByte & 0x80) == 0) {
                                    eciValue = firstByte & 0x7f;
                                } else if ((firstByte & 0xc0) == 128) {
                                    eciValue = ((firstByte & 0x3f) << 8) | bitReader.readBits(8);
                                } else if ((firstByte & 0xe0) == 192) {
                                    eciValue = ((firstByte & 0x1f) << 16) | bitReader.readBits(16);
                                } else {
                                    throw FormatException.getInstance();
                                }
                                // The character set applies to every byte segment after it. An
                                // unknown ECI value is a format error.
                                eciCharset = CharacterSetECI.getCharacterSetECIByValue(eciValue);
                                if (eciCharset == null) {
                                    throw FormatException.getInstance();
                                }
                                break;
                            }
                            case 7:
                                // The FNC1 flags change how alphanumeric data is decoded and which
                                // symbology modifier is reported.
                                fc1InEffect = true;
                                hasFnc1First = true;
                                break;
                            case 8:
                                fc1InEffect = true;
                                hasFnc1Second = true;
                                break;
                            case 9: {
                                // A Hanzi segment has a 4-bit subset and a count. Only subset 1
                                // decodes characters; any other subset reads the two fields and
                                // appends nothing.
                                int subset = bitReader.readBits(4);
                                int count = bitReader.readBits(mode.getCharacterCountBits(version));
                                if (subset == 1) {
                                    ModeDecoder.decodeHanzi(bitReader, sb, count);
                                }
                                break;
                            }
                            default: {
                                // The width of the count field depends on both the mode and the
                                // version.
                                int count = bitReader.readBits(mode.getCharacterCountBits(version));
                                switch (mode.ordinal()) {
                                    case 1:
                                        ModeDecoder.decodeNumeric(bitReader, sb, count);
                                        break;
                                    case 2:
                                        ModeDecoder.decodeAlphanumeric(bitReader, sb, count, fc1InEffect);
                                        break;
                                    case 4:
                                        ModeDecoder.decodeByte(bitReader, sb, count, eciCharset, byteSegments, hints);
                                        break;
                                    case 6:
                                        ModeDecoder.decodeKanji(bitReader, sb, count);
                                        break;
                                    default:
                                        throw FormatException.getInstance();
                                }
                                break;
                            }
                        }
                    } while (mode != Mode.TERMINATOR);
                } catch (IllegalArgumentException e) {
                    // IllegalArgumentException from this loop, including an unknown mode
                    // indicator, is reported as a format error.
                    throw FormatException.getInstance();
                }
                // With an ECI the modifier is 2, 4 or 6; without one it is 1, 3 or 5. FNC1 in
                // first position beats second position. For example, an ECI plus FNC1 second gives
                // 6.
                int symbologyModifier = eciCharset != null ? hasFnc1First ? 4 : hasFnc1Second ? 6 : 2
                        : hasFnc1First ? 3 : hasFnc1Second ? 5 : 1;
                String text = sb.toString();
                ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
                String ecLevelName;
                // Format levels 1 to 4 map to L, M, Q and H. Any other value reaches throw null,
                // which raises a NullPointerException that the outer catch rethrows.
                if (ecLevel == 1) {
                    ecLevelName = "L";
                } else if (ecLevel == 2) {
                    ecLevelName = "M";
                } else if (ecLevel == 3) {
                    ecLevelName = "Q";
                } else if (ecLevel == 4) {
                    ecLevelName = "H";
                } else {
                    throw null;
                }
                // Byte segments are passed as null when no byte segment was decoded.
                DecoderResult decodedResult = new DecoderResult(resultBytes, text, segments, ecLevelName,
                        structuredSequence, structuredParity, symbologyModifier);
                decodedResult.setErrorsCorrected(errorsCorrected);
                return decodedResult;
            }
            // Reached only when the two version reads disagree on total codewords.
            Checks.illegalArgument();
            return null;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Corrects the codewords in place and returns the number of errors fixed.
    public int correctErrors(int[] received, int twoS) throws ReedSolomonException {
        // twoS is the number of error-correction codewords in the block, so at most twoS/2 errors
        // can be repaired; for example, 10 EC codewords fix at most 5. The served decoder works
        // over this holder's field and patches received in place.
        return new ReedSolomonDecoder((GenericGF) this.delegate).decodeWithECCount(received, twoS);
    }

    public synchronized String getToken() {
        // Both a missing token and an empty string return null, so hasToken treats them the same.
        // The method is synchronized on this holder.
        String token = ((SharedPreferences) this.delegate).getString("token", null);
        if (token != null && !token.isEmpty()) {
            return token;
        }
        return null;
    }

    public synchronized boolean hasToken() {
        // getToken locks the same holder, and that lock is reentrant, so the nested call cannot
        // deadlock.
        return getToken() != null;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuModel) {
        Toolbar toolbar = (Toolbar) this.delegate;
        // Only a menu change while the overflow menu is closed reaches the Toolbar's menu providers.
        // Those are private to the Toolbar and this app registers none, so nothing more is done.
        if (toolbar.isOverflowMenuShowing()) {
            return;
        }
    }

    public void onSetup() {
    }

    public MultiRoleHolder(KeyTypeHandler keyTypeHandler, Class primitiveClass) {
        // Accepts the handler if it lists primitiveClass among its primitives, or if the class is
        // Void whatever the handler supports. Any other class throws IllegalArgumentException
        // naming both.
        this.kind = 17;
        if (keyTypeHandler.primitives.keySet().contains(primitiveClass) || Void.class.equals(primitiveClass)) {
            this.delegate = keyTypeHandler;
            return;
        }
        throw new IllegalArgumentException("Given internalKeyMananger " + keyTypeHandler.toString() + " does not support primitive class " + primitiveClass.getName());
    }

    public MultiRoleHolder(ProtoOutput protoOutput) {
        // Registers this holder as the output's writerAdapter, so nested messages written through
        // writeGroup and writeMessage come back through this holder.
        this.kind = 8;
        if (protoOutput != null) {
            this.delegate = protoOutput;
            protoOutput.writerAdapter = this;
            return;
        }
        // A null output reaches Checks.nullArgument, and the throw null after it still guarantees
        // the constructor cannot finish.
        Checks.nullArgument("output");
        throw null;
    }

    public MultiRoleHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 16;
        // API level 25 and above wraps the three values in a PlatformContentInfo. Older releases
        // use an HttpRequest built with the same values and 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.delegate = new PlatformContentInfo(contentUri, description, linkUri);
        } else {
            this.delegate = new HttpRequest(contentUri, description, linkUri, 14);
        }
    }

    @Override
    public void stopScroll() {
        // A zero-length smooth scroll replaces the running fling, stopping it where it is.
        ((NestedScrollView) this.delegate).smoothScrollBy(0, 0);
    }

    public MultiRoleHolder(SchemaBuilder schemaBuilder, SchemaFactory schemaFactory) {
        // The schemaFactory argument is neither stored nor checked.
        this.kind = 24;
        this.delegate = schemaBuilder;
    }

    public MultiRoleHolder(MultiRoleHolder owner, ServiceClient serviceClient) {
        // The owner is only null-checked and is not kept.
        this.kind = 26;
        this.delegate = serviceClient;
        Objects.requireNonNull(owner);
    }

    public void writeGroup(int number, Object value, MessageSchema messageSchema) throws CodedOutputException {
        // Writes a protobuf group: a start-group tag (wire type 3), the nested fields through
        // writerAdapter, then an end-group tag (wire type 4) with the same field number.
        ProtoOutput protoOutput = (ProtoOutput) this.delegate;
        ProtoMessage schemaMessage = (ProtoMessage) value;
        protoOutput.writeTag(number, 3);
        messageSchema.readFrom(schemaMessage, protoOutput.writerAdapter);
        protoOutput.writeTag(number, 4);
    }

    @Override
    public void writeField(int number, Object value) throws CodedOutputException {
        // Plain fields go straight to the wrapped output.
        ((ProtoOutput) this.delegate).writeField(number, value);
    }

    public void writeMessage(int number, Object value, MessageSchema messageSchema) throws CodedOutputException {
        // Writes a length-delimited field (wire type 2). The length prefix comes from
        // serializedSize before the content is written, so it must match what readFrom actually
        // writes or later fields are misread.
        ProtoOutput protoOutput = (ProtoOutput) this.delegate;
        ProtoMessage schemaMessage = (ProtoMessage) value;
        protoOutput.writeTag(number, 2);
        protoOutput.writeVarint32(schemaMessage.serializedSize(messageSchema));
        messageSchema.readFrom(schemaMessage, protoOutput.writerAdapter);
    }

    public void updateDeviceStatus(IQDevice device, int status) {
        // Status 3 clears disconnectedSince. It then either resumes a run that was paused, or
        // sends the first request with 215 if lastRequestTime is still 0. Any other status pauses
        // a running state and sets resumeOnConnect.
        WatchState watchState = (WatchState) this.delegate;
        if (status == 3) {
            watchState.disconnectedSince = 0L;
            if (watchState.resumeOnConnect) {
                watchState.running = true;
            } else if (watchState.lastRequestTime == 0) {
                watchState.request(Arrays.asList(215));
            }
        } else if (watchState.running) {
            watchState.resumeOnConnect = true;
            watchState.running = false;
        }
        // Finds the first known device whose a equals the given device's a and writes the status
        // into its c, under that device's lock. An unknown device changes nothing here.
        for (IQDevice known : watchState.devices) {
            if (known.a == device.a) {
                synchronized (known) {
                    known.c = status;
                }
                return;
            }
        }
    }

    public void flush() {
        ((Controller) this.delegate).connection.sendPending();
    }

    public KeyDataProto createKeyset(ByteData keyFormat) throws GeneralSecurityException {
        // Parses and validates the key format, creates the key, and packs its type URL, serialized
        // bytes and material type into a KeyDataProto.
        KeyTypeHandler keyTypeHandler = (KeyTypeHandler) this.delegate;
        try {
            KeyFactoryHandler keyFactory = keyTypeHandler.keyFactory();
            ProtoMessage parsedFormat = keyFactory.parseFormat(keyFormat);
            keyFactory.validateFormat(parsedFormat);
            ProtoMessage key = keyFactory.createKey(parsedFormat);
            MessageBuilder builder = KeyDataProto.newBuilder();
            String typeUrl = keyTypeHandler.typeUrl();
            // ensureMutable is called before every setter so that the builder's message can be
            // changed before each field is set.
            builder.ensureMutable();
            KeyDataProto.setTypeUrl((KeyDataProto) builder.message, typeUrl);
            ByteData value;
            try {
                int size = key.serializedSize(null);
                byte[] bytes = new byte[size];
                // The buffer is sized from serializedSize, and any space left unwritten means the
                // size and the actual encoding disagree, which throws IllegalStateException.
                ProtoOutput codedOutput = new ProtoOutput(size, bytes);
                key.writeTo(codedOutput);
                if (codedOutput.limit - codedOutput.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                value = ByteData.copyFrom(bytes);
            } catch (IOException e) {
                throw new RuntimeException(key.errorMessage("ByteString"), e);
            }
            builder.ensureMutable();
            KeyDataProto.setValue((KeyDataProto) builder.message, value);
            int keyMaterialType = keyTypeHandler.keyMaterialType;
            KeyMaterialType keyMode = KeyMaterialType.REMOTE;
            KeyMaterialType symmetric = KeyMaterialType.SYMMETRIC;
            // Handler material type 8 or 9 maps to REMOTE. Every other value maps to SYMMETRIC.
            switch (keyMaterialType) {
                case 8:
                case 9:
                    break;
                default:
                    keyMode = symmetric;
                    break;
            }
            builder.ensureMutable();
            KeyDataProto.setKeyMaterialType((KeyDataProto) builder.message, keyMode);
            return (KeyDataProto) builder.build();
        } catch (InvalidProtoException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    public void updateServiceBinder(IBinder binder) {
        // Locks the listener map so it cannot change while every listener is re-registered on the
        // new binder.
        synchronized (this.delegate) {
            WearableServiceClient wearableServiceClient = null;
            if (binder != null) {
                // An in-process service is used directly. Otherwise a proxy is wrapped around the
                // binder.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableService");
                if (localInterface instanceof WearableServiceClient) {
                    wearableServiceClient = (WearableServiceClient) localInterface;
                } else {
                    wearableServiceClient = new WearableServiceClient(binder);
                }
            }
            // One ChannelListener binder is shared by every registration in this pass.
            ChannelListener channelListener = new ChannelListener();
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.delegate).entrySet()) {
                ListenerHolder listenerEntry = (ListenerHolder) entry.getValue();
                try {
                    WearableListenerParcel wearableListenerParcel = new WearableListenerParcel(listenerEntry);
                    Parcel parcel = wearableServiceClient.obtainParcel();
                    parcel.writeStrongBinder(channelListener);
                    parcel.writeInt(1);
                    wearableListenerParcel.writeToParcel(parcel, 0);
                    // Each listener entry is sent as transaction 16, carrying the listener binder,
                    // a 1 and the parcelled listener.
                    wearableServiceClient.transact(parcel, 16);
                    if (Log.isLoggable("WearableClient", Log.DEBUG)) {
                        String.valueOf(entry.getKey());
                        String.valueOf(listenerEntry);
                    }
                } catch (RemoteException e) {
                    String.valueOf(entry.getKey());
                    String.valueOf(listenerEntry);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so any Throwable passes through undeclared.
        // The RuntimeException return type lets callers write throw sneakyThrow(x), so the
        // compiler sees that the path ends there.
        throw (T) thrown;
    }
}
