/*
 * Runs each request type end to end against a Loopback server through the real queue and client
 * stack. JUnit builds a new instance for each test, so every test gets its own server, queue and
 * AdRequest. The server's defaults of status 200, an empty body and type html therefore hold at
 * the start of each test.
 */
package com.yandex.mobile.ads.request;

import static org.junit.Assert.*;

import com.yandex.mobile.ads.*;
import com.yandex.mobile.ads.client.*;
import com.yandex.mobile.ads.data.ParsedData;
import com.yandex.mobile.ads.mediation.MediationData;
import com.yandex.mobile.ads.nativeads.model.NativeAdsResponse;
import com.yandex.mobile.ads.network.core.*;
import com.yandex.mobile.ads.network.core.error.RequestError;
import com.yandex.mobile.ads.network.core.toolbox.NetworkStack;
import com.yandex.mobile.ads.network.security.SecurityConfiguration;
import com.yandex.mobile.ads.parser.ResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * Built by ClientFactory from an empty SecurityConfiguration.
     */
    private final NetworkStack stack = new ClientFactory(new SecurityConfiguration()).createClient();
    private final RequestQueue queue = new RequestQueue(stack);
    private final AdRequest adRequest = new AdRequest();
    private final Loopback server;

    public RequestTest() throws Exception {
        server = new Loopback();
    }

    private Object send(Function<TimedRequest.Listener, HttpRequest<?>> request) throws Exception {
        return Loopback.send(queue, request);
    }

    /**
     * Expects the cached request to fail; a successful answer makes the cast throw
     * ClassCastException.
     */
    private int cachedErrorCode(ResponseParser<ParsedData> parser) throws Exception {
        return ((AdLoadError) send(o -> new CachedRequest(server.url, parser, o))).getCode();
    }

    /**
     * HTML params with a 5000 timeout and no size. Method 0 sends a GET with the query in the URL,
     * and method 1 sends a POST with the query as the body, as the session test shows.
     */
    private Object load(int method, String query) throws Exception {
        AdRequestParams params = new AdRequestParams(method, 5000, AdType.HTML, adRequest, null);
        return send(o -> new StringRequest(RuntimeEnvironment.getApplication(), params, server.url, query, o));
    }

    private int errorCode() throws Exception {
        return ((AdLoadError) load(0, "")).getCode();
    }

    @Test
    public void simpleRequestDeliversA404ThroughTheWrappedStack() throws Exception {
        assertTrue(stack instanceof NetworkStackWrapper);
        server.status = 404;
        server.body = "missing";
        // The 404 arrives as a response rather than an error, because the stack reads bodies of
        // error statuses from the error stream.
        NetworkResponse response = (NetworkResponse) send(o -> new SimpleRequest(server.url, o));
        assertEquals("404 missing", response.statusCode + " " + new String(response.data));
    }

    @Test
    public void cachedRequestDeliversTheParsedDataOrFailsWithCode9() throws Exception {
        ParsedData data = new ParsedData();
        assertSame(data, send(o -> new CachedRequest(server.url, response -> data, o)));
        // A parser that returns null fails the request with code 9.
        assertEquals(9, cachedErrorCode(response -> null));
        server.status = 500;
        // An error status fails with code 9 even though the parser would return data.
        assertEquals(9, cachedErrorCode(response -> new ParsedData()));
    }

    @Test
    public void aFailureWithNoResponseReachesEachErrorPath() throws Exception {
        // With the server stopped, the connection is refused, so none of the requests below gets a
        // response.
        server.server.stop(0);
        // The simple request hands over the RequestError itself, whose response is null.
        assertNull(((RequestError) send(o -> new SimpleRequest(server.url, o))).networkResponse);
        assertEquals(9, cachedErrorCode(response -> new ParsedData()));
        // Code 2 is what AdLoadError.create gives for a null response.
        assertEquals(AdLoadError.NETWORK_ERROR, errorCode());
    }

    @Test
    public void getThenPostReadEveryHeaderAndSendTheSavedSessionDataNextTime() throws Exception {
        // Header names are given without the YMAD- prefix, and header-height in lower case checks
        // that the lookup ignores case.
        String[] headers = {"HEADER-WIDTH", "320", "header-height", "50", "SHOW-NOTICE", "true", "NOTICE-DELAY", "15",
            "VISIBILITY-PERCENT", "150", "PREFETCH-COUNT", "2", "REFRESH-PERIOD", "30", "RELOAD-TIMEOUT", "5",
            "EMPTY-INTERVAL", "60", "RENDERER", "web", "ROTATION-ENABLED", "true", "SESSION-DATA", "s1"};
        for (int i = 0; i < headers.length; i += 2) {
            server.headers.put("YMAD-" + headers[i], headers[i + 1]);
        }
        server.body = "<b>ad</b>";
        AdResponse<?> ad = (AdResponse<?>) load(0, "page=1&name=a b");
        // The space in the query is escaped as %20, and no session data has been saved yet in this
        // test.
        assertEquals("GET /ad?page=1&name=a%20b session null ", server.request);
        // VISIBILITY-PERCENT 150 comes back as 100, AdResponse.MAX_VISIBILITY_PERCENT.
        assertEquals("HTML 320 50 true 15 100 2 30 5 60 web true <b>ad</b>", ad.getAdType() + " " + ad.getWidth() + " "
                + ad.getHeight() + " " + ad.getShowNotice() + " " + ad.getNoticeDelay() + " " + ad.getVisibilityPercent()
                + " " + ad.getPrefetchCount() + " " + ad.getRefreshPeriod() + " " + ad.getReloadTimeout() + " "
                + ad.getEmptyInterval() + " " + ad.getRenderer() + " " + ad.isRotationEnabled() + " " + ad.getData());
        assertSame(adRequest, ad.getAdRequest());
        // Entry 1, the second AdsReporter line of this test, is expected to be the response
        // report.
        assertEquals("ad_response {ad_type=HTML, status_code=200, result=success}",
                ShadowLog.getLogsForTag("AdsReporter").get(1).msg);

        server.headers.put("YMAD-VISIBILITY-PERCENT", "40");
        assertEquals(40, (int) ((AdResponse<?>) load(1, "page=1")).getVisibilityPercent());
        // The POST carries the query as its body, along with s1, saved from the first answer's
        // SESSION-DATA header.
        assertEquals("POST /ad session s1 page=1", server.request);
    }

    @Test
    public void aMediationAnswerCarriesTheNetworksInPlaceOfData() throws Exception {
        server.headers.put("YMAD-MEDIATION", "true");
        // The body shape that MediationDataParser reads; the parameters print back as compact
        // JSON.
        server.body = "{\"networks\": [{\"adapter\": \"a.B\", \"parameters\": {\"block\": \"7\"}}]}";
        AdResponse<?> ad = (AdResponse<?>) load(0, "");
        MediationData.Network network = ad.getMediationData().getNetworks().get(0);
        assertEquals("a.B {\"block\":\"7\"} null", network.getAdapter() + " " + network.getParameters() + " " + ad.getData());
    }

    @Test
    public void nativeAdRequestTakesA204WithTheParsersData() throws Exception {
        server.status = 204;
        server.headers.put("YMAD-TYPE", "native");
        NativeAdsResponse ads = new NativeAdsResponse();
        AdRequestParams params = new AdRequestParams(0, 5000, AdType.NATIVE, adRequest, null);
        // NativeAdRequest takes its parser as an argument and accepts the 204 that a StringRequest
        // turns into NO_AD.
        assertSame(ads, ((AdResponse<?>) send(o -> new NativeAdRequest(RuntimeEnvironment.getApplication(), r -> ads,
                params, server.url, "", o))).getData());
    }

    @Test
    public void anotherTypeOrStatusGivesAnAdLoadError() throws Exception {
        server.headers.put("YMAD-TYPE", "native");
        // A native type on an HTML request with status 200 gives INTERNAL_ERROR.
        assertEquals(AdLoadError.INTERNAL_ERROR, errorCode());
        server.headers.put("YMAD-TYPE", "html");
        server.status = 204;
        assertEquals(AdLoadError.NO_AD, errorCode());
    }
}
