/*
 * Async step that fails when no web view holder arrives and otherwise returns the FutureResult
 * given at construction.
 */
package app.core;

public final class WebViewResultMapper implements AsyncTransform {
    public final FutureResult result;


    public WebViewResultMapper(FutureResult owner) {
        this.result = owner;
    }


    @Override
    public final FutureResult apply(Object input) throws AdLoadException {
        WebViewHolder value = (WebViewHolder) input;


        if (value == null) {
            // A null input fails the chain with AdLoadException code 1.
            throw new AdLoadException(1, "Retrieve Web View from image ad response failed.");
        }

        return result;
    }
}
