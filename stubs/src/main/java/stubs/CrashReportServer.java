// Stand-in for the crash reporter's web service: it takes crash reports (POST /crashes), groups them into issues
// by exception, and serves the feedback screens: the list of an app's issues, ideas or questions
// (GET /mobile/items/<appId>?type=...), the forms that create one (GET /mobile/issue_add/<appId>,
// /mobile/idea_add/, /mobile/question_add/, whose page script calls the app's "feedbackCreateInterface") and the
// requests that store new feedback or a comment on an item (POST /mobile/feedback). It listens on 127.0.0.1 and
// keeps everything in memory.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportServer implements HttpHandler
{
	final HttpServer server;
	/** Issues, ideas and questions, each a JSON object with id, app_id, type, category, text, count, time, comments. */
	final List<JSONObject> items = new ArrayList<JSONObject>();
	/** Every crash report received, in order. */
	final List<JSONObject> reports = new ArrayList<JSONObject>();

	CrashReportServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port. */
	public static CrashReportServer start(int port) throws IOException
	{
		CrashReportServer s = new CrashReportServer(port);
		s.server.start();
		return s;
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The crash reports received so far. */
	public synchronized List<JSONObject> getReports()
	{
		return new ArrayList<JSONObject>(reports);
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String path = exchange.getRequestURI().getPath();
			String[] parts = path.split("/");
			if (path.equals("/crashes") && "POST".equals(exchange.getRequestMethod()))
				TranslateServer.reply(exchange, 200, "application/json", addReport(new JSONObject(TranslateServer.readBody(exchange))).toString());
			else if (path.startsWith("/mobile/items/") && parts.length == 4)
				TranslateServer.reply(exchange, 200, "application/json",
					list(parts[3], TranslateServer.parseForm(exchange.getRequestURI().getRawQuery()).get("type")).toString());
			else if (path.startsWith("/mobile/issue_add/"))
				TranslateServer.reply(exchange, 200, "text/html; charset=utf-8", form("issue", "Report a New Issue", true));
			else if (path.startsWith("/mobile/idea_add"))
				TranslateServer.reply(exchange, 200, "text/html; charset=utf-8", form("idea", "Suggest an Idea", false));
			else if (path.startsWith("/mobile/question_add"))
				TranslateServer.reply(exchange, 200, "text/html; charset=utf-8", form("question", "Ask a Question", false));
			else if (path.equals("/mobile/feedback") && "POST".equals(exchange.getRequestMethod()))
				TranslateServer.reply(exchange, 200, "application/json", feedback(new JSONObject(TranslateServer.readBody(exchange))).toString());
			else
				TranslateServer.reply(exchange, 404, "text/plain", "not found");
		}
		catch (JSONException e)
		{
			TranslateServer.reply(exchange, 400, "text/plain", String.valueOf(e));
		}
	}

	/** Stores the report and counts it on the issue of the same exception, creating that issue on its first report. */
	synchronized JSONObject addReport(JSONObject report) throws JSONException
	{
		reports.add(report);
		String text = report.optString("exception_name");
		String reason = report.optString("exception_reason");
		if (reason.length() != 0)
			text += ": " + reason;
		JSONObject issue = find(report.optString("app_id"), "issue", text);
		if (issue == null)
			add(report.optString("app_id"), "issue", "crashes", text);
		else
			count(issue);
		return new JSONObject().put("success", 1);
	}

	/** Items of one app and type ("issue" when none is given). */
	synchronized JSONObject list(String appId, String type) throws JSONException
	{
		JSONArray array = new JSONArray();
		for (JSONObject item : items)
			if (item.getString("app_id").equals(appId) && item.getString("type").equals(type == null ? "issue" : type))
				array.put(item);
		return new JSONObject().put("items", array);
	}

	/**
	 * New feedback ({app_id, type, category, text}) or a comment on an item ({id, comment}); text and comment must
	 * not be empty.
	 */
	synchronized JSONObject feedback(JSONObject request) throws JSONException
	{
		JSONObject item;
		if (request.has("id"))
		{
			item = byId(request.getInt("id"));
			String comment = request.optString("comment").trim();
			if (item == null || comment.length() == 0)
				return new JSONObject().put("success", 0);
			item.getJSONArray("comments").put(comment);
			count(item);
		}
		else
		{
			String text = request.optString("text").trim();
			String type = request.optString("type", "issue");
			if (text.length() == 0)
				return new JSONObject().put("success", 0);
			item = find(request.optString("app_id"), type, text);
			if (item == null)
				item = add(request.optString("app_id"), type, request.optString("category"), text);
			else
				count(item);
		}
		return new JSONObject().put("success", 1).put("feedback", item);
	}

	JSONObject add(String appId, String type, String category, String text) throws JSONException
	{
		JSONObject item = new JSONObject().put("id", items.size() + 1).put("app_id", appId).put("type", type)
			.put("category", category).put("text", text).put("count", 1).put("time", System.currentTimeMillis())
			.put("comments", new JSONArray());
		items.add(item);
		return item;
	}

	static void count(JSONObject item) throws JSONException
	{
		item.put("count", item.getInt("count") + 1).put("time", System.currentTimeMillis());
	}

	JSONObject find(String appId, String type, String text) throws JSONException
	{
		for (JSONObject item : items)
			if (item.getString("app_id").equals(appId) && item.getString("type").equals(type) && item.getString("text").equals(text))
				return item;
		return null;
	}

	JSONObject byId(int id) throws JSONException
	{
		for (JSONObject item : items)
			if (item.getInt("id") == id)
				return item;
		return null;
	}

	/** A plain form whose Submit button hands the entered feedback to the app's page interface as JSON. */
	static String form(String type, String title, boolean withCategory)
	{
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
			+ "<h3>" + title + "</h3>\n"
			+ (withCategory ? "<p><select id=\"category\"><option value=\"crashes\">App is Crashing</option>"
				+ "<option value=\"slow\">App is Slow</option><option value=\"freezing\">App Freezes</option>"
				+ "<option value=\"other\">Other</option></select></p>\n" : "")
			+ "<p><textarea id=\"text\" rows=\"5\" cols=\"30\"></textarea></p>\n"
			+ "<p><button onclick=\"send()\">Submit</button></p>\n"
			+ "<script>function send() {\n"
			+ "  var c = document.getElementById('category');\n"
			+ "  feedbackCreateInterface.submit(JSON.stringify({type: '" + type + "', category: c ? c.value : '',"
			+ " text: document.getElementById('text').value}));\n"
			+ "}</script>\n</body></html>\n";
	}
}
