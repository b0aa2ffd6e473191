package com.weldator.musicplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.weldator.musicplayer.MediaplayerApplication;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.realmModel.FavoriteRealmModel;
import com.weldator.musicplayer.models.realmModel.TracksRealmModel;
import com.weldator.musicplayer.realm.RealmController;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Static helpers shared by the screens: text formats, screen and keyboard, bitmaps, version checks
 * and the Realm reads of the queue, the history and the favorites.
 */
public class Toolbox {

    /**
     * Side used for a drawable that has no intrinsic size, such as a shape without a size tag.
     */
    private static final int DEFAULT_BITMAP_SIZE = 100;

    /**
     * Milliseconds as "m:ss". Minutes are not wrapped into hours, so 75 minutes reads "75:00".
     */
    public static String converstTime(float ms) {
        long seconds = (long) (ms / 1000);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A byte count as text, e.g. 1536 gives "1.5 KB".
     */
    public static String getFileSize(long size) {
        String[] units = MediaplayerApplication.getInstance().getResources().getStringArray(R.array.file_size_units);
        if (size <= 0) {
            return "0 " + units[0];
        }
        int group = (int) (Math.log10(size) / Math.log10(1024));
        group = Math.min(group, units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * Colors every occurrence of the query in the view's text, ignoring case. An empty query
     * leaves the text as is.
     */
    public static void setTextSpan(TextView textView, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        String text = textView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(textView.getContext(), R.color.appColor);
        for (int i = 0; i + query.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, query, 0, query.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), i, i + query.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += query.length() - 1;
            }
        }
        textView.setText(spannable);
    }

    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The status bar height in pixels, or 0 when the system does not give one.
     */
    public static int getHeightStatusBar(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Draws the layout under a transparent status bar (Lollipop and above). On the home look
     * (light background) the status bar icons are dark from Marshmallow on; otherwise light, for
     * the open player.
     */
    public static void setStatusBarHomeTransparent(Activity activity, boolean isHome) {
        if (!isLollipop()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (isHome && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the view that has the focus; nothing happens when no view has it.
     */
    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity, activity.getCurrentFocus());
    }

    /**
     * Any drawable as a bitmap. A drawable without an intrinsic size (a shape) is drawn at
     * DEFAULT_BITMAP_SIZE.
     */
    public static Bitmap getBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_BITMAP_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_BITMAP_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A new bitmap the size of the first, with the second drawn over it.
     */
    public static Bitmap mergeBitmaps(Bitmap bitmap, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Every stored track, in the stored order.
     */
    public static List<Tracks> getListAudioNonQuery(Realm realm) {
        return toListTracks(realm.where(TracksRealmModel.class).findAll());
    }

    /**
     * Every stored track sorted by a TracksRealmModel field, e.g. "numberUse" with isDescending
     * true puts the most played first.
     */
    public static List<Tracks> getListAudio(Realm realm, String field, boolean isDescending) {
        return toListTracks(realm.where(TracksRealmModel.class).findAll()
                .sort(field, isDescending ? Sort.DESCENDING : Sort.ASCENDING));
    }

    /**
     * The played tracks, the last played first (timeUpdate is sortable text).
     */
    public static List<Tracks> getAudioHistorys(Realm realm) {
        return toListTracks(realm.where(TracksRealmModel.class).findAll()
                .sort("timeUpdate", Sort.DESCENDING));
    }

    public static List<Favorite> getListFavorite(Realm realm) {
        List<Favorite> favorites = new ArrayList<>();
        RealmResults<FavoriteRealmModel> results = realm.where(FavoriteRealmModel.class).findAll();
        for (FavoriteRealmModel item : results) {
            favorites.add(new Favorite(item.getId(), item.getType(), item.getName(),
                    item.getDescription(), item.getUrlImage()));
        }
        return favorites;
    }

    /**
     * Stores the track with the play count of its stored row (0 when it is new) and the current
     * time. RealmController.insertAudioHistory adds the one for this use.
     */
    public static void insertAndUpdateAudio(Realm realm, Tracks tracks) {
        RealmResults<TracksRealmModel> stored = realm.where(TracksRealmModel.class)
                .equalTo("id", tracks.getId()).findAll();
        tracks.setNumberUse(stored.size() > 0 ? stored.get(0).getNumberUse() : 0);
        tracks.setTimeUpdate(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()));
        RealmController.insertAudioHistory(realm, tracks);
    }

    /**
     * Copies stored rows back into new Tracks, field by field (the reverse of
     * TracksRealmModel(Tracks)).
     */
    private static List<Tracks> toListTracks(RealmResults<TracksRealmModel> results) {
        List<Tracks> list = new ArrayList<>();
        for (TracksRealmModel item : results) {
            Tracks tracks = new Tracks();
            tracks.setId(item.getId());
            tracks.setTitle(item.getTitle());
            tracks.setData(item.getData());
            tracks.setSize((long) item.getSize());
            tracks.setDuration((long) item.getDuration());
            tracks.setArctis(item.getArctis());
            tracks.setAlbum(item.getAlbum());
            tracks.setIdAlbum(item.getIdAlbum());
            tracks.setUriImage(item.getUriImage());
            tracks.setArtistId(item.getArtistId());
            tracks.setDateAdd(item.getDateAdd());
            tracks.setTimeUpdate(item.getTimeUpdate());
            tracks.setNumberUse(item.getNumberUse());
            list.add(tracks);
        }
        return list;
    }
}
