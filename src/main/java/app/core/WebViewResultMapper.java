package app.core;

public final class WebViewResultMapper implements AsyncTransform {
    public final FutureResult webView;


    public WebViewResultMapper(FutureResult owner) {
        this.webView = owner;
    }


    /**
     * The input only gates the result. A null holder fails with code 1; otherwise the stored
     * result is returned unchanged.
     */
    @Override
    public final FutureResult apply(Object input) throws AdLoadException {
        FutureResult result = webView;
        WebViewHolder value = (WebViewHolder) input;


        if (value == null) {
            throw new AdLoadException(1, "Retrieve Web View from image ad response failed.");
        }

        return result;
    }
}
