/*
 * Tests MainActivity inside Robolectric. launch() builds and resumes the activity and keeps its
 * WebView, and each test then calls the WebView's client, chrome client or download listener, or
 * the activity's key, result and permission callbacks, directly. What the activity loaded,
 * started, queued or requested is read back through Robolectric shadows. launch() has to run
 * before the helpers, which read the activity and webView fields it sets. The answers list and the
 * FirebaseMessaging topics carry state from one call to the next within a test.
 */
package com.talvara.pc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every load the activity makes itself is expected to carry exactly these two headers. Map
     * equality compares content, so the map type the activity uses does not matter.
     */
    private static final Map<String, String> HEADERS =
            Map.of("X-Mobile-App", "com.matchpicks.app", "X-Mobile-App-Version", "1.4.1");

    private MainActivity activity;
    private WebView webView;

    /**
     * setup() runs create, start and resume, so the first page load has already happened when this
     * returns. A second call in the same test makes a new activity while the application stays, so
     * whatever the first launch left behind decides the second.
     */
    private ShadowWebView launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.activity_main_webview);
        return shadowOf(webView);
    }

    @Test
    public void firstLaunchOpensSignupAndAddsTheShortcutThenLoginOpens() {
        ShadowWebView first = launch();
        // The first launch is expected to open the signup page on the default host, with the
        // android source parameter.
        assertEquals("https://www.matchpicks.example/signup?src=android", first.getLastLoadedUrl());
        assertEquals(HEADERS, first.getLastAdditionalHttpHeaders());
        // The shortcut is added by broadcast on the first launch only; after the second launch the
        // count is still 1.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // Every later launch is expected to open the login page instead of signup.
        assertEquals("https://www.matchpicks.example/login?src=android", launch().getLastLoadedUrl());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    @Config(qualifiers = "fr")
    public void deviceLanguagePicksTheHost() {
        // With the French resource qualifier the French host is used, where the default locale in
        // the test above gave the www host.
        assertEquals("https://fr.matchpicks.example/signup?src=android", launch().getLastLoadedUrl());
    }

    /**
     * Valid only after launch(), because it reads the webView field.
     */
    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void linksAreRoutedToTheWebViewOrAnotherApp() {
        ShadowWebView shadow = launch();
        String launched = shadow.getLastLoadedUrl();
        // A false return lets the WebView load the sign-in page itself. The unchanged last URL
        // shows that the activity made no load of its own.
        assertFalse(client().shouldOverrideUrlLoading(webView, "https://accounts.google.com/o/oauth2/auth"));
        assertEquals(launched, shadow.getLastLoadedUrl());

        // Every method of this proxy returns the same Uri, so the activity may call only getUrl on
        // it; a method with another return type would fail with a ClassCastException.
        WebResourceRequest ownSite = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("https://fr.matchpicks.example/contest/9"));
        // A link on the app's own French host also returns false, but the activity loads it again
        // itself, this time with HEADERS.
        assertFalse(client().shouldOverrideUrlLoading(webView, ownSite));
        assertEquals("https://fr.matchpicks.example/contest/9", shadow.getLastLoadedUrl());
        assertEquals(HEADERS, shadow.getLastAdditionalHttpHeaders());

        ShadowActivity started = shadowOf(activity);
        // A true return means the activity handled the link by starting another app. The shadow
        // hands back started intents oldest first.
        assertTrue(client().shouldOverrideUrlLoading(webView, "mailto:help@matchpicks.example"));
        Intent mail = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@matchpicks.example", mail.getDataString());

        // The share link is expected to open a chooser over a text intent that carries the link
        // parameter decoded: %3A becomes a colon and %2F a slash, which gives the plain contest
        // address.
        assertTrue(client().shouldOverrideUrlLoading(webView,
                "https://www.facebook.com/dialog/share?link=https%3A%2F%2Fwww.matchpicks.example%2Fcontest%2F9"));
        Intent share = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://www.matchpicks.example/contest/9",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // Other outside web links and tel: links leave as view intents with the same data.
        assertTrue(client().shouldOverrideUrlLoading(webView, "https://example.org/news"));
        assertEquals("https://example.org/news", started.getNextStartedActivity().getDataString());
        assertTrue(client().shouldOverrideUrlLoading(webView, "tel:+15550100"));
        assertEquals("tel:+15550100", started.getNextStartedActivity().getDataString());
        // None of the outside links touched the WebView; its last load is still the contest page.
        assertEquals("https://fr.matchpicks.example/contest/9", shadow.getLastLoadedUrl());
    }

    @Test
    public void withNoAppMarketOpensTheStorePageAndOtherLinksLoadInTheWebView() {
        ShadowWebView shadow = launch();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // that nothing resolves, so no other app exists here. The market: link falls back to the
        // store's web page, and the outside link loads in the WebView with the headers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(client().shouldOverrideUrlLoading(webView, "market://details?id=com.matchpicks.app"));
        assertEquals("http://play.google.com/store/apps/details?id=com.matchpicks.app", shadow.getLastLoadedUrl());
        assertFalse(client().shouldOverrideUrlLoading(webView, "https://example.org/news"));
        assertEquals("https://example.org/news", shadow.getLastLoadedUrl());
        assertEquals(HEADERS, shadow.getLastAdditionalHttpHeaders());
    }

    @Test
    public void backKeyClosesTheModalThenGoesBackThenFallsToTheDefault() {
        ShadowWebView shadow = launch();
        // Keys other than back go to the default handling, so onKeyDown returns false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // With the modal named in the URL, back is expected to run a javascript: URL in the page
        // and not call goBack.
        webView.loadUrl("https://www.matchpicks.example/contest/9?modal=rules");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
        assertEquals(0, shadow.getGoBackInvocations());

        // With history to go back to, back is expected to call goBack once.
        shadow.pushEntryToHistory("https://www.matchpicks.example/contest/9");
        shadow.pushEntryToHistory("https://www.matchpicks.example/contest/10");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void progressShowsWhilePagesLoadAndAPullReloadsWithTheHeaders() {
        ShadowWebView shadow = launch();
        ProgressBar progress = activity.findViewById(R.id.progressBar1);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // Progress is shown when a page starts and hidden when it finishes.
        client().onPageStarted(webView, "https://www.matchpicks.example/rules?tab=1", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client().onPageFinished(webView, "https://www.matchpicks.example/rules?tab=1");
        assertEquals(View.GONE, progress.getVisibility());

        webView.loadUrl("https://www.matchpicks.example/other");
        swipe.setRefreshing(true);
        // The listener is fired through SwipeRefreshLayout's private mListener because
        // setRefreshing(true) does not notify it. Although the other page was the last loadUrl,
        // the pull reloads the page that onPageFinished last reported, with the headers.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals("https://www.matchpicks.example/rules?tab=1", shadow.getLastLoadedUrl());
        assertEquals(HEADERS, shadow.getLastAdditionalHttpHeaders());
        // While a pull is refreshing, a page start leaves the progress bar hidden, and the page
        // finishing ends the refresh.
        client().onPageStarted(webView, "https://www.matchpicks.example/rules?tab=1", null);
        assertEquals(View.GONE, progress.getVisibility());
        client().onPageFinished(webView, "https://www.matchpicks.example/rules?tab=1");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void downloadIsQueuedWithThePageSessionAndAToast() {
        ShadowWebView shadow = launch();
        // The cookie set for the file's address is expected to arrive as the request's cookie
        // header.
        CookieManager.getInstance().setCookie("https://www.matchpicks.example/files/1", "sid=7");
        // The arguments are the URL, user agent, content disposition, MIME type and length. The
        // title and the file name under Download both come from the disposition's filename.
        shadow.getDownloadListener().onDownloadStart("https://www.matchpicks.example/files/1", "TestAgent",
                "attachment; filename=\"rules.pdf\"", "application/pdf", 10);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals("https://www.matchpicks.example/files/1", request.getUri().toString());
        assertEquals("rules.pdf", request.getTitle());
        assertTrue(request.getDestination().toString().endsWith("/Download/rules.pdf"));
        // The order of the headers is part of the check: the cookie comes first, then the user
        // agent passed to the listener.
        assertEquals(List.of(Pair.create("cookie", "sid=7"), Pair.create("User-Agent", "TestAgent")), request.getRequestHeaders());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One entry per answer given to a file chooser callback, in order. A null entry means an
     * answer of nothing picked.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    /**
     * Passes answers::add as the page's ValueCallback with no chooser parameters. It expects the
     * activity to start its chooser for a result with request code 1, and it returns the intent
     * nested in that started intent's EXTRA_INTENT.
     */
    private Intent openChooser() {
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        return started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The host's media provider: it scans the camera's file and keeps its file: URI. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The test registers this class under MediaStore.AUTHORITY, so calls to the media
         * provider's call() land here; the other operations answer null or 0.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fileInputOpensGalleryAndCameraAndGetsTheWrittenPhoto() throws Exception {
        launch();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a camera app so that ACTION_IMAGE_CAPTURE resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Intent chooser = openChooser();
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        assertTrue(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The camera intent is the chooser's first initial intent. Its EXTRA_OUTPUT names the file
        // the photo must go to, expected as JPEG_ followed by .jpg.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        File photo = new File(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        assertTrue(photo.getName().startsWith("JPEG_") && photo.getName().endsWith(".jpg"));
        // Writes the file as the camera app would, before the result comes back.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});

        // RESULT_OK with no data intent is expected to answer with the camera's file, given as a
        // file: Uri built from its path.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {Uri.parse("file:" + photo)}, answers.get(0));

        // The static mock points the public Pictures folder at one that does not exist, and then
        // no camera intent is offered. Closing the mock at the end of the block restores
        // Environment.
        try (MockedStatic<Environment> storage = Mockito.mockStatic(Environment.class)) {
            storage.when(() -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                    .thenReturn(new File(photo.getParentFile(), "missing/Pictures"));
            assertEquals(0, openChooser().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        }
    }

    @Test
    public void pickedImagesComeBackAndACancelAnswersNothingPicked() {
        launch();
        Uri first = Uri.parse("content://media/external/images/1");
        Uri second = Uri.parse("content://media/external/images/2");
        openChooser();
        // A single picked image comes in the data field and goes back as a one-element array.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(first));
        assertArrayEquals(new Uri[] {first}, answers.get(0));

        openChooser();
        Intent several = new Intent();
        // Several images come as ClipData with no data field, and both go back in their order.
        several.setClipData(ClipData.newRawUri("", first));
        several.getClipData().addItem(new ClipData.Item(second));
        activity.onActivityResult(1, Activity.RESULT_OK, several);
        assertArrayEquals(new Uri[] {first, second}, answers.get(1));

        openChooser();
        // A cancel is answered with null, not with an empty array.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(3, answers.size());
        assertNull(answers.get(2));

        openChooser();
        // A result with any other request code is ignored and the callback keeps waiting. Opening
        // the next chooser answers that waiting callback with null, which is why the count reaches
        // 4 with a null at the end.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(first));
        openChooser();
        assertEquals(4, answers.size());
        assertNull(answers.get(3));
    }

    @Test
    public void avatarUploadAsksForMissingPermissionsAndRestartsWhenGranted() {
        launch();
        // The hash route to the avatar upload arrives through doUpdateVisitedHistory, not through
        // a page load.
        client().doUpdateVisitedHistory(webView, "https://www.matchpicks.example/#/upload-avatar", false);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        assertArrayEquals(permissions, asked.requestedPermissions);

        // An empty result, as when the request is interrupted, and a denial change nothing. A
        // single granted entry is enough for the activity to finish and start again with its own
        // component.
        activity.onRequestPermissionsResult(1, permissions, new int[0]);
        activity.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        assertEquals(activity.getIntent().getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void avatarUploadWithPermissionsGrantedAsksNothing() {
        launch();
        // With all three permissions granted beforehand there is nothing to ask, so no request is
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        client().doUpdateVisitedHistory(webView, "https://www.matchpicks.example/#/upload-avatar", false);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * onPageFinished is expected to evaluate script in the page. The test answers that script's
     * callback with the given value, which is JSON text, as evaluateJavascript delivers it.
     */
    private void pageReportsUserId(String uid) {
        client().onPageFinished(webView, "https://www.matchpicks.example/contests");
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(uid);
    }

    @Test
    public void signedInUserIsSubscribedToItsTopicOnce() {
        // The topics set is emptied first so that nothing from earlier in the run is counted.
        FirebaseMessaging.getInstance().topics.clear();
        launch();
        // The quoted 42 gives the topic u.42. A later user id in the same activity adds no topic,
        // so the set holds u.42 alone.
        pageReportsUserId("\"42\"");
        pageReportsUserId("\"43\"");
        assertEquals(Set.of("u.42"), FirebaseMessaging.getInstance().topics);
    }

    @Test
    public void signedOutPageSubscribesNothing() {
        FirebaseMessaging.getInstance().topics.clear();
        launch();
        // JSON null, an unquoted number and the quoted "0" each leave userId at "0". Only a quoted
        // string other than "0" counts as signed in.
        for (String uid : new String[] {"null", "42", "\"0\""}) {
            pageReportsUserId(uid);
            assertEquals("0", activity.userId);
        }
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
    }

    @Test
    public void interstitialShowsOnContestPagesAtMostOncePerWindowAndReloads() {
        launch();
        ProgressBar progress = activity.findViewById(R.id.progressBar1);
        // A contest page on another host shows progress as usual and no ad.
        client().onPageStarted(webView, "https://other.example/contest/1", null);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // A contest page on the app's own host shows the interstitial in place of progress. The
        // shown ad closes at once, and isLoaded is expected to be true again, so a new ad was
        // requested after it closed.
        client().onPageStarted(webView, "https://es.matchpicks.example/contest/2", null);
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(ReflectionHelpers.<InterstitialAd>getField(activity, "interstitialAd").isLoaded());

        // Another contest page straight after shows progress again, because no second ad is shown
        // within the window.
        client().onPageStarted(webView, "https://es.matchpicks.example/contest/3", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
