/*
 * HTTP helper over the Apache client that sends one configured request and keeps its outcome in
 * fields. Callers set the url, headers and params, through the constructor plus the add methods or
 * through callPostService, and then pick a sender. sendHttpPost and callWebService store the body,
 * and sendHttpPost also hands it to an IDBScreen; getHttpPostResponse returns the text and handles
 * gzip; getHttpPostImageResponse decodes a Bitmap. Headers and params live in maps that only grow
 * or overwrite by key, so reusing an instance carries earlier entries into later calls. respCode,
 * responsePhrase and response are overwritten by each request that reaches the server.
 */
package briteto.android.transport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Time;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import briteto.android.appdata.AppData;
import briteto.android.knowchecklist.IDBScreen;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wraps one URL with its query parameters and headers. Each call stores the status code, reason
 * phrase and body text on the instance, so the getters report only the most recent call.
 */
public class RestClientTest {

	public static final String TAG = "RestClient";

	/**
	 * POST and GET choose the branch in callWebService. Any other value makes that method do
	 * nothing.
	 */
	public static final int POST = 0;
	public static final int GET = 1;
	public static final int JSON = 2;
	public static final int XML = 3;

	private String url;
	private String jsonObj;
	/**
	 * Read only by sendHttpPost, which calls update on it whenever a body arrives.
	 */
	private IDBScreen screen;

	/**
	 * Raw types: addParam and addHeader put only Strings, and the loops below rely on that when
	 * they read entries as String pairs.
	 */
	private HashMap params;
	private HashMap headers;

	private int respCode;
	
	private String responsePhrase;

	private String response;

	private JSONArray recvObj;

	public String getResponse() {
		return response;
	}

	public String getErrorMsg() {
		return responsePhrase;
	}

	public int getResponseCode() {
		return respCode;
	}

	/**
	 * Still builds both maps, so addParam and addHeader work before any URL is set.
	 */
	public RestClientTest() {
		this(null, null, null);
	}

	/**
	 * Posts postData as the JSON body of url (the token travels inside it) and returns the reply
	 * text, "Error=" plus the message on a failure, or "" when there is no body.
	 */
	public String callPostService(String url, String postData, IDBScreen screen, String token) {
		// Each call replaces the url and screen held by the instance.
		this.url = url;
		jsonObj = postData;
		this.screen = screen;
		// The same keys every time, so a reused instance overwrites these two entries rather than
		// adding more.
		addHeader("Content-Type", "application/json");
		// The body is the value under "json"; getHttpPostResponse sends only values, so the key
		// name is never sent.
		addParam("json", postData);
		try {
			String reply = getHttpPostResponse();
			// getHttpPostResponse catches failures during the request itself, so this catch sees
			// only what it throws earlier, such as while building the body entity.
			return reply == null ? "" : reply;
		} catch (IOException e) {
			return "Error=" + e.getMessage();
		}
	}

	public RestClientTest(String url, String jsonString, IDBScreen screens) {
		this.url = url;
		jsonObj = jsonString;
		screen = screens;
		params = new HashMap();
		headers = new HashMap();
	}

	public void addParam(String name, String value) {
		// A repeated name replaces the earlier value.
		params.put(name, value);
	}

	public void addHeader(String name, int value) {
		// The int is stored as decimal text, so 42 becomes "42".
		headers.put(name, String.valueOf(value));
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);

	}

	/**
	 * Builds the query string, always starting with "?", so no parameters gives just "?". Pairs
	 * are joined with "&". Values are URL-encoded as UTF-8 and keys are appended unchanged. A null
	 * value throws NullPointerException from URLEncoder.
	 */
	public String buildParams() throws UnsupportedEncodingException {
		String combinedParams = "?";

		for (Iterator<Entry<String, String>> it = params.entrySet().iterator(); it.hasNext();) {
			Entry<String, String> p = it.next();
			// For example a value of "a b" under key json gives "json=a+b", since URLEncoder
			// writes a space as "+".
			String append = p.getKey() + "="
					+ URLEncoder.encode(p.getValue(), "UTF-8");
			// A length above 1 means a pair already follows the "?", so a separator is needed.
			if (combinedParams.length() > 1)
				combinedParams += "&" + append;
			else
				combinedParams += append;
		}

		return combinedParams;
	}

	/**
	 * A null stream gives "". A stream that is passed in is always closed, even when reading
	 * fails. Text is decoded as UTF-8 in 4096-char chunks.
	 */
	public String convertStreamToString(InputStream is) throws IOException {
		if(is != null)
		{
			Writer writer = new StringWriter();
			char[] buffer = new char[4096];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					// Copies only the n chars just read, so a short final chunk adds no stale
					// buffer content.
					writer.write(buffer, 0, n);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			finally{
				is.close();
			}
			
			return writer.toString();
		}
		else
			return "";
	}

	/**
	 * Parameters go into the query string and also become the request body. When a body is
	 * returned, the screen is notified under the "Login" tag with whichMethod passed through, so
	 * screen must not be null then.
	 */
	public void sendHttpPost(String whichMethod) throws ClientProtocolException,
			IOException {
		// A new client per call, so no connection or cookie state carries over between calls.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(url + this.buildParams());

		BasicHttpParams httpParams = new BasicHttpParams();

		for (Iterator<Entry<String, String>> it = headers.entrySet().iterator(); it
				.hasNext();) {
			Entry<String, String> h = it.next();
			request.addHeader(h.getKey(), h.getValue());
		}

		for (Iterator<Entry<String, String>> it = params.entrySet().iterator(); it
				.hasNext();) {
			Entry<String, String> p = it.next();
			// This constructor uses the library's default charset, not the UTF-8 of
			// getHttpPostResponse. Each pass replaces the entity, so with several params the body
			// is the value the map yields last.
			StringEntity entity = new StringEntity(p.getValue());
			request.setEntity(entity);
		}
		
		// 40000 ms is a 40 s limit for the connection and for each socket read.
		HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
		HttpConnectionParams.setSoTimeout(httpParams, 40000);
		
		
		// The timeouts apply only because these params are attached to the request before execute.
		request.setParams(httpParams);

		HttpResponse httpResponse = httpClient.execute(request);

		// Stored before the body is read, so the code and phrase are set even if reading then
		// fails.
		respCode = httpResponse.getStatusLine().getStatusCode();
		responsePhrase = httpResponse.getStatusLine().getReasonPhrase();
		HttpEntity entity = httpResponse.getEntity();

		// With no entity, response keeps its earlier value and the screen is not notified.
		if (entity != null){

			InputStream instream = entity.getContent();
			response = convertStreamToString(instream);
			// The stream is already closed by convertStreamToString. The close below is a second
			// close on it.
			screen.update("Login", response, false,whichMethod);			
			instream.close();
		}
	}

	/**
	 * Posts to the bare URL, with parameters sent only as a UTF-8 body. Nothing is thrown to the
	 * caller: any failure returns "Error=" plus the exception message. If there is no body, the
	 * response left over from an earlier call is returned.
	 */
	public String getHttpPostResponse() throws ClientProtocolException,
			IOException {
		// Unlike the other POST methods, the params are not added to the URL here.
		HttpPost request = new HttpPost(url);

		BasicHttpParams httpParams = new BasicHttpParams();
		for (Iterator<Entry<String, String>> it = headers.entrySet().iterator(); it
				.hasNext();) {
			Entry<String, String> h = it.next();
			request.addHeader(h.getKey(), h.getValue());
		}
		HttpEntity entity;
		for (Iterator<Entry<String, String>> it = params.entrySet().iterator(); it
				.hasNext();) {
			Entry<String, String> p = it.next();
			// Each pass replaces the entity, so with several params only the value the map yields
			// last is sent.
			StringEntity strEntity = new StringEntity(p.getValue(), "UTF-8");
			request.setEntity(strEntity);
		}
		
		HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
		HttpConnectionParams.setSoTimeout(httpParams, 40000);
		
		// Both 40 s limits come into force through these params, as in sendHttpPost.
		request.setParams(httpParams);
				
		Time time = new Time();
		Date startTime =null;
		HttpClient client = new DefaultHttpClient();
		try {
			// Only the GetTaskList and GetMobileMasterData endpoints are timed.
			boolean isClientCall =  (request.getURI().toString().contains("GetTaskList") ||  request.getURI().toString().contains("GetMobileMasterData"));
			if(isClientCall)
			{
				startTime = new Date();  
				System.out.println(isClientCall);
			}
			HttpResponse httpResponse = client.execute(request);
			if(isClientCall)
			{
				Date stopTime = new Date();
				// Stores the stop moment in epoch milliseconds, not a span.
				AppData.secondCalculationDiffForResponse = stopTime.getTime();
				System.out.println(isClientCall);
			}
	        time.setToNow();
			// Stored before the body is read, so the status survives a failure while reading.
			respCode = httpResponse.getStatusLine().getStatusCode();
			responsePhrase = httpResponse.getStatusLine().getReasonPhrase();

			entity = httpResponse.getEntity();

			if (entity != null) {

				InputStream instream = entity.getContent();
				boolean isGzip = false;
				// This local array hides the headers field. Any response header whose name
				// contains "Content-Encoding" is treated as gzip, and its value is never read.
				Header[] headers = httpResponse.getAllHeaders();
				for (Header header : headers) {
					if(header.getName().contains("Content-Encoding"))
					{
						isGzip = true;
						break;
					}
				}
				
				if(isGzip)
				{
					StringBuilder sb = new StringBuilder();
					try {
						GZIPInputStream gs = new GZIPInputStream(instream);
						// No charset is given, so the platform default decodes the unzipped bytes.
						InputStreamReader reader = new InputStreamReader(gs);
						BufferedReader in = new BufferedReader(reader);
						String read;
						// readLine drops line breaks, so multi-line text arrives joined. A
						// decompression error is printed and keeps whatever text was read so far.
						while ((read = in.readLine()) != null)
						{
							sb.append(read);
						}
						reader.close();
						in.close();
						gs.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					response = sb.toString();
				}
				else
				{
					// Without gzip, convertStreamToString decodes as UTF-8 and closes the stream
					// itself.
					response = convertStreamToString(instream);
				}

				instream.close();
			}
		} catch (Exception e) {
			// response keeps the bare message while the return value carries the "Error=" prefix,
			// so getResponse afterwards shows no prefix.
			response = e.getMessage();
			e.printStackTrace();
			return "Error=" + response;
		}

		// On a first call whose reply has no body this is null, which callPostService turns into
		// "".
		return response;

	}
	/**
	 * Returns the decoded image, or null when there is no body, the data does not decode, or an
	 * exception occurs. On an exception the message is stored in response with an "Error=" prefix.
	 */
	public Bitmap getHttpPostImageResponse() throws ClientProtocolException, IOException {
		// The params go both into the query string and, through the loop below, into the body, as
		// in sendHttpPost.
		HttpPost request = new HttpPost(url + this.buildParams());

		BasicHttpParams httpParams = new BasicHttpParams();

		for (Iterator<Entry<String, String>> it = headers.entrySet().iterator(); it.hasNext();) {
			Entry<String, String> h = it.next();
			request.addHeader(h.getKey(), h.getValue());
		}

		for (Iterator<Entry<String, String>> it = params.entrySet().iterator(); it
				.hasNext();) {
			Entry<String, String> p = it.next();
			StringEntity entity = new StringEntity(p.getValue());
			request.setEntity(entity);
		}
		
		HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
		HttpConnectionParams.setSoTimeout(httpParams, 40000);
		
		
		
		request.setParams(httpParams);
						
		Time time = new Time();
		Date startTime =null; 
		HttpClient client = new DefaultHttpClient();
		
		try {
			boolean isClientCall = (request.getURI().toString().contains("GetTaskList") || request.getURI().toString().contains("GetMobileMasterData"));
			
			if(isClientCall)
			{
				startTime = new Date();  
				System.out.println(isClientCall);
			}
			
			HttpResponse httpResponse = client.execute(request);
			if(isClientCall)
			{
				Date stopTime = new Date();
				AppData.secondCalculationDiffForResponse = startTime.getTime() - stopTime.getTime();
				System.out.println(isClientCall);
			}
	        
			// respCode and responsePhrase are set before decoding, so they hold even when null is
			// returned.
			time.setToNow();
			respCode = httpResponse.getStatusLine().getStatusCode();
			responsePhrase = httpResponse.getStatusLine().getReasonPhrase();

			HttpEntity result = httpResponse.getEntity();
			if (result != null) {
				InputStream is = result.getContent();
				BufferedInputStream bufferedStream = new BufferedInputStream(is);
				
				Bitmap bitmap = BitmapFactory.decodeStream(bufferedStream);
        		
                // Closes the wrapper and then the raw stream once decoding is done.
                bufferedStream.close();   
                is.close();   
                return bitmap;
			}
		}
		catch (Exception e) {
			// Unlike getHttpPostResponse, the prefix is stored in response itself.
			response = "Error=" + e.getMessage();
			e.printStackTrace();			
		}
		
		return null;
	}

	/**
	 * The GET result has its first and last character swapped for braces, for example "[1,2]"
	 * becomes "{1,2}". An empty body throws StringIndexOutOfBoundsException.
	 */
	public void callWebService(int method,String whichMethod) throws IllegalStateException,
			ClientProtocolException, IOException {
		// Only GET and POST do anything; whichMethod matters only on the POST path.
		switch (method) {
		case GET:
			// add parameters
			HttpGet request = new HttpGet(url + this.buildParams());

			// add headers
			for (Iterator<Entry<String, String>> it = headers.entrySet().iterator(); it
					.hasNext();) {
				// Headers are the only extra data sent; GET carries the params only in the query
				// string.
				Entry<String, String> h = it.next();
				request.addHeader(h.getKey(), h.getValue());
			}

			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(request);
			respCode = httpResponse.getStatusLine().getStatusCode();
			responsePhrase = httpResponse.getStatusLine().getReasonPhrase();

			HttpEntity entity = httpResponse.getEntity();

			// With no entity, response keeps whatever an earlier call left.
			if (entity != null) {

				InputStream instream = entity.getContent();
				response = convertStreamToString(instream);
				// Needs at least two characters: a two-character body such as "[]" becomes "{}".
				response = response.substring(1, response.length() - 1);
				response = "{" + response + "}";
				instream.close();
			}
			break;

		case POST:
			// Goes through sendHttpPost, so screen must be set before a POST that returns a body.
			this.sendHttpPost(whichMethod);
			break;
		}

	}

	/**
	 * Parses the last response as a JSON array. Text that is not an array throws JSONException.
	 */
	public void createObjectJson() throws JSONException {
		// Parses whatever the last call stored, so it must follow a request whose body was an
		// array.
		recvObj = new JSONArray(response);
	}
}
