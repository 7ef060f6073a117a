// Stand-in for UMP's internal lazy provider (UMP not served here).
package consent;

public interface LazyProvider {

    Object get();
}
