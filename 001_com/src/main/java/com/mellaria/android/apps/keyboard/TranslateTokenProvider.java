/*
 * Supplies the Translator with an access token by POSTing the current time as a form field. The
 * response's first line has the form response, hex token, hex time, separated by colons. Both hex
 * fields are decrypted with RC4, keyed by the request time followed by the X-Time response header,
 * and become the AccessToken's token string and integer time. Any failure is rethrown as is, and
 * the reader and client are closed whenever they were opened.
 */
package com.mellaria.android.apps.keyboard;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import com.mellaria.utilities.HexCodec;

import unnamed.AccessToken;
import unnamed.FormUtil;
import unnamed.Rc4Cipher;
import unnamed.Translator;

final class TranslateTokenProvider extends Translator
{
    @Override
    protected final AccessToken fetchAccessToken()
    {
        HttpClient client = null;
        BufferedReader reader = null;
        try
        {
            // The response values are decrypted with the request time followed by the X-Time header.
            String currentTime = String.valueOf(System.currentTimeMillis());

            // The address comes from the system property translate.token.url (runs and tests point it at a local server).
            HttpPost httpPost = new HttpPost(System.getProperty("translate.token.url",
                    "https://translate-proxy.example/android/apps/keyboard/mstranslate/gat.php"));
            List<NameValuePair> values = 
                FormUtil.createPairs("time", currentTime);
            httpPost.setEntity(new UrlEncodedFormEntity(values));
            client = new DefaultHttpClient();

            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();

            reader = new BufferedReader(FormUtil.getReader(entity));


            String line = reader.readLine();
            // A first line without this prefix becomes a generic exception, which the catch below
            // rethrows.
            if (line.startsWith("response:"))
            {
                StringTokenizer tokens = new StringTokenizer(line, ":");

                // this is only the label "response"
                tokens.nextToken();
                String token = tokens.nextToken();
                String time = tokens.nextToken();

                Header x = response.getFirstHeader("X-Time");
                // Key example: a request time of 1000 and an X-Time header of 7 give the ASCII
                // bytes of 10007.
                byte[] key = (currentTime + x.getValue()).getBytes("us-ascii");

                byte[] token1 = HexCodec.decodeHex(token);
                // Each field gets its own cipher built from the same key.
                token1 = new Rc4Cipher(key).process(token1);
                byte[] time1 = HexCodec.decodeHex(time);
                time1 = new Rc4Cipher(key).process(time1);

                token = new String(token1, "us-ascii");
                // The decrypted time must be ASCII decimal digits; otherwise parseInt throws and
                // the catch rethrows it.
                int time2 = Integer.parseInt(new String(time1, "us-ascii"));

                return new AccessToken(token, time2);
            }
            else
                throw new Exception("unknown error");
        }
        catch (Exception e)
        {
            // sneakyThrow always throws, so this throw is never reached and only lets the method
            // end without a return value; the caller receives the original exception unwrapped.
            throw TranslateTokenProvider.<RuntimeException>sneakyThrow(e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ignored)
                {
                }
            }
            if (client != null)
                client.getConnectionManager().shutdown();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so nothing is checked at run time; with T
        // inferred as RuntimeException the caller needs no throws clause.
        throw (T) thrown;
    }
}
