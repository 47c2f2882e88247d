/*
 * Callback that receives a failed connection's result.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface FailureListener {
    void onFailure(ConnectionResult result);
}
