/*
 * Blocking HTTP GET helpers with retry. getWithRetry goes through the cn.jiguang.net HttpUtils
 * wrapper and returns as soon as it gets a 200, retrying any other outcome with a fixed pause.
 * downloadWithRetry fetches a body as bytes by calling downloadBytes up to four times; each call
 * retries only after exceptions, with a growing pause, and gives up at once on any received
 * non-200 answer. Both set the same two request headers before each attempt and, below SDK 8, a
 * process-wide system property, and both sleep on the calling thread between attempts.
 */
package cn.jpush.android.http;

import android.os.Build;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jpush.android.util.JLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpHelper {
    private static final String[] strings;

    /**
     * The pause j is kept only within 200 to 60000 ms: for example 100 or 120000 both become 2000.
     */
    public static HttpResponse getWithRetry(String str, int i, long j) {
        JLogger.debug(strings[2], strings[18] + str);
        if (j < 200 || j > 60000) {
            j = 2000;
        }
        // Counts retries: the first attempt plus at most five more, so up to six requests and five
        // pauses.
        int i2 = 0;
        HttpResponse httpResponse = null;
        while (true) {
            try {
                HttpRequest httpRequest = new HttpRequest(str);
                httpRequest.setRequestProperty(strings[9], strings[11]);
                httpRequest.setRequestProperty(strings[7], strings[15]);
                // Build.VERSION.SDK is a string and is parsed on every attempt; the property set
                // below applies to the whole process.
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(strings[6], strings[3]);
                }
                httpResponse = HttpUtils.httpGet(null, httpRequest);
                int responseCode = httpResponse.getResponseCode();
                JLogger.verbose(strings[2], strings[8] + responseCode);
                // Any other status, not just errors, falls through to a retry.
                if (responseCode == 200) {
                    return httpResponse;
                }
            } catch (Exception e2) {
                // AssertionError is an Error, not an Exception, so it needs its own catch; both
                // cases lead to a retry.
                JLogger.trace(strings[2], strings[14], e2);
            } catch (AssertionError e3) {
                JLogger.error(strings[2], strings[19] + e3.toString());
            }
            // Returns the last response obtained, which may be non-200; it is null only if no
            // attempt produced a response, and after a throwing final attempt it is one from an
            // earlier attempt.
            if (i2 >= 5) {
                return httpResponse;
            }
            i2++;
            try {
                // An interrupt is swallowed and retrying continues; the thread's interrupt flag
                // stays cleared.
                Thread.sleep(j);
            } catch (InterruptedException e4) {
            }
        }
    }

    /**
     * Calls downloadBytes with 5 retries and a 5000 ms base pause, at most four times, stopping at
     * the first non-null array. A non-200 answer returns null without sleeping, so the next round
     * starts at once; if every attempt throws, each round sleeps 5000+10000+15000+20000+25000 =
     * 75000 ms.
     */
    public static byte[] downloadWithRetry(String str, int i, long j, int i2) {
        byte[] bArr = null;
        int i3 = 0;
        // The assignment inside the condition keeps the last result, so the method returns null
        // only after four failed rounds.
        while (i3 < 4 && (bArr = downloadBytes(str, 5, 5000L)) == null) {
            i3++;
        }
        return bArr;
    }

    private static byte[] downloadBytes(String str, int i, long j) {
        // Retry count outside 1 to 10 falls back to 1; the pause is clamped as in getWithRetry.
        if (i <= 0 || i > 10) {
            i = 1;
        }
        if (j < 200 || j > 60000) {
            j = 2000;
        }
        JLogger.debug(strings[2], strings[4] + str);
        int i2 = 0;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        byte[] bArr = null;
        while (true) {
            // set once a response was read without an exception
            boolean received = false;
            // Reset on each attempt so that a thrown attempt cannot reuse an earlier status.
            int responseCode = 0;
            int contentLength = 0;
            try {
                httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                httpURLConnection.setRequestProperty(strings[7], strings[15]);
                httpURLConnection.addRequestProperty(strings[9], strings[11]);
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(strings[6], strings[3]);
                }
                responseCode = httpURLConnection.getResponseCode();
                JLogger.verbose(strings[2], strings[8] + responseCode);
                if (responseCode == 200) {
                    // HttpURLConnection gives -1 when the length is unknown; that passes the later
                    // check, because bArr.length < -1 is never true.
                    contentLength = httpURLConnection.getContentLength();
                    inputStream = httpURLConnection.getInputStream();
                    if (inputStream != null) {
                        bArr = HttpUtils.readInputStream(inputStream);
                    }
                }
                received = true;
            } catch (SSLPeerUnverifiedException e5) {
                JLogger.severe(strings[2], strings[16]);
            } catch (Exception e6) {
                JLogger.trace(strings[2], strings[14], e6);
            } finally {
                // This also runs on success, after the body has been fully read into bArr.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            // Once a response has arrived there is no retry: any non-200 returns null, and 400 and
            // 404 get their own log messages.
            if (received) {
                if (200 != responseCode) {
                    if (400 != responseCode) {
                        if (404 != responseCode) {
                            JLogger.debug(strings[2], strings[10] + responseCode + strings[0] + str);
                            return null;
                        }
                        JLogger.debug(strings[2], strings[13] + str);
                        return null;
                    }
                    JLogger.debug(strings[2], strings[17] + str);
                    return null;
                }
                try {
                    // A declared length of 0 gives null even with status 200; a body shorter than
                    // the declared length, such as 800 of 1000 bytes, also gives null. If no
                    // stream was obtained, bArr is null, the length check throws and the catch
                    // returns null.
                    if (contentLength != 0) {
                        if (bArr.length < contentLength) {
                            JLogger.debug(strings[2], strings[1]);
                            return null;
                        }
                        return bArr;
                    }
                    JLogger.debug(strings[2], strings[12]);
                    return null;
                } catch (Exception e3) {
                    JLogger.trace(strings[2], strings[5], e3);
                    return null;
                }
            }
            // Reached only after an exception; the pause grows linearly as j times the retry
            // number, for example 2000, 4000 and 6000 ms when j is 2000.
            if (i2 < i) {
                i2++;
                try {
                    Thread.sleep(j * i2);
                } catch (InterruptedException e9) {
                }
            } else {
                return null;
            }
        }
    }

    static {
        // Fills 20 entries: each pass XORs the chars of the current literal with keys chosen by
        // position mod 5. The default case fills slot 0, cases 0 to 17 fill slots 1 to 18, and
        // case 18 fills slot 19 and publishes the array.
        String[] strArr = new String[20];
        int i = 0;
        String str = "";
        int i2 = -1;
        while (true) {
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            for (int i3 = 0; length > i3; i3++) {
                char c = charArray[i3];
                charArray[i3] = (char) (i3 % 5 != 0 ? i3 % 5 != 1 ? i3 % 5 != 2 ? i3 % 5 != 3 ? 72 ^ c : 76 ^ c : 106 ^ c : 27 ^ c : 18 ^ c);
            }
            String intern = new String(charArray).intern();
            switch (i2) {
                case 0:
                    strArr[i] = intern;
                    str = "";
                    i = 2;
                    i2 = 1;
                    continue;
                case 1:
                    strArr[i] = intern;
                    str = "";
                    i = 3;
                    i2 = 2;
                    continue;
                case 2:
                    strArr[i] = intern;
                    str = "";
                    i = 4;
                    i2 = 3;
                    continue;
                case 3:
                    strArr[i] = intern;
                    str = "";
                    i = 5;
                    i2 = 4;
                    continue;
                case 4:
                    strArr[i] = intern;
                    str = "";
                    i = 6;
                    i2 = 5;
                    continue;
                case 5:
                    strArr[i] = intern;
                    str = "";
                    i = 7;
                    i2 = 6;
                    continue;
                case 6:
                    strArr[i] = intern;
                    str = "";
                    i = 8;
                    i2 = 7;
                    continue;
                case 7:
                    strArr[i] = intern;
                    str = "";
                    i = 9;
                    i2 = 8;
                    continue;
                case 8:
                    strArr[i] = intern;
                    str = "";
                    i = 10;
                    i2 = 9;
                    continue;
                case 9:
                    strArr[i] = intern;
                    str = "";
                    i = 11;
                    i2 = 10;
                    continue;
                case 10:
                    strArr[i] = intern;
                    str = "";
                    i = 12;
                    i2 = 11;
                    continue;
                case 11:
                    strArr[i] = intern;
                    str = "";
                    i = 13;
                    i2 = 12;
                    continue;
                case 12:
                    strArr[i] = intern;
                    str = "";
                    i = 14;
                    i2 = 13;
                    continue;
                case 13:
                    strArr[i] = intern;
                    str = "";
                    i = 15;
                    i2 = 14;
                    continue;
                case 14:
                    strArr[i] = intern;
                    str = "";
                    i = 16;
                    i2 = 15;
                    continue;
                case 15:
                    strArr[i] = intern;
                    str = "";
                    i = 17;
                    i2 = 16;
                    continue;
                case 16:
                    strArr[i] = intern;
                    str = "";
                    i = 18;
                    i2 = 17;
                    continue;
                case 17:
                    strArr[i] = intern;
                    str = "";
                    i = 19;
                    i2 = 18;
                    continue;
                case 18:
                    strArr[i] = intern;
                    strings = strArr;
                    break;
                default:
                    strArr[i] = intern;
                    str = "";
                    i = 1;
                    i2 = 0;
                    continue;
            }
            break;
        }
    }
}
