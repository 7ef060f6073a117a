/*
 * Copies a builder's config and label into final fields, and the casts fail here if the builder
 * holds other types.
 */
package billing;

import requests.RequestBuilder;

public final class PendingRequest {
    public final ProductData config;
    public final String label;

    public PendingRequest(RequestBuilder builder) {
        this.config = (ProductData) builder.config;
        this.label = (String) builder.label;
    }
}
