// Stand-in for UMP's ConsentInformation.OnConsentInfoUpdateSuccessListener (UMP not served here).
package listeners;

public interface SuccessListener {

    void onSuccess();
}
