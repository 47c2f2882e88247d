package unnamed;

import tk.gardetor.CurveData;

/**
 * Writes the byte array to the curve data's connection. Mode 0 passes 0, and every other mode
 * passes 1.
 */
public final class BooleanValueSupplier implements ValueCallback {
    public final int mode;
    public final CurveData owner;
    public final byte[] data;

    public BooleanValueSupplier(CurveData curveData, byte[] bArr, int i) {
        this.mode = i;
        this.owner = curveData;
        this.data = bArr;
    }

    @Override
    public final Boolean get() {
        int i = this.mode;
        byte[] bArr = this.data;
        CurveData curveData = this.owner;
        switch (i) {
            case 0:
                return curveData.writeValue(curveData.connection, 0, bArr);
            case 1:
                return curveData.writeValue(curveData.connection, 1, bArr);
            case 2:
                return curveData.writeValue(curveData.connection, 1, bArr);
            default:
                return curveData.writeValue(curveData.connection, 1, bArr);
        }
    }
}
