/*
 * The start host: stands in for a phone launching the app. Under Robolectric, with the device
 * stand-in holding the sample music of stubs/music, it launches MainActivity (the real
 * MediaplayerApplication comes from the manifest), prints what the home screen shows and saves a
 * screenshot as target/start.png. Run: mvn -q test -Dtest=Start
 */
package com.weldator.musicplayer.device;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.component.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.install(app, new File("stubs/music"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle();

        // Lays the window out at the screen's size, as a frame would.
        View window = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);

        StringBuilder out = new StringBuilder("Home screen\nTabs:");
        TabLayout tabs = window.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(i == tabs.getSelectedTabPosition() ? " [" + tabs.getTabAt(i).getText() + "]" : " " + tabs.getTabAt(i).getText());
        }
        ViewPager pager = window.findViewById(R.id.view_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView songs = page.findViewById(R.id.rcv_songs);
        out.append("\n").append(pager.getAdapter().getPageTitle(pager.getCurrentItem()))
                .append(" tab, ").append(songs.getAdapter().getItemCount()).append(" listed:");
        for (int i = 0; i < songs.getChildCount(); i++) {
            View row = songs.getChildAt(i);
            TextView description = row.findViewById(R.id.tv_description);
            out.append("\n  ").append(((TextView) row.findViewById(R.id.tv_song_name)).getText())
                    .append(description == null ? "" : "  (" + description.getText() + ")");
        }

        Bitmap shot = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.append("\nScreenshot: ").append(file.getPath());
        System.out.println(out);
    }
}
