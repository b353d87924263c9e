package com.oblelor.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

/**
 * The start: runs the app the way Android would, under Robolectric, and leaves it where a user would
 * have to act. Not a test (the build's test run leaves it out); run it with
 * {@code mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 *
 * The stand-in content server is started in-process unless one listens at api_root_path's port; the
 * Application (Toon365App) is created by Robolectric from the manifest; the activity the launcher
 * filter names is started, and every activity it starts in turn, with the main looper idled while the
 * server answers. Each activity and dialog reached is printed; the screen it ends on (the top activity
 * with its dialogs) is saved as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Nothing new for this long (in real time): the app waits for the user. */
    private static final long QUIET_MS = 3000;
    private static final long LIMIT_MS = 60000;

    private final List<Dialog> seenDialogs = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        // as Android does: unbinding a service does not call onServiceDisconnected (else the portal's
        // billing manager reconnects without end)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);

        Uri api = Uri.parse(app.getString(R.string.api_root_path));
        ContentServer server = null;
        if (!listening(api.getHost(), api.getPort())) {
            server = ContentServer.start(api.getPort());
            System.out.println("[start] content server stand-in started on port " + api.getPort());
        } else {
            System.out.println("[start] content server already listening on port " + api.getPort());
        }
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity top = run(launch);

            long quietSince = System.currentTimeMillis();
            long end = quietSince + LIMIT_MS;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < QUIET_MS) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next == null) next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    top = next.getComponent() != null ? run(next) : top;
                    if (next.getComponent() == null) System.out.println("[start] intent " + next);
                    quietSince = System.currentTimeMillis();
                }
                if (printDialogs(top)) quietSince = System.currentTimeMillis();
            }

            File png = new File("target/app-start.png");
            screenshot(top, png);
            System.out.println("[start] ends on " + top.getClass().getName()
                    + (showing().isEmpty() ? "" : " with " + showing().size() + " dialog(s)")
                    + "; screenshot " + png.getAbsolutePath());
        } finally {
            if (server != null) server.stop();
        }
    }

    private Activity run(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] activity " + cls.getName() + (intent.getData() == null ? "" : " " + intent.getData()));
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        printDialogs(activity);
        return activity;
    }

    private boolean printDialogs(Activity activity) {
        boolean any = false;
        for (Dialog dialog : showing()) {
            if (seenDialogs.contains(dialog)) continue;
            seenDialogs.add(dialog);
            any = true;
            System.out.println("[start] dialog " + describe(activity, dialog));
        }
        return any;
    }

    private static List<Dialog> showing() {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) list.add(d);
        return list;
    }

    private static String describe(Activity activity, Dialog dialog) {
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) {
                    return f.getClass().getName();
                }
            }
        }
        String text = "";
        if (dialog instanceof android.app.AlertDialog) {
            CharSequence t = shadowOf((android.app.AlertDialog) dialog).getTitle();
            CharSequence m = shadowOf((android.app.AlertDialog) dialog).getMessage();
            text = (t == null ? "" : " \"" + t + "\"") + (m == null ? "" : " \"" + m + "\"");
        } else {
            TextView title = dialog.findViewById(android.R.id.title);
            if (title != null) text = " \"" + title.getText() + "\"";
        }
        return dialog.getClass().getName() + text;
    }

    /** The activity's window, then each showing dialog centred over it, dimmed behind as it asks. */
    private static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        for (Dialog dialog : showing()) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            View d = dialog.getWindow().getDecorView();
            int save = canvas.save();
            canvas.translate((shot.getWidth() - d.getWidth()) / 2f, (shot.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restoreToCount(save);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean listening(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
