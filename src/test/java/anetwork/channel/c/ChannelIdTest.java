package anetwork.channel.c;

import com.pelrara.town.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ChannelIdTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Null parts are left out (a null unitId takes no counter suffix); the suffix stays non-negative after the counter wraps. */
    @Test
    public void idsJoinPrefixAndUnitWithTheSharedCounter() throws Exception {
        // With both parts null the result is the empty string.
        assertEquals("", a.a(null, null));
        assertEquals("p.", a.a("p", null));
        // The counter sits in the static field a and is reached by reflection so its value can be
        // pinned.
        Field field = a.class.getDeclaredField("a");
        field.setAccessible(true);
        AtomicInteger counter = (AtomicInteger) field.get(null);
        // 41 yields a suffix of 42, so the counter is incremented before use.
        counter.set(41);
        assertEquals("p.u42", a.a("p", "u"));
        // One counter serves every call, with or without a prefix.
        assertEquals("u43", a.a(null, "u"));
        // The next increment passes Integer.MAX_VALUE; the expected suffix is 0, not a negative
        // number.
        counter.set(Integer.MAX_VALUE);
        assertEquals("u0", a.a(null, "u"));

        // anetwork.channel.b.a hands its context on to its superclass
        assertSame(RuntimeEnvironment.getApplication(),
                new anetwork.channel.b.a(RuntimeEnvironment.getApplication()).getContext());
    }
}
