/*
 * Holds one batch of log events with request time, uptime, client info and an optional log source
 * id or name; the QoS tier is always QosTier.DEFAULT and is not stored.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest
        extends LogRequestBase {
    public final ArrayList logEvents;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final long requestTimeMs;
    public final long requestUptimeMs;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof LogRequestBase) {
            // Equal when every field matches, with a null log source or name equal only to null;
            // the tier is the same constant on both sides.
            LogRequest other = (LogRequest)object;
            if (this.requestTimeMs == other.requestTimeMs && this.requestUptimeMs == other.requestUptimeMs && this.clientInfo.equals(other.clientInfo)
                    && (this.logSource == null ? other.logSource == null : this.logSource.equals(other.logSource))
                    && (this.logSourceName == null ? other.logSourceName == null : this.logSourceName.equals(other.logSourceName))
                    && this.logEvents.equals(other.logEvents) && QosTier.DEFAULT.equals(QosTier.DEFAULT)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long time = this.requestTimeMs;
        long uptime = this.requestUptimeMs;
        // Each long is folded by XORing its halves, so 0x100000002 gives 2 ^ 1 = 3. Each field is
        // then XORed in and multiplied by 1000003, and the tier's hash goes in last, so equal
        // requests hash alike.
        int timeHash = (int)(time ^ time >>> 32);
        int hash = (((timeHash ^ 1000003) * 1000003 ^ (int)(uptime ^ uptime >>> 32)) * 1000003 ^ this.clientInfo.hashCode()) * 1000003;
        hash = (hash ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003;
        hash = ((hash ^ (this.logSourceName == null ? 0 : this.logSourceName.hashCode())) * 1000003 ^ this.logEvents.hashCode()) * 1000003;
        return QosTier.DEFAULT.hashCode() ^ hash;
    }

    @Override
    public final String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + QosTier.DEFAULT + "}";
    }
}
