/*
 * Exercises small library classes one at a time, steering them through ConfigRegistry's flag map.
 * The flag values, the message pool and the shield are all static, so reset clears them after
 * every test and results don't depend on test order.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The reader's own values map; tests switch flags on by putting entries into it.
     */
    final Map<Flag<?>, Object> flags = ConfigRegistry.instance.flagReader.values;

    @After
    public void reset() {
        flags.clear();
        HandlerWrapper.messagePool.clear();
        ShieldManager.shield = null;
    }

    @Test
    public void preferenceRegistryRecordsChangesOnce() {
        // Registering "ads" twice must still give one record per commit, and "__default__" stands
        // for the default shared preferences. Two commits, one to each file, give exactly two
        // entries in commit order.
        PreferenceRegistry registry = new PreferenceRegistry(app, new SettingsService());
        registry.registerPrefs("ads");
        registry.registerPrefs("ads");
        registry.registerPrefs("__default__");
        app.getSharedPreferences("ads", 0).edit().putString("k", "v").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("n", 1).commit();
        assertEquals(2, registry.changeLog.size());
        assertEquals("k", registry.changeLog.get(0).key);
        assertEquals("__default__", registry.changeLog.get(1).prefsName);
    }

    @Test
    public void cacheKeyIgnoresOptionsInHashOnly() {
        CacheSource source = new CacheSource();
        CacheFormat format = new CacheFormat();
        CacheOptions options = new CacheOptions();
        // The two keys differ only in their CacheOptions instance: equals treats them as different
        // while hashCode ignores options, so unequal keys share a hash, which the hash contract
        // allows.
        CacheKey a = new CacheKey("k", source, null, format, options);
        CacheKey other = new CacheKey("k", source, null, format, new CacheOptions());
        assertEquals(a, new CacheKey("k", source, null, format, options));
        assertNotEquals(a, other);
        assertEquals(a.hashCode(), other.hashCode());
    }

    @Test
    public void patternMatcherUsesFlag() {
        // extractMatch returns only the first match, so "x id=42 id=7" gives "id=42"; no match and
        // null input both give null.
        flags.put(Flags.extractPattern, "id=\\d+");
        PatternMatcher matcher = new PatternMatcher();
        assertEquals("id=42", matcher.extractMatch("x id=42 id=7"));
        assertNull(matcher.extractMatch("none"));
        assertNull(matcher.extractMatch(null));
        // A pattern that fails to compile also gives null, from a matcher built after the flag
        // changed, instead of an exception.
        flags.put(Flags.extractPattern, "(");
        assertNull(new PatternMatcher().extractMatch("("));
    }

    @Test
    public void shieldInitDecidesOnce() {
        ShieldManager off = new ShieldManager(app);
        // With the flag unset the task leaves the manager off. Later runs on that same manager
        // keep it off even after the flag is set, and a null context keeps a new manager off as
        // well.
        new ShieldInitTask(off).run();
        assertFalse(off.enabled);

        flags.put(Flags.shieldEnabled, true);
        ShieldManager noContext = new ShieldManager(null);
        new ShieldInitTask(noContext).run();
        assertFalse(noContext.enabled);
        new ShieldInitTask(off).run();
        assertFalse(off.enabled);

        ShieldManager on = new ShieldManager(app);
        new ShieldInitTask(on).run();
        assertTrue(on.enabled);
        assertNotNull(ShieldManager.shield);
        // block(1) has to return true, so the lock is open by the time the enabling task finishes.
        assertTrue(ShieldManager.lock.block(1));
    }

    @Test
    public void metadataEventNeedsFlagAndFormat() {
        EventWebView view = new EventWebView(app);
        PlayerEventOwner owner = new PlayerEventOwner();
        owner.listener = new VideoHost(view);
        TrackFormat format = new TrackFormat();
        format.width = 1920;
        format.height = 1080;
        // Without the flag no script runs even when a format is given, and with the flag a null
        // format still runs none. Only both together dispatch the event, with the resolution built
        // as width x height, here 1920x1080.
        new MetadataEventTask(owner, format, null).run();
        assertNull(shadowOf(view).getLastEvaluatedJavascript());

        flags.put(Flags.metadataEvents, true);
        new MetadataEventTask(owner, null, null).run();
        assertNull(shadowOf(view).getLastEvaluatedJavascript());

        new MetadataEventTask(owner, format, null).run();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.dispatchEvent(new CustomEvent(\"onMetadataEvent\", {detail: {"));
        assertTrue(js, js.contains("\"resolution\":\"1920x1080\""));
    }

    @Test
    public void viewAttacherAddsSpacerOnce() {
        FrameLayout container = new FrameLayout(app);
        ViewHostController host = new ViewHostController(container);
        ViewAttacher attacher = new ViewAttacher(host);
        // A second run must not add a second child; the only child is the spacer stored on the
        // controller.
        attacher.run();
        attacher.run();
        assertEquals(1, container.getChildCount());
        assertSame(host.spacerView, container.getChildAt(0));
    }

    @Test
    public void recyclableMessageSendsAndPoolIsCapped() {
        Handler handler = new Handler(Looper.getMainLooper());
        RecyclableMessage message = new RecyclableMessage();
        message.message = handler.obtainMessage(5);
        // Sending posts the wrapped message (what = 5) to its handler and puts the wrapper back
        // into the shared pool, where it sits first.
        message.send();
        assertTrue(handler.hasMessages(5));
        assertSame(message, HandlerWrapper.messagePool.get(0));
        // Sixty more recycles stop at 50 entries: once the pool is full, further wrappers are
        // dropped, not added.
        for (int i = 0; i < 60; i++) new RecyclableMessage().recycle();
        assertEquals(50, HandlerWrapper.messagePool.size());
    }
}
