package unnamed;

import java.io.IOException;

import org.apache.http.StatusLine;

/**
 * A server answered with a status the download can't use.
 */
final class HttpStatusException extends IOException {

	final int statusCode;
	final String reasonPhrase;

	HttpStatusException(StatusLine statusLine) {
		super(statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
		this.statusCode = statusLine.getStatusCode();
		this.reasonPhrase = statusLine.getReasonPhrase();
	}
}
