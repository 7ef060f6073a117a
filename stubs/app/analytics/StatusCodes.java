// Stand-in for an internal of the measurement SDK (not served): the status for a one-letter code ('-' uninitialized, '0' policy, '1' denied, '2' granted).
package app.analytics;

public final class StatusCodes {
    public static CodedStatus forChar(char code) {
        switch (code) {
            case '0':
                return CodedStatus.POLICY;
            case '1':
                return CodedStatus.DENIED;
            case '2':
                return CodedStatus.GRANTED;
            default:
                return CodedStatus.UNINITIALIZED;
        }
    }
}
