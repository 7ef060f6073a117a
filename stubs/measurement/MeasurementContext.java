// Stand-in for an internal of the measurement SDK (not served): its start context.
package measurement;

public class MeasurementContext {
}
