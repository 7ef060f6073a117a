// Stand-in for an internal of the measurement SDK (not served): a consent status with its one-letter code.
package app.analytics;

public enum CodedStatus {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
