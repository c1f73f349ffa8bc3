package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Picks one temperature series from a BenchSample for TemperatureChartView: 0 CPU peak (cpuMaxC),
 * 1 CPU (cpuAvgC), 2 GPU (gpuAvgC), 3 case (skinMaxC), 4 battery (batteryC); null when the sample
 * has no such reading.
 */
public final class SeriesSelector implements Function1 {
    public final int series;

    public SeriesSelector(int series) {
        this.series = series;
    }

    @Override
    public Object invoke(Object value) {
        BenchSample sample = (BenchSample) value;
        switch (series) {
            case 0:
                return sample.cpuMaxC;
            case 1:
                return sample.cpuAvgC;
            case 2:
                return sample.gpuAvgC;
            case 3:
                return sample.skinMaxC;
            default:
                return sample.batteryC;
        }
    }
}
