package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

/** The sensor profile's JSON pieces: clipped device strings and one reading as an object. */
public final class JsonHelpers {
    private JsonHelpers() {
    }

    /** kotlin take(n): the first n characters of text (all of it when shorter). */
    public static String clip(int n, String text) {
        return StringsKt.take(text, n);
    }

    /**
     * One reading: its source path and type name, the role it maps to (null when unmapped), its
     * state, and the value with the raw reading and divisor it came from (null when absent).
     */
    public static JSONObject readingToJson(SensorReading sensorReading) throws JSONException {
        TemperatureReading reading = (TemperatureReading) sensorReading;
        return new JSONObject()
                .put("path", reading.path)
                .put("type", reading.type)
                .put("role", reading.role != null ? reading.role.getWire() : JSONObject.NULL)
                .put("unit", reading.role != null ? reading.role.getUnit() : JSONObject.NULL)
                .put("state", reading.state.getWire())
                .put("value", reading.celsius != null ? reading.celsius : JSONObject.NULL)
                .put("raw", reading.raw != null ? reading.raw : JSONObject.NULL)
                .put("divisor", reading.divisor != null ? reading.divisor : JSONObject.NULL);
    }
}
