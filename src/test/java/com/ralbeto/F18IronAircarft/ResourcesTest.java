/*
 * Uses Robolectric to check that the app's generated resource indexes, manifest entries, ad video
 * layouts and configuration values all resolve to real, usable resources. Every test reads through
 * the shared context and resources fields, and no test changes any shared state, so they can run
 * in any order. Reflection walks the nested R classes, and layouts are inflated without a parent
 * view.
 */
package com.ralbeto.F18IronAircarft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Robolectric supplies the application context, and resources are taken from it once for each
     * test instance.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdOfBothIndexesNamesItsResource() throws Exception {
        // Both the app's own index and the Play Services plus index are checked, and each has one
        // nested class per resource type, such as string or drawable.
        for (Class<?> index : new Class<?>[] {R.class, com.google.android.gms.plus.R.class}) {
            for (Class<?> type : index.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    // The R fields are static ints, so they are read with a null receiver.
                    int id = field.getInt(null);
                    // The field name is the failure message, and the nested class name must equal
                    // the resource type name.
                    assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                    // Entry names with dots match their fields after dots become underscores, as
                    // the entry Theme.AppInvite.Preview matches Theme_AppInvite_Preview.
                    assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
    }

    @Test
    public void applicationTakesItsLabelIconAndTheme() {
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals(R.string.app_name, app.labelRes);
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.style.UnityThemeSelector, app.theme);
        // Beyond matching the id, the label must resolve to text that is not empty.
        assertFalse(context.getString(app.labelRes).isEmpty());
    }

    @Test
    public void adVideoScreensInflateWithTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, inflate returns the layout's own root view, which is then searched by
        // id.
        View toggle = inflater.inflate(R.layout.unityads_button_audio_toggle, null);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves) instanceof ImageView);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerX) instanceof ImageView);
        View pause = inflater.inflate(R.layout.unityads_button_pause, null);
        assertTrue(pause.findViewById(R.id.unityAdsPauseButton) instanceof Button);
        // The paused view is only checked to inflate, because no child ids are asserted for it.
        assertNotNull(inflater.inflate(R.layout.unityads_view_video_paused, null));
        View play = inflater.inflate(R.layout.unityads_view_video_play, null);
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        assertTrue(play.findViewById(R.id.unityAdsVideoSkipText) instanceof TextView);
        assertTrue(play.findViewById(R.id.unityAdsVideoBufferingText) instanceof TextView);
        // The prefix, text and suffix are looked up inside this container, so they must sit under
        // it and not elsewhere in play.
        View countDown = play.findViewById(R.id.unityAdsVideoCountDown);
        assertTrue(countDown instanceof LinearLayout);
        for (int id : new int[] {R.id.unityAdsVideoTimeLeftPrefix, R.id.unityAdsVideoTimeLeftText,
                R.id.unityAdsVideoTimeLeftSuffix}) {
            assertTrue(countDown.findViewById(id) instanceof TextView);
        }
        assertTrue(play.findViewById(R.id.unityAdsAudioToggleView) instanceof FrameLayout);
    }

    @Test
    public void settingsLoad() throws Exception {
        for (int id : new int[] {R.string.app_id, R.string.achievement_second_lieutenant,
                R.string.achievement_first_lieutenant, R.string.achievement_captain,
                R.string.achievement_major, R.string.achievement_general,
                R.string.leaderboard_high_score, R.string.ga_trackingId}) {
            assertFalse(res.getString(id).isEmpty());
        }
        // The stored package name must match the package the test runs under.
        assertEquals(context.getPackageName(), res.getString(R.string.package_name));
        assertTrue(res.getBoolean(R.bool.ga_autoActivityTracking));
        assertTrue(res.getBoolean(R.bool.ga_reportUncaughtExceptions));
        assertTrue(res.getInteger(R.integer.google_play_services_version) > 0);
        XmlResourceParser paths = res.getXml(R.xml.file_paths);
        // Parser events are skipped until the first element, so the name read next is the root
        // tag.
        while (paths.next() != XmlResourceParser.START_TAG) {
        }
        assertEquals("paths", paths.getName());
        for (Field field : R.drawable.class.getFields()) {
            // Every app drawable must load, and a null theme is passed.
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
        for (int style : new int[] {com.google.android.gms.plus.R.style.Theme_AppInvite_Preview,
                com.google.android.gms.plus.R.style.Theme_AppInvite_Preview_Base}) {
            // Each style gets a fresh theme, so no attributes carry over from the previous one.
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(style, true);
            // With false as the default, a theme that does not set windowIsFloating fails the
            // check.
            assertTrue(theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating})
                    .getBoolean(0, false));
        }
    }
}
