package util;

import java.time.LocalDateTime;
import java.util.Comparator;

import app.model.DatedAmount;

/**
 * The app's comparators, one per code: 8 backup time stamps newest first, 9 dated amounts by
 * date ascending, 10 by amount descending, 11 by amount ascending.
 */
public final class CodeValue implements Comparator<Object> {
    public final int code;

    public CodeValue(int code) {
        this.code = code;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (code) {
            case 8:
                return ((LocalDateTime) b).compareTo((LocalDateTime) a);
            case 9:
                return ((DatedAmount) a).startDate.compareTo(((DatedAmount) b).startDate);
            case 10:
                return Double.compare(((DatedAmount) b).amount, ((DatedAmount) a).amount);
            default:
                return Double.compare(((DatedAmount) a).amount, ((DatedAmount) b).amount);
        }
    }
}
