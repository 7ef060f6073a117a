// Stand-in for an internal of Play services' app-set-id client (not served): its parcel helper (only its class tag is read).
package appset;

public final class AppSetParcels {
    public static int tag;
}
