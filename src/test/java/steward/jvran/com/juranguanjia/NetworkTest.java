/*
 * Checks the HTTP client the app's service classes share: a MockWebServer listens at a fixed local
 * address, stored tokens and city id are seeded before each test, and one request is sent through
 * HttpUtils.obserableNoBaseUtils. Each test enqueues exactly one response, sends, and then
 * inspects the recorded request's path and headers or the error the callback received. Header
 * expectations differ by service: the PHP client is signed with a daily apiToken, the gateway
 * client carries the session without that signature.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.exception.ExceptionManager;
import steward.jvran.com.juranguanjia.utils.Md5Encryption;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/** The three backends' client: the headers AddHeaderInterceptor adds, and errors reaching the callback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final MockWebServer recorder = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void listenWhereTheAppSends() throws Exception {
        recorder.start(InetAddress.getByName("127.0.0.1"), 18765);
        // The header interceptor reads these back: jr_sso_token feeds TOKEN, jr_sso_token and
        // Cookie, b_token feeds the Bearer authorization, and cityId feeds CITYID.
        SharePreferenceUtils.saveToGlobalSp(context, "jr_sso_token", "tok1");
        SharePreferenceUtils.saveToGlobalSp(context, "b_token", "mall1");
        SharePreferenceUtils.saveToGlobalSp(context, "cityId", "110100");
    }

    @After
    public void stop() throws Exception {
        recorder.shutdown();
    }

    /**
     * Returns {data, error}; a test reads one of the two slots. The callbacks write to atomic
     * references, and idleUntil runs the looper until either is set.
     */
    private <T> Object[] send(io.reactivex.Observable<T> call) throws InterruptedException {
        AtomicReference<Object> success = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        HttpUtils.obserableNoBaseUtils(call, new IBaseHttpResultCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                success.set(data);
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        });
        AppRun.idleUntil(() -> success.get() != null || error.get() != null);
        return new Object[]{success.get(), error.get()};
    }

    @Test
    public void phpCallsAreSignedWithTheDayAndTheDeviceAddress() throws Exception {
        recorder.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[]}"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
        send(PhpDataService.getService().getSearchHot(body));

        RecordedRequest request = recorder.takeRequest();
        assertEquals("/papi/app/search/dict", request.getPath());
        // The device address is taken from the request itself, and the token is recomputed as md5
        // of the day (month, day, four-digit year), md5 of the salt and that address.
        String ip = request.getHeader("privateKey");
        String day = new SimpleDateFormat("MMddyyyy", Locale.US).format(new Date());
        assertEquals(Md5Encryption.parseStrToMd5L32(day + Md5Encryption.parseStrToMd5L32("YOUR_API_SALT") + ip),
                request.getHeader("apiToken"));
        assertEquals("tok1", request.getHeader("TOKEN"));
        assertEquals("tok1", request.getHeader("jr_sso_token"));
        assertEquals("Bearer mall1", request.getHeader("authorization"));
        assertEquals("jr_sso_token=tok1", request.getHeader("Cookie"));
        assertEquals("110100", request.getHeader("CITYID"));
        // usersource is a fixed value on every PHP call.
        assertEquals("4", request.getHeader("usersource"));
    }

    @Test
    public void gatewayCallsCarryTheSessionButNoPhpSignature() throws Exception {
        // An empty b_token makes the interceptor leave out authorization, which the last assertion
        // checks.
        SharePreferenceUtils.saveToGlobalSp(context, "b_token", "");
        // Gateway responses use statusCode where PHP responses use code.
        recorder.enqueue(new MockResponse().setBody("{\"statusCode\":200}"));
        send(DataService.getService().getUserInfo());

        RecordedRequest request = recorder.takeRequest();
        assertEquals("/user/user/info/dtail", request.getPath());
        assertEquals("tok1", request.getHeader("jr_sso_token"));
        // Only PHP calls carry the apiToken signature.
        assertNull(request.getHeader("apiToken"));
        assertNull(request.getHeader("authorization"));
    }

    @Test
    public void aFailedRequestReachesOnErrorAsTheRetryMessage() throws Exception {
        // A bare 500 must arrive at onError, never at onSuccess.
        recorder.enqueue(new MockResponse().setResponseCode(500));
        Object[] result = send(DataService.getService().getUserInfo());

        assertNull(result[0]);
        assertTrue(result[1] instanceof Throwable);
        // ExceptionManager turns the failure into the generic retry message the app shows.
        assertEquals("网络错误，请重试", ExceptionManager.getMsgFromThrowable(context, (Throwable) result[1]));
    }
}
