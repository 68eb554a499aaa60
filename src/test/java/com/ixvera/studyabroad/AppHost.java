package com.ixvera.studyabroad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the app under Robolectric: runs the backend stand-in, points the app at it
 * (studyabroad.server), starts the screens the app asks for and lets the main looper run.
 */
public final class AppHost {
	private static BackendServer server;

	/** The backend stand-in, started once before the app's AppConfig reads its address. */
	public static synchronized BackendServer server() {
		if (server == null) {
			try {
				server = BackendServer.start();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("studyabroad.server", server.baseUrl());
		}
		return server;
	}

	public static <T extends Activity> T launch(Class<T> screen) {
		return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		// Frames come with the clock, as on a device, so that endless animations leave the looper idle.
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that the app asked for last, as Android would; null when it asked for none. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the main looper run for the given time, as the app's delayed messages expect. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper, its clock moving on as time passes (frames, replies), until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The colour of the backend stand-in's placeholder picture, stubs/server/picture.png. */
	public static final int PLACEHOLDER = 0xff3f7fbf;

	/** Waits until the view shows a picture whose corner has the given colour. */
	public static void showsPicture(ImageView view, int colour) {
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == colour);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A document provider, as the system's picker is: its rows have no data column, its picture comes as a stream. */
	public static class Documents extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			rows.addRow(new Object[] { uri.getLastPathSegment() });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The address under which a document provider hands out the picture. */
	public static Uri document(File picture) throws IOException {
		Uri uri = Uri.parse("content://documents/" + picture.getName());
		Robolectric.setupContentProvider(Documents.class, "documents");
		byte[] bytes = Files.readAllBytes(picture.toPath());
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
		return uri;
	}
}
