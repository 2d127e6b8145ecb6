// Stand-in for the Fyber SDK's request error (request.RequestError).
package request;

public class RequestError {
    public final String message;

    public RequestError(String message) {
        this.message = message;
    }
}
