package art.client.controllers;

import art.client.configuration.ConfigurationListenerHttp;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The HTTP face of the client's listener: "http://host:port/ROUTE?operation=...&name=value" runs
 * the same operations, with the request body, if any, as "body-content": JSON that names its
 * class ("@class"), as the wire form does, so it arrives as the object it stands for. Basic
 * authentication: the read user may call "get" operations, the write user every route. The answer
 * is the response as JSON.
 */
public class ControllerListenerHttp
{
	private final ConfigurationListenerHttp	configuration;

	public ControllerListenerHttp(ConfigurationListenerHttp configuration) throws IOException
	{
		this.configuration = configuration;
		// Backlog 0 leaves the queue length to the system. Throws if the port is taken.
		HttpServer server = HttpServer.create(new InetSocketAddress(configuration.port), 0);
		server.createContext("/", this::handle);
		// No executor is set, so the server's own thread handles requests one at a time.
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		int code = 200;
		byte[] answer;
		try
		{
			// Every slash is dropped: "/get/" and "/get" both give "get", "/a/b" gives "ab".
			String route = exchange.getRequestURI().getPath().replace("/", "");
			InteropParameters parameters = new InteropParameters();
			// Pairs are split on the raw query and decoded afterwards, so an encoded "&" or "="
			// stays inside its value.
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null)
			{
				for (String pair : query.split("&"))
				{
					// Limit 2 keeps any further "=" in the value; a name without "=" gets "".
					String[] nameValue = pair.split("=", 2);
					parameters.addParameter(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
				}
			}
			// Checked before the body is read, so a refused request's body is never deserialized.
			// String.valueOf keeps a missing operation from throwing; "null" does not start with
			// "get".
			if (!allowed(exchange.getRequestHeaders().getFirst("Authorization"), route, String.valueOf(parameters.getParameterValue("operation"))))
			{
				code = 401;
				answer = "Unauthorized".getBytes(StandardCharsets.UTF_8);
			}
			else
			{
				byte[] body = exchange.getRequestBody().readAllBytes();
				if (body.length > 0)
					parameters.addBodycontent(Serialization.deserialize(body));
				Object implementation = Shared.model.controllerListener.getListenerImplementation();
				// The route names the method of the listener implementation that gets the
				// parameters.
				InteropResponse response = (InteropResponse) implementation.getClass().getMethod(route, InteropParameters.class).invoke(implementation, parameters);
				answer = Serialization.toPrettyString(response).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().add("Content-Type", "application/json");
			}
		}
		catch (Exception e)
		{
			code = 500;
			// Reflection wraps the operation's own exception, so its cause holds the real message.
			answer = String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(code, answer.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(answer);
		}
	}

	// The read user only reads: the get route, with an operation that gets.
	private boolean allowed(String authorization, String route, String operation)
	{
		if (authorization == null || !authorization.startsWith("Basic "))
			return false;
		// Skips "Basic "; a value that is not Base64 throws here and is answered with 500.
		String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
		if (credentials.equals(configuration.writeUser + ":" + configuration.writePassword))
			return true;
		// Both conditions are needed: the get route and an operation name starting with "get".
		return route.equals("get") && operation.startsWith("get") && credentials.equals(configuration.readUser + ":" + configuration.readPassword);
	}
}
