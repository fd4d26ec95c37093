/*
 * Fetches the app catalogue over HTTP and parses the JSON reply into App objects with Gson.
 * getAppsByCategory builds a one-pair query, p=android, and appends it to the address held in the
 * getapps string. It opens a GET connection with ten-second connect and read timeouts and reads
 * the whole body into one string before parsing it. URL and I/O failures are printed and return an
 * empty list, and the connection is disconnected in every case.
 */
package app.fenleria.moreapps.services;

import android.content.Context;

import app.fenleria.moreapps.domain.App;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorsarex.res.StringRes;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WebClient {

	private final int READ_TIMEOUT = 10000;
	private final int CONNECTION_TIMEOUT = 10000;
	private Context context;
	private Gson gson;
	
	public WebClient(Context context) {
		this.context = context;
		gson = new Gson();
	}
	
	private HttpURLConnection getConnection(String urlStr,
			String method, boolean doInput, boolean doOutput) throws IOException {
		HttpURLConnection conn;
		URL url = new URL(urlStr);
		conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setConnectTimeout(CONNECTION_TIMEOUT);
		conn.setRequestMethod(method);
		conn.setDoInput(doInput);
		conn.setDoOutput(doOutput);
		return conn;
	}

	/**
	 * URL-encodes each name and value as UTF-8 and joins the pairs with &, so [p=android] gives
	 * "p=android" and an empty list gives "". Any exception, such as the checked encoding one, is
	 * rethrown through sneakyThrow without being declared.
	 */
	private String getGetQuery(List<NameValuePair> params) {
		try {
			StringBuilder result = new StringBuilder();
			boolean first = true;

			for (NameValuePair pair : params) {
				if (first)
					first = false;
				else
					result.append("&");

				result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				result.append("=");
				result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}

			return result.toString();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Joins the lines with nothing between them, because readLine strips the line terminators.
	 */
	private String getStringFromInputStream(InputStream stream)
			throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String line;
		StringBuilder result = new StringBuilder();
		while ((line = reader.readLine()) != null)
			result.append(line);
		reader.close();
		return result.toString();
	}

	/**
	 * Writes the encoded pairs as the request body; the connection must have been opened with
	 * doOutput set to true to give an output stream.
	 */
	private void setPostParams(HttpURLConnection connection,
			List<NameValuePair> params) throws IOException {
		OutputStream os = connection.getOutputStream();
		BufferedWriter writer = new BufferedWriter(
				new OutputStreamWriter(os, "UTF-8"));
		writer.write(getGetQuery(params));
		writer.flush();
		writer.close();
		os.close();
	}
	
	public List<App> getAppsByCategory() {

		List<App> appList = new ArrayList<>();
		HttpURLConnection conn = null;

		try {
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("p", "android"));

			conn = getConnection(context.getString(StringRes.getapps) 
					+ "?" + getGetQuery(params), "GET", true, false);

			conn.connect();

			String jsonStr = getStringFromInputStream(conn.getInputStream());
			
			Type listType = new TypeToken<List<App>>() {}.getType();
			// Gson returns null for an empty body, which the check after the try replaces with an
			// empty list.
			appList = gson.fromJson(jsonStr, listType);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the response stream and releases the socket, after an error too.
			if (conn != null) {
				conn.disconnect();
			}
		}

		if(appList == null) {
			appList = new ArrayList<>();
		}
		return appList;
	}

	// Rethrows the throwable unchanged, without wrapping or declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
