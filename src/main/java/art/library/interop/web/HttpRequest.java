package art.library.interop.web;

import art.library.interop.serialization.SerializationException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

/**
 * Static helpers over HttpURLConnection. Each call sends one request, buffers the whole answer in
 * memory and disconnects before returning.
 */
public class HttpRequest {
	
    /**
     * Function to make a HTTP/HTTPS GET or POST request with typical authentication (user:password Base64) and returns an HttpResponse
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body
     * @return HttpResponse response
     */
    public static HttpResponse requestResponse(String url,String method,String contentType,String user,String password,byte[] bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// Unlike request, a non-200 answer does not throw. It comes back with responseCode set and
    	// errorMessage filled from the error stream.
    	HttpURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        HttpResponse response = new HttpResponse();
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpURLConnection) httpsurl.openConnection();
            // Timeouts are in milliseconds and must not be negative; 0 waits without limit.
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method);
        	if (user!=null&&password!=null) {
        		// Sent only when both user and password are non-null. Joined as user:password and
        		// encoded with the platform default charset, so "a" and "b" give "Basic YTpi".
        		String encoding = Base64.getEncoder().encodeToString((user+":"+password).getBytes());        		
        		connection.addRequestProperty("Authorization", "Basic "+encoding);
        	}
            // All headers must be added before the output stream is opened or the response code is
            // read, because either call connects.
            connection.addRequestProperty("User-Agent","ALUVISA");        
            if (contentType!=null)
            	connection.addRequestProperty("Content-Type",contentType);
            else connection.addRequestProperty("Content-Type","application/octet-stream");            	
            // Must be set before getOutputStream, which otherwise throws ProtocolException.
            connection.setDoOutput(true);
            // A null or empty body never opens the output stream, so no body is sent.
            if (bodycontent!=null&&bodycontent.length>0) {
        		connection.getOutputStream().write(bodycontent);
            	connection.getOutputStream().flush();  
        	}
            // This call sends the request and reads the status line. For anything but 200,
            // getInputStream would throw, so the text is taken from getErrorStream instead.
            response.responseCode = connection.getResponseCode();
			if (response.responseCode==HttpURLConnection.HTTP_OK) {
				response.body = readFully(connection.getInputStream()); 
				return response;
			} else {
				try {
					// getErrorStream may return null when the server sent no error body;
					// errorMessage then stays null.
					BufferedReader httpResponseReader =new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					response.errorMessage="";
					String lineRead=null;
					// readLine drops line terminators and each line gets "\n" back, so "a\r\nb"
					// becomes "a\nb\n".
					while((lineRead = httpResponseReader.readLine()) != null)
						response.errorMessage+=lineRead+"\n";
					throw new SerializationException(response.errorMessage);
				} catch (Exception exception) {}
			}
		} catch (Exception exception) {		
	        	throw exception;
	        } finally {        	
	        	try { outputStreamBody.close(); } catch (Exception exception) {}        	
	        	// connection is still null when the URL could not be parsed or opened.
	        	try { connection.disconnect(); } catch (Exception e) {}
	        }     	
    	// Reached only for non-200 answers.
    	return response;
    }   
    
    /**
     * Function to make a HTTP/HTTPS GET or POST request with typical authentication (user:password Base64)
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body
     * @return byte[] response
     */
    public static byte[] request(String url,String method,String contentType,String user,String password,byte[] bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// Any status other than 200 ends in a SerializationException such as "HTTP Error 404"; no
    	// partial body is returned.
    	HttpURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpURLConnection) httpsurl.openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method);
        	if (user!=null&&password!=null) {
        		String encoding = Base64.getEncoder().encodeToString((user+":"+password).getBytes());        		
        		connection.addRequestProperty("Authorization", "Basic "+encoding);
        	}
            connection.addRequestProperty("User-Agent","ALUVISA");        
            if (contentType!=null)
            	connection.addRequestProperty("Content-Type",contentType);
            else connection.addRequestProperty("Content-Type","application/octet-stream");            	
            connection.setDoOutput(true);
            if (bodycontent!=null&&bodycontent.length>0) {
        		connection.getOutputStream().write(bodycontent);
            	connection.getOutputStream().flush();  
        	}
			int responseCode = connection.getResponseCode();
			if (responseCode!=HttpURLConnection.HTTP_OK) {
				try {
					BufferedReader httpResponseReader =new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					String answer="";
					String lineRead=null;
					while((lineRead = httpResponseReader.readLine()) != null)
						answer+=lineRead+"\n";
					throw new SerializationException(answer);
				} catch (Exception exception) {
					throw new SerializationException("HTTP Error "+responseCode);
				}
			}					
			return readFully(connection.getInputStream());
		} catch (Exception exception) {		
	        	throw exception;
	        } finally {        	
	        	try { outputStreamBody.close(); } catch (Exception exception) {}        	
	        	try { connection.disconnect(); } catch (Exception e) {}
	        }      
    }
    
    /**
     * Function to make a HTTP/HTTPS GET or POST request with typical authentication (user:password Base64)
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body as inputStream
     * @return byte[] response
     */
    public static byte[] request(String url,String method,String contentType,String user,String password,InputStream bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// Works like the byte[] overload but copies the body in 8192-byte chunks. The stream is
    	// read to its end and left open for the caller to close.
    	HttpURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpURLConnection) httpsurl.openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method);
        	if (user!=null&&password!=null) {
        		String encoding = Base64.getEncoder().encodeToString((user+":"+password).getBytes());        		
        		connection.addRequestProperty("Authorization", "Basic "+encoding);
        	}
            connection.addRequestProperty("User-Agent","ALUVISA");        
            if (contentType!=null)
            	connection.addRequestProperty("Content-Type",contentType);
            else connection.addRequestProperty("Content-Type","application/octet-stream");
            connection.setDoOutput(true);
            // A null stream sends no body; an empty stream opens the output stream and writes
            // nothing.
            if (bodycontent!=null) {
            	byte[] data = new byte[8192];
            	int datalength=0;
            	while ( (datalength=bodycontent.read(data))>0)
		            connection.getOutputStream().write(data, 0, datalength);
            	connection.getOutputStream().flush();  
        	}
			int responseCode = connection.getResponseCode();
			if (responseCode!=HttpURLConnection.HTTP_OK) {
				try {
					BufferedReader httpResponseReader =new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					String answer="";
					String lineRead=null;
					while((lineRead = httpResponseReader.readLine()) != null)
						answer+=lineRead+"\n";
					throw new SerializationException(answer);
				} catch (Exception exception) {
					throw new SerializationException("HTTP Error "+responseCode);
				}
			}					
			return readFully(connection.getInputStream());
		} catch (Exception exception) {		
	        	throw exception;
	        } finally {        	
	        	try { outputStreamBody.close(); } catch (Exception exception) {}        	
	        	try { connection.disconnect(); } catch (Exception e) {}
	        }         	
    }
    
    /**
     * Function to make a HTTP/HTTPS post request with typical authentication (user:password Base64)
     * The server must answer with byte format, as binary or serialized files
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body
     * @return byte[] response
     */
    public static byte[] requestBytes(String url,String user,String password,byte[] bodycontent) throws SerializationException,Exception {
    	// -1 leaves both timeouts at the connection defaults, because the full overload skips
    	// negative values.
    	return requestBytes(url,user,password,bodycontent,-1,-1);
    }
    
    /**
     * Function to make a HTTP/HTTPS post request with typical authentication (user:password Base64)
     * The server must answer with byte format, as binary or serialized files
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body
     * @return byte[] response
     */
    public static byte[] requestBytes(String url,String user,String password,byte[] bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// Always POSTs as application/octet-stream and always sends an Authorization header, even
    	// for null credentials.
    	HttpURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpURLConnection) httpsurl.openConnection();
            if (connectionTimeout>=0) connection.setConnectTimeout(connectionTimeout);
            if (readTimeout>=0) connection.setReadTimeout(readTimeout);
        	String encoding = Base64.getEncoder().encodeToString((user+":"+password).getBytes());
            connection.setRequestMethod("POST");
            connection.addRequestProperty("Authorization", "Basic "+encoding);
            connection.addRequestProperty("User-Agent","ALUVISA");        
            connection.addRequestProperty("Content-Type","application/octet-stream");
            connection.setDoOutput(true);
            // bodycontent must not be null here, unlike in request.
            connection.getOutputStream().write(bodycontent);
            connection.getOutputStream().flush();  
			int responseCode = connection.getResponseCode();
			if (responseCode!=HttpURLConnection.HTTP_OK) {
				BufferedReader httpResponseReader =new BufferedReader(new InputStreamReader(connection.getErrorStream()));
				String answer="";
				String lineRead=null;
				while((lineRead = httpResponseReader.readLine()) != null)
					answer+=lineRead+"\n";
				throw new SerializationException(answer);
			}					
			return readFully(connection.getInputStream());
		} catch (Exception exception) {		
	        	throw exception;
	        } finally {        	
	        	try { outputStreamBody.close(); } catch (Exception exception) {}        	
	        	try { connection.disconnect(); } catch (Exception e) {}
	        }
    }
    
    /**
     * Function to make a HTTP/HTTPS post request with typical authentication (user:password Base64)
     * The server must answer with byte format, as binary or serialized files
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body as inputStream
     * @return byte[] response
     */
    public static byte[] requestBytes(String url,String user,String password,InputStream bodycontent) throws SerializationException,Exception {
    	// Defaults are 10 seconds to connect and 60 seconds to read.
    	return requestBytes(url,user,password,bodycontent,10000,60000);
    }
        
    /**
     * Function to make a HTTP/HTTPS post request with typical authentication (user:password Base64)
     * The server must answer with byte format, as binary or serialized files
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body as inputStream
     * @return byte[] response
     */   
    public static byte[] requestBytes(String url,String user,String password,InputStream bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// Timeouts are passed straight through, so a negative value throws
    	// IllegalArgumentException rather than meaning the default. No Content-Type header is
    	// added.
    	HttpURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpURLConnection) httpsurl.openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);
        	String encoding = Base64.getEncoder().encodeToString((user+":"+password).getBytes());
            connection.setRequestMethod("POST");
            connection.addRequestProperty("Authorization", "Basic "+encoding);
            connection.addRequestProperty("User-Agent","ALUVISA");
            connection.setDoOutput(true);
            byte[] data = new byte[8192];
        	int datalength=0;
        	while ( (datalength=bodycontent.read(data))>0)
	            connection.getOutputStream().write(data, 0, datalength);
            connection.getOutputStream().flush();
			int responseCode = connection.getResponseCode();
			if (responseCode!=HttpURLConnection.HTTP_OK) {
				BufferedReader httpResponseReader =new BufferedReader(new InputStreamReader(connection.getErrorStream()));
				String answer="";
				String lineRead=null;
				while((lineRead = httpResponseReader.readLine()) != null)
					answer+=lineRead+"\n";
				// The code is joined directly to the error text: 500 with body "fail" gives
				// "500fail\n", and an empty body gives "500".
				if (answer.length()>0)
					throw new SerializationException(responseCode+""+answer);
				else throw new SerializationException(""+responseCode);
			}
			return readFully(connection.getInputStream());
		} catch (Exception exception) {
	        	throw exception;
	        } finally {
	        	try { outputStreamBody.close(); } catch (Exception exception) {}
	        	try { connection.disconnect(); } catch (Exception e) {}
	        }
    }    
    
    /**
     * Copies input to its end in 1024-byte reads and does not close it. A read failure is
     * rethrown as an UncheckedIOException; an empty stream gives an empty array.
     */
    private static byte[] readFully(InputStream input) {
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    try {
	    	byte[] buffer = new byte[1024];
		    for (int len; (len = input.read(buffer)) != -1;) 
			      bos.write(buffer, 0, len);        
	    } catch (IOException e) {
	    	throw new UncheckedIOException(e);
	    }
	    byte[] result = bos.toByteArray();
	    try {
		    bos.close();
	    } catch (Exception e) {}
	    return result;
    } 

}
