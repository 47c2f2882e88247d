package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Options of an API that takes none.
 */
public final class EmptyOptions {
    public static final Api.ApiOptions.NoOptions instance = Api.ApiOptions.NO_OPTIONS;
}
