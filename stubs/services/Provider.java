// Stand-in for an internal provider of Google's User Messaging Platform (UMP, not served here).
package services;

public interface Provider {

    Object get();
}
