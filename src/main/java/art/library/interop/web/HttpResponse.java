/*
 * Holds the status code, body and error text of one HTTP exchange.
 */
package art.library.interop.web;

public class HttpResponse {

	public int responseCode = 0;
	/**
	 * Filled only on status 200; otherwise stays null.
	 */
	public byte[] body = null;
	public String errorMessage = null;
	
}
