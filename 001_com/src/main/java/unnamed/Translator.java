/*
 * Calls the Microsoft Translator HTTP service. fetchLanguages lists language keys, zipPairs looks
 * up their English names and returns sorted key-name pairs, and translate converts text between
 * two keys. Every request is first authorized with a bearer token that authorize caches in
 * accessToken and renews through fetchAccessToken, which posts clientId and clientSecret to the
 * OAuth endpoint. Each call opens a new DefaultHttpClient and releases the response entity in a
 * finally block, whether or not parsing succeeds.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;

import com.mellaria.utilities.SourceFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Client API to Microsoft Translator Http web service.
 * 
 */
public class Translator {

    private String clientSecret;
    private String clientId;
    private AccessToken accessToken;

    public final PairList zipPairs(final LanguageList keys) throws IOException {
        final LanguageList names = fetchLanguageNames(keys);
        final PairList list = new PairList(keys.size());
        // Walks keys and names in lockstep, pairing the i-th key with the i-th name, so it relies
        // on the service returning one name per key in the same order.
        for (ListEntry key = keys.head().next(), tail = keys.tail(), name = names.head().next(); key != tail; key = key
                .next(), name = name.next()) {
            final LanguagePair pair = new LanguagePair((String) key.getValue(),
                                                       (String) name.getValue());
            // binarySearch returns -(insertion point) - 1 when a pair is absent: inserting Dutch
            // into [French, German] yields -2, so it goes at index 1. A result of 0 or more means
            // a pair equal by compareTo is already present, and it is skipped.
            final int index = Collections.binarySearch(list, pair);
            if (index < 0)
                list.add(-index - 1, pair);
        }
        return list;
    }

    public final LanguageList fetchLanguages() throws IOException {
        final HttpGet get = createGet(serviceUrl() + "/v2/Http.svc/GetLanguagesForTranslate");
        final HttpResponse response = new DefaultHttpClient().execute(get);
        final HttpEntity entity = response.getEntity();
        try {
            final Reader reader = FormUtil.getReader(entity);
            return new LanguageList().readFrom(reader);
        } finally {
            entity.consumeContent();
        }
    }

    public final String translate(final String text, final String fromKey, final String toKey) throws IOException {
        final ArrayList pairs = new ArrayList();
        FormUtil.addPairs(pairs, new Object[] { "text", text });
        // A null fromKey omits the from parameter from the query.
        if (fromKey != null)
            FormUtil.addPairs(pairs, new Object[] { "from", fromKey });
        FormUtil.addPairs(pairs, new Object[] { "to", toKey, "contentType", "text/plain" });
        final HttpGet get = createGet(serviceUrl() + "/V2/Http.svc/Translate?"
                + URLEncodedUtils.format(pairs, "utf-8"));
        final HttpResponse response = new DefaultHttpClient().execute(get);
        final HttpEntity entity = response.getEntity();
        try {
            final PullParser parser = SourceFactory.wrapInput(FormUtil.getReader(entity));
            // Skips to the first event of type 1, the start-tag code that LanguageList.readFrom
            // also uses, and returns that element's text as the translation.
            while (parser.getEventType() != 1)
                parser.next();
            return parser.getText().toString();
        } finally {
            entity.consumeContent();
        }
    }

    protected AccessToken fetchAccessToken() throws IOException {
        final String clientId = this.clientId;
        if (clientId == null) {
            throw new RuntimeException("clientID == null");
        }
        final String clientSecret = this.clientSecret;
        if (clientSecret == null) {
            throw new RuntimeException("clientSecret == null");
        }
        final HttpPost post = new HttpPost("https://datamarket.accesscontrol.windows.net/v2/OAuth2-13");
        final UrlEncodedFormEntity entity =
                new UrlEncodedFormEntity(FormUtil.createPairs(
                        "grant_type", "client_credentials", "client_id", clientId, "client_secret",
                        clientSecret, "scope", "http://api.microsofttranslator.com"));
        post.setEntity(entity);
        final HttpResponse response = new DefaultHttpClient().execute(post);
        final HttpEntity responseEntity = response.getEntity();
        try {
            final Reader reader = FormUtil.getReader(responseEntity);
            new JsonParser();
            // The cast expects a JSON object. An empty body parses to JsonNull and fails with
            // ClassCastException, and a missing member makes get return null.
            final JsonObject json = (JsonObject) JsonParser.parse(reader);
            final String token = json.get("access_token").getAsString();
            // getAsInt accepts expires_in either as a number or as a numeric string.
            final int expiresInSec = json.get("expires_in").getAsInt();
            return new AccessToken(token, expiresInSec);
        } finally {
            responseEntity.consumeContent();
        }
    }

    private LanguageList fetchLanguageNames(final LanguageList langCodes) throws IOException {
        // Asks for names in English; the request body is the keys as an XML ArrayOfstring
        // document.
        final String url = serviceUrl() + "/V2/Http.svc/GetLanguageNames?"
                + URLEncodedUtils.format(FormUtil.createPairs("locale", "en"),
                                         "utf-8");
        final HttpPost post = new HttpPost(url);
        authorize(post);
        final String xmlString = langCodes.toXml();
        final StringEntity entity = new StringEntity(xmlString, "utf-8");
        entity.setContentType("text/xml");
        post.setEntity(entity);
        final HttpResponse response = new DefaultHttpClient().execute(post);
        final HttpEntity responseEntity = response.getEntity();
        try {
            final Reader reader = FormUtil.getReader(responseEntity);
            return new LanguageList().readFrom(reader);
        } finally {
            responseEntity.consumeContent();
        }
    }

    private void authorize(final HttpUriRequest httpUriRequest) throws IOException {
        // Renews when no token exists or fewer than 60 seconds remain, e.g. a token expiring in 30
        // seconds is replaced before this request.
        if (accessToken == null || accessToken.expiresAt - System.currentTimeMillis() < 60000L)
            accessToken = fetchAccessToken();
        // The string concatenation uses AccessToken.toString, which returns the raw token.
        httpUriRequest.setHeader("Authorization", "Bearer " + accessToken);
    }

    /**
     * The translator's address, from the system property translator.url (runs and tests point it at
     * a local server).
     */
    private static String serviceUrl() {
        return System.getProperty("translator.url", "https://api.microsofttranslator.com");
    }

    private HttpGet createGet(final String url) throws IOException {
        final HttpGet get = new HttpGet(url);
        // Authorizing here may itself make a token request before the GET is returned.
        authorize(get);
        return get;
    }
}
