/*
 * The start: stands in for the phone that would run the app. It starts the vendor stand-in server
 * (stubs/server), points the app at it through the scour.server setting, launches the app under
 * Robolectric as Android does (ScourApplication, then the LAUNCHER intent), follows the screens the
 * startup opens, prints the activity that is showing with its visible texts and saves a PNG of it.
 * Run it with the README's start command; run(Intent) also serves the tests.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.VendorServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static VendorServer server;
    private static boolean providersInstalled;

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start(Integer.getInteger("scour.port", 0));
        System.setProperty("scour.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("scour.server");
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = run(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("Showing: " + activity.getClass().getName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String png = System.getProperty("scour.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }

    /**
     * Starts the activity the intent names, then each activity that the showing one starts, until
     * the app has been quiet (no started activity, network replies handled) for a second.
     */
    public static Activity run(Intent intent) throws Exception {
        installProviders();
        Activity activity = start(intent);
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            // An implicit intent is skipped here; Android would resolve it to a matching activity.
            if (next != null && next.getComponent() != null) {
                // The previous activity stays resumed; Android would pause and stop it when
                // another starts.
                activity = start(next);
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(20);
            }
        }
        return activity;
    }

    /**
     * Android installs the manifest's content providers when the process starts (androidx.startup's
     * InitializationProvider lets ProcessLifecycleOwner follow the activities); Robolectric does not.
     * Its initializers run once per process, so this does too.
     */
    private static void installProviders() throws Exception {
        if (!providersInstalled) {
            providersInstalled = true;
            Context context = RuntimeEnvironment.getApplication();
            PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : app.providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
