package art.library.interop.web;

import art.library.interop.serialization.SerializationException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;

/**
 * Same helpers as HttpRequest, but the connection is cast to HttpsURLConnection, so a URL whose
 * scheme is not https fails with ClassCastException.
 */
public class HttpsRequest {
	
    /**
     * Function to make a HTTPS GET or POST request with typical authentication (user:password Base64) and returns an HttpResponse
     * @param url target
     * @param method GET or POST commands
     * @param user auth
     * @param password auth
     * @param bodycontent request body
     * @return HttpResponse answer
     */
    public static HttpResponse requestResponse(String url,String method,String contentType,String user,String password,byte[] bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// A non-200 answer returns the response instead of throwing, with errorMessage holding the
    	// error text, or null when there is no error stream.
    	HttpsURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        HttpResponse response = new HttpResponse();
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpsURLConnection) httpsurl.openConnection();
            // Both timeouts are milliseconds; negative values throw IllegalArgumentException.
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method);
        	if (user!=null&&password!=null) {
        		// The user:password pair uses the platform default charset before Base64, so "a"
        		// and "b" give "Basic YTpi". It is skipped if either value is null.
        		String encoding = Base64.getEncoder().encodeToString((user+":"+password).getBytes());        		
        		connection.addRequestProperty("Authorization", "Basic "+encoding);
        	}
            // Headers have to be in place before the connection opens, which happens at
            // getOutputStream or getResponseCode.
            connection.addRequestProperty("User-Agent","ALUVISA");        
            if (contentType!=null)
            	connection.addRequestProperty("Content-Type",contentType);
            else connection.addRequestProperty("Content-Type","application/octet-stream");            	
            // Needed before getOutputStream, which otherwise throws ProtocolException.
            connection.setDoOutput(true);
            // A null or zero-length body skips the write completely.
            if (bodycontent!=null&&bodycontent.length>0) {
        		connection.getOutputStream().write(bodycontent);
            	connection.getOutputStream().flush();  
        	}
            // Sending happens here. On 200 the answer is read from the input stream; on other
            // codes only the error stream carries text.
            response.responseCode = connection.getResponseCode();
			if (response.responseCode==HttpURLConnection.HTTP_OK) {
				response.body = readFully(connection.getInputStream()); 
				return response;
			} else {
				try {
					BufferedReader httpResponseReader =new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					response.errorMessage="";
					String lineRead=null;
					// Line endings are normalised to "\n", one per line read, so "x\r\ny" becomes
					// "x\ny\n".
					while((lineRead = httpResponseReader.readLine()) != null)
						response.errorMessage+=lineRead+"\n";
					throw new SerializationException(response.errorMessage);
				} catch (Exception exception) {}
			}
		} catch (Exception exception) {		
	        	throw exception;
	        } finally {        	
	        	try { outputStreamBody.close(); } catch (Exception exception) {}        	
	        	// Also reached when the URL never opened and connection is still null.
	        	try { connection.disconnect(); } catch (Exception e) {}
	        }     	
    	// Only non-200 answers get here.
    	return response;
    }   
    
    /**
     * Function to make a HTTPS GET or POST request with typical authentication (user:password Base64)
     * @param url target
     * @param method GET or POST commands
     * @param user auth
     * @param password auth
     * @param bodycontent request body
     * @return byte[] answer
     */
    public static byte[] request(String url,String method,String contentType,String user,String password,byte[] bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// Every non-200 status ends in a SerializationException of the form "HTTP Error 503"; no
    	// body bytes reach the caller.
    	HttpsURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpsURLConnection) httpsurl.openConnection();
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
     * Function to make a HTTPS GET or POST request with typical authentication (user:password Base64)
     * @param url target
     * @param method GET or POST commands
     * @param user auth
     * @param password auth
     * @param bodycontent request body as inputStream
     * @return byte[] answer
     */
    public static byte[] request(String url,String method,String contentType,String user,String password,InputStream bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// The body stream is copied 8192 bytes at a time until read returns -1, and is not closed
    	// here.
    	HttpsURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpsURLConnection) httpsurl.openConnection();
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
            // A null stream sends no body at all.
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
     * Function to make a HTTPS post request with typical authentication (user:password Base64)
     * The server must answer with byte format, as binary or serialized files
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body
     * @return byte[] answer
     */
    public static byte[] requestBytes(String url,String user,String password,byte[] bodycontent) throws SerializationException,Exception {
    	// Passing -1 keeps the connection's default timeouts, since the full overload only sets
    	// non-negative values.
    	return requestBytes(url,user,password,bodycontent,-1,-1);
    }
    
    /**
     * Function to make a HTTPS post request with typical authentication (user:password Base64)
     * The server must answer with byte format, as binary or serialized files
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body
     * @return byte[] answer
     */
    public static byte[] requestBytes(String url,String user,String password,byte[] bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// Always POSTs application/octet-stream with an Authorization header, even when user or
    	// password is null.
    	HttpsURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpsURLConnection) httpsurl.openConnection();
            if (connectionTimeout>=0) connection.setConnectTimeout(connectionTimeout);
            if (readTimeout>=0) connection.setReadTimeout(readTimeout);
        	String encoding = Base64.getEncoder().encodeToString((user+":"+password).getBytes());
            connection.setRequestMethod("POST");
            connection.addRequestProperty("Authorization", "Basic "+encoding);
            connection.addRequestProperty("User-Agent","ALUVISA");        
            connection.addRequestProperty("Content-Type","application/octet-stream");
            connection.setDoOutput(true);
            // bodycontent has to be non-null here.
            connection.getOutputStream().write(bodycontent);
            connection.getOutputStream().flush();  
			int responseCode = connection.getResponseCode();
			// The error text is thrown unchanged and may be empty.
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
     * Function to make a HTTPS post request with typical authentication (user:password Base64)
     * The server must answer with byte format, as binary or serialized files
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body as inputStream
     * @return byte[] answer
     */
    public static byte[] requestBytes(String url,String user,String password,InputStream bodycontent) throws SerializationException,Exception {
    	// Defaults are 10 seconds to connect and 60 seconds to read.
    	return requestBytes(url,user,password,bodycontent,10000,60000);
    }
        
    /**
     * Function to make a HTTPS post request with typical authentication (user:password Base64)
     * The server must answer with byte format, as binary or serialized files
     * @param url target
     * @param user auth
     * @param password auth
     * @param bodycontent request body as inputStream
     * @return byte[] answer
     */   
    public static byte[] requestBytes(String url,String user,String password,InputStream bodycontent,int connectionTimeout,int readTimeout) throws SerializationException,Exception {
    	// Timeouts are applied unchecked, so negatives throw IllegalArgumentException. No
    	// Content-Type is set.
    	HttpsURLConnection connection = null;
        ByteArrayOutputStream outputStreamBody = null;
        try {  
            URL httpsurl = new URL(url);
            connection = (HttpsURLConnection) httpsurl.openConnection();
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
				// The status code is prefixed to the text with no separator: 401 with "denied"
				// gives "401denied\n", and with no text gives "401".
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
     * Reads until -1 in 1024-byte steps and leaves input open. A read failure is thrown as a
     * RuntimeException; an empty stream yields an empty array.
     */
    private static byte[] readFully(InputStream input) {    	
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    try {
	    	byte[] buffer = new byte[1024];
		    for (int len; (len = input.read(buffer)) != -1;) 
			      bos.write(buffer, 0, len);        
	    } catch (Exception e) {
	    	throw new RuntimeException(e);
	    }
	    byte[] result = bos.toByteArray();
	    try {
		    bos.close();
	    } catch (Exception e) {}
	    return result;
    }   
	
    /**
     * Each byte becomes two lower-case hex digits, so {0x0A, (byte)0xFF} gives "0aff", and an
     * empty array gives "".
     */
    private static String bytesToHex(byte[] hash) {
        StringBuilder hexString = new StringBuilder(2 * hash.length);
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xff stops negative bytes from sign-extending into "ffffff..".
            String hex = Integer.toHexString(0xff & hash[i]);
            // Pads single digits so every byte takes exactly two characters.
            if(hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }	

}
