// Stand-in for an internal of the data-transport runtime (not served): a condition of scheduled uploads.
package scheduling;

public enum ScheduleFlag {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
