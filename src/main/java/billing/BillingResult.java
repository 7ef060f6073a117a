/*
 * Holds a response code and a debug message, and the constructor used fixes a type tag. Only type
 * 1 results print the response code by name and the debug message in toString. Copies are always
 * type 1, so they print readably even when the source did not.
 */
package billing;

import com.google.android.gms.internal.play_billing.a_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.internal.play_billing.r_2;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;
    public final int type;

    /**
     * Gives type 0 with responseCode at its default 0 and an empty debug message.
     */
    public static BillingResult createDefault() {
        return new BillingResult(0);
    }

    /**
     * Built with the no-argument constructor, so the copy is type 1 whatever this object's type,
     * and it gains the named toString.
     */
    public final BillingResult copy() {
        BillingResult billingResult = new BillingResult();
        billingResult.responseCode = this.responseCode;
        billingResult.debugMessage = this.debugMessage;
        return billingResult;
    }

    @Override
    public final String toString() {
        int currentType = this.type;
        if (currentType == 1) {
            int marker = r_2.a;
            o_2 codes = a_2.A;
            Integer code = this.responseCode;
            // A code with no entry in the table prints as RESPONSE_CODE_UNSPECIFIED instead of
            // failing the lookup.
            a_2 codeName = !codes.containsKey(code) ? a_2.RESPONSE_CODE_UNSPECIFIED : (a_2) codes.get(code);
            return "Response Code: "
                + codeName.toString()
                + ", Debug Message: "
                + this.debugMessage;
        } else {
            // Types 0 and 2 fall back to Object's class-and-hash form.
            return super.toString();
        }
    }

    public BillingResult() {
        this.type = 1;
    }

    /**
     * The int is never read; it only selects this type-0 form with a non-null message.
     */
    public BillingResult(int ignored) {
        this.type = 0;
        this.debugMessage = "";
    }

    public BillingResult(String message, int code) {
        this.type = 2;
        this.responseCode = code;
        this.debugMessage = message;
    }
}
