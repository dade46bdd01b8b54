/*
 * Hosts the app's website in a full-screen WebView and connects it to Android features. onCreate
 * sets up the WebView, an interstitial ad and download handling, then loads a signup or login page
 * chosen by launch history and device language. AppWebViewClient decides for each URL whether the
 * WebView, another app or a header-carrying reload handles it. After each page finishes, it reads
 * the user id and subscribes to a per-user push topic. FileChooserChromeClient and
 * onActivityResult share fileChooserCallback and cameraImagePath to answer the page's file inputs
 * from the camera or the gallery.
 */
package com.talvara.pc;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MainActivity extends Activity {
    /**
     * Shown at most once per ten minutes on contest pages within one activity instance, and
     * requested again in onAdClosed.
     */
    private InterstitialAd interstitialAd;
    private static final String logTag = "MainActivity";
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Pending WebView file-chooser callback; it must get exactly one onReceiveValue call, after
     * which it is set back to null.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Request code that links the chooser started in onShowFileChooser to onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Camera output location with a "file:" prefix, set when a capture file is created; null until
     * then.
     */
    private String cameraImagePath = null;
    private ProgressBar progressBar;
    /**
     * Byte length of the camera file, read in onActivityResult; a nonzero value makes the camera
     * picture the chosen result.
     */
    private long selectedFileSize = 0;
    /**
     * Time of the last contest page load that passed the ten-minute check; null until the first
     * such load.
     */
    private Date lastContestLoadTime;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set once the per-user push topic is subscribed, so later page loads skip the subscription.
     */
    boolean firebaseTopicSubscribed = false;
    /**
     * "0" means no user id has been read yet; onPageFinished replaces it with the page's data-uid.
     */
    String userId = "0";

    /**
     * Desktop Chrome user agent, applied in onCreate and again before social sign-in pages load.
     */
    String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.96 Safari/537.36";
    protected Activity activity = this;

    /**
     * Creates an empty temporary JPEG in the shared Pictures directory for the camera to write
     * into. The name is JPEG_ followed by a yyyyMMdd_HHmmss timestamp, an underscore, a random
     * suffix chosen by createTempFile, and .jpg. Throws IOException when the file cannot be
     * created.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }


    /**
     * Answers the pending file chooser when the chooser or camera activity returns; other request
     * codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode==FILECHOOSER_RESULTCODE
                && fileChooserCallback != null)
        {
            // size of the camera picture, 0 when none was written
            try {
                // The "file:" prefix is removed to get a plain filesystem path. A null
                // cameraImagePath throws here and falls into the catch, which leaves
                // selectedFileSize unchanged.
                File file = new File(cameraImagePath.replace("file:", ""));
                selectedFileSize = file.length();
            } catch (Exception err) {
                Log.e("Error!", "Error while opening image file" + err.getLocalizedMessage());
            }

            // Nothing was picked and no camera path exists: answered with null so the page's file
            // input works again.
            if(intent==null && cameraImagePath==null)
            {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
                return;
            }

            Uri[] results;
            Integer count = 0;

            ClipData clipData = null;

            try {
                // A camera-only result can arrive with a null intent; the call then throws and
                // clipData stays null.
                clipData = intent.getClipData();
            } catch (Exception e) {
                Log.e("Error!", e.getLocalizedMessage());
            }

            if (clipData==null && intent!=null) {
                if (intent.getDataString()!=null) {
                    count = intent.getDataString().length();
                }
            } else if (clipData!=null) {
                count = clipData.getItemCount();
            }

            results = new Uri[count];
            // When the user confirmed, results are chosen in this order: a nonempty camera file,
            // then a single data URI, then every item of a multi-select ClipData. For example,
            // picking three gallery images gives a ClipData with three items, and they are copied
            // into the three slots of results.
            if (resultCode == Activity.RESULT_OK) {
                if (selectedFileSize != 0) {
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else if (intent.getClipData() == null) {
                    results = new Uri[]{Uri.parse(intent.getDataString())};
                } else { // multiple files
                    for (int i = 0; i < clipData.getItemCount(); i++) {

                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();

                    }
                }
            }

            // Clearing the callback after answering keeps the next onShowFileChooser from
            // cancelling a callback that was already used.
            fileChooserCallback.onReceiveValue(results);
            fileChooserCallback = null;
        }
        else  {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Opens a chooser offering the camera or the gallery when the page asks for a file.
     */
    public class FileChooserChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView view,
                                         ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier request still waiting is answered with null first, so that page input is
            // not left hanging.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }

            fileChooserCallback = filePathCallback;

            Log.e("FileCooserParams => ", filePathCallback.toString());

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera is offered only when some app can handle image capture and its output
            // file was created.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File imageFile = null;
                try {
                    imageFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e(logTag, "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (imageFile != null) {
                    // Stored with the "file:" prefix so onActivityResult can parse it as a URI and
                    // also strip it back to a path.
                    cameraImagePath = "file:" + imageFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                } else {
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // The gallery side accepts only images and allows several at once; onActivityResult
            // reads multiple picks from ClipData.
            contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if(takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            // The camera intent appears as an extra choice beside the gallery picker; an empty
            // array leaves only the picker.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(Intent.createChooser(chooserIntent, "Select images"), FILECHOOSER_RESULTCODE);

            // Returning true tells the WebView that this client now owns filePathCallback and will
            // answer it.
            return true;
        }
    }

    /**
     * Routes navigations between the WebView and other apps, and manages progress, refresh, the
     * user id and ad display around page loads.
     */
    public class AppWebViewClient extends WebViewClient {

        /**
         * This is a substring test, so a URL passes if one of the four host names with a trailing
         * slash appears anywhere in it, including its path or query.
         */
        private boolean isAllowedHost(String url) {
            return (url.contains("fr.matchpicks.example/") ||
                    url.contains("www.matchpicks.example/") ||
                    url.contains("es.matchpicks.example/") ||
                    url.contains("ru.matchpicks.example/"));
        }


        /**
         * Returns false when the WebView should continue with the URL itself and true when the app
         * handled it elsewhere; both shouldOverrideUrlLoading overloads call this method.
         */
        public boolean handleUrlLoading(final WebView view, String url) {

            // Sign-in pages for the listed social providers stay inside the WebView, unless the
            // URL contains mailto:.
            if(!(url.contains("mailto:"))
               &&
               (url.endsWith("/login/google")
                || url.endsWith("/login/facebook")
                || url.endsWith("/login/twitter")
                || url.endsWith("/login/linkedin")
                || url.contains("accounts.google.")
                || url.contains("accounts.youtube.com/")
                || url.contains("google.com/signin")
                || url.contains("facebook.com/login")
                || url.contains("twitter.com/oauth")
                || url.contains("linkedin.com/oauth/v2/")
                || url.contains("linkedin.com/uas")
                || url.contains("google.com/o/")
                || url.contains("googleapis.com/")
                || url.contains("graph.facebook.com")
                || (String.valueOf(Uri.parse(url).getHost()).endsWith("facebook.com") && url.contains("/oauth"))
                || (String.valueOf(Uri.parse(url).getHost()).endsWith("facebook.com") && url.contains("/me"))
               )
              )
            {
                // Before a sign-in page loads, caching is turned off and JavaScript and the
                // desktop user agent are applied again.
                view.getSettings().setAppCacheEnabled(false);
                view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                view.getSettings().setJavaScriptEnabled(true);
                view.getSettings().setUserAgentString(userAgent);

                return false;
            }

            // market links, mailto links and hosts outside the site's domain go to other apps.
            // String.valueOf turns a missing host into "null", which never ends with the site
            // domain, so such URLs also go outside.
            if ((Uri.parse(url).getScheme().equals("market") || url.contains("mailto:"))
                ||
                (!(String.valueOf(Uri.parse(url).getHost()).endsWith("matchpicks.example"))))
            {
                try {
                    if (url.contains("mailto:")) {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else if (url.contains("facebook.com/dialog")) {
                        String link = Uri.parse(url).getQueryParameter("link");

                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(android.content.Intent.EXTRA_TEXT, link);
                        startActivity(Intent.createChooser(i, "Share via"));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        ((Activity) view.getContext()).startActivity(intent);
                    }
                    return true;
                } catch (ActivityNotFoundException anf) {
                    if (Uri.parse(url).getScheme().equals("market")) {
                      view.loadUrl("http://play.google.com/store/apps/details?id=com.matchpicks.app");
                    } else {
                      view.loadUrl(url, getExtraHeaders());
                    }
                    return false;
                }
            }
            else {
                // Pages on the site are loaded again through loadUrl so the getExtraHeaders
                // headers go with them.
                if (Uri.parse(url).getHost().endsWith("matchpicks.example")) {
                    view.loadUrl(url, getExtraHeaders());
                    return false;
                }
            }

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // String.valueOf turns a null URL into the string "null" instead of throwing.
            return handleUrlLoading(webView, String.valueOf(request.getUrl()));
        }

        @Override
        @Deprecated
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return handleUrlLoading(webView, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, final String url, boolean isReload) {
            // The avatar upload route needs storage and camera access, so permissions are
            // requested on arrival when write access is missing.
            if (url.endsWith("#/upload-avatar")) {
                if (!hasStoragePermission()) {
                    requestStoragePermissions(activity);
                }
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // The progress bar and the pull-to-refresh spinner both stop once a page finishes.
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);

            // Reads the data-uid attribute of the page's app-body element.
            String javascript = "(function() { return document.getElementById('app-body').getAttribute('data-uid'); })();";

            view.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String uid) {
                    // evaluateJavascript returns the value JSON-encoded, so an id of 42 arrives as
                    // "\"42\"" and a missing attribute as null. The lenient JsonReader unwraps the
                    // string, and only a string token replaces userId.
                    JsonReader reader = new JsonReader(new StringReader(uid));
                    reader.setLenient(true);
                    try {
                        if(reader.peek() != JsonToken.NULL) {
                            if(reader.peek() == JsonToken.STRING) {
                                String msg = reader.nextString();
                                if(msg != null) {
                                    userId = msg;
                                }
                            }
                        }
                    } catch (IOException e) {
                        Log.e("TAG", "MainActivity: IOException", e);
                    } finally {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }

                    // Subscribes once per activity instance to "u." plus the id; for example, uid
                    // 42 gives topic "u.42", and the default "0" never subscribes.
                    if (!firebaseTopicSubscribed && !userId.equals("0")) {

                        String topic = "u." + userId;
                        if (!firebaseTopicSubscribed && !topic.equals("u.0")) {
                            FirebaseMessaging.getInstance().subscribeToTopic(topic);
                            firebaseTopicSubscribed = true;
                        }
                    }
                }
            });
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // A pull-to-refresh already shows its own spinner, so the progress bar appears only
            // for other loads.
            if (!swipeRefresh.isRefreshing())
                progressBar.setVisibility(View.VISIBLE);

            // The refresh listener is replaced on every page start, so a pull reloads the page
            // currently loading, with the app headers.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    webView.loadUrl(url, getExtraHeaders());
                }
            });

            Date curDate = new Date();
            // Starts above the 600-second limit so the first contest page can show an ad.
            int timeDifferenceInSeconds = 601;

            if (lastContestLoadTime != null) {
                long diff = curDate.getTime() - lastContestLoadTime.getTime();

                // Converts milliseconds to whole seconds; for example, 300000 ms since the last
                // contest load gives 300, which is too soon for another ad.
                timeDifferenceInSeconds = (int)(diff / 1000);
            }

            if (interstitialAd.isLoaded() && url.contains("/contest/") && isAllowedHost(url) && timeDifferenceInSeconds > 600) {
                interstitialAd.show();
                progressBar.setVisibility(View.GONE);
            }

            // The timer restarts on every qualifying contest load, whether or not an ad was ready,
            // so the next ad waits another ten minutes.
            if (url.contains("/contest/") && isAllowedHost(url) && timeDifferenceInSeconds > 600) {
                 lastContestLoadTime = new Date();
            }
        }
    }


    /**
     * Permissions needed for picture uploads
     * */
    private static String[] requiredPermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Only write access is checked here, so a denied read or camera permission alone does not
     * trigger a request from doUpdateVisitedHistory.
     */
    private boolean hasStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all three permissions at once when any one is missing, using request code 1, which
     * onRequestPermissionsResult handles.
     */
    public static void requestStoragePermissions(Activity activity) {
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int camPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED || camPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, requiredPermissions, 1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated from
        // activity_main.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPrefs", Context.MODE_PRIVATE);
        // False only until the end of the first onCreate, which sets it. The first launch adds a
        // home-screen shortcut and opens signup; later launches open login.
        boolean isAppInstalled = sharedPreferences.getBoolean("isAppInstalled", false);

        swipeRefresh = findViewById(R.id.swipe_refresh);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // An ad is requested at startup so one can be ready for the first contest page; onAdClosed
        // requests the next one.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed()
            {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        webView = findViewById(R.id.activity_main_webview);
        webView.setWebViewClient(new AppWebViewClient());
        webView.setWebChromeClient(new FileChooserChromeClient());

        // JavaScript and DOM storage are enabled for the site's scripts, caching is turned off,
        // and the desktop user agent is used for every request.
        webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUserAgentString(userAgent);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);

        progressBar = findViewById(R.id.progressBar1);
        progressBar.setIndeterminate(true);

        int currentapiVersion = Build.VERSION.SDK_INT;
        // Uses hardware layers from KitKat on and software layers from Honeycomb up to KitKat;
        // below Honeycomb the layer type is left unchanged.
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                // chromium, enable hardware acceleration
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB && currentapiVersion < Build.VERSION_CODES.KITKAT) {
                    // older android version, disable hardware acceleration
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }

        String target = "signup";

        if (!isAppInstalled) {
            // Legacy launcher broadcast; "duplicate" set to false asks launchers that honor it not
            // to add a second icon for the same intent.
            Intent shortcutIntent = new Intent(getApplicationContext(), MainActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);

            Intent addIntent = new Intent();
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "MatchPicks");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(), com.talvara.pc.R.mipmap.pc));

            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);
        } else {
            target = "login";
        }



        String language = getResources().getConfiguration().locale.getLanguage();
        String url = "https://www.matchpicks.example/" + target + "?src=android";

        if (language.equals("fr") || language.equals("Français")) {
            url = "https://fr.matchpicks.example/" + target + "?src=android";
        } else if (language.equals("es") || language.equals("Español")) {
            url = "https://es.matchpicks.example/" + target + "?src=android";
        } else if (language.equals("ru") || language.equals("Русский")) {
            url = "https://ru.matchpicks.example/" + target + "?src=android";
        }


        webView.loadUrl(url, getExtraHeaders());

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));

                request.setMimeType(mimetype);

                // Session cookies and the user agent are copied onto the request because
                // DownloadManager fetches the file outside the WebView.
                String cookies = CookieManager.getInstance().getCookie(url);

                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Saved in the app's own external Downloads directory, with a name guessed from
                // the URL, Content-Disposition and MIME type.
                request.setDestinationInExternalFilesDir(MainActivity.this, Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File",
                        Toast.LENGTH_LONG).show();
            }
        });

        // Recorded only after setup, so the shortcut and the signup start happen only on the first
        // launch.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAppInstalled", true);
        editor.apply();
    }

    /**
     * Builds a new map on each call, holding the app id and version headers; they are sent only on
     * loads made through loadUrl with this map.
     */
    private Map<String, String> getExtraHeaders() {
        String version = "1.4.1";

        Map<String, String> extraHeaders = new HashMap<>();

        extraHeaders.put("X-Mobile-App", "com.matchpicks.app");
        extraHeaders.put("X-Mobile-App-Version", version);

        return extraHeaders;
    }

    /**
     * Closes an open modal, otherwise goes back in the WebView history on the back key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes an open modal while the URL contains modal=.
        // String.valueOf turns a null URL into "null", which never matches.
        if (keyCode == KeyEvent.KEYCODE_BACK && String.valueOf(webView.getUrl()).contains("modal=")) {
            // Clicks the close icon of the visible modal instead of leaving the page.
            webView.loadUrl("javascript:(function(){document.querySelector('.modal.visible > .close.icon').click();})()");
            return true;
        }

        // With no modal open, the back key moves back one step in WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // With no modal open and no history left, the key falls through to the default Activity
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only the first result is checked, which is the read permission given the
                    // order of requiredPermissions. A grant restarts the activity with its
                    // original intent, so the start page reloads with the new permissions.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }
        }
    }
}
