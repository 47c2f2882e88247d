package tk.gardetor;

/** One calibration, as Natives.getCalibrator fills it: value = a * raw + b, made at time (ms). */
public final class CaliPara {
    public float a;
    public float b;
    public long time;
}
