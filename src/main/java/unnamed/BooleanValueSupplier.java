/*
 * Defers a write on a CurveData owner until get is called, returning the Boolean result of
 * owner.writeValue with the owner's connection, the stored bytes and a flag taken from mode.
 */
package unnamed;

import tk.gardetor.CurveData;

public final class BooleanValueSupplier implements ValueCallback {
    public final int mode;
    public final CurveData owner;
    public final byte[] data;

    public BooleanValueSupplier(CurveData owner, byte[] data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Boolean get() {
        // Mode 0 passes 0 to writeValue; modes 1, 2 and every other value pass 1, so only two
        // distinct calls result.
        switch (mode) {
            case 0:
                return owner.writeValue(owner.connection, 0, data);
            case 1:
                return owner.writeValue(owner.connection, 1, data);
            case 2:
                return owner.writeValue(owner.connection, 1, data);
            default:
                return owner.writeValue(owner.connection, 1, data);
        }
    }
}
