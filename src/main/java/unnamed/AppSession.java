package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Several roles under one name, told apart by kind:
 * 0 the signed-in session of the app (getInstance), whose value is the application Context;
 * 1 a dialog handle, a dim backdrop holding a content card;
 * 2 a toString helper that collects name=value fields of its owner;
 * any other kind a pair of first and second (a switch and its label, options and a connection),
 * which as a result target also takes a delivered result into value.
 */
public final class AppSession {
    public static AppSession instance;

    public final int kind;
    public final Object first;
    public final Object second;
    public Object value;
    public Object backdrop;
    public Object content;
    StringBuilder fields;

    public AppSession(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public AppSession(FrameLayout backdrop, LinearLayout content) {
        this(1, backdrop, content);
        this.backdrop = backdrop;
        this.content = content;
    }

    public AppSession(Object owner) {
        this(2, owner, null);
        this.fields = new StringBuilder();
    }

    public static synchronized AppSession getInstance(Context context) {
        if (instance == null) {
            Context application = context.getApplicationContext();
            instance = new AppSession(0, application, null);
            instance.value = application;
        }
        return instance;
    }

    SharedPreferences userCache() {
        return ((Context) value).getSharedPreferences("platform_user_cache", Context.MODE_PRIVATE);
    }

    /** Caches the user as JSON under user_json; null removes it. */
    public void setUser(UserInfo user) {
        SharedPreferences.Editor editor = userCache().edit();
        if (user == null) {
            editor.remove("user_json");
        } else {
            editor.putString("user_json", user.toJson().toString());
        }
        editor.apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        userCache().edit().putBoolean("logged_in", loggedIn).apply();
    }

    /** Forgets the token and the user, and asks for a login again. */
    public void clearSession() {
        MultiRoleHolder store = MultiRoleHolder.getInstance((Context) value);
        synchronized (store) {
            ((SharedPreferences) store.delegate).edit().remove("token").remove("expires_at_ms").apply();
        }
        setUser(null);
        setLoggedIn(false);
        LoginGate.requireLogin();
    }

    /** Closes the dialog: the backdrop leaves its parent. */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) ((FrameLayout) backdrop).getParent();
        if (parent != null) {
            parent.removeView((FrameLayout) backdrop);
        }
    }

    public synchronized void onResult(FontRequestResult result) {
        value = result;
        notifyAll();
    }

    public AppSession add(String text, String name) {
        return append(name, text);
    }

    public AppSession add(long number, String name) {
        return append(name, String.valueOf(number));
    }

    public AppSession add(boolean flag, String name) {
        return append(name, String.valueOf(flag));
    }

    AppSession append(String name, String text) {
        if (fields.length() > 0) {
            fields.append(", ");
        }
        fields.append(name).append('=').append(text);
        return this;
    }

    @Override
    public String toString() {
        if (kind != 2) {
            return super.toString();
        }
        return first.getClass().getSimpleName() + '{' + fields + '}';
    }
}
