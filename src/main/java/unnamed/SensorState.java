package unnamed;

/**
 * SensorStatus under the name SensorProfileUploader uses: SensorStatus implements it, and its
 * constants are SensorStatus's own.
 */
public interface SensorState {
    SensorStatus AVAILABLE = SensorStatus.AVAILABLE;
    SensorStatus NOT_EXPOSED = SensorStatus.NOT_EXPOSED;
    SensorStatus ACCESS_DENIED = SensorStatus.ACCESS_DENIED;
    SensorStatus READ_ERROR = SensorStatus.READ_ERROR;
    SensorStatus INVALID_VALUE = SensorStatus.INVALID_VALUE;

    /** The lower-case wire name of the status. */
    String getWire();
}
