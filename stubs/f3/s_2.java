// Stand-in for Play Billing's fixed BillingResult values (optimizer names).
package f3;

public final class s_2 {
    /** Feature not supported. */
    public static final f_2 b = new f_2(-2);
    /** Billing unavailable. */
    public static final f_2 c = new f_2(3);
    /** Client already connecting. */
    public static final f_2 d = new f_2(5);
    /** Invalid product type. */
    public static final f_2 e = new f_2(5);
    /** Invalid purchase token. */
    public static final f_2 g = new f_2(5);
    /** OK. */
    public static final f_2 i = new f_2(0);
    /** Service disconnected. */
    public static final f_2 j = new f_2(-1);
    /** Product details not supported. */
    public static final f_2 o = new f_2(-2);
}
